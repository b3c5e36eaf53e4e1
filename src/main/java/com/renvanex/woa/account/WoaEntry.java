/*
 * Fronts the account API: each public method builds one task, sets its parameters as an ordered
 * list, attaches an ApiObserver that turns the task result into a listener call, then executes it.
 * Device GUIDs are cached in a GuidStore that only init creates, so init must run before getGuid,
 * register or registerBySms. Registration first obtains a GUID and passes it to its task. Login
 * first runs a LoginTask with parameter 0 to get a ticket, then a second LoginTask with parameter
 * 1. A successful login saves the credentials to HistoryStore, which autoLogin reads back to log
 * in again.
 */
package com.renvanex.woa.account;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.OnBindListener;
import com.renvanex.woa.OnChangePasswordListener;
import com.renvanex.woa.OnCheckAccountExistListener;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.OnResetPasswordListener;
import com.renvanex.woa.OnSetRealInfoListener;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.api.ApiObserver;
import com.renvanex.woa.api.BindAccountTask;
import com.renvanex.woa.api.ChangePasswordTask;
import com.renvanex.woa.api.CheckAccountTask;
import com.renvanex.woa.api.GuidTask;
import com.renvanex.woa.api.LoginTask;
import com.renvanex.woa.api.RegisterBySmsTask;
import com.renvanex.woa.api.RegisterTask;
import com.renvanex.woa.api.ResetPasswordTask;
import com.renvanex.woa.api.SetRealInfoTask;
import com.renvanex.woa.api.SmsCaptchaTask;
import com.renvanex.woa.storage.CachedGuid;
import com.renvanex.woa.storage.GuidStore;
import com.renvanex.woa.storage.HistoryStore;

public class WoaEntry {

	/**
	 * Assigned only in init and null until then; getGuid reads it directly.
	 */
	private GuidStore guidStore;

	/**
	 * login builds its observer without a task, so attach binds it to this LoginTask before it is
	 * registered.
	 */
	private void fetchLoginTicket(final Context context, final ApiObserver observer){
		final LoginTask loginTask = new LoginTask(context);
		observer.attach(loginTask);
		loginTask.setParams(Integer.valueOf(0));
		loginTask.addObserver(observer);
		loginTask.execute();
	}

	// 初始化
	public void init(Context context) {

		SdkContext.init(context);
		this.guidStore = new GuidStore(context.getApplicationContext());
		// Requests a GUID at startup with store=true and no callback, so the result only fills the
		// cache for later getGuid calls.
		this.fetchGuid(context, true, null);

	}

	// 获取设备GUID
	public void getGuid(final Context context, final GuidCallback callback) {

		// A missing entry is fetched with store=false, so that GUID reaches the callback but is
		// not written to the cache here.
		final CachedGuid cachedGuid = this.guidStore.get();
		
		if (cachedGuid == null) {
			this.fetchGuid(context, false, callback);
		} else {
			
			// Example: a GUID cached 10 minutes ago counts as expired if GuidTask.getValidity
			// returns less than 600000 ms.
			if (System.currentTimeMillis() - cachedGuid.getTime() > GuidTask
					.getValidity(context)) {
				
				// 已过期：加锁成功则重新读取，否则清除并重新获取
				if (this.guidStore.lock(String.valueOf(cachedGuid.id))) {
					// Lock taken: re-enter getGuid to read the store again and decide afresh.
					this.getGuid(context, callback);
					
				} else {
					// Lock not taken: drop the stale entry and fetch a new one, again without
					// caching it.
					this.guidStore.clear();
					this.fetchGuid(context, false, callback);
				}
				
			} else {
				// The callback runs before the lock call, so it gets the GUID whatever lock
				// returns.
				callback.onSuccess(cachedGuid);
				this.guidStore.lock(String.valueOf(cachedGuid.id));
			}
		}

	}

	// 帐号检查
	public void checkAccountExist(final Context context, final String username,
			final OnCheckAccountExistListener listener) {
		final CheckAccountTask task = new CheckAccountTask(context);
		task.addObserver(new ApiObserver(task, listener) {

			@Override
			public void onResult(Object result) {
				// The result is cast to Boolean and returned with the username that was checked;
				// errors use the base ApiObserver handling.
				listener.onSuccess((Boolean) result, username);
			}
		});
		task.setParams(new Object[] { username });
		task.execute();
	}

	// 绑定帐号
	public void bindAccount(Context context, String username, String password,
			OnBindListener listener) {
		final BindAccountTask task = new BindAccountTask(context);
		task.setParams(new Object[] { username, password });
		task.addObserver(new ApiObserver(task, listener));
		task.execute();
	}

	// 修改密码
	public void changePassword(Context context, String username, String password,
			OnChangePasswordListener listener) {
		final ChangePasswordTask task = new ChangePasswordTask(context);
		task.setParams(new Object[] { username, password });
		task.addObserver(new ApiObserver(task, listener));
		task.execute();
	}

	// 获取短信验证码
	public void getSmsCaptcha(Context context, String phone, String password,
			OnGetSmsCaptchaListener listener) {
		final SmsCaptchaTask task = new SmsCaptchaTask(context);
		task.addObserver(new ApiObserver(task, listener) {

			@Override
			public void onResult(Object result) {
				listener.onSuccess((String) result);
			}
		});
		// Parameter 0 goes first, ahead of phone and password; the result is cast to String for
		// the listener.
		task.setParams(Integer.valueOf(0), phone, password);
		task.execute();
	}

	// 登陆
	public void login(final Context context, final String username,
			final String password, final OnLoginListener listener) {

		// Only the ticket step's onResult starts the credential login; a ticket failure goes
		// straight to listener.onFailure.
		this.fetchLoginTicket(context, new ApiObserver() {

			@Override
			public void onResult(Object result) {
				final LoginTask loginTask = new LoginTask(context);
				// The ticket from the first step is passed as a String between parameter 1 and the
				// credentials.
				loginTask.setParams(Integer.valueOf(1), (String) result, username, password);
				loginTask.addObserver(new ApiObserver(loginTask, listener) {

					@Override
					public void onError(int code, String msg) {
						super.onError(code, msg);
					}

					@Override
					public void onResult(Object result) {
						// A null first element counts as failure even though onResult was called;
						// the code and message are then read from the task itself.
						final String[] params = (String[]) result;
						if (params[0] == null) {
							final int code = loginTask.getErrorCode();
							final String msg = loginTask.getErrorMessage();
							listener.onFailure(code, msg);
						} else {
							// Credentials are saved for autoLogin, and elements 0 and 1 are set on
							// WoaSdk as TokenInfo before the listener gets all three elements.
							HistoryStore.save(context, new HistoryStore.Credentials(username, password));
							WoaSdk.setTokenInfo(new TokenInfo(params[0], params[1]));
							listener.onSuccess(params[0], params[1], params[2]);
						}
					}
				});
				loginTask.execute();
			}
			@Override
			public void onError(int code, String msg) {
				listener.onFailure(code, msg);
			}
		});
	}

	// 短信注册帐号
	public void registerBySms(final Context context, final String uuid,
			final String code, final OnRegisterBySmsListener listener) {

		// A GUID failure is passed to the listener unchanged and no registration task runs.
		this.getGuid(context, new GuidCallback() {

			@Override
			public void onFailure(int errId, String errMsg) {
				listener.onFailure(errId, errMsg);
			}

			@Override
			public void onSuccess(CachedGuid cachedGuid) {

				final RegisterBySmsTask task = new RegisterBySmsTask(context);
				// The whole CachedGuid object is passed, followed by uuid and code.
				task.setParams(cachedGuid, uuid, code);
				ApiObserver ob = new ApiObserver(task, listener) {

					@Override
					public void onError(int code, String msg) {
						super.onError(code, msg);
					}

					@Override
					public void onResult(Object result) {
						listener.onSuccess((String) result);
					}
				};
				task.addObserver(ob);
				task.execute();

			}
		});
		
	}

	// 注册帐号
	public void register(Context context, String username, String password,
			OnRegisterListener listener) {
		
		this.getGuid(context, new GuidCallback() {

			@Override
			public void onFailure(int code, String msg) {
				listener.onFailure(code, msg);
			}

			@Override
			public void onSuccess(CachedGuid cachedGuid) {

				final RegisterTask task = new RegisterTask(context);
				task.setParams(cachedGuid, username, password);
				ApiObserver ob = new ApiObserver(task, listener) {

					@Override
					public void onError(int code, String msg) {
						super.onError(code, msg);
					}

					@Override
					public void onResult(Object result) {
						// Success returns the task's String result together with the username and
						// password that were registered.
						listener.onSuccess((String) result, username, password);
					}
				};
				task.addObserver(ob);
				task.execute();
			}
		});

	}

	// 重置密码
	public void resetPassword(Context context, String auth, String username,
			String password, OnResetPasswordListener listener) {

		final ResetPasswordTask task = new ResetPasswordTask(context);
		// The order here is auth, password, username, unlike the method's own argument order.
		task.setParams(auth, password, username);
		task.addObserver(new ApiObserver(task, listener));
		task.execute();

	}

	// 设置实名信息
	public void setRealInfo(Context context, String auth, String username,
			String realInfo, OnSetRealInfoListener listener) {

		final SetRealInfoTask task = new SetRealInfoTask(context);
		task.setParams(auth, username, realInfo);
		task.addObserver(new ApiObserver(task, listener));
		task.execute();
		
	}

	/**
	 * store decides whether the fetched GUID is written to guidStore; callback may be null, as it
	 * is when called from init.
	 */
	public void fetchGuid(final Context context, final boolean store,
			final GuidCallback callback) {
		final GuidTask task = new GuidTask(context);
		task.addObserver(new ApiObserver(task, callback) {

			@Override
			public void onError(int code, String msg) {
				Log.w("WoaEntry", "request guid from net failure");
				// The server message is replaced by a fixed network hint; only the code is kept.
				if (callback != null)
					callback.onFailure(code, "获取guid失败，请检查网络");
			}

			@Override
			public void onResult(Object result) {
				Log.i("WoaEntry", "request guid from net success");
				if (store) {
					// Storing happens before the callback, so a callback that reads the store sees
					// the new value.
					guidStore.put((CachedGuid) result);
				}
				if (callback != null)
					callback.onSuccess((CachedGuid) result);
			}

		});
		task.setParams(new Object[] {});
		task.execute();
	}

	// 用于自动登录功能
	public boolean autoLogin(Context context, OnLoginListener listener) {

		// True only means saved credentials were found and login was started, not that login
		// succeeded.
		boolean result = false;

		try {

			final HistoryStore.Credentials credentials = HistoryStore.load(context);
			if (credentials == null) {
				// Missing history and any exception thrown while loading or starting login are
				// both reported as 701 with this same message.
				listener.onFailure(701, "no history data");
			} else {
				this.login(context, credentials.account, credentials.password, listener);
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(701, "no history data");
		}

		return result;

	}
}

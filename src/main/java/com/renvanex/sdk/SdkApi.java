/*
 * A static entry point for the SDK that game code calls after init. init stores the host activity,
 * initializes the statistics, account and payment modules with it, and creates the floating
 * center. Most other methods pass straight through to AccountApi or PaymentApi. The static
 * activity and openCenter fields are shared, so init must run before showFloat, pay and
 * showWebView. release hides the float and clears the activity but keeps openCenter.
 */
package com.renvanex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountErrorInfo;
import com.renvanex.open.account.LoginCallback;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.RealNameCallback;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.center.OpenCenter;
import com.renvanex.open.center.ui.WebActivity;
import com.renvanex.open.payment.PayCallback;
import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.util.DatafunUtils;

/**
 * SDK入口类
 * 操作前需要调用init
 */
public class SdkApi implements AccountErrorInfo, ConstConfig{
	/**
	 * Code 20000 is also what pay reports when real-name verification ends in onError, not only
	 * when the user cancels a payment.
	 */
	public final static int ERROR_PAY_CANCLE = 20000;
	public final static String ERROR_PAY_CANCLE_MSG = "支付取消";
	public final static int ERROR_PAY_FAIL = 20001;
	public final static String ERROR_PAY_FAIL_MSG = "支付失败";
	public final static String ERROR_PAY_SUCCESS_MSG = "支付成功";
	public final static int ERROR_REAL_NAME_SET_FAIL = 30001;
	public final static int ERROR_REAL_NAME_SET_SUCCESS = 30000;
	/**
	 * Set by init and cleared by release. showFloat, pay and showWebView read it.
	 */
	private static Activity activity;
	/**
	 * Created by init and never cleared, so hideFloat still works after release.
	 */
	private static OpenCenter openCenter;
	public final static String PAYMENTINFO_KEY = "paymentInfo";

	
	/**
	 * 获取初始化的Activity的上下文
	 */
	public static Activity getActivity () {
		return activity;
	}
	
	/**
	 * 设置登陆信息
	 * @param loginInfo
	 */
	public static void setLoginInfo(LoginInfo loginInfo) {
		AccountApi.getAccountInfo().setLoginInfo(loginInfo);
	}
	
	/**
	 * 获取登陆信息
	 */
	public static LoginInfo getLoginInfo () {
		return AccountApi.getAccountInfo().getLoginInfo();
	}
	
	/**
	 * 初始化统计、账号和支付模块，并创建浮窗中心
	 * @param activity
	 */
	public static void init (final Activity activity) {
		// The field is assigned first because each module init below is given the stored field.
		SdkApi.activity = activity;
		DatafunUtils.init(SdkApi.activity);
		AccountApi.init(SdkApi.activity);
		PaymentApi.init(SdkApi.activity);
		openCenter = new OpenCenter();
		
	}
	
	/**
	 * 释放资源
	 */
	public static void release (){
		// The float is hidden before the activity is cleared. After release, showFloat does
		// nothing because activity is null.
		hideFloat();
		activity = null;
	}

	/**
	 * 登录（异步方法，请使用接口回调结果）
	 */
	public static void login (LoginCallback callback) {
		AccountApi.login(callback);
		
	}
	
	/**
	 * 显示浮动
	 */
	public static void showFloat () {
		// Before init, or after release, this silently does nothing. The float is shown on the
		// activity's UI thread so callers may use any thread.
		if ((openCenter != null) && (activity != null)) {
			activity.runOnUiThread(new Runnable() {
				
				public void run() {
					openCenter.showFloat(activity);
				}
			});
		}
	}
	
	/**
	 * 隐藏浮动
	 */
	public static void hideFloat (){
		if (openCenter != null) {
			openCenter.hideFloat();
		}
	}

	/**
	 * 切换账号接口（异步方法，请使用接口回调结果）
	 * @param callback
	 */
	public static void switchAccount (LoginCallback callback) {
		hideFloat();
		AccountApi.switchAccount(callback);
	}
	
	/**
	 * 自动登录的时候是否显示登录浮层
	 * @param isShow
	 */
	public static void showAutoLogin (boolean isShow) {
		AccountApi.showAutoLogin(isShow);
	}

	/**
	 * 获取支付信息
	 */
	public static PaymentInfo getPaymentInfo (){
		return PaymentApi.getPaymentInfo();
	}
	
	/**
	 * 支付，结果请参考PayCallback
	 * 已登录时先校验实名认证
	 * @param info 支付信息
	 * @param callback 回调函数
	 */
	public static void pay (final PaymentInfo info, final PayCallback callback) {
		// A logged-in user must pass the real-name check before the payment starts. With no login
		// info, the payment goes straight to PaymentApi without any check.
		if (getLoginInfo() != null) {//首次需先登录，再验证
			showRealNameAuthDialogWithCancel(activity, true, new RealNameCallback() 
			{
				@Override
				public void onFinish() 
				{
					PaymentApi.pay(info, callback);
				}
				
				@Override
				public void onError(String errorMsg) 
				{
					// A failed or refused verification is reported through the payment callback
					// with the cancel code 20000.
					callback.onFail(ERROR_PAY_CANCLE,"未进行实名认证");
				}
			});
		}else {
			PaymentApi.pay(info, callback);
		}
	}

	public static void alipay (final PaymentInfo info, final PayCallback callback) {
			PaymentApi.alipay(info, callback);
	}

	public static void wxpay (final PaymentInfo info, final PayCallback callback) {
			PaymentApi.wxPay(info, callback);
	}

	/**
	 * 查询用户实名状态
	 * @param listener 回调函数
	 */
	public static void queryRealNameStaus(PlayerHelper.GetRealNameStausListener listener){
		AccountApi.queryRealNameStaus(listener);
	}
	/**
	 * 设置实名验证信息
	 * @param name 真实姓名
	 * @param idcard 身份证号
	 * @param listener 回调函数
	 */
	public static void setRealName(String name, String idcard, PlayerHelper.SetRealNameListener listener){
		AccountApi.setRealName(name, idcard, listener);
	}
	/**
	 * 显示实名验证的对话框
	 */
	public static void showRealNameAuthDialog(Activity activity,RealNameCallback localcallback){
		// Unlike showRealNameAuthDialogWithCancel, this opens the dialog at once without querying
		// the current status, and it never shows a cancel option.
		AccountApi.showRealNameAuthDialogWithCancel(activity,false,localcallback);
	}
	/**
	 * 显示实名验证的对话框
	 */
	public static void showRealNameAuthDialogWithCancel(final Activity activity,final Boolean showCancel, final RealNameCallback callback){
		// When identity checks are disabled in AppConfig, the callback finishes at once and no
		// status query is made.
		if(AppConfig.disableIdentity())
		{
			callback.onFinish();
		}
		else 
			{
			// Any successful status query counts as verified: onFinish runs whatever the returned
			// status string is. Only a query failure leads to the dialog.
			queryRealNameStaus(new PlayerHelper.GetRealNameStausListener() { 
			@Override
			public void onGetRealNameSuccess(String status){
			callback.onFinish();
				}
			
			@Override
			public void onGetRealNameFailure(int code, String error)
				{
					// The dialog is opened only on an activity that exists and is not finishing.
					if (activity == null) 
					{
						return;
					}
					if (activity.isFinishing()) 
					{
						return;
					}
					AccountApi.showRealNameAuthDialogWithCancel(activity,showCancel,callback);
				}});
			}
	}
	/**
	 * 将Activity结果转交给账号模块
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode,Intent data) {
		// The host activity must forward its own onActivityResult here, so that the account module
		// receives the results of the screens it launched.
		AccountApi.onActivityResult(requestCode,resultCode,data);
	}
	
	public static void wxLogin (LoginCallback callback) {
		AccountApi.wxLogin(callback);
	}
	
	public static void qqLogin(LoginCallback callback) {
		AccountApi.qqLogin(callback);
	}
	
	public static void wxAutoLogin (LoginCallback callback) {
		AccountApi.wxAutoLogin(callback);
	}
	
	public static void qqAutoLogin (LoginCallback callback) {
		AccountApi.qqAutoLogin(callback);
	}
			
	public static void showWebView(String title,String url) {
		// This uses the activity stored by init, so it must be called after init. The title and
		// URL travel as the "title" and "url" extras.
		Intent intent  = new Intent(activity, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	


}

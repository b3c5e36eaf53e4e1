/*
 * Application subclass that starts the SDK in a fixed order from onCreate. It first rewrites
 * resource ids in the R classes, then creates the shared cache and loads AppConfig and
 * GlobalConfigExt. Last, it instantiates up to three module entry classes by name and hands each
 * one this application. A module class that cannot be loaded or started is skipped with a warning.
 */
package com.renvanex.open.base;

import android.app.Application;
import android.content.Context;

import com.renvanex.marketing.utils.ResourceManger;
import com.renvanex.open.util.LogUtil;
import com.renvanex.opensdk.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK上下文，负责id初始化和各模块初始化
 * 
 */
public class OpenApplication extends Application {

	public interface Lifecycle {
		void onCreate(OpenApplication app);
	}

	final static String APPLICATION_ACCOUNT = "com.renvanex.open.account.AccountApplication";
	final static String APPLICATION_PAYMENT = "com.renvanex.open.payment.PaymentApplication";
	final static String APPLICATION_CENTER = "com.renvanex.open.center.CenterApplication";

	/**
	 * Created in initEnv, so putCache and getCache work only after onCreate has reached that step.
	 */
	protected Map<String, Object> cache;

	public void putCache(String key, Object value) {
		cache.put(key, value);
	}

	/**
	 * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
	 * assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getCache(String key) {
		return (T) cache.get(key);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initR(this);
		initEnv(this);
		initLifecycle(APPLICATION_ACCOUNT);
		initLifecycle(APPLICATION_PAYMENT);
		initLifecycle(APPLICATION_CENTER);
	}

	public void initR(Context context) {
		setIds(context, R.layout.class);
		setIds(context, R.style.class);
		setIds(context, R.id.class);
		setIds(context, R.anim.class);
		setIds(context, R.string.class);
		setIds(context, R.dimen.class);
		setIds(context, R.color.class);
		setIds(context, R.drawable.class);
	}

	protected void setIds(Context context, Class<?> clz) {
		Field[] fields = clz.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				// Looks up the resource by the field name, with the R subclass's simple name as
				// the type. For example, field account_dialog_base in R.layout is looked up with
				// type "layout".
				int id = ResourceManger.getId(context, field.getName(), clz.getSimpleName());
				// R's ids are final and already inlined: only a resource whose id differs from R's
				// (one not pinned in public.xml) is set, and that fails loudly.
				if (id != 0 && field.getInt(null) != id) {
					field.set(null, id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void initEnv(Context context) {
		cache = new HashMap<String, Object>();
		AppConfig.init(context);
		GlobalConfigExt.init(context);
	}

	protected void initLifecycle(String name) {
		try {
			Class<?> clz = Class.forName(name);
			// Each module class needs a public no-argument constructor and must implement
			// Lifecycle. Any failure, including a missing class or a throwing onCreate, is only
			// logged as a warning.
			Lifecycle lifecycle = (Lifecycle) clz.newInstance();
			lifecycle.onCreate(this);
		} catch (Exception e) {
			LogUtil.w("without application " + name);
		}
	}

}

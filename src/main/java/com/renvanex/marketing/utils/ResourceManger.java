/*
 * Looks up resource ids by name at run time in the context's own package, returning 0 when the
 * context is null or is a finishing Activity.
 */
package com.renvanex.marketing.utils;

import android.app.Activity;
import android.content.Context;

public class ResourceManger {

	/**
	 * 获取资源
	 */
	public static int getId(Context context, String name, String str_type) {
		if (!isVaildContent(context)) {
			return 0;
		}

		return context.getResources().getIdentifier(name, str_type,
				context.getPackageName());
	}

	/**
	 * 获取资源，sign 形如 "R.type.name"
	 */
	public static int getId(Context context, String sign) {
		// For "R.layout.main" the split gives R, layout and main, so strs[1] is the type and
		// strs[2] the name.
		String[] strs = sign.split("\\.");
		if (!isVaildContent(context)) {
			return 0;
		}
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(strs[2], strs[1],
				packageName);
	}

	public static boolean isVaildContent(Context context) {
		if (context == null
				|| (context instanceof Activity && ((Activity) context)
						.isFinishing())) {
			return false;
		} else {
			return true;
		}
	}

}

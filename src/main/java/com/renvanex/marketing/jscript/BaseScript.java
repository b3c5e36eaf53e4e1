/*
 * Base for objects exposed to page JavaScript: each subclass registers itself on a WebView in
 * enable, and test shows a toast naming the subclass, such as "WXScript is enabled", to confirm
 * the bridge works.
 */
package com.renvanex.marketing.jscript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public abstract class BaseScript {

	protected Context	context	= null;

	public BaseScript(Context context) {
		this.context = context;
	}

	public abstract void enable(WebView web);

	/**
	 * Only methods marked with this annotation can be called from page script on API level 17 and
	 * later.
	 */
	@JavascriptInterface
	public void test() {
		Toast.makeText(context, getClass().getSimpleName() + " is enabled", Toast.LENGTH_SHORT).show();
	}
}

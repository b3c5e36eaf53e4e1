/*
 * start builds a URL-encoded form body from three fields and posts it through HttpHelper on a new
 * thread, with the caller's listener.
 */
package com.renvanex.marketing.action;

import android.content.Context;

import com.renvanex.marketing.utils.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 论坛自动登录，在子线程提交表单，服务器返回的 Set-Cookie 交给 listener
 */
public class ForumAutoLoginAction {

	private static final String URL_FORUM_LOGIN = "http://notice.example/marketing/forum/login";

	private Context context;

	public ForumAutoLoginAction(Context context) {
		this.context = context;
	}

	public void start(String uid, String sessionid, String nickName, final AutoLoginListener listener) {
		// Example: uid 12 and nickname "a b" give uid=12&sessionid=...&nickname=a+b. A null field
		// becomes empty text.
		final String content = "uid=" + encode(uid) + "&sessionid=" + encode(sessionid) + "&nickname=" + encode(nickName);
		new Thread(new Runnable() {

			@Override
			public void run() {
				new HttpHelper(context).post(URL_FORUM_LOGIN, null, content, listener);
			}
		}).start();
	}

	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only satisfies the
			// checked exception.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}

/*
 * Callback given to HttpHelper calls: the body text and header fields, or a code and text.
 */
package com.renvanex.marketing.action;

import java.util.List;
import java.util.Map;

public interface AutoLoginListener {

	void onSuccess(String msgString, Map<String, List<String>> headerFields);

	void onFail(int code, String result);
}

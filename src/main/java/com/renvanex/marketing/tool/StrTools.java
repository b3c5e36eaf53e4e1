package com.renvanex.marketing.tool;

import android.net.Uri;
import android.util.Pair;

public class StrTools {
	
	/**
	 * Appends each pair as "&key=value", the value URL-encoded, and drops the first "&". For
	 * example, "a/b" with (id,1),(n,2) gives "a/b?id=1&n=2".
	 */
	public static String urlParamers(String preUrl, Pair<String, String>... data) {
		if(!preUrl.endsWith("?")) {
			preUrl += "?";
		}
		
		StringBuilder sb = new StringBuilder();
		for(Pair<String, String> pair : data) {
			sb.append(String.format("&%s=%s", pair.first, Uri.encode(pair.second)));
		}
		
		return preUrl + sb.substring(1);
	}

}

/*
 * Signs request strings by delegating to SystemUtil's MD5 helper.
 */
package com.renvanex.passport.util;

import com.renvanex.open.util.SystemUtil;

public class SignatureUtil {

    /**
     * 请求签名：MD5
     */
    public static String sign(String source) {
        return SystemUtil.md5(source);
    }
}

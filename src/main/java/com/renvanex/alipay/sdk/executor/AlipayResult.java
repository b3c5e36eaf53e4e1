/*
 * Splits a semicolon-separated result string into resultStatus, result and memo, reading each
 * value from a key={value} segment; toString gives back the raw text.
 */
package com.renvanex.alipay.sdk.executor;

import android.text.TextUtils;

public class AlipayResult {
    private String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
        // Null or empty input leaves all three fields null.
        if(!TextUtils.isEmpty(this.rawResult)) {
            String[] resultParams = this.rawResult.split(";");
            for (String resultParam : resultParams) {
                // resultStatus must be tested before result, because "resultStatus" also starts
                // with "result"; in the other order the status would be stored in result.
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                } else if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                } else if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }
    }

    // Extracts the text between "key={" and the last "}".
    private String gatValue(String content, String key) {
        String value = null;
        try {
            String prefix = key + "={";
            // For example, "memo={ok}" gives "ok". A segment with no "}" makes substring throw,
            // and the value is null.
            value = content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public String toString() {
        return rawResult;
    }
}

/*
 * Parses the result map of an Alipay auth call into its three raw strings plus two fields taken
 * from inside result. The constructor does all the work, so the getters only return what it found;
 * toString prints just the raw strings.
 */
package com.wellatra.rccar.activity.my;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result of an Alipay auth request: the map holds resultStatus, result and memo, and result is
 * "key=value&key=value..." with result_code and alipay_open_id among others.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets strip the quotes around each value of result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each pair splits at its first '=', so a value may itself contain '='; pairs without '='
        // are skipped, unknown keys are ignored, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Quotes are removed only when both ends have one: with removeBrackets,
            // alipay_open_id="abc" yields abc, while "abc stays as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

/*
 * Holds the three string fields of a payment SDK result map and extracts the embedded response
 * object from the result text. The constructor copies only the resultStatus, result and memo keys
 * and ignores any other key. A null map or an absent key leaves the matching field null, so
 * parseResponse throws unless the map supplied a non-empty result.
 */
package com.telveza.okread.alisdk;

import android.text.TextUtils;

import java.util.Map;

import lombok.Data;

@Data
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    // Extracts the inner response object: from the second "{" up to the first "}"
    public String parseResponse() throws Exception {
        if (TextUtils.isEmpty(result)) {
            throw new Exception("result is empty");
        }

        int start = result.indexOf("{");
        if (-1 == start) {
            throw new Exception("string not find");
        }

        start = result.indexOf("{", start+1);
        if (-1 == start) {
            throw new Exception("string not find");
        }

        int end = result.indexOf("}");
        if (-1 == end) {
            throw new Exception("string not find");
        }

        // For {"a":{"c":1}} the second brace gives start 5 and the first closing brace gives end
        // 11, so substring(5, 12) returns {"c":1}.
        return result.substring(start, end+1);
    }
}

/*
 * Keeps only resultStatus and result from an Alipay answer, whichever of its two shapes arrives;
 * memo and any other keys are dropped.
 */
package com.bradavia.jinghedd.utils.system;

import java.util.Map;

/**
 * Alipay's answer, from payV2's map or from pay's string "resultStatus={9000};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A key the map lacks leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // Each ;-separated part must keep the shape key={value}, and the value is taken
            // between its first "={" and last "}": "resultStatus={9000}" gives "9000".
            String value = part.substring(part.indexOf("={") + 2, part.lastIndexOf('}'));
            if (part.startsWith("resultStatus=")) {
                resultStatus = value;
            } else if (part.startsWith("result=")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

package com.bradavia.jinghedd.utils.system;

import java.util.Map;

/**
 * Alipay's answer, from payV2's map or from pay's string "resultStatus={9000};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open > 0 && part.endsWith("}")) {
                String value = part.substring(open + 2, part.length() - 1);
                if (part.startsWith("resultStatus")) {
                    resultStatus = value;
                } else if (part.startsWith("result")) {
                    result = value;
                }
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

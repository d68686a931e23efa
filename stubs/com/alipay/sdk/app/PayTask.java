package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay billing SDK (no registry serves it). It takes no payment: it answers
 * "6001" (not paid) unless a test's own setResultStatus call says otherwise.
 */
public class PayTask {
    private static String resultStatus = "6001";
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * Unlike the real SDK, this shows no Alipay screen and ignores the activity and
     * isShowPayLoading, returning the preset status at once.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "");
        result.put("result", orderInfo);
        return result;
    }
}

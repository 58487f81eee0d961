// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not served
// here. It answers unpaid (resultStatus 6001, cancelled by the user); only a test's own call to
// answerPaidForTest may make it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: no app code calls this. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", paidForTest ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paidForTest ? "" : "cancelled by the user");
        return result;
    }
}

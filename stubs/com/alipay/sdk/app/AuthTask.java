// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app), a sign-in service that is not served
// here. Plain: it answers as for a user who completes the authorisation, with an auth_code and a
// user_id worked out from the target_id of the request.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String target = "";
        for (String pair : authInfo.split("&")) {
            if (pair.startsWith("target_id=")) {
                target = pair.substring(10);
            }
        }
        String id = String.format("%012d", Math.abs((long) target.hashCode()));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=AUTH" + id + "&user_id=2088" + id);
        result.put("memo", "");
        return result;
    }
}

package com.ixvirel.meyoo.utils;

import java.util.HashMap;

// sign = StringToMD5("timestamp=<t>&version=<v>" + Constant.SignString), MD5 lower-case hex. It
// covers the two fields every request sends: a caller's map may hold keys that its ApiMethod
// does not send (SetLoginPasswordActivity), so the other fields can't be signed.
public class BodyEntry {
    /**
     * Adds timestamp (Unix seconds), version (Constant.appVersion) and sign to the request
     * parameters and returns the same map.
     */
    public static HashMap<String, String> entry(HashMap<String, String> map) {
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("version", Constant.appVersion);
        map.put("sign", StringToMD5.stringToMD5("timestamp=" + map.get("timestamp") + "&version=" + map.get("version") + Constant.SignString));
        return map;
    }
}

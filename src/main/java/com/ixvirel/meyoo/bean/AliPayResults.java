/*
 * Copies three keys out of the given Map at construction. A missing key leaves its field null, and
 * a null map throws NullPointerException.
 */
package com.ixvirel.meyoo.bean;

import java.util.Map;

/**
 * Reads the Map that the Alipay PayTask/AuthTask returns. resultStatus "9000" is success.
 */
public class AliPayResults {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResults(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

package com.ixvirel.meyoo.bean;

/**
 * Posted on EventBus when WeChat answers: type 1 sign-in (code = auth code), 2 share, 3 pay;
 * errCode 0 is success.
 */
public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

// Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud), which is not served here.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + " (error code " + errorCode + ")";
    }
}

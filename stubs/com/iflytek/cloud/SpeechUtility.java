// Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud), a cloud speech service that is not
// served here: plain, there is no service to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

// Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud), which is not served here.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

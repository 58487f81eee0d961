// Stand-in for SMSSDK's OnSendMessageHandler (cn.smssdk, MobSDK), which is not served here.
package cn.smssdk;

public interface OnSendMessageHandler {
    /** Returning true stops the code from being sent. */
    boolean onSendMessage(String country, String phone);
}

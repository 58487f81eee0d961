// Stand-in for SMSSDK's EventHandler (cn.smssdk, MobSDK), which is not served here.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

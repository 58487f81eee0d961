// Stand-in for ShareSDK (cn.sharesdk.framework), a vendor sharing service that is not served here:
// plain, it hands out a Platform for the given name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}

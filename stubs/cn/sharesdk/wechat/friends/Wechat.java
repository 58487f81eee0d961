// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which is not served here: its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), which is not served here: its name only.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

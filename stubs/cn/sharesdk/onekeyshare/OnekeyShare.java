// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which is not served here. Plain:
// the platform chooser and the target apps are not here, so show() shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public void setPlatform(String platform) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void show(Context context) {
    }
}

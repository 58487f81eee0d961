// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a vendor sharing service that is not
// served here. Plain: the target apps are not here, so share() sends nothing.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public void share(ShareParams params) {
    }

    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }
    }
}

// Stand-in for TakePhoto's CropOptions (com.jph.takephoto.model), which is not served here. The
// camera and cropper are a device: plain, nothing reads the settings.
package com.jph.takephoto.model;

public class CropOptions {
    public static class Builder {
        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}

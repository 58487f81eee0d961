// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto.compress), which is not served here.
// The camera is a device: plain, nothing reads the settings.
package com.jph.takephoto.compress;

public class CompressConfig {
    public static class Builder {
        public Builder enableQualityCompress(boolean enable) {
            return this;
        }

        public Builder enablePixelCompress(boolean enable) {
            return this;
        }

        public Builder enableReserveRaw(boolean enable) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}

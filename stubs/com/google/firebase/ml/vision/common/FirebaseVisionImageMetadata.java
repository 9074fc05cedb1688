// Stand-in for ML Kit's image metadata (not served here): the size and format of a camera frame.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    public static final int IMAGE_FORMAT_NV21 = 17;
    int width, height, format;

    public static class Builder {
        private final FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata();

        public Builder setWidth(int width) {
            metadata.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            metadata.height = height;
            return this;
        }

        public Builder setFormat(int format) {
            metadata.format = format;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return metadata;
        }
    }
}

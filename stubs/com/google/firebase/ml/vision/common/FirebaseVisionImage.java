// Stand-in for ML Kit's image (not served here): a camera frame whose luminance the detector reads.
package com.google.firebase.ml.vision.common;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

public class FirebaseVisionImage {
    private final LuminanceSource luminance;

    private FirebaseVisionImage(LuminanceSource luminance) {
        this.luminance = luminance;
    }

    /** An NV21 frame: its first width x height bytes are the luminance plane. */
    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(new PlanarYUVLuminanceSource(data, metadata.width, metadata.height,
            0, 0, metadata.width, metadata.height, false));
    }

    public LuminanceSource getLuminanceSource() {
        return luminance;
    }
}

package com.syderix.firebase.appdron.apps.mlkit.java;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launches it as Android does, shows the camera the code in the file named by
 * -Dcode, in the format named by -Dformat, and prints the title and text of the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String code = new String(Files.readAllBytes(Paths.get(System.getProperty("code"))), StandardCharsets.UTF_8);
        BarcodeResult result = (BarcodeResult) scan(code, BarcodeFormat.valueOf(System.getProperty("format")));
        System.out.println(result.getSupportActionBar().getTitle() + "\n" + result.textView.getText());
    }

    /** Starts the launcher, hands the camera a frame with the code in, and builds the activity it starts. */
    static Activity scan(String code, BarcodeFormat format) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LivePreviewActivity preview = (LivePreviewActivity) Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(preview.camera).invokePreviewCallback(frame(code, format));
        shadowOf(Looper.getMainLooper()).idle();
        return started(preview);
    }

    /** Builds the activity that the given one started last, or gives null when it started none. */
    static Activity started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** A 640x480 NV21 camera frame: the code in black on white, centred; no code when code is null. */
    static byte[] frame(String code, BarcodeFormat format) throws Exception {
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, width * height, (byte) 255);
        if (code != null) {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, 560, 400);
            int left = (width - matrix.getWidth()) / 2, top = (height - matrix.getHeight()) / 2;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    frame[(top + y) * width + left + x] = matrix.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }
}

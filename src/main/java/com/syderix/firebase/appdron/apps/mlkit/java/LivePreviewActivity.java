/*
 * Shows the camera preview on a full-screen SurfaceView and passes each preview frame, as NV21
 * bytes sized by the current preview size, to the barcode detector. The camera is opened in
 * onResume once the CAMERA permission is held and released in onPause. The preview starts only
 * when both the camera and the surface exist, and surfaceCreated is reached from either side to
 * cover both orders. The first detection that returns at least one barcode stores the whole list
 * as JSON under Favorite in the NKDROID_APP preferences, starts BarcodeResult and finishes this
 * activity.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * The launcher: shows the camera preview and hands each frame to the barcode detector. The first
 * frame with codes in it saves them under "Favorite" and opens BarcodeResult.
 */
public class LivePreviewActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    Camera camera;
    SurfaceView preview;
    /**
     * found keeps later detections from opening a second result screen, because frames keep
     * arriving after the first hit. hasSurface records whether the holder is ready, because the
     * surface can be created before or after the camera is opened.
     */
    boolean found, hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // There is no permission-result handler in this class. When the permission dialog
            // closes and the activity resumes, onResume runs again and then opens the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            // If the surface was created before the camera existed, its callback has already run
            // with camera null. Calling it again here attaches the display and starts the preview.
            surfaceCreated(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame for a
            // released camera. camera is then nulled so that surfaceCreated and a repeated onPause
            // skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame so that the metadata always describes the byte layout
        // being passed. NV21 is the camera's default preview format, and this class does not
        // change it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
            .setWidth(size.width)
            .setHeight(size.height)
            .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
            .build();
        FirebaseVision.getInstance().getVisionBarcodeDetector()
            .detectInImage(FirebaseVisionImage.fromByteArray(data, metadata))
            .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionBarcode>>() {
                @Override
                public void onSuccess(List<FirebaseVisionBarcode> barcodes) {
                    // Detection is asynchronous, so several frames can be in flight at once. Every
                    // result after the first hit returns here because found is already set.
                    if (barcodes.isEmpty() || found) {
                        return;
                    }
                    found = true;
                    getSharedPreferences("NKDROID_APP", Context.MODE_PRIVATE).edit()
                        .putString("Favorite", new Gson().toJson(barcodes)).apply();
                    startActivity(new Intent(LivePreviewActivity.this, BarcodeResult.class));
                    // finish takes the preview off the back stack and, through onPause, releases
                    // the camera.
                    finish();
                }
            });
    }
}

package com.dorvenia.app.mei.util.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the QR capture screen: opens it, shows its preview on the screen's surface and
 * hands out single preview frames to decode. getFramingRect is the square on screen where the
 * code is to be held (ViewfinderView draws it).
 */
public final class CameraManager {
    private static CameraManager instance;
    private final Context context;
    Camera camera;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to callback once. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** A centered square of 5/8 of the screen's shorter side. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}

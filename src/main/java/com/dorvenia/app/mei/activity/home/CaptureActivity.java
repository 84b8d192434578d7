/*
 * Opens the camera once the preview surface exists and decodes preview frames one at a time with a
 * QR reader. A frame with no readable code asks for the next; the first read code plays a beep,
 * shows a wait dialog and is sent to the server with the session id. hasSurface links the surface
 * callbacks and the resume and pause steps, so the camera is opened only while a surface exists
 * and closed on every pause.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.http.RequestBuilder;
import com.dorvenia.app.mei.util.qrcode.camera.CameraManager;
import com.dorvenia.app.mei.view.RevealBackgroundView;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.view.qrcode.ViewfinderResultPointCallback;
import com.dorvenia.app.mei.view.qrcode.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR capture: the camera preview under a viewfinder, opened with a reveal from the tapped icon.
 * Preview frames are decoded one at a time until a QR code is read; its text is verified with the
 * server (VerifyResponseCallback shows the answer and closes the screen).
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Intent key for the {x, y} reveal origin.
     */
    private static final String LOCATION_KEY = "location";

    RevealBackgroundView revealBackground;
    /**
     * Set in verify and read outside this class, by the verify callback.
     */
    Dialog loadingDialog;
    private SurfaceHolder surfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to open the camera at once
     * or wait for the surface.
     */
    private boolean hasSurface;
    private MediaPlayer beepPlayer;
    /**
     * One reader and one hint map serve every frame.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

    /** point: {x, y} on screen where the reveal starts. */
    public static void start(int[] point, Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(LOCATION_KEY, point);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any CameraManager.getInstance call below.
        CameraManager.init(getApplication());
        setContentView(R.layout.activity_capture);
        revealBackground = (RevealBackgroundView) findViewById(R.id.vRevealBackground);
        ViewfinderView viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // The reader reports candidate points through this callback so the viewfinder can draw
        // them.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_where_qrcode).setOnClickListener(new QrIntroClickListener(this));
        // The reveal plays only on first creation, not when the activity is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            revealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawLayoutListener(this, getIntent().getIntArrayExtra(LOCATION_KEY)));
        }
        // MediaPlayer.create returns null when the sound cannot be prepared, so every use checks
        // for null.
        beepPlayer = MediaPlayer.create(this, R.raw.qrcode_completed);
        if (beepPlayer != null) {
            beepPlayer.setOnCompletionListener(new CaptureBeepListener(this));
        }
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            // After a pause the surface may still exist, and surfaceCreated would not fire again.
            openCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause; a callback still waiting for a surface is
        // removed so it cannot open the camera later.
        CameraManager.getInstance().closeDriver();
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set to null after release so the null checks stay valid.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    private void openCamera() {
        try {
            // Opens the camera on the surface and asks for the first frame; later frames are asked
            // for only from onPreviewFrame.
            CameraManager.getInstance().openDriver(surfaceHolder);
            CameraManager.getInstance().requestPreviewFrame(this);
        } catch (IOException | RuntimeException e) {
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceCreated can fire again; the guard keeps the camera from opening twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** One preview frame (NV21): its luminance plane is decoded; no code asks for the next frame. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame buffer matches the current preview size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The luminance source covers the whole frame from the origin, not mirrored; only its
            // first width times height bytes, the Y plane, are read.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
                    size.width, size.height, 0, 0, size.width, size.height, false))), hints).getText();
            // No new frame is asked for after a read, so scanning stops here.
            verify(text);
        } catch (ReaderException e) {
            // Any ReaderException, such as no code found, asks for the next frame, so scanning
            // keeps going.
            CameraManager.getInstance().requestPreviewFrame(this);
        }
    }

    private void verify(String code) {
        if (beepPlayer != null) {
            beepPlayer.start();
        }
        // false makes the dialog not cancellable; it stays until the verify callback ends it.
        loadingDialog = WaitDialogUtil.showWaitDialog(this, "验证中...", new DialogActionAdapter(this), false, null);
        Map<String, String> params = RequestParams.create();
        params.put("code", code);
        // The code goes to the server with the session id of the current user.
        new RequestBuilder()
                .url(ApiUrls.QR_VERIFY)
                .header("sessionid", UserSession.getInstance().getSessionId())
                .params(params)
                .execute(new VerifyResponseCallback(this, this));
    }
}

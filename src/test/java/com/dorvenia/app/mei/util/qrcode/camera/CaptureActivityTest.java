/*
 * Runs QR verification end to end against the test backend: an order K900 with status 1 is seeded
 * for the logged-in user, and the capture screen is opened from MainActivity's iv_link click. Its
 * preview surface is created by hand, then two NV21 frames go to the camera's preview callback.
 * Only the frame carrying a QR code of K900 must mark the order verified, show 验证成功 and finish the
 * screen.
 */
package com.dorvenia.app.mei.util.qrcode.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.home.CaptureActivity;
import com.dorvenia.app.mei.testing.BackendTest;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** H9: the QR capture screen reads a code from the camera's preview and verifies it with the server. */
public class CaptureActivityTest extends BackendTest {

    @Test
    public void H9_qrCaptureDecodesAPreviewFrameAndVerifiesTheOrder() throws Exception {
        login("13800000001");
        JsonObject order = new JsonObject();
        order.addProperty("key", "K900");
        order.addProperty("status", "1");
        order.addProperty("customerId", "138000000010");
        // The customerId is the account plus "0", the form Accounts.register gives, which ties the
        // order to the logged-in user.
        backend.store.insert("orders", order);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_link).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // Robolectric's fake holder does not create the surface by itself, so every registered
        // callback is told surfaceCreated before the camera is read below.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        Camera camera = CameraManager.getInstance().camera;
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(200, 200);
        camera.setParameters(p);

        shadowOf(camera).invokePreviewCallback(new byte[200 * 300]); // a blank frame: no code, keep scanning
        BitMatrix code = new QRCodeWriter().encode("K900", BarcodeFormat.QR_CODE, 200, 200);
        // 200 * 300 is the NV21 size of a 200x200 frame: 40000 luma bytes, then 20000 interleaved
        // chroma bytes. Only the luma plane is filled.
        byte[] nv21 = new byte[200 * 300];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules become luma 0 and light ones 255, which is stored as byte -1.
                nv21[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        waitForReplies();
        assertEquals("1", order.get("verified").getAsString());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }
}

/*
 * Feeds synthetic camera frames to ScanQRCodeActivity and checks how it handles decoded text. The
 * test fires the preview surface's callbacks by hand so the activity opens the camera. It fixes
 * the preview at 240x240 so buffers from frame() match, then pushes frames through the camera
 * shadow's preview callback. A blank frame and a frame reading "hello" leave the activity open
 * with an invalid-code toast. A frame reading an address finishes it with RESULT_OK and the
 * address in the "ip" extra.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {
    /**
     * Width and height in pixels of both the preview and every frame.
     */
    private static final int SIZE = 240;

    @Test
    public void anAddressEndsTheScannerWithItAndOtherTextKeepsItOpen() throws Exception {
        ActivityController<ScanQRCodeActivity> controller = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        ScanQRCodeActivity scanner = controller.get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Reads the camera from CameraManager's private field, since the activity opened it inside
        // surfaceCreated.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        // A blank frame holds no code. 240 * 240 * 3 / 2 = 86400 bytes: a full luminance plane
        // plus half as much chroma.
        shadowOf(camera).invokePreviewCallback(new byte[SIZE * SIZE * 3 / 2]);
        shadowOf(camera).invokePreviewCallback(frame("hello"));
        assertEquals(scanner.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame("127.0.0.1"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("127.0.0.1", shadowOf(scanner).getResultIntent().getStringExtra("ip"));
        controller.pause().destroy();
    }

    /** A camera frame: the QR code in the luminance plane, then neutral chroma. */
    private static byte[] frame(String text) throws Exception {
        // The matrix is SIZE by SIZE, so each of its cells maps to exactly one luminance byte
        // below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        // 128 fills the chroma part with its neutral value. The loop then overwrites the first
        // SIZE * SIZE bytes with luminance.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luminance 0 and light ones 255, the most contrast the
                // decoder can get.
                frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}

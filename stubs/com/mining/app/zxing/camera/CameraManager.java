// Stand-in for the QR capture library's camera manager: opens android.hardware.Camera on the preview surface.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager instance;
    private Camera camera;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager();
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
        // No preview size or other camera parameters are set here, unlike the library's manager,
        // which configures them when it opens the driver.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Starts the preview and asks for one frame. */
    public void startPreview(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.startPreview();
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }
}

// Stand-in for the QR capture library's decode handler: decodes each preview frame's luminance plane with
// zxing, hands a hit to the activity and asks for the next frame.
package com.mining.app.zxing.decoding;

import android.hardware.Camera;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;
import com.tellenex.photo.transfer.ScanQRCodeActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    private final ScanQRCodeActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(ScanQRCodeActivity activity, Vector<BarcodeFormat> formats, String charset) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null ? formats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        reader.setHints(hints);
        CameraManager.getInstance().startPreview(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!running) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = null;
        try {
            // The whole frame is decoded, on the thread that delivers preview frames, unlike the
            // library's handler, which crops to the viewfinder's framing rectangle and decodes on
            // its own decode thread.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            activity.handleDecode(result);
        }
        if (running && !activity.isFinishing()) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void quit() {
        running = false;
        CameraManager.getInstance().stopPreview();
        removeCallbacksAndMessages(null);
    }
}

/*
 * Shows a camera preview for scanning and hands a decoded IP address back to the activity that
 * started it. The camera opens in initCamera once the preview surface exists, either directly in
 * onResume or later from surfaceCreated. At that point a CaptureActivityHandler is created.
 * onPause quits that handler and closes the camera, so each resume starts over. handleDecode
 * receives a zxing Result, and it sets the result under the extra ip and finishes only for text
 * that AppUtil.isIpAddress accepts.
 */
package com.tellenex.photo.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tellenex.photo.transfer.core.AppUtil;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanQRCodeActivity extends AppCompatActivity implements
        SurfaceHolder.Callback {

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private boolean playBeep;

    public ScanQRCodeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qrscan);

        // An optional string resource id for the hint; 0, the value when the extra is absent,
        // keeps the layout's text.
        int textId = getIntent().getIntExtra("textId", 0);

        // Must run before CameraManager.getInstance is used in initCamera and onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.qr_scan);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new ScanQRCloseListener(this));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        TextView scanText = (TextView) findViewById(R.id.scan_hint);
        if (textId > 0) {
            scanText.setText(textId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;

        b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit and nulled, so initCamera builds a new one on the next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();

        b.a(this);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera cannot be opened, the method returns with handler still null.
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (RuntimeException e2) {
            return;
        } catch (IOException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface prevents a second initCamera for the same surface; surfaceDestroyed clears
        // it.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void handleDecode(Result obj) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = obj.getText();
        // Only an accepted address ends the activity. Any other text shows a toast and the scanner
        // stays open.
        if (AppUtil.isIpAddress(resultString)) {
            Intent i = new Intent();
            i.putExtra("ip", resultString);
            setResult(RESULT_OK, i);
            finish();
        } else {
            AppUtil.showToastRes(getApplicationContext(), R.string.invalid_qr, Toast.LENGTH_SHORT);
        }
    }

    private void playBeepAndVibrate() {
        // playBeep is reset to true on each resume and here it only gates a 200 ms vibration.
        if (playBeep) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Null until the camera opens, and null again after onPause.
     */
    public Handler getCaptureHandler() {
        return handler;
    }
}

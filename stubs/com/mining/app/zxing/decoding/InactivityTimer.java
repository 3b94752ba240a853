// Stand-in for the QR capture library's inactivity timer: finishes the activity after five minutes unused.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity five minutes after the last onActivity; shutdown cancels.
 */
public final class InactivityTimer implements Runnable {
    private static final long DELAY_MS = 5 * 60 * 1000L;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * Reads the auto_collect_location flag, default false, from the preferences that zzjy.zzn returns
 * for the stored context, wraps it in a Bundle, and passes it to the callback only when a callback
 * was given.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

final class ll extends lt {
    final zzjy.zzb callback;
    final Context context;

    ll(Context context, zzjy.zzb callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void zzbQ() {
        SharedPreferences preferences = zzjy.zzn(this.context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("auto_collect_location", preferences.getBoolean("auto_collect_location", false));
        if (this.callback != null) {
            this.callback.zzg(bundle);
        }
    }
}

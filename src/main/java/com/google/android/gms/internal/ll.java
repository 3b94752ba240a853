package com.google.android.gms.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

final class ll extends lt {
    final zzjy.zzb b;
    final Context a;

    ll(Context context, zzjy.zzb callback) {
        this.a = context;
        this.b = callback;
    }

    /**
     * Passes the stored auto_collect_location flag, false when never saved, to the callback. A
     * null callback gets nothing.
     */
    @Override
    public void zzbQ() {
        SharedPreferences preferences = zzjy.zzn(this.a);
        Bundle bundle = new Bundle();
        bundle.putBoolean("auto_collect_location", preferences.getBoolean("auto_collect_location", false));
        if (this.b != null) {
            this.b.zzg(bundle);
        }
    }
}

// Stand-in for the services library's flag store that ll reads.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

class zzjy {

    interface zzb {
        void zzg(Bundle flags);
    }

    /** The shared preferences that hold the flags. */
    static SharedPreferences zzn(Context context) {
        return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    }
}

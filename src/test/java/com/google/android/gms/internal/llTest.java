/*
 * Under Robolectric, checks the bundle that ll hands to the lambda given at construction. zzbQ
 * runs twice: once with nothing stored, then after true is committed under auto_collect_location
 * through zzjy.zzn(context).
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    @Test
    public void handsTheStoredLocationFlagToItsCallback() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle[] flags = new Bundle[1];
        ll task = new ll(context, bundle -> flags[0] = bundle);
        task.zzbQ();
        // Looking up with a default of true makes this fail when the key is absent, so the bundle
        // must hold false explicitly.
        assertFalse(flags[0].getBoolean("auto_collect_location", true));
        // commit writes synchronously, so the next zzbQ already sees the stored value.
        zzjy.zzn(context).edit().putBoolean("auto_collect_location", true).commit();
        task.zzbQ();
        assertTrue(flags[0].getBoolean("auto_collect_location"));
    }
}

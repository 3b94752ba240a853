// Stand-in for the analytics library: records nothing.
package com.a.a;

import android.content.Context;

public class b {
    /** On pause. */
    public static void a(Context context) {
    }

    /** On resume. */
    public static void b(Context context) {
    }
}

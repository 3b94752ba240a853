// Stand-in for the support library's FragmentManager (obfuscated name ac): hands on to android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ac {
    private final FragmentManager manager;

    public ac(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public am a() {
        return new am(manager.beginTransaction());
    }
}

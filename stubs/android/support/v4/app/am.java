// Stand-in for the support library's FragmentTransaction (obfuscated name am): hands on to android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class am {
    private final FragmentTransaction transaction;

    am(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment under the tag. */
    public am a(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }

    /** Commits, allowing state loss. */
    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}

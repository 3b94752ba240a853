// Stand-in for the support library's AppCompatActivity (obfuscated name e): hands on to the framework Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ac;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** The fragment manager. */
    public ac f() {
        return new ac(getFragmentManager());
    }

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

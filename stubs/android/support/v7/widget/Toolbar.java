// Stand-in for the support library's Toolbar: the framework's android.widget.Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public interface OnMenuItemClickListener {
        boolean a(android.view.MenuItem item);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(listener::a);
    }
}

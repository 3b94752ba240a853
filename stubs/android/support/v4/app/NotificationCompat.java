// Stand-in for the support library's NotificationCompat: its Builder is bl.
package android.support.v4.app;

import android.content.Context;

public class NotificationCompat {
    public static class Builder extends bl {
        public Builder(Context context) {
            super(context);
        }
    }
}

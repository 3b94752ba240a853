// Stand-in for the support library's NotificationCompat.Builder (obfuscated name bl): hands on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bl {
    private final Notification.Builder builder;

    public bl(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public bl a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public bl a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bl b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Auto-cancel. */
    public bl a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Defaults. */
    public bl b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** Priority. */
    public bl c(int priority) {
        builder.setPriority(priority);
        return this;
    }

    /** Content intent. */
    public bl a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}

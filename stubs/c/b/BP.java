// Stand-in for the payment plugin: no plugin is installed here, so its version is 0 and every payment
// fails with -3 (plugin missing).
package c.b;

import android.content.Context;

public class BP {

    public static void init(Context context, String appId) {
    }

    public static int getPluginVersion() {
        return 0;
    }

    public static void pay(String productName, String payload, double price, boolean byAlipay, PListener listener) {
        listener.fail(-3, "payment plugin not installed");
    }

    public static void ForceExit() {
    }
}

/*
 * Process-wide helpers and static state shared by the whole app. The static fields hold flags,
 * lists and the current device, and any class reads or writes them directly. The methods are
 * stateless helpers: they read the Wi-Fi SSID, validate an IP string, check hotspot state by
 * reflection, show centered toasts and read the app version. Each helper catches its own failures
 * and returns a fallback value instead of throwing.
 */
package com.tellenex.photo.transfer.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tellenex.photo.transfer.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;

public class AppUtil {

    /**
     * PurchaseManager sets removeAdsPurchased and transferPurchased to true after a purchase or
     * restore. The remaining flags keep their Java default of false until some caller sets them.
     */
    public static boolean broadcastStopped = false;
    public static boolean receiveCancelled = false;
    public static boolean removeAdsPurchased;
    public static boolean firstMobileSearch;
    public static boolean transferPurchased;
    public static boolean searchStopped;
    public static boolean sendCancelled;
    public static boolean chineseLanguage = false;
    public static boolean firstComputerSearch;
    /**
     * Unlike imageList and deviceCache, this list is not created at class load and stays null
     * until assigned.
     */
    public static ArrayList deviceList;
    /**
     * Twenty is only the starting capacity; the list grows as more images are added.
     */
    public static ArrayList imageList = new ArrayList(20);
    /**
     * Ten is an initial capacity, not a size limit. Only contains takes cacheLock here.
     */
    public static LockedArrayList deviceCache = new LockedArrayList(10);

    public static DeviceInfo currentDevice;

    public static int displayMode;

    // main lock for device cache
    public static Object cacheLock = new Object();

    /**
     * A single shared instance. Sorting ImageInfo items with it puts the newest dateModified
     * first.
     */
    public static final Comparator dateComparator = new DateComparator();

    public static String getWifiSsid(Context cxt) {
        try {
            WifiManager wm = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
            String ssid = wm.getConnectionInfo().getSSID();
            // The platform may return the SSID wrapped in double quotes. For example, the quoted
            // form of Home becomes Home.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The literal "<unknown ssid>" is replaced with the localized hidden_ssid text.
            if ("<unknown ssid>".equalsIgnoreCase(ssid)) {
                ssid = cxt.getResources().getString(R.string.hidden_ssid);
            }
            return ssid;
        } catch (Exception ex) {
            // Any exception lands here, including a null SSID failing on startsWith.
            return cxt.getResources().getString(R.string.unknown_ssid);
        }
    }

    public static boolean isIpAddress(String ip) {
        return !TextUtils.isEmpty(ip) && Patterns.IP_ADDRESS.matcher(ip).matches();
    }

    /**
     * WifiManager is fetched outside the try, but a null manager still fails inside it on getClass
     * and returns false.
     */
    public static boolean isWifiApEnabled(Context cxt) {
        WifiManager wm = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
        try {
            // getDeclaredMethod only finds a method declared on the runtime class itself, not an
            // inherited one. A missing method, a denied access or a null result all end in false.
            Method method = wm.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wm);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * All three toast helpers center the toast with zero x and y offsets.
     */
    public static void showToastRes(Context context, int res, int duration) {
        Toast toast = Toast.makeText(context, res, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastText(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastView(Context context, View view, int duration) {
        // A Toast built with the constructor has no text and no duration, so the view and duration
        // are set explicitly.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            // Returned when the package lookup throws.
            return "1.0";
        }
    }
}

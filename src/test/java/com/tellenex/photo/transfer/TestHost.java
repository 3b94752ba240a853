/*
 * Shared helpers for the tests. startPhone gives the app mounted external storage and a media
 * provider under the authority "media"; it must run before any activity that touches storage
 * starts. waitFor is how every test lets time pass: it idles the main looper, checks, sleeps 50
 * ms, and fails after ten seconds, so background threads can post to the main thread in between.
 * openUntilDialog and assertHelpOnlyFromMenu together check that a first-run help dialog appears
 * once and afterwards only on request.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import host.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

/** What the phone gives the app: mounted storage and its media store; and a wait that runs the main looper. */
final class TestHost {

    static void startPhone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Blocks: 1 << 20 = 1048576 in total, with 1 << 19 = 524288 both free and available, which
        // is room for the transfer tests' files.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The texts that the view shows, one a line. */
    static String texts(View view) {
        // A TextView counts as a leaf, giving its text plus a newline, and its own visibility is
        // not checked.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Only visible groups are walked, so a GONE or INVISIBLE layout adds nothing, even its
        // TextViews.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Taps the toolbar's navigation button. */
    static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child; the navigation button is expected to be the only
            // one.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Starts the app, opens the screen and waits until the dialog with the tag shows. */
    static <T extends AppCompatActivity> ActivityController<T> openUntilDialog(Class<T> screen, String tag) {
        // MainActivity is set up first so it loads the saved first-search flags into AppUtil
        // before the screen reads them.
        Robolectric.setupActivity(MainActivity.class);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        return controller;
    }

    /** Starts the app again, opens the screen: one empty search shows no dialog, its help menu does. */
    static void assertHelpOnlyFromMenu(Class<? extends AppCompatActivity> screen, String tag) {
        Robolectric.setupActivity(MainActivity.class);
        ActivityController<? extends AppCompatActivity> again = Robolectric.buildActivity(screen).setup();
        long end = System.currentTimeMillis() + 5000;
        // The condition holds only after the deadline, so this idles the looper for the full five
        // seconds and gives the search time to finish empty.
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag(tag));
        Toolbar toolbar = again.get().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only if the help item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_help, 0));
        waitFor(() -> again.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        again.destroy();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything posted to the main looper so far, including messages from other
            // threads, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that first holds at the deadline still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

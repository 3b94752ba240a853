/*
 * Launches the app the way a home screen would and reports what appears. It asks the package
 * manager which activity answers a MAIN/LAUNCHER intent for this package, builds that activity
 * through its full setup, prints every visible text in its window and draws the window into a PNG.
 * TestHost.startPhone runs first so that storage and the media provider exist before the activity
 * starts.
 */
package com.tellenex.photo.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the activity that the manifest names
 * as MAIN/LAUNCHER. Prints the texts on its screen and saves a screenshot in target/launcher.png.
 * Run by the README's start command; not a test (surefire leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestHost.startPhone();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the activity, instead of naming MainActivity, ties the run to the manifest.
        // resolveActivity returns null when nothing matches, which would fail here with a
        // NullPointerException.
        String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        // A condition that is already true still idles the main looper once, so work posted during
        // setup has run before the screen is read.
        TestHost.waitFor(() -> true);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + name + ", its screen shows:\n" + TestHost.texts(screen));
        // The bitmap takes the decor view's laid-out size. The target directory must already
        // exist, or FileOutputStream throws.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/launcher.png");
    }
}

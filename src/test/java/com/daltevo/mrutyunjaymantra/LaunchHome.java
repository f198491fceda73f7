package com.daltevo.mrutyunjaymantra;

import android.app.Activity;
import android.app.Application;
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

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, not a test: Robolectric creates SimpleApplication from the
 * manifest, this launches the manifest's launcher activity and saves a screenshot of it.
 * Run with: mvn -q test -Dtest=LaunchHome
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHome {
    @Test
    public void launch() throws Exception {
        // The remote config page's stand-in, served on this machine as the README says.
        ID.website = "http://127.0.0.1:8000/config.html";
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest, so a change there is picked up without
        // editing this class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Runs the work already posted, such as ad answers that are due, so that it shows in the
        // screenshot.
        shadowOf(home.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        // Uses the laid-out size that setup gave the window; NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + file.getAbsolutePath());
    }
}

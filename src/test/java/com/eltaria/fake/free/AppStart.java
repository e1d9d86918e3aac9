/*
 * Runs the app's launcher screen once. It reads the launch intent that the package manager
 * resolves from the manifest and builds that activity class through setup. It then walks the
 * content view tree depth-first and prints each view that carries an app resource id.
 */
package com.eltaria.fake.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the manifest's launcher activity in Robolectric, after the
 * Application, and prints which screen opened and the ids of the views it shows.
 * Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next statement would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Screen opened: " + screen.getClass().getName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // The top byte 0x7f marks the app package's own resources: 0x7f0a0012 >>> 24 is 0x7f,
        // while android.R ids start with 0x01. Only ids of this kind have an entry name in the
        // app's resources, so only they are printed.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

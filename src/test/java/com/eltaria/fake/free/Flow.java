/*
 * Static helpers for the screen tests. idleUntil pumps the main looper against real time, started
 * takes the next started intent from the application shadow and checks its target class, and next
 * does the same and then builds the target activity from that intent.
 */
package com.eltaria.fake.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: follow the app from one screen to the next, and wait for its timers and tasks. */
public final class Flow {
    private Flow() {}

    /** Runs the main looper until the condition holds, for at most timeoutMs of real time. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // The condition is checked first, so if it already holds the method returns without
            // idling; when the deadline passes, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep lets real time pass, so tasks posted for later become due and other
            // threads can finish.
            Thread.sleep(20);
        }
    }

    /** The intent the app started last, which must open the given screen. */
    static Intent started(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // checked only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the app started last, as the system would. */
    static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }
}

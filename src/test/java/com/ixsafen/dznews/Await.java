package com.ixsafen.dznews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (requests finish on a background thread). */
public final class Await {
    private Await() {
    }

    /**
     * Polls every 20 ms and runs queued main-looper tasks between checks; fails after 10 seconds.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

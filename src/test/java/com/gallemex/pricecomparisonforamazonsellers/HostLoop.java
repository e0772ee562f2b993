package com.gallemex.pricecomparisonforamazonsellers;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until the host's queued work (service binding, the billing library's
 * background task, posted callbacks) has settled.
 */
class HostLoop {
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

/**
 * Stand-in for the Crashlytics crash-reporting service, which is not reachable here: a reported
 * error is written to the log.
 */
public class Crashlytics {
    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Caught exception", throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}

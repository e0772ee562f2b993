package com.crashlytics.android.core;

/**
 * Stand-in for the Crashlytics crash-reporting service's core kit: it holds whether reporting is
 * disabled.
 */
public class CrashlyticsCore {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}

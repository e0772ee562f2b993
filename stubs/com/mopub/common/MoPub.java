package com.mopub.common;

import android.content.Context;

/**
 * Stand-in for the MoPub ad SDK, an ad service that can't be reached from here: initialising it
 * contacts no server and reports finished at once.
 */
public class MoPub {
    private static boolean sdkInitialized;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        sdkInitialized = true;
        listener.onInitializationFinished();
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}

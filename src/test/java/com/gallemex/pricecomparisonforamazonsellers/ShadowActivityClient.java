package com.gallemex.pricecomparisonforamazonsellers;

import android.content.Intent;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets the tests see where an activity navigated up to, which the host otherwise drops.
 */
@Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
public class ShadowActivityClient {
    public static Intent upIntent;

    @Implementation
    protected boolean navigateUpTo(IBinder token, Intent destIntent, String resolvedType, int resultCode, Intent resultData) {
        upIntent = destIntent;
        return true;
    }
}

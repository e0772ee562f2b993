package com.gallemex.pricecomparisonforamazonsellers.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends an event to Firebase Analytics. The arguments after the event name are key/value pairs
 * that become the event's parameters.
 */
public class AnalyticsLogger {

    public static void logEvent(Context context, String event, String... keysAndValues) {
        Bundle params = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}

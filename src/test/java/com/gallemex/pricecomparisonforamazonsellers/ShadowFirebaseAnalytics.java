/*
 * Records each analytics event logged during a test as one string in a shared static list, with
 * its parameters sorted by key.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lets the tests see what Firebase Analytics received: each event as "name{key=value, ...}".
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        // A TreeMap orders the keys, so the bundle b=1, a=2 under "pick" gives "pick{a=2, b=1}"
        // whatever order the Bundle held them in.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        events.add(name + sorted);
    }
}

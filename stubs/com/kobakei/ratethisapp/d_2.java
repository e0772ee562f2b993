package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the rate-this-app library's manager. It keeps the time of the first start and the
 * number of launches in SharedPreferences, and shows the rate dialog once the registered Config's
 * criteria hold. Once answered yes or no, the dialog does not come back.
 */
public class d_2 {
    private static final String prefsName = "RateThisApp";
    private static final String keyFirstStart = "firstStart";
    private static final String keyLaunches = "launches";
    private static final String keyCancelled = "cancelled";
    private static final String keyAnswered = "answered";
    private static final long dayMillis = 24L * 60 * 60 * 1000;
    private static Config config;
    private final Context context;
    private final SharedPreferences preferences;
    private a_2 callback;

    private d_2(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Registers the configuration; a later one replaces an earlier one.
     */
    public static void a(Context context, Config config) {
        d_2.config = config;
    }

    /**
     * Counts a launch, keeps the first start's time, and gives the manager.
     */
    public static d_2 a(Context context) {
        d_2 manager = new d_2(context);
        SharedPreferences.Editor editor = manager.preferences.edit();
        if (!manager.preferences.contains(keyFirstStart)) {
            editor.putLong(keyFirstStart, System.currentTimeMillis());
        }
        editor.putInt(keyLaunches, manager.preferences.getInt(keyLaunches, 0) + 1).apply();
        return manager;
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    /**
     * Shows the dialog when the criteria hold, or always when forced.
     */
    public void a(boolean force) {
        if (force || criteriaMet()) {
            showDialog();
        }
    }

    private boolean criteriaMet() {
        long now = System.currentTimeMillis();
        if (preferences.getBoolean(keyAnswered, false)
                || now - preferences.getLong(keyCancelled, 0) < config.cancelDays * dayMillis) {
            return false;
        }
        boolean daysReached = now - preferences.getLong(keyFirstStart, now) >= config.days * dayMillis;
        boolean launchesReached = preferences.getInt(keyLaunches, 0) >= config.launches;
        return config.condition == Config.b_2.AND
                ? daysReached && launchesReached : daysReached || launchesReached;
    }

    private void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    preferences.edit().putBoolean(keyAnswered, true).apply();
                    callback.b();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    preferences.edit().putBoolean(keyAnswered, true).apply();
                    callback.c();
                })
                .setOnCancelListener(dialog -> {
                    preferences.edit().putLong(keyCancelled, System.currentTimeMillis()).apply();
                    callback.a();
                })
                .show();
    }
}

/*
 * Sets up the process at startup. It enables vector drawables from resources, and outside the
 * Audience Network ads process it then starts Firebase and Crashlytics, initializes the billing
 * processor and configures d_2 with a Config built from 1, 4 and AND, in that order.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.kobakei.ratethisapp.Config;
import com.kobakei.ratethisapp.d_2;
import com.gallemex.pricecomparisonforamazonsellers.billing.MyBillingProcessor;

import io.fabric.sdk.android.Fabric;

public class Application extends MultiDexApplication {
    private MyBillingProcessor billingProcessor;

    private void initCrashlytics() {
        CrashlyticsCore crashlyticsCore =
             new CrashlyticsCore.Builder()
                     .disabled(false)
                     .build();

        Crashlytics crashlyticsKit =
                new Crashlytics.Builder().core(crashlyticsCore).build();
        // Crashlytics is built explicitly enabled, and Fabric.with registers the kit for this
        // application.
        Fabric.with(this, crashlyticsKit);
    }

    private void initFirebase() {
        // Init Firebase
        FirebaseApp.initializeApp(this);
        // Init Crashlytics
        initCrashlytics();
    }

    private void initBilling() {
        // Billing support
        billingProcessor = MyBillingProcessor.getInstance(this);
        // initialize runs here once per main process, before any activity fetches the processor
        // through getInstance.
        billingProcessor.initialize();
    }

    private void initRateThisApp() {
        // Configuration for the rate this app dialog
        Config rateConfig = new Config(1, 4, Config.b_2.AND);
        rateConfig.a(2);
        d_2.a(this, rateConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Allow vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Skip the initialisation inside the Audience Network ads process
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            // The Audience Network SDK also creates this Application in its own process. Returning
            // here keeps Firebase, billing and rate setup out of that process.
            return;
        }

        initFirebase();

        initBilling();

        initRateThisApp();
    }
}

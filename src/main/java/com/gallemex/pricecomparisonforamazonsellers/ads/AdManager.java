/*
 * Keeps one instance for the whole process, which starts the MoPub SDK with the banner ad unit id
 * the first time getInstance is called. adReady holds no value until the SDK's completion callback
 * sets it to true, so observers must wait for it.
 */
package com.gallemex.pricecomparisonforamazonsellers.ads;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

/**
 * Initialises the ad SDK once and reports when it is ready.
 */
public class AdManager {
    static final String bannerAdUnitId = "BANNER_AD_UNIT_ID";
    private static AdManager instance;
    private final MutableLiveData<Boolean> adReady = new MutableLiveData<>();

    private AdManager(Activity activity) {
        SdkConfiguration configuration = new SdkConfiguration.Builder(bannerAdUnitId).build();
        MoPub.initializeSdk(activity, configuration, () -> adReady.setValue(true));
    }

    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            // Later calls ignore their activity argument and return this first instance.
            instance = new AdManager(activity);
        }
        return instance;
    }

    public LiveData<Boolean> getAdReady() {
        return adReady;
    }
}

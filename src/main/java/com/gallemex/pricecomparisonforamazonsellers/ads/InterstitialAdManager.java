/*
 * Wraps one MoPub interstitial bound to the given activity and registers itself as its listener.
 * interstitialReady gets no value until loadInterstitial has been called and the load finishes:
 * true after a successful load, false after a failed one. Callers observe that flag, take the
 * interstitial to show it, and call destroy when they are done with it.
 */
package com.gallemex.pricecomparisonforamazonsellers.ads;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Loads an interstitial ad and reports whether it is ready to be shown.
 */
public class InterstitialAdManager implements MoPubInterstitial.InterstitialAdListener {
    private static final String interstitialAdUnitId = "INTERSTITIAL_AD_UNIT_ID";
    private final MoPubInterstitial interstitial;
    /**
     * Stays empty until the first load result arrives; setValue is a LiveData call that must run
     * on the main thread.
     */
    private final MutableLiveData<Boolean> interstitialReady = new MutableLiveData<>();

    public InterstitialAdManager(Activity activity) {
        interstitial = new MoPubInterstitial(activity, interstitialAdUnitId);
        interstitial.setInterstitialAdListener(this);
    }

    public void loadInterstitial() {
        interstitial.load();
    }

    public LiveData<Boolean> getInterstitialReady() {
        return interstitialReady;
    }

    public MoPubInterstitial getInterstitial() {
        return interstitial;
    }

    public void destroy() {
        interstitial.destroy();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        interstitialReady.setValue(true);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        interstitialReady.setValue(false);
    }
}

package com.mopub.mobileads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MoPub;

/**
 * Stand-in for the MoPub ad SDK's full-screen ad: it fetches nothing. Loading reports loaded once
 * the SDK is initialised and the ad unit id is set, failed otherwise; showing logs the ad.
 */
public class MoPubInterstitial {
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = MoPub.isSdkInitialized() && !TextUtils.isEmpty(adUnitId);
        if (ready) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public boolean show() {
        if (ready) {
            Log.i("MoPub", "Interstitial " + adUnitId + " shown over " + activity.getClass().getSimpleName());
        }
        return ready;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}

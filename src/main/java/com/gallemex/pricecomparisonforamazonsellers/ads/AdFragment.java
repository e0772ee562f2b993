/*
 * Builds a MoPub banner view as the fragment's whole view, using AdManager's banner unit id. It
 * starts loading an ad as soon as the view exists and destroys the banner before the fragment's
 * view is torn down.
 */
package com.gallemex.pricecomparisonforamazonsellers.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mopub.mobileads.MoPubView;

/**
 * Holds the banner ad and loads it.
 */
public class AdFragment extends Fragment {
    private MoPubView moPubView;

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        moPubView = new MoPubView(inflater.getContext());
        moPubView.setAdUnitId(AdManager.bannerAdUnitId);
        moPubView.loadAd();
        return moPubView;
    }

    @Override
    public void onDestroyView() {
        moPubView.destroy();
        super.onDestroyView();
    }
}

/*
 * Each loadAd call adds one more grey placeholder label instead of fetching a banner, and destroy
 * removes them all.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the MoPub ad SDK's banner view: it fetches nothing and shows a plain placeholder.
 */
public class MoPubView extends FrameLayout {
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad: " + adUnitId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        removeAllViews();
    }
}

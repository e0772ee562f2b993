/*
 * Checks, on the real main screen, how the billing state drives the drawer's ad-free item and the
 * ads. Three application setups are used: the default one, BillingHostApplication whose service
 * reports nothing owned, and its Paid subclass that owns the ad-free item. The helpers read the
 * item and the shared processor's state. assertAds counts the banner fragments and scans MoPub's
 * log output for the interstitial.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.InAppBillingService;
import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.gallemex.pricecomparisonforamazonsellers.ads.AdFragment;
import com.gallemex.pricecomparisonforamazonsellers.billing.MyBillingProcessor;
import com.gallemex.pricecomparisonforamazonsellers.billing.MyBillingProcessor.PurchaseState;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad-free purchase, billing state and ads, through the drawer of the real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingAdsTest {

    private static MenuItem adFreeItem(BarcodeScannerActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_adfree);
    }

    private static PurchaseState purchaseState(BarcodeScannerActivity activity) {
        // Uses the same application context as the activity's, so getInstance returns the instance
        // the activity set up rather than creating a new one.
        return MyBillingProcessor.getInstance(activity).getPurchaseState().getValue();
    }

    /**
     * The banner stands once in the adFragment container and the interstitial was shown, or
     * neither.
     */
    private static void assertAds(BarcodeScannerActivity activity, boolean shown) {
        int banners = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only banners placed in the adFragment container count; a second banner there would
            // make the count 2 and fail the check.
            if (fragment instanceof AdFragment && fragment.getId() == R.id.adFragment) {
                banners++;
            }
        }
        // The interstitial is seen only through the MoPub log tag, as a message that starts with
        // Interstitial and ends with the activity's name.
        boolean interstitialShown = ShadowLog.getLogsForTag("MoPub").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial") && log.msg.endsWith("shown over BarcodeScannerActivity"));
        assertEquals(shown ? 1 : 0, banners);
        assertEquals(shown, interstitialShown);
    }

    @Test
    public void withoutPlayBillingTheItemIsHiddenAndAdsAreSetUp() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();

        // Without BillingHostApplication nothing answers the billing bind action, so
        // isIabServiceAvailable is false and initialize publishes this state at once.
        assertEquals(PurchaseState.PLAYSERVICES_NOT_AVAILABLE, purchaseState(activity));
        assertFalse(adFreeItem(activity).isVisible());
        assertAds(activity, true);
    }

    @Test
    @Config(application = BillingHostApplication.class)
    public void unpaidShowsTheItemAndABuyAnsweredUnpaidKeepsTheAds() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        assertEquals(PurchaseState.NOT_PURCHASED, purchaseState(activity));
        assertTrue(adFreeItem(activity).isVisible());
        assertAds(activity, true);

        activity.onNavigationItemSelected(adFreeItem(activity));
        // Tapping the item makes the library request an intent sender. Sending it starts the
        // purchase screen, whose sku extra must be the ad-free product id.
        ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
        buy.send();
        Intent buyScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("adfree_001", buyScreen.getStringExtra("sku"));

        // A cancelled answer must leave the state at NOT_PURCHASED. settle lets the library's
        // background work and the posted callbacks finish before the checks run.
        activity.onActivityResult(buy.requestCode, Activity.RESULT_CANCELED, InAppBillingService.buyAnswer());
        HostLoop.settle();
        assertEquals(PurchaseState.NOT_PURCHASED, purchaseState(activity));
        assertTrue(adFreeItem(activity).isVisible());
        assertAds(activity, true);
    }

    @Test
    @Config(application = BillingHostApplication.Paid.class)
    public void paidHidesTheItemAndSetsUpNoAds() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();

        // Paid's service lists the ad-free item among the owned inapp purchases, so
        // onBillingInitialized publishes ALREADY_PURCHASED and neither a banner nor an
        // interstitial appears.
        assertEquals(PurchaseState.ALREADY_PURCHASED, purchaseState(activity));
        assertFalse(adFreeItem(activity).isVisible());
        assertAds(activity, false);
    }
}

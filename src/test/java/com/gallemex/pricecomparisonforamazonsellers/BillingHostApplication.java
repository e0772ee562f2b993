package com.gallemex.pricecomparisonforamazonsellers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application on a device that has the Play billing service: the stand-in is registered
 * as the device would have it before the app starts.
 */
public class BillingHostApplication extends Application {

    @Override
    public void onCreate() {
        ComponentName name = new ComponentName(InAppBillingService.playStorePackage, InAppBillingService.class.getName());
        shadowOf(getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(getPackageManager()).addIntentFilterForService(name, new IntentFilter(InAppBillingService.bindAction));
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(InAppBillingService.bindAction).setPackage(InAppBillingService.playStorePackage), name, playStore());
        super.onCreate();
    }

    InAppBillingService playStore() {
        return new InAppBillingService(this);
    }

    /**
     * A device whose Play account owns the ad-free item.
     */
    public static class Paid extends BillingHostApplication {
        @Override
        InAppBillingService playStore() {
            return new InAppBillingService(this) {
                @Override
                protected ArrayList<String> ownedPurchases(String type) {
                    ArrayList<String> owned = new ArrayList<>();
                    if (type.equals("inapp")) {
                        owned.add("{\"productId\":\"adfree_001\",\"purchaseToken\":\"token\",\"purchaseState\":0}");
                    }
                    return owned;
                }
            };
        }
    }
}

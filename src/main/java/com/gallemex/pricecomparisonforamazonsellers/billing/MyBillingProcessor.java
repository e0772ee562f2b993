/*
 * Turns the Play billing library's callbacks into one observable PurchaseState for the ad-free
 * item. getInstance hands out one instance per application context. initialize must be called
 * next: it creates the library's processor and then either starts it or publishes
 * PLAYSERVICES_NOT_AVAILABLE at once. onBillingInitialized then publishes ALREADY_PURCHASED or
 * NOT_PURCHASED, and a later purchase of that item publishes JUST_PURCHASED. Restore and error
 * callbacks are only logged and leave the state as it was.
 */
package com.gallemex.pricecomparisonforamazonsellers.billing;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Reports whether the ad-free item is owned, through the Play billing library. One instance is
 * shared by the application and its activities.
 */
public class MyBillingProcessor implements BillingProcessor.IBillingHandler {

    public enum PurchaseState {
        PLAYSERVICES_NOT_AVAILABLE, NOT_PURCHASED, ALREADY_PURCHASED, JUST_PURCHASED
    }

    private static final String licenseKey = "GOOGLE_PLAY_LICENSE_KEY";
    private static final String adFreeProductId = "adfree_001";
    private static MyBillingProcessor instance;
    private final String tag = MyBillingProcessor.class.getSimpleName();
    private final Context context;
    private final MutableLiveData<PurchaseState> purchaseState = new MutableLiveData<>();
    private BillingProcessor billingProcessor;

    private MyBillingProcessor(Context context) {
        this.context = context;
    }

    /**
     * The instance belongs to the running application; a new application gets a new one.
     */
    public static MyBillingProcessor getInstance(Context context) {
        // Comparing against the application context rather than the caller lets every activity of
        // one app share the instance. A new application object gets a fresh instance with an empty
        // state.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new MyBillingProcessor(application);
        }
        return instance;
    }

    public void initialize() {
        // Created before the availability check, so getBillingProcessor returns an object after
        // initialize even when the service is missing.
        billingProcessor = BillingProcessor.newBillingProcessor(context, licenseKey, this);
        if (BillingProcessor.isIabServiceAvailable(context)) {
            billingProcessor.initialize();
        } else {
            purchaseState.setValue(PurchaseState.PLAYSERVICES_NOT_AVAILABLE);
        }
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public LiveData<PurchaseState> getPurchaseState() {
        return purchaseState;
    }

    @Override
    public void onBillingInitialized() {
        purchaseState.setValue(billingProcessor.isPurchased(adFreeProductId)
                ? PurchaseState.ALREADY_PURCHASED : PurchaseState.NOT_PURCHASED);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Purchases of any other product id leave the state unchanged.
        if (adFreeProductId.equals(productId)) {
            purchaseState.setValue(PurchaseState.JUST_PURCHASED);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(tag, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.w(tag, "onBillingError: " + errorCode, error);
    }
}

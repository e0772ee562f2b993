/*
 * Unlike the Play Store service, which reports product details and the user's real purchases, this
 * stub answers code 3 to every call except isBillingSupported, getBuyIntent and getPurchases.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Store's billing service, a host that Robolectric lacks. Registered as the
 * device's service for "com.android.vending.billing.InAppBillingService.BIND", it answers unpaid:
 * billing is supported, nothing is owned, and a buy is answered as not bought.
 */
public class InAppBillingService extends IInAppBillingService.Stub {
    public static final String bindAction = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String playStorePackage = "com.android.vending";
    private static final int resultOk = 0;
    private static final int resultUserCanceled = 1;
    private static final int resultBillingUnavailable = 3;
    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /**
     * What the buy screen hands back to the app: not bought.
     */
    public static Intent buyAnswer() {
        return new Intent().putExtra("RESPONSE_CODE", resultUserCanceled);
    }

    /**
     * The purchase data of the owned products of a type: none.
     */
    protected ArrayList<String> ownedPurchases(String type) {
        return new ArrayList<>();
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return resultOk;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        return response(resultBillingUnavailable);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // The buy intent only names the Play Store package and the bind action; it opens no real
        // purchase screen.
        Intent buyScreen = new Intent(bindAction).setPackage(playStorePackage).putExtra("sku", sku);
        Bundle bundle = response(resultOk);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> purchases = ownedPurchases(type);
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : purchases) {
            signatures.add("");
        }
        Bundle bundle = response(resultOk);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return resultBillingUnavailable;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return resultBillingUnavailable;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(resultBillingUnavailable);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(resultBillingUnavailable);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(resultBillingUnavailable);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return resultBillingUnavailable;
    }
}

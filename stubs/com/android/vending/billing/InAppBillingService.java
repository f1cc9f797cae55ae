// Stand-in for the Play Store's in-app billing service and its purchase screen. It owns nothing and its
// screen answers cancelled, unless a test's own call to pay(sku) made that purchase paid; the store then
// owns it until it is consumed.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class InAppBillingService extends Binder implements IInAppBillingService {
    /**
     * Ignores apiVersion and type and always answers 0, where the Play Store answers an error code
     * for an unsupported version or type.
     */
    public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    private final Context context;
    private final Set<String> paid = new HashSet<String>();
    private final Map<String, String> owned = new LinkedHashMap<String, String>(); // SKU -> purchase token

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void pay(String sku) {
        paid.add(sku);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    /**
     * Ignores type and continuationToken, and the bundle lacks the item and signature lists that
     * the Play Store's bundle also carries.
     */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        for (Map.Entry<String, String> p : owned.entrySet()) data.add(purchaseData(p.getKey(), p.getValue()));
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", owned.containsKey(sku) ? 7 : 0); // 7: already owned
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(PURCHASE_SCREEN).putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    /** What the purchase screen, started with the given intent, answers the app. */
    public Intent answer(Intent screen) {
        String sku = screen.getStringExtra("sku");
        if (!paid.remove(sku)) return new Intent().putExtra("RESPONSE_CODE", 1); // 1: cancelled
        owned.put(sku, "token." + sku);
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData(sku, owned.get(sku)));
    }

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.values().remove(purchaseToken) ? 0 : 8; // 8: not owned
    }

    private String purchaseData(String sku, String token) {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
    }
}

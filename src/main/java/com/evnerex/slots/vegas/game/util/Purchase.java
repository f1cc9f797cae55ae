/*
 * Parses the store's purchase JSON once, in the constructor, and keeps the SKU, the token and the
 * raw text for toString. Inventory keys purchases by the SKU, and consumeAsync sends the token.
 */
package com.evnerex.slots.vegas.game.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase, as the store describes it in JSON.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // getString throws JSONException if a key is missing or null, so every Purchase built has
        // both fields; IabHelper reports that exception as ERROR.
        mSku = o.getString("productId");
        mToken = o.getString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String toString() {
        return "PurchaseInfo: " + mOriginalJson;
    }
}

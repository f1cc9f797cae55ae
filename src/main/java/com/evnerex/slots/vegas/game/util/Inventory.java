/*
 * Maps each SKU to its Purchase. It is filled through the package-private addPurchase, which
 * IabHelper calls while reading owned items.
 */
package com.evnerex.slots.vegas.game.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the player owns, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        // A second purchase with the same SKU replaces the first, so one Purchase per SKU is kept.
        mPurchaseMap.put(p.getSku(), p);
    }
}

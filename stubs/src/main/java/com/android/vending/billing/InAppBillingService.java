package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service, which is not rebuilt here. Billing is
 * supported; nothing is owned, no product has details and there is no purchase screen, so every
 * buy answers unpaid. Only a test's own call adds a purchase, a detail or a purchase screen.
 */
public final class InAppBillingService {
    private static final List<String[]> purchases = new ArrayList<String[]>();
    private static final Map<String, String> details = new HashMap<String, String>();
    private static Intent purchaseScreen = null;

    /** 0: the item type is supported. */
    public static int isBillingSupported(String itemType) {
        // This stub gives 0 for every item type without asking any store, whereas Play billing
        // answers per device and account.
        return 0;
    }

    /** The owned purchases, each as its JSON and its signature. */
    public static List<String[]> getPurchases(String itemType) {
        return new ArrayList<String[]>(purchases);
    }

    /** The details JSON of each of the skus that has details. */
    public static List<String> getSkuDetails(String itemType, List<String> skus) {
        List<String> result = new ArrayList<String>();
        if (skus != null) {
            for (String sku : skus) {
                if (details.containsKey(sku)) result.add(details.get(sku));
            }
        }
        return result;
    }

    /** The purchase screen for a sku, told what it sells and for whom, or null when there is none. */
    public static Intent getBuyIntent(String sku, String itemType, String payload) {
        // With no screen set, as after reset, a buy gets null here. Play billing would give a real
        // purchase screen.
        if (purchaseScreen == null) return null;
        return new Intent(purchaseScreen).putExtra("productId", sku).putExtra("developerPayload", payload);
    }

    /** Test use: the account owns this purchase. */
    public static void addPurchase(String json, String signature) {
        purchases.add(new String[] { json, signature });
    }

    /** Test use: the store has these details for a sku. */
    public static void addSkuDetails(String sku, String json) {
        details.put(sku, json);
    }

    /** Test use: the screen that a buy opens, or null for none. */
    public static void setPurchaseScreen(Intent screen) {
        purchaseScreen = screen;
    }

    /** Test use: back to nothing owned, no details and no purchase screen. */
    public static void reset() {
        purchases.clear();
        details.clear();
        purchaseScreen = null;
    }
}

/*
 * Parses a purchase JSON once at construction and keeps it with its type and signature for later
 * use.
 */
package com.galberex.metro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned purchase: its type, the purchase JSON as the billing service gave it and its signature.
 * The sku is the JSON's productId and doubles as the entry's name in ItemRegistry.
 */
public class ItemEntry {
    String itemType;
    String json;
    String signature;
    String sku;
    String payload;

    /**
     * Throws JSONException on malformed JSON; a missing productId or developerPayload becomes an
     * empty string through optString instead of failing.
     */
    public ItemEntry(String itemType, String purchaseJson, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = purchaseJson;
        this.signature = signature;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        payload = o.optString("developerPayload");
    }

    public String getType() { return itemType; }
    public String getSku() { return sku; }
    public String getName() { return sku; }
    public String getPayload() { return payload; }
}

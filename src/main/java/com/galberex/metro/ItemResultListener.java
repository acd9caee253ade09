package com.galberex.metro;

/**
 * Listener that receives a billing result together with an item entry.
 */
public interface ItemResultListener {
    /**
     * @param result The billing result.
     * @param item The item entry.
     */
    public void onItemResult(BillingResult result, ItemEntry item);
}

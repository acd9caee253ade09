/*
 * Callback that receives a refresh's billing result and the resulting item registry.
 */
package com.galberex.metro;

public interface RefreshListener {
    public void onRefreshDone(BillingResult result, ItemRegistry inv);
}

package com.galberex.metro;

/**
 * Listener that receives a single billing result.
 */
public interface SingleResultListener {
    /**
     * @param result The billing result.
     */
    public void onSingleResult(BillingResult result);
}

/*
 * Runnable posted to a Handler that hands a stored result and registry to the owning refresh
 * task's listener on the Handler's thread.
 */
package com.galberex.metro;

class RefreshResultPoster implements Runnable {
    final BillingResult result;
    final ItemRegistry data;
    final InventoryRefreshTask owner;
    RefreshResultPoster(InventoryRefreshTask taskRef, BillingResult res,
                        ItemRegistry reg) {
        owner = taskRef;
        result = res;
        data = reg;
    }
    
    @Override
    public void run() {
        owner.listener.onRefreshDone(result, data);
    }
}

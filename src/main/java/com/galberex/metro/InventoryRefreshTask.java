/*
 * Refreshes the inventory and delivers the outcome through a Handler. run calls finishRefresh
 * whether or not the refresh threw, then posts a RefreshResultPoster unless the helper is disposed
 * or no listener is set.
 */
package com.galberex.metro;

import android.os.Handler;

import java.util.List;

class InventoryRefreshTask implements Runnable {
    final boolean forceRefresh;
    final List itemNames;
    final RefreshListener listener;
    final Handler handler;
    final BillingHelper service;

    InventoryRefreshTask(BillingHelper serviceRef, boolean forceFlag,
                         List namesList, RefreshListener cbRef, Handler h) {
        service = serviceRef;
        forceRefresh = forceFlag;
        itemNames = namesList;
        listener = cbRef;
        handler = h;
    }


    @Override
    public void run() {
        BillingResult result =
                new BillingResult(0,
                        "Inventory refresh successful.");
        // Stays null on a ServiceException, so the listener gets a null registry along with the
        // error.
        ItemRegistry registry = null;
        try {
            registry = service.refreshInventory(forceRefresh, itemNames);
        }
        catch (ServiceException e) {
            result = e.getError();
        }

        service.finishRefresh();

        if (!service.disposed && listener != null) {
            handler.post(new RefreshResultPoster(this, result, registry));
        }
    }
}

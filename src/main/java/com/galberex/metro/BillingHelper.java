/*
 * Wraps the billing service for setup, owned-item refresh and purchase. refresh starts an
 * InventoryRefreshTask on a new thread, which calls refreshInventory there and posts the outcome
 * through a Handler of the calling thread. The refreshing flag, guarded by this object's lock and
 * cleared by finishRefresh, allows one such task at a time. purchase records a request code and
 * listener that handleResult later matches against the activity result. On both the refresh and
 * the purchase path, each purchase JSON and its signature must pass verify before an ItemEntry
 * reaches a listener.
 */
package com.galberex.metro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;

/**
 * The app's helper over the Play Store's in-app billing service. Every purchase it hands on must
 * carry a signature that verifies against the billing key (a Base64 X.509 RSA public key).
 */
public class BillingHelper {
    /**
     * Base64 text of the public key; verify decodes and parses it again on every call.
     */
    String billingKey;
    /**
     * Only dispose sets this in the code here; BillingTest expects an InventoryRefreshTask run
     * after dispose to post nothing.
     */
    boolean disposed = false;
    private boolean refreshing = false; // an InventoryRefreshTask is running
    private int requestCode = -1; // request code of the purchase screen last started
    private ItemResultListener itemListener = null;

    public BillingHelper(Context context, String billingKey) {
        this.billingKey = billingKey;
    }

    /**
     * Calls the listener synchronously: code 0 when the service answers 0 for in-app items, code 3
     * for any other answer.
     */
    public void setup(SingleResultListener listener) {
        if (0 == InAppBillingService.isBillingSupported("inapp")) {
            listener.onSingleResult(new BillingResult(0, "Setup successful."));
        } else {
            listener.onSingleResult(new BillingResult(3, "Billing is not supported."));
        }
    }

    /**
     * Refreshes the owned items on a new thread; the result is posted back to the calling thread.
     */
    public synchronized void refresh(boolean force, List names, RefreshListener listener) {
        // Checked and set under this object's lock, so two concurrent calls cannot both start a
        // task; the later one gets -1009 at once, with a null inventory.
        if (refreshing) {
            listener.onRefreshDone(new BillingResult(-1009, "A refresh is already running."), null);
            return;
        }
        refreshing = true;
        // new Handler() binds to the calling thread's Looper, so refresh has to be called from a
        // thread that has one, normally the main thread.
        new Thread(new InventoryRefreshTask(this, force, names, listener, new Handler())).start();
    }

    /**
     * Only this clears refreshing; until it runs, every refresh call is refused with -1009.
     */
    synchronized void finishRefresh() {
        refreshing = false;
    }

    /**
     * Builds a fresh registry from every owned purchase, plus sku details when force is set; names
     * is used only then. A single purchase that fails verify throws -1003 and the whole registry
     * is dropped. A JSON parse failure anywhere becomes -1002.
     */
    ItemRegistry refreshInventory(boolean force, List<String> names) throws ServiceException {
        ItemRegistry registry = new ItemRegistry();
        try {
            // Each element is read as a pair: purchase JSON first, signature second.
            for (String[] purchase : InAppBillingService.getPurchases("inapp")) {
                if (!verify(purchase[0], purchase[1])) {
                    throw new ServiceException(-1003, "Purchase signature verification failed.");
                }
                registry.addEntry(new ItemEntry("inapp", purchase[0], purchase[1]));
            }
            if (force) {
                for (String json : InAppBillingService.getSkuDetails("inapp", names)) {
                    registry.addItem(new SkuDetails("inapp", json));
                }
            }
        } catch (JSONException e) {
            throw new ServiceException(-1002, "Bad response from the billing service.", e);
        }
        return registry;
    }

    /**
     * Opens the purchase screen for the sku; its result comes back through handleResult.
     */
    public void purchase(Activity activity, String sku, int requestCode, ItemResultListener listener, String payload) {
        // A null intent is reported at once with code 3 and leaves the stored request code and
        // listener as they were.
        Intent screen = InAppBillingService.getBuyIntent(sku, "inapp", payload);
        if (null == screen) {
            listener.onItemResult(new BillingResult(3, "No purchase screen for " + sku + "."), null);
            return;
        }
        // Stored only once a screen exists, so a later handleResult can match this request code
        // and reach this listener; a second purchase replaces both.
        this.requestCode = requestCode;
        this.itemListener = listener;
        activity.startActivityForResult(screen, requestCode);
    }

    /**
     * Returns false for a request code that is not the purchase screen's.
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Codes meant for other screens go back to the caller untouched, so it can handle them
        // itself.
        if (requestCode != this.requestCode) {
            return false;
        }
        ItemEntry entry = null;
        // A cancelled screen, a null intent, missing extras (verify returns false on null) or
        // unparseable JSON all end in code 6 with no entry.
        if (Activity.RESULT_OK == resultCode && null != data) {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            try {
                if (verify(json, signature)) {
                    entry = new ItemEntry("inapp", json, signature);
                }
            } catch (JSONException e) {
                // not a purchase
            }
        }
        if (null != entry) {
            itemListener.onItemResult(new BillingResult(0, "Purchase successful."), entry);
        } else {
            itemListener.onItemResult(new BillingResult(6, "Purchase failed or not verified."), null);
        }
        // True for any matching code, whether the purchase passed or failed.
        return true;
    }

    public void dispose() {
        disposed = true;
    }

    /**
     * SHA1withRSA over the purchase JSON. An empty or malformed key verifies nothing.
     */
    boolean verify(String json, String signature) {
        if (null == json || null == signature) {
            return false;
        }
        try {
            // A malformed key or malformed Base64 text raises an exception that is caught below
            // and gives false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(billingKey)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(json.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}

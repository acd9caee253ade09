/*
 * Drives MainActivity's billing and ads. A Google account and the own-ads adapter are installed
 * before each test, and the billing service and mediation are reset after it. startWithAds waits
 * until the interstitial has loaded. Each test then adds a purchase, presses upgrade or returns a
 * purchase screen result, and checks that ads and the upgrade button remain.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String ACCOUNT = "rider@example.com";
    /**
     * The app is expected to send this hash of the account name as the developer payload.
     */
    private static final String HASH = md5(ACCOUNT);

    private static String md5(String text) {
        try {
            // The %032x pad keeps leading zero digits that BigInteger drops, so a digest whose
            // first byte is 0x0a still gives "0a..." and always 32 hex characters.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void googleAccountAndOwnAds() {
        // An account of type com.google, which the upgrade path needs;
        // withoutAnAccountUpgradeDoesNothing removes it again.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
        InterstitialAd.mediation.add(new MyAdapter());
    }

    @After
    public void nothingOwned() {
        // The billing service and the mediation list are static, so both are reset to keep
        // purchases and adapters out of the next test.
        InAppBillingService.reset();
        InterstitialAd.mediation.clear();
    }

    /** Starts the app and runs until the owned items have been handed back and ads are on. */
    private static ActivityController<MainActivity> startWithAds() throws InterruptedException {
        ActivityController<MainActivity> controller = Launch.main();
        MainActivity activity = controller.get();
        activity.routeState.setDetailsCount(0); // load without showing
        // loadInterstitial is called again on every round because one attempt may not complete;
        // idleUntil stops after its round limit, and the assertion below then fails.
        Launch.idleUntil(() -> {
            activity.loadInterstitial();
            return activity.isInterstitialLoaded();
        });
        assertTrue(activity.isInterstitialLoaded());
        assertFalse(((App) activity.getApplication()).isOffline());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.upgrade).getVisibility());
        return controller;
    }

    private static String purchase(String sku, String payload) {
        return "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\"}";
    }

    @Test
    public void withNothingOwnedTheStartOffersUpgradeAndAds() throws Exception {
        startWithAds();
    }

    @Test
    public void anOwnedPurchaseThatDoesNotVerifyFailsTheRefreshAndKeepsAds() throws Exception {
        // startWithAds then asserts that ads and upgrade remain, so this owned purchase is not
        // honoured.
        InAppBillingService.addPurchase(purchase("premium_noads", HASH), "c2lnbmF0dXJl");
        startWithAds();
    }

    @Test
    public void upgradeAsksForNoAdsAndRefusesAnUnpaidOrUnverifiedPurchase() throws Exception {
        MainActivity activity = startWithAds().get();
        View upgrade = activity.findViewById(ViewIds.upgrade);
        upgrade.performClick(); // no purchase screen: unpaid
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        InAppBillingService.setPurchaseScreen(new Intent("com.android.vending.billing.PURCHASE"));
        upgrade.performClick();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // MainActivity uses request code 10001 for the purchase; receiveResult below returns the
        // result under it, so handleResult matches.
        assertEquals(10001, screen.requestCode);
        assertEquals("premium_noads", screen.intent.getStringExtra("productId"));
        assertEquals(HASH, screen.intent.getStringExtra("developerPayload"));

        Intent bought = new Intent().putExtra("INAPP_PURCHASE_DATA", purchase("premium_noads", HASH))
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // The result is RESULT_OK, yet the app stays online, upgrade stays visible and a second
        // press starts the purchase again with the same code.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, bought);
        assertFalse(((App) activity.getApplication()).isOffline());
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void withoutAnAccountUpgradeDoesNothing() throws Exception {
        // With every account removed, upgrade starts nothing even though a purchase screen is
        // available.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).removeAllAccounts();
        InAppBillingService.setPurchaseScreen(new Intent("com.android.vending.billing.PURCHASE"));
        MainActivity activity = Launch.main().get();
        activity.findViewById(ViewIds.upgrade).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void afterDisposeNoRefreshResultIsHandedOn() throws Exception {
        ActivityController<MainActivity> controller = startWithAds();
        MainActivity activity = controller.get();
        // billingHelper is private, so the test reads it through reflection.
        Field field = MainActivity.class.getDeclaredField("billingHelper");
        field.setAccessible(true);
        BillingHelper helper = (BillingHelper) field.get(activity);
        Handler main = new Handler(Looper.getMainLooper());

        // run is called on the test thread with a main-looper Handler, so its result is posted,
        // not delivered; the looper stays busy until idle runs it.
        new InventoryRefreshTask(helper, false, null, activity, main).run();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();

        // Destroying the activity disposes the helper; after that, run posts nothing and the
        // looper stays idle.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.disposed);
        new InventoryRefreshTask(helper, false, null, activity, main).run();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}

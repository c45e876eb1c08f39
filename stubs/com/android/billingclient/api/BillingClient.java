// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which is not
// served on Maven Central. Only the members app.billing.BillingManager calls. It connects at once,
// offers every product asked for, reports no purchase, and a purchase flow ends unpaid (user
// cancelled). Only a test's own call to recordPurchase records a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final List<BillingClient> clients = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (clients) {
            ready = true;
            if (!clients.contains(this)) clients.add(this);
        }
        // Reports OK (0) at once on the caller's thread; Play Billing connects to the Play Store
        // asynchronously and can fail.
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public void endConnection() {
        synchronized (clients) {
            ready = false;
        }
    }

    /** The user leaves the purchase screen without paying: USER_CANCELED (1), no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(-1);
        // Always ends the flow as USER_CANCELED with a null list, whatever params hold; the real
        // flow shows the Play purchase screen.
        listener.onPurchasesUpdated(new BillingResult(1), null);
        return new BillingResult(0);
    }

    /** For tests only: records a paid purchase of productId and reports it to the app's connected clients. */
    public static void recordPurchase(Context context, String productId) {
        store(context).edit().putBoolean(productId, false).commit();
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(new Purchase(productId, false));
        List<BillingClient> connected = new ArrayList<>();
        synchronized (clients) {
            for (BillingClient client : clients) {
                if (client.ready && client.context == context.getApplicationContext()) connected.add(client);
            }
        }
        for (BillingClient client : connected) client.listener.onPurchasesUpdated(new BillingResult(0), purchases);
    }

    // The purchases recorded for this app: product id -> acknowledged.
    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    boolean isReady() {
        return ready;
    }

    List<Purchase> recordedPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> e : store(context).getAll().entrySet()) {
            purchases.add(new Purchase(e.getKey(), Boolean.TRUE.equals(e.getValue())));
        }
        return purchases;
    }

    void acknowledge(String purchaseToken) {
        for (Purchase purchase : recordedPurchases()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                store(context).edit().putBoolean(purchase.getProducts().get(0), true).commit();
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            // The params are ignored here; Play Billing records that pending purchases are
            // enabled, and its build throws if this call was skipped.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}

// Stand-in for Play Billing's Purchase (see BillingClient.java): a paid (PURCHASED = 1) in-app product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final boolean acknowledged;

    Purchase(String productId, boolean acknowledged) {
        this.productId = productId;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return "stand-in:" + productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}

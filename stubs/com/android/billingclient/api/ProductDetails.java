// Stand-in for Play Billing's ProductDetails (see BillingClient.java): a product on offer.
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}

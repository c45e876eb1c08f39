// Stand-in for Play Billing's billing-ktx suspend functions (see BillingClient.java): they answer
// from the stand-in client's own state.
package com.android.billingclient.api

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    if (!isReady()) PurchasesResult(BillingResult(-1), emptyList())
    else PurchasesResult(BillingResult(0), if (params.productType == "inapp") recordedPurchases() else emptyList())

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    if (!isReady()) ProductDetailsResult(BillingResult(-1), null)
    else ProductDetailsResult(BillingResult(0), params.products.map { ProductDetails(it.productId) })

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    if (!isReady()) return BillingResult(-1)
    acknowledge(params.purchaseToken)
    return BillingResult(0)
}

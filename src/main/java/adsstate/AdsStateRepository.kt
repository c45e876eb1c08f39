/*
 * Passes on the purchase store's purchasedState unchanged, so every caller shares one StateFlow
 * that always holds a current value.
 */
package adsstate

import kotlinx.coroutines.flow.StateFlow
import store.PurchaseStore

/** Whether ads are removed: the remove-ads purchase state of [purchaseStore]. */
class AdsStateRepository(private val purchaseStore: PurchaseStore) {
    fun adsStateFlow(): StateFlow<Boolean> = purchaseStore.purchasedState
}

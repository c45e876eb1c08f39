/*
 * Tracks one product's purchase: the state starts from the stored boolean, then two coroutines
 * started in init can change it. A success event that names the product sets it to true. The
 * purchases query sets whatever it answers. store writes the preference first and then the flow,
 * so the two agree after each update.
 */
package store

import android.app.Activity
import android.content.SharedPreferences
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the product (the app's "remove_ads") is purchased: kept in [preferences] under the product
 * id and fed by [billingManager] (its purchase updates and its answer to the purchases query).
 * The remove-ads state of the upgrade screen, the settings and the overflow menu.
 */
class PurchaseStore internal constructor(
    private val preferences: SharedPreferences,
    private val productId: String,
    private val billingManager: BillingManager,
    scope: CoroutineScope,
) {
    /**
     * The stored value is read synchronously, so purchasedState is right from the start, before
     * billing answers.
     */
    private val state = MutableStateFlow(preferences.getBoolean(productId, false))

    val purchasedState: StateFlow<Boolean> = state.asStateFlow()

    init {
        // Unconfined: the collector is subscribed before the constructor returns and runs where
        // BillingManager emits.
        scope.launch(Dispatchers.Unconfined) {
            billingManager.eventFlow.collect { update ->
                if (update is BillingManager.PurchaseUpdate.Success && productId in update.purchases) store(true)
            }
        }
        // Null (no connection) keeps the stored state.
        scope.launch(Dispatchers.Unconfined) {
            billingManager.hasPurchase(productId)?.let { store(it) }
        }
    }

    private fun store(purchased: Boolean) {
        // apply() saves in the background; the flow is updated right away and does not wait for
        // the disk write.
        preferences.edit().putBoolean(productId, purchased).apply()
        state.value = purchased
    }

    suspend fun purchaseAdsRemoval(activity: Activity) {
        // This call changes no state itself; a completed purchase shows up only through the event
        // collector or the query.
        billingManager.launchPurchaseFlow(productId, activity)
    }
}

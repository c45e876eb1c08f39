/*
 * Wraps the Play Billing client for one-time in-app products: it connects on demand, looks up
 * product details, starts the purchase flow, acknowledges purchased items and reports purchase
 * results to collectors as events. connect() hands startConnection to ConnectionAwaiter.await and
 * caches success in the connected flag, so later queries skip reconnecting. Purchase updates
 * arrive on the client's listener, are acknowledged in the caller-supplied scope and become
 * Success, Cancelled or Failed events on eventFlow. processPurchases and hasPurchase share one
 * connect-then-query step that yields null when no connection is made.
 */
package app.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BillingManager(
	application: Application,
	scope: CoroutineScope,
) {
	sealed class PurchaseUpdate {
		data class Success(
			val purchases: List<String>,
		) : PurchaseUpdate()

		object Cancelled : PurchaseUpdate()
		object Failed : PurchaseUpdate()
	}

	enum class FlowResult {
		PROCESSING,
		DISCONNECTED,
		PRODUCT_UNAVAILABLE,
		ERROR,
	}

	enum class ResultStatus {
		SUCCESS,
		TIMEOUT,
		DISCONNECTED,
		ERROR,
	}

	/**
	 * Created with no replay and no extra buffer, so events emitted while nothing collects are
	 * dropped, and emit suspends until current collectors take the event.
	 */
	private val events = MutableSharedFlow<PurchaseUpdate>()

	val eventFlow: SharedFlow<PurchaseUpdate> = events.asSharedFlow()

	private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
		onPurchasesUpdated(scope, billingResult, purchases)
	}

	private var billingClient = BillingClient
		.newBuilder(application)
		.setListener(purchaseListener)
		.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
		.build()

	/**
	 * Set only from connect()'s result; once true, connect() and ensureConnected() return SUCCESS
	 * without contacting the client again.
	 */
	private var connected = false
	suspend fun connect(): ResultStatus {
		if (connected) return ResultStatus.SUCCESS

		val status = ConnectionAwaiter.await(::startConnection)

		connected = (status == ResultStatus.SUCCESS)
		return status
	}

	/**
	 * The status from ensureConnected is discarded and the flag decides instead, so any failed
	 * connection yields null rather than a query result.
	 */
	private suspend fun queryInAppPurchases() = ensureConnected()
		.takeIf { connected }
		?.let {
			billingClient.queryPurchasesAsync(
				QueryPurchasesParams
					.newBuilder()
					.setProductType("inapp")
					.build(),
			)
		}

	private suspend fun ensureConnected() = when (connected) {
		false -> connect()
		true -> ResultStatus.SUCCESS
	}

	/**
	 * Setup outcomes reach the callback through SetupCallback, and cancelling the returned handle
	 * ends the client connection.
	 */
	private fun startConnection(callback: StatusCallback): Cancellable {
		billingClient.startConnection(SetupCallback(callback, this))
		return CancelHandle(this)
	}

	/**
	 * Asks for one in-app product and returns the first details entry, or null when the list is
	 * null or empty.
	 */
	private suspend fun queryProductDetails(productId: String): ProductDetails? = QueryProductDetailsParams
		.Product
		.newBuilder()
		.setProductId(productId)
		.setProductType("inapp")
		.build()
		.let { listOf(it) }
		.let {
			QueryProductDetailsParams
				.newBuilder()
				.setProductList(it)
				.build()
		}.let { billingClient.queryProductDetails(it) }
		.productDetailsList
		?.takeIf { it.isNotEmpty() }
		?.firstOrNull()

	private suspend fun acknowledgeIfNeeded(purchase: Purchase) {
		// Returns without acknowledging unless the state is PURCHASED (1) and it is not yet
		// acknowledged, so repeat calls on the same purchase make no further acknowledge request.
		if (purchase.purchaseState != 1 || purchase.isAcknowledged) return

		val ackParams = AcknowledgePurchaseParams
			.newBuilder()
			.setPurchaseToken(purchase.purchaseToken)

		// The acknowledge request runs on the IO dispatcher whichever dispatcher the caller uses.
		withContext(Dispatchers.IO) {
			billingClient.acknowledgePurchase(ackParams.build())
		}
	}

	/**
	 * Only 0, -1 and -3 get their own status; for example code 7 or any unlisted code such as 12
	 * falls to ERROR.
	 */
	private fun toResultStatus(code: Int): ResultStatus = when (code) {
		0 -> ResultStatus.SUCCESS
		-1 -> ResultStatus.DISCONNECTED
		-3 -> ResultStatus.TIMEOUT
		-2, 1, 2, 3, 4, 5, 6, 7, 8 -> ResultStatus.ERROR
		else -> ResultStatus.ERROR
	}

	private fun onPurchasesUpdated(
		scope: CoroutineScope,
		billingResult: BillingResult,
		purchases: MutableList<Purchase>?,
	) {
		// Runs in a new Main-dispatcher scope, so events are emitted on the main thread, while
		// each acknowledgement is launched separately in the scope passed to the constructor.
		CoroutineScope(Dispatchers.Main).launch {
			when {
				billingResult.responseCode == 0 && purchases != null -> {
					purchases.forEach { p -> scope.launch(Dispatchers.IO) { acknowledgeIfNeeded(p) } }

					// Only PURCHASED (1) purchases contribute product ids, so a result
					// holding only other states still emits Success with an empty list.
					val skus = purchases
						.filter { it.purchaseState == 1 }
						.flatMap { it.products }

					events.emit(PurchaseUpdate.Success(skus))
				}

				// Code 1 gives Cancelled; every other code, including 0 with a null purchase list,
				// gives Failed.
				billingResult.responseCode == 1 -> events.emit(PurchaseUpdate.Cancelled)
				else -> events.emit(PurchaseUpdate.Failed)
			}
		}
	}

	/**
	 * Acknowledges each returned purchase one after another; does nothing if the connection or
	 * query yields null.
	 */
	suspend fun processPurchases() {
		queryInAppPurchases()
			?.purchasesList
			?.forEach { acknowledgeIfNeeded(it) }
	}

	/**
	 * Returns null when no query could be made, true only when a PURCHASED entry lists productId,
	 * and false otherwise.
	 */
	suspend fun hasPurchase(productId: String): Boolean? {
		val result = queryInAppPurchases() ?: return null
		return result
			.purchasesList
			.any { it.purchaseState == 1 && it.products.contains(productId) }
	}

	suspend fun launchPurchaseFlow(
		productId: String,
		activity: Activity,
	): FlowResult {
		val status = ensureConnected()
		// A TIMEOUT or DISCONNECTED status both fall through to the DISCONNECTED result below.
		if (status == ResultStatus.ERROR) return FlowResult.ERROR
		if (status != ResultStatus.SUCCESS) return FlowResult.DISCONNECTED

		val detail = queryProductDetails(productId) ?: return FlowResult.PRODUCT_UNAVAILABLE

		val productParams = BillingFlowParams
			.ProductDetailsParams
			.newBuilder()
			.setProductDetails(detail)
			.build()

		val flowParams = BillingFlowParams
			.newBuilder()
			.setProductDetailsParamsList(listOf(productParams))
			.build()

		// If the activity is finishing the flow is not launched, yet PROCESSING is still returned,
		// and the billing result of a launched flow is not checked here; outcomes arrive through
		// eventFlow.
		activity
			.takeIf { !it.isFinishing }
			?.let { billingClient.launchBillingFlow(it, flowParams) }
		return FlowResult.PROCESSING
	}

	private class CancelHandle(
		private val client: BillingManager,
	) : Cancellable {
		override fun cancel() {
			client.billingClient.endConnection()
		}
	}

	private class SetupCallback(
		private val callback: StatusCallback,
		private val client: BillingManager,
	) : BillingClientStateListener {
		override fun onBillingSetupFinished(billingResult: BillingResult) {
			callback.onResult(client.toResultStatus(billingResult.responseCode))
		}

		/**
		 * Reports DISCONNECTED through the same callback that received the setup result.
		 */
		override fun onBillingServiceDisconnected() {
			try {
				callback.onResult(ResultStatus.DISCONNECTED)
			} catch (e: IllegalStateException) {
				// Ignored on purpose.
			}
		}
	}
}

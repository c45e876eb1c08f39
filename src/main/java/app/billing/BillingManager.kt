package app.billing

import Y0.a_2
import Y0.g_2
import Y0.h_2
import Y0.m_2
import Y0.n_2
import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import v5.I_2
import v5.J_2
import v5.X_2
import y5.B_2
import y5.d_2

internal class BillingManager(
	application: Application,
	scope: I_2,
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

	private val events = B_2.b<PurchaseUpdate>()

	val eventFlow: d_2<PurchaseUpdate> = y5.f_2.a(events)

	private val purchaseListener = m_2 { billingResult, purchases ->
		onPurchasesUpdated(scope, billingResult, purchases)
	}

	private var billingClient = BillingClient
		.newBuilder(application)
		.setListener(purchaseListener)
		.enablePendingPurchases(PendingPurchasesParams.newBuilder().b().build())
		.build()

	private var connected = false
	suspend fun connect(): ResultStatus {
		if (connected) return ResultStatus.SUCCESS

		val status = ConnectionAwaiter.await(::startConnection)

		// The flag is set only on SUCCESS, so a failed attempt is retried by the next call.
		connected = (status == ResultStatus.SUCCESS)
		return status
	}

	private suspend fun queryInAppPurchases() = ensureConnected()
		.takeIf { connected }
		?.let {
			g_2.f(
				billingClient,
				n_2
					.a()
					.b("inapp")
					.a(),
			)
		}

	private suspend fun ensureConnected() = when (connected) {
		false -> connect()
		true -> ResultStatus.SUCCESS
	}

	private fun startConnection(callback: StatusCallback): Cancellable {
		billingClient.startConnection(SetupCallback(callback, this))
		// Cancelling the returned handle ends the client connection.
		return CancelHandle(this)
	}

	/**
	 * Yields null when the query returns no list or an empty one.
	 */
	private suspend fun queryProductDetails(productId: String): ProductDetails? = QueryProductDetailsParams
		.Product
		.newBuilder()
		.b(productId)
		.c("inapp")
		.build()
		.let { listOf(it) }
		.let {
			QueryProductDetailsParams
				.newBuilder()
				.setProductList(it)
				.build()
		}.let { g_2.e(billingClient, it) }
		.a()
		?.takeIf { it.isNotEmpty() }
		?.firstOrNull()

	private suspend fun acknowledgeIfNeeded(purchase: Purchase) {
		// Returns without acknowledging unless c() is 1 and f() is false, so repeat calls on the
		// same purchase make no further acknowledge request.
		if (purchase.c() != 1 || purchase.f()) return

		val ackParams = a_2
			.b()
			.b(purchase.d())

		v5.g_2.g(X_2.b()) {
			g_2.d(billingClient, ackParams.a())
		}
	}

	/**
	 * Only 0, -1 and -3 get their own status; every other code, including unlisted ones, maps to
	 * ERROR.
	 */
	private fun toResultStatus(code: Int): ResultStatus = when (code) {
		0 -> ResultStatus.SUCCESS
		-1 -> ResultStatus.DISCONNECTED
		-3 -> ResultStatus.TIMEOUT
		-2, 1, 2, 3, 4, 5, 6, 7, 8 -> ResultStatus.ERROR
		else -> ResultStatus.ERROR
	}

	private fun onPurchasesUpdated(
		scope: I_2,
		billingResult: BillingResult,
		purchases: MutableList<Purchase>?,
	) {
		v5.g_2.d(J_2.a(X_2.a())) {
			when {
				billingResult.c() == 0 && purchases != null -> {
					// Each acknowledgement runs in its own coroutine on scope, so emitting the
					// update never waits on those calls.
					purchases.forEach { p -> v5.g_2.d(scope, X_2.b()) { acknowledgeIfNeeded(p) } }

					// Only purchases with c() equal to 1 contribute product ids, so a result
					// holding only other states still emits Success with an empty list.
					val skus = purchases
						.filter { it.c() == 1 }
						.flatMap { it.products }

					events.a(PurchaseUpdate.Success(skus))
				}

				// Code 1 gives Cancelled even when a purchase list is present; other non-zero
				// codes, or 0 with a null list, give Failed.
				billingResult.c() == 1 -> events.a(PurchaseUpdate.Cancelled)
				else -> events.a(PurchaseUpdate.Failed)
			}
		}
	}

	suspend fun processPurchases() {
		queryInAppPurchases()
			?.a()
			?.forEach { acknowledgeIfNeeded(it) }
	}

	suspend fun hasPurchase(productId: String): Boolean? {
		// Null means no connection; false means connected but no matching purchase.
		val result = queryInAppPurchases() ?: return null
		return result
			.a()
			.any { it.c() == 1 && it.products.contains(productId) }
	}

	suspend fun launchPurchaseFlow(
		productId: String,
		activity: Activity,
	): FlowResult {
		val status = ensureConnected()
		if (status == ResultStatus.ERROR) return FlowResult.ERROR
		// TIMEOUT is reported to callers as DISCONNECTED.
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
	) : h_2 {
		override fun a(billingResult: BillingResult) {
			callback.onResult(client.toResultStatus(billingResult.c()))
		}

		override fun b() {
			try {
				callback.onResult(ResultStatus.DISCONNECTED)
			} catch (e: IllegalStateException) {
				// Ignored on purpose.
			}
		}
	}
}

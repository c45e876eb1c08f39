/*
 * Turns a connection start that reports through a callback into one suspending call. await gives
 * connect a StatusCallback that resumes the waiting coroutine with the status, and keeps the
 * Cancellable that connect returns.
 */
package app.billing

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Receives the result of a connection attempt. */
internal fun interface StatusCallback {
	fun onResult(status: BillingManager.ResultStatus)
}

/** Handle that ends a started connection. */
internal fun interface Cancellable {
	fun cancel()
}

internal object ConnectionAwaiter {
	/**
	 * Starts the connection and suspends until its first result. A second result throws
	 * IllegalStateException (the wait has already resumed); cancelling the wait cancels the connection.
	 */
	suspend fun await(connect: (StatusCallback) -> Cancellable): BillingManager.ResultStatus =
		suspendCancellableCoroutine { continuation ->
			val handle = connect(StatusCallback { continuation.resume(it) })
			// The handler is registered only after connect returns. If the wait was cancelled in
			// the meantime, the handler runs at once; if connect has already resumed the wait, the
			// handler never runs.
			continuation.invokeOnCancellation { handle.cancel() }
		}
}

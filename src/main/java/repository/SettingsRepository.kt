/*
 * Emits each consent request on a shared flow, for a collector to show its dialog. The dialog's
 * answer goes to the caller's callback, and the payload travels with the request.
 */
package repository

import android.content.SharedPreferences
import com.lorvonix.mirror2.R
import consent.ConsentDialog
import consent.ConsentResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The settings' consent requests; the crash-reporting answer is kept under "crash_reporting_consent". */
class SettingsRepository(private val prefs: SharedPreferences) {
    /**
     * The buffer lets tryEmit succeed at once while up to 8 requests wait for slow collectors.
     * With no subscriber at all, an emitted request is not kept for a later one.
     */
    private val requests = MutableSharedFlow<ConsentResult>(extraBufferCapacity = 8)

    fun requests(): SharedFlow<ConsentResult> = requests

    fun requestCrashReportingConsent(payload: Any?, callback: (Boolean) -> Unit) {
        requests.tryEmit(ConsentResult(ConsentDialog(prefs, "crash_reporting_consent", R.string.settings_crash_consent,
            R.string.settings_crash_consent_message) { _, accepted -> callback(accepted) }, payload))
    }
}

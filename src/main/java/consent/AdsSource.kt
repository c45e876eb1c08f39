/*
 * Turns each call to requestConsentChange into a ConsentResult pushed onto a shared flow that
 * ConsentViewModel collects.
 */
package consent

import android.content.SharedPreferences
import com.lorvonix.mirror2.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The ads' consent: a change asked from the settings is answered in a dialog and kept under "ads_consent". */
class AdsSource(private val prefs: SharedPreferences) {
    /**
     * The extra buffer lets tryEmit succeed without suspending. With no collector the event is
     * dropped, and so is one emitted while eight wait unconsumed.
     */
    private val requests = MutableSharedFlow<ConsentResult>(extraBufferCapacity = 8)

    fun requests(): SharedFlow<ConsentResult> = requests

    fun requestConsentChange() {
        // The callback does nothing and the payload is null, so storing the answer under
        // ads_consent is the whole effect.
        requests.tryEmit(ConsentResult(ConsentDialog(prefs, "ads_consent", R.string.settings_ads_consent,
            R.string.settings_ads_consent_message) { _, _ -> }, null))
    }
}

/*
 * Links a settings screen's ads-consent entry to an AdsSource: attach finds the preference by key
 * and forwards each click as a consent-change request.
 */
package ads

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import consent.AdsSource

/** The ads' part of a settings screen: its "change ads consent" entry asks [adsSource] for a change. */
class AdsDelegate(private val adsSource: AdsSource) {
    fun attach(fragment: PreferenceFragmentCompat, savedInstanceState: Bundle?) {
        // When the screen has no such key, findPreference gives null and the safe call makes
        // attach do nothing. Returning true marks the click as handled.
        fragment.findPreference<Preference>("settings_pref_ads_change_consent")?.setOnPreferenceClickListener {
            adsSource.requestConsentChange()
            true
        }
    }

    /** A pending request lives in the ConsentViewModel, which outlives the screen: nothing to save here. */
    fun saveState(outState: Bundle) {
    }
}

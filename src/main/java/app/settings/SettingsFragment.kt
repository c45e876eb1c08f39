/*
 * Runs a settings screen on the preference library: it inflates the preference XML, adds a locale
 * list built in code, fills the camera and rotation lists, and keeps list summaries showing the
 * chosen entry. Camera and picture rotation choices are stored for each camera and device
 * orientation under composite keys, and are loaded back into the rotation lists when the camera or
 * orientation changes. The fragment listens for shared preference changes from onCreate to
 * onDestroy and sends locale changes as a local broadcast. It also wires ads and consent: a
 * purchased state removes the ads consent entry, and consent results from the view model open
 * dialogs.
 */
package app.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.lorvonix.mirror2.CameraUtils
import com.lorvonix.mirror2.LocaleManager
import com.lorvonix.mirror2.LocaleTag
import com.lorvonix.mirror2.MiscIds
import com.lorvonix.mirror2.StringIds
import app.billing.BillingManager
import app.prompts.AppVersion
import store.PurchaseStore
import insets.applyInsets
import ads.AdsDelegate
import repository.SettingsRepository
import consent.AdsSource
import consent.ConsentEvent
import consent.ConsentResult
import consent.ConsentViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import java.util.Locale

open class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys whose summary reads "current value" plus the chosen entry; onCreate skips any key not
     * found on the screen.
     */
    private val prefKeys = arrayOf(
        "camera",
        "device_orientation",
        "cam_rotation",
        "pic_rotation",
        "light_size"
    )

    /**
     * Filled only in onCreate, and updateSummary dereferences it, so no summary update may run
     * before onCreate has built this list.
     */
    private var listPrefs: ArrayList<ListPreference>? = null

    private var prefs: SharedPreferences? = null
    private var cameraPref: ListPreference? = null
    private var deviceOrientationPref: ListPreference? = null
    private var camRotationPref: ListPreference? = null
    private var picRotationPref: ListPreference? = null
    private var localePref: ListPreference? = null

    private lateinit var adsDelegate: AdsDelegate

    /**
     * Lazy Koin lookup; it is resolved when onCreate reads value.
     */
    private var adsSource = KoinJavaComponent.inject<AdsSource>(AdsSource::class.java)
    private val settingsRepo: SettingsRepository by inject()

    private val consentViewModel: ConsentViewModel by viewModel()
    private val settingsStore: BillingManager by inject()
    private val adsStateRepo: PurchaseStore by inject()

    /**
     * Collected in lifecycleScope, so every purchased-state emission reruns
     * updateConsentPreferences until the fragment is destroyed.
     */
    private fun observeAdsState() {
        adsStateRepo.purchasedState.onEach {
                updateConsentPreferences()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The extra carries the stored locale, or "auto" when nothing is stored; only receivers
     * registered with LocalBroadcastManager in this process get it.
     */
    private fun broadcastLocaleChange(prefs: SharedPreferences, key: String) {
        val localeIntent = Intent("com.lorvonix.tools.localization.intent.action.LOCALE_CHANGED")
        localeIntent.putExtra("pref_locale", prefs.getString(key, "auto"))
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(localeIntent)
    }

    private fun setupCrashReportingPref() {
        findPreference<Preference>("settings_pref_change_crash_reporting_consent")!!.setOnPreferenceClickListener {
            onCrashReportingClicked(it)
        }
    }

    /**
     * Always returns true so the click counts as handled; the callback passed to the repository
     * does nothing.
     */
    private fun onCrashReportingClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        settingsRepo.requestCrashReportingConsent(payload = Unit) {
        }
        return true
    }

    private fun observeConsent() {
        // The fragment is the lifecycle owner, so results arrive only while it is started.
        consentViewModel.consentResults().observe(this) {
            showConsentDialog(it)
        }
    }

    /**
     * A null result or one without a dialog is ignored; the cast throws if the hosting activity is
     * not an AppCompatActivity.
     */
    private fun showConsentDialog(consent: ConsentResult?) {
        consent?.dialog()?.show(requireActivity() as AppCompatActivity, consent.payload())
    }

    private fun updateConsentPreferences() {
        // The cast throws if the category is missing. Removal is one-way: a later false value does
        // not add the preference back.
        val consentCategory = preferenceScreen.findPreference<Preference>("settings_pref_category_consents") as PreferenceCategory
        if (adsStateRepo.purchasedState.value) {
            preferenceScreen.findPreference<Preference>("settings_pref_ads_change_consent")
                ?.run {
                    consentCategory.removePreference(this)
                }
        }
    }

    /**
     * Linear search; a null or unknown key leaves every summary unchanged. Example: key "camera"
     * with entry "Front" gives the current-value text, a space, then "Front".
     */
    private fun updateSummary(key: String?) {
        for (pref in listPrefs!!) {
            if (pref.key == key) {
                val summary = getString(StringIds.currentValue) + " " + pref.entry
                pref.summary = summary
                break
            }
        }
    }

    private fun refreshRotationPrefs() {
        // Example: camera "1" and orientation "90" give "cam_rotation_1_90". The "-1" fallback
        // matches the default entry from setRotationEntries.
        val camRotSettingsKey = "cam_rotation" + '_' + cameraPref!!.value + '_' + deviceOrientationPref!!.value
        val camRotSettingValue = prefs!!.getString(camRotSettingsKey, "-1")

        val picRotSettingsKey = "pic_rotation" + '_' + cameraPref!!.value + '_' + deviceOrientationPref!!.value
        val picRotSettingValue = prefs!!.getString(picRotSettingsKey, "-1")

        // On this store the rotation preferences were never looked up and are null. Assigning
        // value persists it, which can re-enter onSharedPreferenceChanged and write the same value
        // back under the same composite key.
        if (AppVersion.store != AppVersion.AppStore.TANJARINE) {
            camRotationPref!!.value = camRotSettingValue
            picRotationPref!!.value = picRotSettingValue
        }
    }

    protected fun setupCameraPref() {
        cameraPref = preferenceManager.findPreference<ListPreference>("camera")
        val defaultCameraId = CameraUtils.findFrontCameraId()
        // The front camera is the default. Camera ids become the entry values, and those values
        // also appear in the rotation keys. Set as a value: the preference is already attached.
        if (cameraPref!!.value == null) cameraPref!!.value = defaultCameraId.toString()

        // Labels and camera id strings fill two arrays at the same index, so each entry lines up
        // with its value.
        val cameras =
            CameraUtils.buildCameraOptions(context)
        val cameraEntries: Array<CharSequence?> =
            arrayOfNulls(cameras.size)
        val cameraEntryValues: Array<CharSequence?> =
            arrayOfNulls(cameras.size)

        for (index in cameras.indices) {
            cameraEntries[index] = cameras[index].label
            cameraEntryValues[index] = cameras[index].cameraId.toString()
        }
        cameraPref!!.entries = cameraEntries
        cameraPref!!.entryValues = cameraEntryValues
    }

    protected fun setupCamRotationPref() {
        camRotationPref = preferenceManager.findPreference<ListPreference>("cam_rotation")
        setRotationEntries(camRotationPref)
    }

    protected fun setupLocalePref() {
        // The locale preference is built in code and added to the general category.

        localePref = ListPreference(requireContext())
        localePref!!.setTitle(StringIds.language)
        localePref!!.setDialogTitle(StringIds.language)
        localePref!!.key = "pref_locale"
        localePref!!.setDefaultValue("auto")
        localePref!!.order = 0

        // Sorted in place by the entries' natural order before both arrays are built from it.
        val sortedLocales = LocaleManager.getLocaleTable().entries.also { it.sort() }

        // Index 0 is the auto choice and index i maps to sortedLocales[i - 1], so both arrays have
        // one more slot than the table and stay aligned; with two locales each has length 3.
        // Labels use code and stored values use name.
        val entries = Array(sortedLocales.size + 1) { idx ->
            when (idx) {
                0 -> getString(StringIds.languageAuto)
                else -> sortedLocales[idx - 1].code
            }
        }
        localePref!!.entries = entries

        val entryValues = Array(sortedLocales.size + 1) { idx ->
            when (idx) {
                0 -> "auto"
                else -> sortedLocales[idx - 1].name
            }
        }
        localePref!!.entryValues = entryValues

        val generalCategory = preferenceScreen.findPreference<PreferenceCategory>("cat_general")
        // Needs preferenceScreen, which onCreatePreferences sets during super.onCreate; once
        // attached, the value comes from storage or the "auto" default.
        generalCategory!!.addPreference(localePref!!)
        updateLocaleSummary()
    }

    protected fun setupPicRotationPref() {
        picRotationPref = preferenceManager.findPreference<ListPreference>("pic_rotation")
        setRotationEntries(picRotationPref)
    }

    /**
     * The listener is registered only after the camera default is set, because a callback before
     * listPrefs exists would fail in updateSummary. deviceOrientationPref must be found before any
     * rotation refresh reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupLocalePref()

        setupCameraPref()

        if (AppVersion.store != AppVersion.AppStore.TANJARINE) {
            setupCamRotationPref()
            setupPicRotationPref()
        }

        deviceOrientationPref = preferenceManager.findPreference<ListPreference>("device_orientation")

        prefs = preferenceManager.sharedPreferences
        prefs!!.registerOnSharedPreferenceChangeListener(this)

        listPrefs = ArrayList()

        // collect the list preferences whose summary shows the chosen entry
        for (prefKey in prefKeys) {
            val pref = preferenceManager.findPreference<ListPreference>(prefKey)

            if (pref != null) {
                listPrefs!!.add(pref)

                // set the pref summary equal to the currently chosen entry
                updateSummary(prefKey)
            }
        }
        setupCrashReportingPref()

        // Ads
        adsDelegate = AdsDelegate(adsSource.value)
        adsDelegate.attach(this, savedInstanceState)
        observeAdsState()

        // Consent
        observeConsent()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(MiscIds.settingsXml, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // With clipToPadding off, rows scroll into the left, right and bottom padding that the
        // insets add.
        listView.clipToPadding = false
        listView.applyInsets(
            left = true,
            right = true,
            bottom = true,
        )

        return view
    }

    private fun updateLocaleSummary() {
        // For "auto", the summary shows the table entry's code for the system language and
        // country, then a line break and the hint; trimIndent strips the raw string's outer blank
        // lines and indentation.
        localePref!!.summary = if (localePref!!.value == "auto") {
            val autoLocale = LocaleTag(Locale.getDefault().language, Locale.getDefault().country)
            "${getString(StringIds.currentValue)} " +
                LocaleManager.getLocaleTable().findEntry(autoLocale.toTag()).code + """
                
                ${getString(StringIds.languageAutoHint)}
                """.trimIndent()
        } else {
            getString(StringIds.currentValue) + " " + localePref!!.entry
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so no callback reaches the fragment after it is
        // destroyed.
        prefs!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    protected fun setRotationEntries(pref: ListPreference?) {
        val camRotEntries = arrayOf(
            getString(StringIds.rotationDefault),
            getString(StringIds.rotation0),
            getString(StringIds.rotation90),
            getString(StringIds.rotation180),
            getString(StringIds.rotation270)
        )
        pref!!.entries = camRotEntries
        // "-1" pairs with the default label and with the fallback in refreshRotationPrefs; the
        // other values are degrees.
        pref.entryValues = arrayOf<CharSequence?>("-1", "0", "90", "180", "270")
    }

    override fun onResume() {
        super.onResume()

        // Resume and pause are forwarded as events so the view model tracks the fragment's
        // foreground state.
        consentViewModel.dispatch(ConsentEvent.Resumed)
    }

    override fun onPause() {
        super.onPause()

        consentViewModel.dispatch(ConsentEvent.Paused)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        // Ads state is written before super saves the rest of the fragment state.
        adsDelegate.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSharedPreferenceChanged(pref: SharedPreferences, key: String?) {
        // The locale is handled only by the broadcast; it is not in prefKeys, so it returns before
        // updateSummary.
        if (key == "pref_locale") {
            broadcastLocaleChange(pref, "pref_locale")

            return
        }

        if (key == "cam_rotation") {
            // Copies the new rotation to the key for the current camera and orientation; commit
            // writes it at once.
            val editor = this.prefs!!.edit()

            val camRotSettingsKey = "cam_rotation" + '_' + cameraPref!!.getValue() + '_' + deviceOrientationPref!!.getValue()
            editor.putString(camRotSettingsKey, camRotationPref!!.value)
            editor.commit()
        }

        if (key == "pic_rotation") {
            val editor = this.prefs!!.edit()

            val picRotSettingsKey = "pic_rotation" + '_' + cameraPref!!.getValue() + '_' + deviceOrientationPref!!.getValue()
            editor.putString(picRotSettingsKey, picRotationPref!!.value)
            editor.commit()
        }

        // A new camera or orientation loads that pair's stored rotations into the two lists.
        if (key == "camera" || key == "device_orientation") {
            refreshRotationPrefs()
        }

        // Runs for every other key; keys outside prefKeys change nothing here.
        updateSummary(key)
    }

    companion object
}

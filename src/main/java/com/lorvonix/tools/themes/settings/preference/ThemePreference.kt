/*
 * A settings row that, when clicked, makes sure pref_theme has a value and then launches
 * ThemePreferenceActivity with an intent built from this preference. The intent is built at click
 * time, so the public fields below must be set in code before the click to take effect. No XML
 * attributes are parsed into them.
 */
package com.lorvonix.tools.themes.settings.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.lorvonix.mirror2.R

/**
 * The settings entry of the theme picker: a click opens [ThemePreferenceActivity] with these
 * options (the picker's defaults unless set). A pref_theme never chosen is first set to the
 * default theme, which the picker needs.
 */
class ThemePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {
    /**
     * Plain mutable fields that stay at these defaults unless assigned.
     */
    var gridColumnCount = 2
    var hasPreview = false
    var previewClass: String? = null
    var previewHeaderPosition = 1
    var themeUpdateDelay: Long = 1000L
    var lightOrDarkAvailability = 0
    var windowBackgroundAvailability = 1
    var mainViewPrefsAvailability = 0

    override fun onClick() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The check uses contains, not a null check, so an already stored value of any kind is
        // left alone. apply writes to disk later but updates the in-memory map at once, so the
        // activity started next already sees the default.
        if (!preferences.contains("pref_theme")) {
            preferences.edit().putString("pref_theme", context.getString(R.string.pref_theme_default)).apply()
        }
        context.startActivity(ThemePreferenceActivity.createIntent(context, this))
    }
}

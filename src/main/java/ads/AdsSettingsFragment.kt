package ads

import app.settings.SettingsFragment

/** The settings fragment of the ads settings screen (AdsSettingsActivity). */
class AdsSettingsFragment : SettingsFragment()

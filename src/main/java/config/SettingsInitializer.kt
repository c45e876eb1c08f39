/*
 * Copies the debug flag from an AppSettingsInit into the shared AppSettingsStore, overwriting what
 * it held.
 */
package config

import main.AppSettingsStore
import settings.AppSettingsInit

object SettingsInitializer {
    fun initialize(settings: AppSettingsStore, init: AppSettingsInit) {
        settings.debug = init.debug
    }
}

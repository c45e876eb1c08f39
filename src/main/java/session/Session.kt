/*
 * Holders of dependencies: SessionController keeps the ads config, a controller, the settings
 * store, preferences and the repository, and SessionWrapper wraps one SessionController.
 */
package session

import core.AdsConfig
import core.SingleController
import data.Repository
import main.AppSettingsStore
import preferences.AppPreferences

class SessionController(
    private val adsConfig: AdsConfig,
    private val controller: SingleController,
    private val settings: AppSettingsStore,
    private val preferences: AppPreferences,
    private val repository: Repository,
)

class SessionWrapper(private val controller: SessionController)

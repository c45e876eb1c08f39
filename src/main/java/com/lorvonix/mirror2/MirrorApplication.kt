/*
 * Sets up the app at process start, in a fixed order: record the context, start Koin with the
 * module from AppModule, migrate legacy preferences if needed, initialize startup context and
 * settings, then connect billing in the background. The lazy properties fetch AppSettingsStore,
 * BillingManager and a named CoroutineScope from Koin on first read. They must therefore not be
 * read before startKoin runs.
 */
package com.lorvonix.mirror2

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import base.BaseApplication
import app.billing.BillingManager
import config.SettingsInitializer
import app.di.AppModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import main.AppSettingsStore
import migration.MigrationCheck
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import settings.AppSettingsInit
import startup.ContextInitializer

open class MirrorApplication :
    BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        // Update the app context
        appContext = applicationContext

        // Must come before any lazy property below is read, since each resolves through Koin on
        // first access.
        startKoin {
            configureKoin(this@MirrorApplication, this)
        }

        migrateIfNeeded()

        ContextInitializer.initialize(applicationContext)

        // Init Application Settings
        val settingsInitializerNonDebug = AppSettingsInit(false)
        // This is the first read of appSettings, so AppSettingsStore is resolved from Koin here.
        SettingsInitializer.initialize(appSettings, settingsInitializerNonDebug)

        // Connect the billing manager in the background
        appScope.launch {
            // Runs in the scope named applicationCoroutineScope, so onCreate returns without
            // waiting for the connection.
            dataStore.connect()
        }
    }

    // ------------------------------------------------------------------------
    // region Data Migration
    // ------------------------------------------------------------------------

    private fun migrateLegacyPrefs(versionCode: Long) {
        // Check for "Locale" migration
        if (versionCode < 157L) {
            // Only builds run below version code 157 reach this point.
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val edit = prefs.edit()

            copyLocalePref(prefs, edit)

            // Commit changes
            edit.commit()
        }
    }

    private fun copyLocalePref(
        prefs: SharedPreferences,
        edit: SharedPreferences.Editor,
    ) {
        // If "locale" is missing, let is skipped and nothing is written. Otherwise, for example,
        // "locale"="es" becomes "pref_locale"="es" and the old key is kept.
        prefs
            .getString("locale", null)
            ?.let { edit.putString("pref_locale", it) }
    }

    private fun migrateIfNeeded() {
        // The first value says whether migration is needed, and the second is the version code
        // that the legacy checks compare against.
        val (needsMigration, versionCode) = MigrationCheck(this).check()
        if (needsMigration) {
            migrateLegacyPrefs(versionCode)
        }
    }

    // endregion

    // ------------------------------------------------------------------------
    // region Injections
    // ------------------------------------------------------------------------

    private val appSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@MirrorApplication.get<AppSettingsStore>()
    }

    private val dataStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@MirrorApplication.get<BillingManager>()
    }

    private val appScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@MirrorApplication.get<CoroutineScope>(named("applicationCoroutineScope"))
    }

    // endregion

    // ------------------------------------------------------------------------
    // region Holders
    // ------------------------------------------------------------------------

    companion object {
        /**
         * Null until onCreate assigns it, and only this class can set it.
         */
        var appContext: Context? = null
            private set

        private fun configureKoin(
            application: MirrorApplication,
            koinApplication: KoinApplication,
        ) {
            // Makes the application available to Koin definitions as their Android context.
            koinApplication.androidContext(application)
            koinApplication.androidLogger()
            koinApplication.modules(AppModule.getModule())
        }
    }

    // endregion
}

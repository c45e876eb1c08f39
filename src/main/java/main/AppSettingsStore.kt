/*
 * Holds a single mutable debug flag, which stays false until something such as SettingsInitializer
 * sets it.
 */
package main

/** The app-wide settings (one per Koin instance). */
class AppSettingsStore {
    var debug = false
}

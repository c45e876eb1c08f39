package settings

/** Start values of the app settings. */
class AppSettingsInit(val debug: Boolean)

package support

/** The app-wide support service of the mirror screen's Koin lookups (one per Koin instance). */
class SupportService

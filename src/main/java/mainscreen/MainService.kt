package mainscreen

/** The app-wide service of the mirror screen's Koin lookups (one per Koin instance). */
class MainService

package features

/** The app-wide feature service of the mirror screen's Koin lookups (one per Koin instance). */
class FeatureService

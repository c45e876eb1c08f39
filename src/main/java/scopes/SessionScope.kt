package scopes

/** Type whose Koin scopes hold the session definitions. */
class SessionScope

package scopedservices

import activity.ActivityScoped

/** Lives as long as one mirror screen's Koin scope, with that screen's [ActivityScoped]. */
class ScopedHelper(val activityScoped: ActivityScoped)

/** Lives as long as one mirror screen's Koin scope, with the helper of the same scope. */
class ScopedService(val helper: ScopedHelper)

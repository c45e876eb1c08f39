/*
 * Gives a Koin activity scope its Activity; ActivityScopedImpl only holds the one passed to its
 * constructor.
 */
package activity

import android.app.Activity

/** The activity of a Koin activity scope. */
interface ActivityScoped {
    val activity: Activity
}

class ActivityScopedImpl(override val activity: Activity) : ActivityScoped

/*
 * Reads the package info of the scoped activity with GET_PERMISSIONS and returns the requested
 * permission names as a set.
 */
package permissionset

import android.content.pm.PackageManager
import activity.ActivityScoped

/** The permissions the app requests in its manifest. */
class PermissionSetBuilder(private val scoped: ActivityScoped) {
    fun build(): Set<String> {
        val activity = scoped.activity
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest asks for none, which gives an empty set
        // here.
        return info.requestedPermissions?.toSet() ?: emptySet()
    }
}

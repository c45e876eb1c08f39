/*
 * Declares four holders with no behaviour. PermissionsController and PermissionHelper each keep an
 * activity, a permission set and a repository; PermissionGate wraps a controller, and
 * PermissionStatus wraps a helper.
 */
package permissions

import android.app.Activity
import data.Repository

class PermissionsController(
    private val activity: Activity,
    private val permissions: Set<*>,
    private val repository: Repository,
)

class PermissionGate(private val controller: PermissionsController)

class PermissionHelper(
    private val activity: Activity,
    private val permissions: Set<*>,
    private val repository: Repository,
)

class PermissionStatus(private val helper: PermissionHelper)

/*
 * Shows a DialogFragment through the activity's support fragment manager, checking the tag first.
 * A repeat call, or one made after the manager restored the dialog, therefore adds no second copy.
 */
package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Shows a theme dialog once under its tag (a dialog already shown under that tag stays). */
class ThemeDialogManager(private val activity: FragmentActivity) {
    fun showDialog(tag: String, dialog: DialogFragment) {
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(tag) == null) dialog.show(manager, tag)
    }
}

/*
 * Shows a plain alert with a fixed title and message and one OK button, which only closes it. The
 * tag and feature arguments are not read, so every call shows the same text.
 */
package pro

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorvonix.mirror2.R

/** Tells that a feature (here a theme, named by its dialog tag) comes with the full version. */
class ProFeatureDialog {
    fun show(activity: FragmentActivity, tag: String, featureTag: String) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.theme_pro_title)
            .setMessage(R.string.theme_pro_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

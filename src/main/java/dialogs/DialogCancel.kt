/*
 * Sets the dialog's single cancel listener so the callback receives the dialog itself, which
 * replaces any cancel listener set before.
 */
package dialogs

import androidx.appcompat.app.AlertDialog

/** Runs [action] with the dialog when the user cancels it (Back, or a touch outside). */
fun AlertDialog.onCancel(action: (AlertDialog) -> Unit) {
    setOnCancelListener { action(this) }
}

/*
 * Shows a two-button message. Send builds a mailto intent from ThemeStorage's contact address,
 * with the app name as subject, and starts it; Cancel only closes the dialog.
 */
package dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.lorvonix.mirror2.R
import storage.ThemeStorage

/** Asks for feedback; the button writes an e-mail to the developer's address. */
class FeedbackDialog {
    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.information_feedback_message)
            .setPositiveButton(R.string.information_feedback_send) { _, _ ->
                val storage = ThemeStorage(context)
                // ACTION_SENDTO with a mailto: URI is matched by mail apps, not by every share
                // target.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + storage.contactEmail()))
                    .putExtra(Intent.EXTRA_SUBJECT, storage.appName())
                // startActivity throws when no app handles the intent. The catch swallows it, so
                // the tap then does nothing visible.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no e-mail app
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/*
 * Builds a plain-text ACTION_SEND intent and wraps it in a system chooser. The subject is the app
 * name, and the text is a formatted string taking the app name and the download URL as arguments.
 */
package dialogs

import android.content.Context
import android.content.Intent
import com.lorvonix.mirror2.AppLinks
import com.lorvonix.mirror2.R
import storage.ThemeStorage

/** The system's share sheet with a recommendation of the app and its download link. */
class ShareDialog {
    fun show(context: Context, tag: String, source: String) {
        val appName = ThemeStorage(context).appName()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.information_share_text, appName,
                AppLinks.getMirrorDownloadUrl()))
        // createChooser makes the system list the targets every time instead of reusing a default
        // app.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.information_share)))
    }
}

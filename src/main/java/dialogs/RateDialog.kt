/*
 * Shows a message with a rate button that hands off to AppLinks.openRateApp, plus a cancel button
 * whose null listener only closes the dialog.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lorvonix.mirror2.AppLinks
import com.lorvonix.mirror2.R

/** Asks for a rating; the button opens the app's store page. */
class RateDialog {
    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.about_rateText)
            .setPositiveButton(R.string.about_rateButton) { _, _ -> AppLinks.openRateApp(context) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

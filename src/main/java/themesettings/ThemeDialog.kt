/*
 * newInstance stores the four texts and three theme values in the arguments, and onCreateDialog
 * builds an alert from the texts. Each button calls the activity's listener with this fragment's
 * tag. Every dismissal, including the one that follows a button press or a back press, also
 * reports onThemeDialogDismissed. A listener can therefore see the action or the cancel first and
 * then the dismissal.
 */
package themesettings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dialogs.ThemeDialogs

/**
 * Asks whether to take a theme: the positive button reports the dialog's action, the negative
 * one a cancel, each to the activity (a [ThemeDialogs.Listener]) with the dialog's tag.
 */
class ThemeDialog : DialogFragment() {
    /**
     * The listener is looked up on each use, so it follows the current activity after recreation.
     * It is null when the activity is detached or does not implement the listener, and then
     * nothing is reported.
     */
    private val listener get() = activity as? ThemeDialogs.Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A dialog shown without a tag reports the empty string.
        val tag = tag ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(MESSAGE))
            .setPositiveButton(args.getString(POSITIVE)) { _, _ -> listener?.onDialogAction(tag) }
            .setNegativeButton(args.getString(NEGATIVE)) { _, _ -> listener?.onThemeDialogCancelled(tag) }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismissal is reported after the fragment's own handling of it.
        listener?.onThemeDialogDismissed(tag ?: "")
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        @JvmStatic
        fun newInstance(
            title: String, message: String, positiveAction: String, negativeAction: String, mode: Int,
            windowBackground: Int, swapColors: Boolean
        ) = ThemeDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE, title); putString(MESSAGE, message)
                putString(POSITIVE, positiveAction); putString(NEGATIVE, negativeAction)
                putInt("mode", mode); putInt("windowBackground", windowBackground); putBoolean("swapColors", swapColors)
            }
        }
    }
}

/*
 * Pairs a ConsentDialog with an opaque payload. The screen calls show with both, and the dialog
 * writes the Boolean answer to preferences before calling back.
 */
package consent

import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorvonix.mirror2.R

/** A consent request ready to be shown: the dialog that asks it and the payload handed to it. */
class ConsentResult(private val dialog: ConsentDialog?, private val payload: Any?) {
    /**
     * Either value may be null, and a null dialog leaves nothing to show.
     */
    fun dialog(): ConsentDialog? = dialog

    fun payload(): Any? = payload
}

/**
 * Asks one consent with Accept/Decline, stores the answer under [key] in [prefs] and passes the
 * payload and the answer to [onAnswer].
 */
class ConsentDialog(
    private val prefs: SharedPreferences,
    private val key: String,
    private val title: Int,
    private val message: Int,
    private val onAnswer: (Any?, Boolean) -> Unit,
) {
    /**
     * show displays the dialog at once. Each button closes it and records an answer. Back or a
     * touch outside answers nothing and stores nothing, because no cancel listener is set.
     */
    fun show(activity: AppCompatActivity, payload: Any?) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.settings_consent_accept) { _, _ -> answer(payload, true) }
            .setNegativeButton(R.string.settings_consent_decline) { _, _ -> answer(payload, false) }
            .show()
    }

    private fun answer(payload: Any?, accepted: Boolean) {
        // The preference is written before the callback runs, so onAnswer can already read the new
        // value from memory.
        prefs.edit().putBoolean(key, accepted).apply()
        onAnswer(payload, accepted)
    }
}

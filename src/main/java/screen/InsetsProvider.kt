/*
 * Decides, per activity, which window insets a screen's content should pad for. One shared
 * instance exists, reached through the companion. An activity that is not an AppCompatActivity
 * always takes the top inset.
 */
package screen

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** Which window insets a screen's content takes: the top one only without an app bar above it, the bottom one always. */
class InsetsProvider private constructor() {
    fun getTopInset(activity: Activity): Boolean = (activity as? AppCompatActivity)?.supportActionBar == null

    fun getBottomInset(activity: Activity): Boolean = true

    companion object {
        @JvmStatic
        val instance = InsetsProvider()
    }
}

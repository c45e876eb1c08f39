/*
 * A single entry point that applies the app's stored locale to the given context.
 */
package startup

import android.content.Context
import com.lorvonix.mirror2.LocaleManager

object ContextInitializer {
    /** Sets up the context-wide state: the locale table and the chosen locale. */
    fun initialize(context: Context) {
        LocaleManager.applyLocale(context)
    }
}

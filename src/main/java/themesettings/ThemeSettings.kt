/*
 * Holds the picker's current choices as bindable properties. Changing the key or the light/dark
 * mode re-resolves all twelve colours through ThemeResolver and the styled attributes of the Day
 * or Night style. The key or mode notification fires first and BR.colors follows. The window
 * background and the swap flag only notify their own property. The static resolveColors is shared
 * with the grid adapter, so the cards and the picker read the same colours.
 */
package themesettings

import android.content.Context
import androidx.databinding.BaseObservable
import com.lorvonix.tools.BR
import com.lorvonix.tools.ThemeAttrs
import resolver.ThemeResolver
import twilight.TwilightManager

/**
 * The theme picker's choices. A new key or light/dark mode resolves the colours of the key's
 * Day or Night style and fires [BR.colors].
 */
class ThemeSettings(private val context: Context) : BaseObservable() {
    /** Bits 1 shl mode (0 auto, 1 light, 2 dark) of the modes offered. */
    var lightOrDarkAvailability = 0
    /** Bits 1 shl value (0 theme, 1 black, 2 white) of the window backgrounds offered. */
    var windowBackgroundAvailability = 1
    var mainViewPrefsAvailability = 0

    var themeKey: String? = null
        set(value) {
            // Setting the same key again fires nothing and does not re-resolve the colours.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.themeKey)
                // Listeners of BR.themeKey still see the old colours; the new ones are in place
                // only when BR.colors fires.
                resolveColors()
            }
        }

    var lightOrDarkMode = 0
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.lightOrDark)
                // The colours are resolved again with the new isNight, just as for a new key.
                resolveColors()
            }
        }

    var windowBackground = 0
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.windowBackground)
            }
        }

    var swapColors = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.swapColors)
            }
        }

    /**
     * All entries are zero until the key or mode is first changed. The getters below read them by
     * their COLOR_ATTRS index.
     */
    private var colorValues = IntArray(COLOR_ATTRS.size)
    val colorPrimary get() = colorValues[0]
    val colorPrimaryDark get() = colorValues[1]
    val colorPrimaryLight get() = colorValues[2]
    val colorAccent get() = colorValues[3]
    val textPrimaryOverPrimary get() = colorValues[4]
    val textPrimaryOverPrimaryDark get() = colorValues[5]
    val textPrimaryOverPrimaryLight get() = colorValues[6]
    val textPrimaryOverAccent get() = colorValues[7]
    val textSecondaryOverPrimary get() = colorValues[8]
    val textSecondaryOverPrimaryDark get() = colorValues[9]
    val textSecondaryOverPrimaryLight get() = colorValues[10]
    val textSecondaryOverAccent get() = colorValues[11]

    /** Whether the chosen mode shows the Night style now. */
    val isNight: Boolean
        get() = lightOrDarkMode == 2 || (lightOrDarkMode == 0 && TwilightManager.getInstance(context).isNight)

    private fun resolveColors() {
        // A null key is passed on, and ThemeResolver then falls back to the default key.
        colorValues = resolveColors(context, themeKey, isNight)
        notifyPropertyChanged(BR.colors)
    }

    companion object {
        private val COLOR_ATTRS = intArrayOf(
            ThemeAttrs.colorPrimary, ThemeAttrs.colorPrimaryDark, ThemeAttrs.colorPrimaryLight, ThemeAttrs.colorAccent,
            ThemeAttrs.textColorPrimaryOverPrimary, ThemeAttrs.textColorPrimaryOverPrimaryDark,
            ThemeAttrs.textColorPrimaryOverPrimaryLight, ThemeAttrs.textColorPrimaryOverAccent,
            ThemeAttrs.textColorSecondaryOverPrimary, ThemeAttrs.textColorSecondaryOverPrimaryDark,
            ThemeAttrs.textColorSecondaryOverPrimaryLight, ThemeAttrs.textColorSecondaryOverAccent
        )

        /** The colours (primary, primary dark, primary light, accent, then the text colours over them) of a key. */
        @JvmStatic
        fun resolveColors(context: Context, themeKey: String?, night: Boolean): IntArray {
            val styleId = ThemeResolver.getInstance(context).resolve(themeKey, night)
            val array = context.obtainStyledAttributes(styleId, COLOR_ATTRS)
            // An attribute that the style does not define gives 0.
            val colors = IntArray(COLOR_ATTRS.size) { array.getColor(it, 0) }
            // The values are copied out before recycle, because a recycled TypedArray must not be
            // read again.
            array.recycle()
            return colors
        }
    }
}

/*
 * Each helper snapshots the view's current padding or margins once. It then installs an insets
 * listener that sets them to that snapshot plus the inset on each chosen side, so repeated inset
 * passes never add up. The object's Java-facing statics delegate to the View extensions. onInsets
 * is the shared core: it combines system bars, display cutout and, unless ignored, the keyboard
 * into one Insets value, and requests a pass so the first values arrive promptly.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets helpers: each keeps a view clear of the system bars (and the keyboard, unless
 * ignored) on the chosen sides, on top of the padding or margins it had at the call.
 */
object WindowInsetsUtils {
    /**
     * applyInsets and applyWindowInsets make the same call, and neither lets Java pass ignoreIme,
     * so the keyboard is always counted.
     */
    @JvmStatic
    @JvmOverloads
    fun applyInsets(view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) =
        view.applyWindowInsets(left, top, right, bottom)

    @JvmStatic
    @JvmOverloads
    fun applyWindowInsets(view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) =
        view.applyWindowInsets(left, top, right, bottom)

    @JvmStatic
    @JvmOverloads
    fun applyWindowInsetsMargins(view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
        // Requires margin-capable layout params, since the cast throws otherwise.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        val start = intArrayOf(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
        onInsets(view, false) { bars ->
            lp.setMargins(start[0] + pick(left, bars.left), start[1] + pick(top, bars.top),
                start[2] + pick(right, bars.right), start[3] + pick(bottom, bars.bottom))
            // Reassigning the params requests a new layout, which mutating lp alone does not.
            view.layoutParams = lp
        }
    }
}

private fun pick(side: Boolean, inset: Int) = if (side) inset else 0

private fun onInsets(view: View, ignoreIme: Boolean, block: (Insets) -> Unit) {
    // This replaces any insets listener the view already had, so only the last helper called on a
    // view takes effect.
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or
            (if (ignoreIme) 0 else WindowInsetsCompat.Type.ime())
        // With several types OR-ed, each side gets the largest of those insets; for example, the
        // keyboard's height replaces the navigation bar's while the keyboard is open.
        block(insets.getInsets(types))
        // Returning the insets unconsumed lets child views still receive them.
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Pads the view by the insets on the chosen sides. */
fun View.applyWindowInsets(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false, ignoreIme: Boolean = false) {
    // With top chosen, an original top padding of 16 and a 63 px status bar, the top padding
    // becomes 79 on every pass, never 142.
    val start = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    onInsets(this, ignoreIme) { bars ->
        setPadding(start[0] + pick(left, bars.left), start[1] + pick(top, bars.top),
            start[2] + pick(right, bars.right), start[3] + pick(bottom, bars.bottom))
    }
}

/**
 * Same as applyWindowInsets, with the keyboard counted.
 */
fun View.applyInsets(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) =
    applyWindowInsets(left, top, right, bottom)

/**
 * Pads the bottom by the bottom inset plus bottomGap, every side by extraPadding, then hands the
 * insets to block for what else the view does with them.
 */
fun View.addWindowInsetsToPadding(extraPadding: Int = 0, bottomGap: Int = 0, block: View.(Insets) -> Unit = {}) {
    // Unlike the other helpers, only the bottom takes an inset. With padding 0, extraPadding 8,
    // bottomGap 4 and a bottom inset of 48, the padding becomes 8, 8, 8 and 60.
    val start = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    onInsets(this, false) { bars ->
        setPadding(start[0] + extraPadding, start[1] + extraPadding, start[2] + extraPadding,
            start[3] + extraPadding + bars.bottom + bottomGap)
        // block runs after the padding is set, with the view as receiver, on every insets pass.
        block(bars)
    }
}

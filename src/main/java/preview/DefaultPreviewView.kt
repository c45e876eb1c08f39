/*
 * Builds a vertical LinearLayout of four TextViews in code and recolours all of them whenever any
 * colour property or the swap flag changes. Every IThemedView property is backed by an observable
 * delegate that calls refresh on each assignment. A caller setting thirteen colours therefore
 * triggers thirteen refreshes, each reading all current values. The body's background comes from
 * backgroundColorId, falling back to the theme's colorBackground, which is read once at
 * construction.
 */
package preview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvonix.mirror2.R
import themedview.IThemedView
import kotlin.properties.Delegates

/**
 * The picker's preview: a status strip, an app bar with the title, a body on the window
 * background and an accent button, drawn in the colours it is handed.
 */
class DefaultPreviewView(context: Context) : LinearLayout(context), IThemedView {
    /**
     * The children are fields so that refresh can reach them, and init only adds them to the
     * layout.
     */
    private val statusBar = TextView(context)
    private val appBar = TextView(context).apply {
        // Paddings, like the 24 strip height in init, are raw pixels that are not scaled by
        // density.
        setText(R.string.app_name); gravity = Gravity.CENTER_VERTICAL; setPadding(24, 24, 24, 24)
    }
    private val body = TextView(context).apply { setText(R.string.theme_preview_text); setPadding(24, 24, 24, 24) }
    private val accent = TextView(context).apply { text = "+"; gravity = Gravity.CENTER }
    private var swapColors = false
    /**
     * Read once from the context's theme. The typed array is recycled right after, and white is
     * used when the attribute is absent.
     */
    private val themeBackground: Int = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        .run { getColor(0, Color.WHITE).also { recycle() } }

    /**
     * Each call makes a new delegate starting at 0, so every colour is 0 (transparent) until set.
     * Any assignment, even of the same value, redraws.
     */
    private fun refreshing() = Delegates.observable(0) { _, _, _ -> refresh() }

    override var colorPrimary by refreshing()
    override var colorPrimaryDark by refreshing()
    override var colorPrimaryLight by refreshing()
    override var colorAccent by refreshing()
    override var textColorPrimaryOverPrimary by refreshing()
    override var textColorPrimaryOverPrimaryDark by refreshing()
    override var textColorPrimaryOverPrimaryLight by refreshing()
    override var textColorPrimaryOverAccent by refreshing()
    override var textColorSecondaryOverPrimary by refreshing()
    override var textColorSecondaryOverPrimaryDark by refreshing()
    override var textColorSecondaryOverPrimaryLight by refreshing()
    override var textColorSecondaryOverAccent by refreshing()
    /**
     * Used as a code, not a resource: refresh maps 1 to black and 2 to white, and every other
     * value to the theme background.
     */
    override var backgroundColorId by refreshing()

    init {
        orientation = VERTICAL
        // A fixed 24-pixel strip coloured like a status bar.
        addView(statusBar, LayoutParams(LayoutParams.MATCH_PARENT, 24))
        addView(appBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A height of 0 with weight 1 makes the body take all the height the other three rows
        // leave.
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(accent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The swap flag has no delegate, so it has to redraw explicitly.
     */
    override fun setSwapColors(swap: Boolean) {
        swapColors = swap
        refresh()
    }

    private fun refresh() {
        // The strip ignores the swap and always uses colorPrimaryDark.
        statusBar.setBackgroundColor(colorPrimaryDark)
        // swapped: the app bar in the accent colour and the button in the primary one
        appBar.setBackgroundColor(if (swapColors) colorAccent else colorPrimary)
        appBar.setTextColor(if (swapColors) textColorPrimaryOverAccent else textColorPrimaryOverPrimary)
        // When swapped, the button takes colorPrimary with its matching text colour, mirroring the
        // app bar above.
        accent.setBackgroundColor(if (swapColors) colorPrimary else colorAccent)
        accent.setTextColor(if (swapColors) textColorPrimaryOverPrimary else textColorPrimaryOverAccent)
        // For example, backgroundColorId 1 gives black, and 0 or 7 gives the theme background.
        val background = when (backgroundColorId) {
            1 -> Color.BLACK
            2 -> Color.WHITE
            else -> themeBackground
        }
        body.setBackgroundColor(background)
        // Text is white only on pure black, so the theme background, even a dark one, gets black
        // text.
        body.setTextColor(if (background == Color.BLACK) Color.WHITE else Color.BLACK)
    }
}

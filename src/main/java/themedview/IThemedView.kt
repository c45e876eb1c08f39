/*
 * The picker hands implementers twelve colours: primary, primary dark, primary light and accent,
 * then the primary and secondary text colour over each of them. With these come the background
 * choice and a swap flag.
 */
package themedview

/** A view that shows itself in the colours of a theme the picker hands it. */
interface IThemedView {
    var colorPrimary: Int
    var colorPrimaryDark: Int
    var colorPrimaryLight: Int
    var colorAccent: Int
    var textColorPrimaryOverPrimary: Int
    var textColorPrimaryOverPrimaryDark: Int
    var textColorPrimaryOverPrimaryLight: Int
    var textColorPrimaryOverAccent: Int
    var textColorSecondaryOverPrimary: Int
    var textColorSecondaryOverPrimaryDark: Int
    var textColorSecondaryOverPrimaryLight: Int
    var textColorSecondaryOverAccent: Int
    /** Window background: 0 the theme's, 1 black, 2 white. */
    var backgroundColorId: Int
    fun setSwapColors(swap: Boolean)
}

/*
 * Groups the callback interface under an object namespace. Each call passes back a tag, which lets
 * one listener tell several dialogs apart.
 */
package dialogs

/** The theme dialogs' callbacks to the screen that shows them, each with the dialog's tag. */
object ThemeDialogs {
    interface Listener {
        fun onProThemeRequested(tag: String)
        fun onThemeDialogDismissed(tag: String)
        fun onDialogAction(tag: String)
        fun onThemeDialogCancelled(tag: String)
    }
}

/*
 * Runs one alpha ObjectAnimator that fades the view between full and 0.2 opacity. At the end it
 * restores full opacity, hides the view if asked, and then calls the callback.
 */
package highlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

/** Blinks a text [repeat] times to draw the eye to it, then hides it when [hideAtEnd]. */
class TextHighlighter(private val view: TextView, private val hideAtEnd: Boolean, private val repeat: Int) {
    /**
     * Open with an empty default, so callers override only what they need.
     */
    open class Callback {
        open fun onHighlightEnd() {}
    }

    fun start(callback: Callback) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f).apply {
            duration = 400
            // One blink is two 400 ms runs in reverse mode. A repeat of 3 gives repeatCount 5,
            // that is six runs and 2.4 s in all, ending at full alpha.
            repeatCount = repeat * 2 - 1
            repeatMode = ObjectAnimator.REVERSE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also fires on cancel, so alpha is reset even when the blink
                    // is cut short.
                    view.alpha = 1f
                    if (hideAtEnd) view.visibility = View.GONE
                    callback.onHighlightEnd()
                }
            })
            start()
        }
    }
}

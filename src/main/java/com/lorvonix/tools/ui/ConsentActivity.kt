/*
 * Shows a consent screen with privacy and terms notices, and keeps the accept and decline buttons
 * hidden until the user has scrolled near the end of the text; a more button and a scroll hint are
 * shown instead. The end is checked once after the first layout and again on every scroll callback
 * from ScrollViewEx. Acceptance is stored in private preferences as the app's version code.
 * onCreate skips the screen when the stored code is at least getAcceptedVersion, and subclasses
 * decide through isAlreadyAccepted whether the screen actually finishes.
 */
package com.lorvonix.tools.ui

import insets.applyWindowInsets
import app.prompts.AppVersion
import app.prompts.DisplayUtils
import app.prompts.SdkCheck
import com.lorvonix.mirror2.LayoutIds
import com.lorvonix.mirror2.StringIds
import com.lorvonix.mirror2.ThemedActivity
import com.lorvonix.mirror2.ViewIds
import androidx.activity.OnBackPressedCallback
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

abstract class ConsentActivity : ThemedActivity(), ScrollViewEx.ScrollViewListener {
    private var scrollView: ScrollViewEx? = null
    private var acceptButton: Button? = null
    private var declineButton: Button? = null
    private var moreButton: Button? = null
    private var scrollHint: View? = null
    /**
     * Once the end has been reached, this stops checkScrollEnd from switching the buttons again on
     * later scrolls.
     */
    private var bottomReached = false
    private fun setButtonsVisible(value: Boolean) {
        acceptButton!!.visibility = if (value) View.VISIBLE else View.GONE
        declineButton!!.visibility = if (value) View.VISIBLE else View.GONE
        moreButton!!.visibility = if (value) View.GONE else View.VISIBLE
        scrollHint!!.visibility = if (value) View.GONE else View.VISIBLE
        bottomReached = true
    }

    protected fun getAcceptedVersion(): Int {
        return 0
    }

    override fun isAlternateLayout(): Boolean = true

    private fun finishIfAccepted() {
        // Finishing depends only on the subclass's answer, not on the stored preference.
        if (isAlreadyAccepted()) {
            finish()
        }
    }

    protected abstract fun isAlreadyAccepted(): Boolean
    private fun isAccepted(): Boolean {
        val preferences = getSharedPreferences("spWelcomeScreen", MODE_PRIVATE)
        // A missing entry reads as NO_VERSION, which is -1 and below the required 0, so the screen
        // shows on first launch. Any stored code of 0 or more counts as accepted.
        return preferences.getInt("accepted", NO_VERSION) >= getAcceptedVersion()
    }

    private fun saveAcceptance() {
        val preferences = getSharedPreferences("spWelcomeScreen", MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putInt("accepted", AppVersion.getVersionCode(this))
        // commit writes synchronously, so the value is stored before accept goes on to
        // finishIfAccepted.
        edit.commit()
    }

    fun accept(view: View?) {
        saveAcceptance()
        // Saving alone does not close the screen; it finishes only if isAlreadyAccepted now
        // returns true.
        finishIfAccepted()
    }

    fun close(view: View?) {
        finish()
    }

    fun more(view: View?) {
        // Scrolls by 95% of the visible height, for example 760 px for an 800 px tall view, which
        // keeps a small overlap with what was already shown. The resulting scroll callback
        // rechecks the end.
        scrollView!!.smoothScrollBy(0, (scrollView!!.height * 0.95).toInt())
    }

    private fun registerBackCallback() {
        // back closes the screen without accepting
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close(null)
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered before the acceptance check, so back is handled even when
        // onCreate returns early.
        registerBackCallback()
        if (isAccepted()) {
            finishIfAccepted()
            return
        }
        setContentView(LayoutIds.activityConsent)
        val privacyNotice = findViewById<TextView>(
            ViewIds.privacyNoticeText
        )!!
        val termsNotice =
            findViewById<TextView>(ViewIds.termsNoticeText)!!
        // The notice strings are format patterns. Each placeholder receives an anchor tag around
        // the localized link title, and Html.fromHtml turns these tags into URLSpans.
        val privacyHtml = java.lang.String.format(
            resources.getString(StringIds.privacyNotice),
            "<a href=\"http://www.appvendor.example/privacy-policy.html\">" + resources.getString(
                StringIds.privacyPolicy
            ) + "</a>"
        )
        privacyNotice.text = Html.fromHtml(privacyHtml)
        privacyNotice.setMovementMethod(LinkMovementMethod.getInstance())
        // The terms pattern takes two arguments: first the EULA link, then the privacy policy
        // link.
        val termsHtml = java.lang.String.format(
            resources.getString(StringIds.termsNotice),
            "<a href=\"http://www.appvendor.example/eula.html\">" + resources.getString(
                StringIds.eula
            ) + "</a>",
            "<a href=\"http://www.appvendor.example/privacy-policy.html\">" + resources.getString(
                StringIds.privacyPolicy
            ) + "</a>"
        )
        termsNotice.text = Html.fromHtml(termsHtml)
        termsNotice.setMovementMethod(LinkMovementMethod.getInstance())

        // This runs after fromHtml so the URLSpans exist to be replaced.
        replaceUrlSpans(privacyNotice)
        replaceUrlSpans(termsNotice)
        acceptButton = findViewById(ViewIds.acceptButton)
        acceptButton!!.setTextColor(Color.GREEN)
        declineButton = findViewById(ViewIds.closeButton)
        declineButton!!.setTextColor(Color.RED)

        moreButton = findViewById(ViewIds.moreButton)
        scrollHint = findViewById(ViewIds.scrollHint)
        scrollView = findViewById(ViewIds.scrollView)
        scrollView!!.setScrollViewListener(this)
        val layout = findViewById<View>(
            ViewIds.rootLayout
        ) as RelativeLayout
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // only the first layout pass is needed, the content may already fit without scrolling
                if (SdkCheck.supportsNewLayoutListener()) {
                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    layout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
                checkScrollEnd(scrollView!!)
            }
        })
        layout.applyWindowInsets(true, true, true)
        val bottomBar =
            findViewById<LinearLayout>(ViewIds.bottomBar)!!
        bottomBar.applyWindowInsets(
            bottom = true,
            ignoreIme = true
        )
    }

    private fun replaceUrlSpans(textView: TextView) {
        // swap the link spans for ones drawn without underline
        val spannableString = SpannableString(textView.text)
        // Each span's start, end and URL are kept and only its drawing changes, so taps still open
        // the same link through LinkMovementMethod.
        val array = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        for (urlSpan in array) {
            val start = spannableString.getSpanStart(urlSpan)
            val end = spannableString.getSpanEnd(urlSpan)
            spannableString.removeSpan(urlSpan)
            spannableString.setSpan(NoUnderlineUrlSpan(urlSpan?.getURL()), start, end, 0)
        }
        textView.text = spannableString
    }

    private fun checkScrollEnd(scrollView: ScrollViewEx) {
        // Compares the last child's bottom with the viewport's lower edge, allowing 10 dp
        // converted to pixels. With density 2 the allowance is 20 px; a child bottom of 1000,
        // height 600 and scrollY 385 leave 15 px, so the end counts as reached.
        val child = scrollView.getChildAt(scrollView.childCount - 1)

        val margin = 10 * DisplayUtils.getDisplayMetrics(this).density
        val isAtEnd = (child.bottom - (scrollView.height
                + scrollView.scrollY)
                <= margin)
        if (isAtEnd) {
            if (!bottomReached) {
                setButtonsVisible(true)
            }
        }
    }

    override fun onScrollChanged(
        scrollView: ScrollViewEx,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        checkScrollEnd(scrollView)
    }

    private class NoUnderlineUrlSpan(url: String?) :
        URLSpan(url) {
        /**
         * Keeps the link colour set by URLSpan and only turns the underline off.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
        }
    }

    companion object {
        /**
         * This is the default when no accepted entry exists. It is lower than the 0 that
         * getAcceptedVersion returns.
         */
        private val NO_VERSION = -1
    }
}

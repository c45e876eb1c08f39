/*
 * Shows license text in a scrolling text view, built from up to three raw resources whose ids
 * arrive as intent extras. The licenseText getter reads and joins them. onCreate puts the result
 * into the view and sets up the toolbar with an up arrow, and applyInsetsPadding then keeps the
 * text clear of the system bars.
 */
package com.lorvonix.tools.information.legal

import insets.addWindowInsetsToPadding
import insets.applyWindowInsets
import androidx.core.graphics.Insets
import app.prompts.DimenIds
import app.prompts.LayoutIds
import app.prompts.ViewIdsExtra
import theme.ThemeFixedActivity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max

class LicenseTextActivity : ThemeFixedActivity() {

    /**
     * Besides the padding that addWindowInsetsToPadding applies, the block sets both side margins
     * to the wider side bar inset, so the text stays centred: left 0 and right 48 give 48 on each
     * side.
     */
    private fun applyInsetsPadding(licenseText: View) {
        licenseText.addWindowInsetsToPadding(
            bottomGap = licenseText.context.resources.getDimensionPixelOffset(DimenIds.licensePadding)
        ) { bars: Insets ->
            val horizontal = max(bars.left, bars.right)
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = horizontal
            lp.rightMargin = horizontal
            layoutParams = lp
        }
    }

    /**
     * Copies the resource one byte at a time and decodes the bytes with the platform default
     * charset. On an IOException the stack trace is printed and whatever was read so far is
     * returned.
     */
    private fun readRawResource(rawResourceId: Int): String {
        val input: InputStream = resources.openRawResource(rawResourceId)
        val buf = ByteArrayOutputStream()
        var c: Int
        try {
            c = input.read()
            while (c != -1) {
                buf.write(c)
                c = input.read()
            }
            input.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buf.toString()
    }

    private val licenseText: String?
        get() {
            // Null is returned only when none of the three extras is present. An extra set to 0
            // counts as present but is skipped, so three extras all set to 0 also yield null.
            if (!intent.hasExtra("licenseTextRawResourceId") &&
                !intent.hasExtra("licenseNoticeRawResourceId") &&
                !intent.hasExtra("licenseAppendixRawResourceId")
            ) {
                return null
            }
            val licenseTextRawResourceId = intent.getIntExtra(
                "licenseTextRawResourceId",
                0
            )
            val licenseNoticeRawResourceId = intent.getIntExtra(
                "licenseNoticeRawResourceId",
                0
            )
            val licenseAppendixRawResourceId = intent.getIntExtra(
                "licenseAppendixRawResourceId",
                0
            )
            // Parts are joined in the order notice, text, appendix, with a single newline between
            // them. With only notice and appendix set, the result is notice + "\n" + appendix.
            var result: String? = null
            if (licenseNoticeRawResourceId != 0) {
                result = readRawResource(licenseNoticeRawResourceId)
            }
            if (licenseTextRawResourceId != 0) {
                result = if (result != null) {
                    result + "\n" + readRawResource(licenseTextRawResourceId)
                } else {
                    readRawResource(licenseTextRawResourceId)
                }
            }
            if (licenseAppendixRawResourceId != 0) {
                if (result != null) {
                    return result + "\n" + readRawResource(licenseAppendixRawResourceId)
                } else {
                    return readRawResource(licenseAppendixRawResourceId)
                }
            }
            return result
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            LayoutIds.activityLicenseText
        )
        val licenseText = findViewById<View>(
            ViewIdsExtra.licenseText
        ) as TextView
        // A null result leaves the view with empty text.
        licenseText.text = this.licenseText
        val toolbar = findViewById<Toolbar>(
            ViewIdsExtra.toolbar
        )
        setSupportActionBar(toolbar)
        toolbar!!.applyWindowInsets(left = true, right = true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        applyInsetsPadding(licenseText)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}

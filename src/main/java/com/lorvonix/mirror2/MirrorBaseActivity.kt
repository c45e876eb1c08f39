package com.lorvonix.mirror2

import insets.WindowInsetsUtils
import app.prompts.DisplayUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Base screen with an icon, a title, and a subclass content layout inflated into a scroll view.
 */
abstract class MirrorBaseActivity : ThemedActivity() {
    // These fields should be set by child classes before onCreate
    @JvmField protected var titleResId: Int = 0
    @JvmField protected var contentLayoutResId: Int = 0
    @JvmField protected var iconResId: Int = 0

    private val edgeToEdgeEnabled: Boolean = true

    /**
     * Relaunches the same intent with enter and exit animations suppressed.
     */
    override fun restartActivity() {
        val intent = getIntent()
        overridePendingTransition(0, 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        finish()

        overridePendingTransition(0, 0)
        startActivity(intent)
    }

    /**
     * Always true, so the alternate layout is always reported.
     */
    override fun isAlternateLayout(): Boolean {
        return edgeToEdgeEnabled
    }

    /**
     * Adds horizontal margins to a view.
     *
     * @param view The view to apply margins to
     * @param leftMargin The amount added to the left margin
     * @param rightMargin The amount added to the right margin
     */
    private fun applyHorizontalMargins(view: View, leftMargin: Int, rightMargin: Int) {
        // Margins are added to the existing ones, so repeated calls accumulate. Views without
        // margin params are left unchanged.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams

            // Add to the left and right margins
            params.setMargins(
                params.leftMargin + leftMargin, params.topMargin,
                params.rightMargin + rightMargin, params.bottomMargin
            )

            view.requestLayout()
        }
    }

    /**
     * Inflates the content layout into the scroll view and applies window insets.
     */
    protected fun setUpContentLayout() {
        // Get the scroll view container
        val mainFrame: ScrollView? = findViewById(ViewIds.contentScroll)
        
        // Inflate the content layout
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A ScrollView accepts one direct child, so this may run only once per setContentView.
        inflater.inflate(contentLayoutResId, mainFrame, true)

        val rootView: RelativeLayout? = findViewById(ViewIds.rootLayout)
        
        // Apply window insets to the root layout
        WindowInsetsUtils.applyWindowInsets(rootView!!, true, true, true)
            
        val frameLayout: View? = findViewById(ViewIds.frameLayout)
        // Here the frame is optional; when present, the bottom inset is applied as a margin.
        frameLayout?.let {
            WindowInsetsUtils.applyWindowInsetsMargins(it, bottom = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityFrame)

        val iconView: ImageView = findViewById(ViewIds.iconView)!!
        iconView.setImageResource(iconResId)

        val caption: TextView = findViewById(ViewIds.titleView)!!
        caption.setText(titleResId)

        val dm: DisplayMetrics = DisplayUtils.getDisplayMetrics(this)

        // Horizontal margins in landscape orientation.
        if (dm.widthPixels>dm.heightPixels) {
            val frameLayout: View = findViewById(ViewIds.frameLayout)!!
            applyHorizontalMargins(
                frameLayout, (dm.widthPixels - dm.heightPixels) / 2,
                (dm.widthPixels - dm.heightPixels) / 2
            )
        }
        
        // Set up the content layout
        setUpContentLayout()
    }

    /**
     * The view is ignored, so this can be called from a layout click or with null.
     */
    fun onBtnClose(view: View?) {
        finish()
    }
}

/*
 * Upgrade screen that adds a download button for each effect set and frame set not yet available,
 * shows or hides an ads section from PurchaseStore.purchasedState, and on back returns whether the
 * caller should refresh ads or frame sets. onCreate fills the base class's resource ids before
 * calling super, then wires back handling, restores flags, sets initial ad visibility and builds
 * buttons. A coroutine in lifecycleScope keeps the ads section in step with later purchase
 * changes. The refresh flags use the same keys in the saved-state bundle and in the result intent.
 */
package com.lorvonix.mirror2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.frameset.FrameSetInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import store.PurchaseStore

class UpgradeActivity : MirrorBaseActivity() {

    private val upgradeModel:PurchaseStore by inject()

    protected var adsRefreshNeeded = false
    protected var framesetsRefreshNeeded = false

    private var adsView: View? = null
    /**
     * Purchase state captured in onCreate; each emission is compared with it to decide whether ads
     * need refreshing.
     */
    private var adsRemovedAtOpen = false

    /**
     * A value other than the one the screen opened with marks ads for refresh. The visibility is
     * then reread from the flow's current value.
     */
    private suspend fun startObservingAds() = upgradeModel.purchasedState.collectLatest { adsRemoved ->
        if (adsRemoved != adsRemovedAtOpen) adsRefreshNeeded = true
        updateAdsVisibility()
    }

    private fun updateAdsVisibility() {
        if (upgradeModel.purchasedState.value) {
            // Reads the flow's current value, not the emitted one; adsView must already be
            // assigned, which onCreate does before collection starts.
            adsView!!.visibility = View.GONE
        } else {
            adsView!!.visibility = View.VISIBLE
        }
    }

    private fun setupBackPressHandler() {
        onBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                // With no flag set, the result is RESULT_CANCELED with an empty intent; otherwise
                // RESULT_OK carries both booleans, e.g. buying ad removal while open gives
                // refreshAds=true and refreshFramesets=false.
                if (!adsRefreshNeeded && !framesetsRefreshNeeded) {
                    setResult(RESULT_CANCELED, intent)
                } else {
                    intent.putExtra("refreshAds", adsRefreshNeeded)
                    intent.putExtra("refreshFramesets", framesetsRefreshNeeded)
                    setResult(RESULT_OK, intent)
                }
                // Finishes the activity through the base class.
                onBtnClose(null)
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    protected lateinit var onBackPressedCallback:OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate, because the base onCreate reads these ids to set the
        // icon and title and to inflate the content.
        titleResId = StringIds.upgradeTitle
        contentLayoutResId = LayoutIds.upgradeContent
        iconResId = DrawableIds.upgradeIcon
        super.onCreate(savedInstanceState)

        setupBackPressHandler()

        // Restored flags keep a pending refresh across recreation, such as a rotation.
        if (savedInstanceState != null) {
            adsRefreshNeeded = savedInstanceState.getBoolean("refreshAds", false)
            framesetsRefreshNeeded = savedInstanceState.getBoolean("refreshFramesets", false)
        }

        adsView = findViewById(ViewIds.adsSection)
        // Hides the section at once so it does not show before the collector's first emission.
        adsRemovedAtOpen = upgradeModel.purchasedState.value
        if (upgradeModel.purchasedState.value) {
            adsView!!.visibility = View.GONE
        }
        addUpgradeButtons()
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            startObservingAds()
        }
    }

    protected fun addUpgradeButtons() {
        val framesetScroll = findViewById<LinearLayout>(ViewIds.upgradeOptions)!!
        val owner:FramesetActivityBase.Companion = FramesetActivityBase.Companion
        // Opened without the mirror screen before it (e.g. restored alone): read the sets as it does
        if (owner.getFramesetList() == null) FramesOverlay.loadFramesets(this)
        val effectsets = owner.getEffectsetList()!! as List<FrameSetInfo?>
        val framesets = owner.getFramesetList()!! as List<FrameSetInfo?>

        val separator = framesetScroll.findViewById<Button>(ViewIds.buttonContainerId)!!

        // Buttons are inserted from child index 2 onward in list order, effect sets first; two
        // qualifying effect sets take indices 2 and 3, and the first frame set then goes to 4.
        var pos = 2

        val resources = getResources()

        for(item in effectsets) {
            // Skips null entries, entries whose hasFrameSetInfo is true, and entries with a
            // negative name resource.
            if (item!=null && !item.hasFrameSetInfo && item.nameResId>=0) {
                val btn = Button(this, null, AttrIds.itemStyleAttr)
                btn.text = String.format(
                    resources.getString(StringIds.effectsetDownloadFormat),
                    resources.getString(item.nameResId)
                )
                btn.setLines(2)
                btn.setOnClickListener(fun(view: View) {
                    onEffectsetOptionClicked(this, item, view)
                })
                // Layout params come from the separator button so each added button matches its
                // sizing.
                val params = separator.getLayoutParams() as LinearLayout.LayoutParams

                // Left drawable is the option icon, right is the theme's download icon;
                // themeAttributes must be non-null here.
                btn.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(DrawableIds.optionIcon), null, resources.getDrawable(
                        themeAttributes!!.getResourceId(ThemeAttrs.downloadIconIndex, 0)
                    ), null
                )
                framesetScroll.addView(btn, pos, params)
                pos++
            }
        }

        for(item in framesets) {
            // Same filter as for effect sets; insertion continues after the effect set buttons.
            if (item!=null && !item.hasFrameSetInfo && item.nameResId>=0) {
                val btn = Button(this, null, AttrIds.itemStyleAttr)
                btn.text = String.format(
                    resources.getString(StringIds.framesetDownloadFormat),
                    resources.getString(item.nameResId)
                )
                btn.setLines(2)
                btn.setOnClickListener(fun(view: View) {
                    onFramesetOptionClicked(this, item, view)
                })
                val params = separator.getLayoutParams() as LinearLayout.LayoutParams

                btn.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(
                        DrawableIds.optionIcon
                    ), null, resources.getDrawable(
                        themeAttributes!!.getResourceId(ThemeAttrs.downloadIconIndex, 0)
                    ), null
                )
                framesetScroll.addView(btn, pos, params)
                pos++
            }
        }
    }

    /**
     * Keys match those read back in onCreate and those put into the back-press result.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save member variables
        outState.putBoolean("refreshAds", adsRefreshNeeded)
        outState.putBoolean("refreshFramesets", framesetsRefreshNeeded)
    }

    fun removeAds(view: View?) {
        // The purchase runs in a coroutine; its outcome reaches the screen only through
        // purchasedState and the collector started in onCreate.
        lifecycleScope.launch {
            upgradeModel.purchaseAdsRemoval(this@UpgradeActivity)
        }
    }

    fun onBtnLookForExtensions(view: View?) {
        AppLinks.openMoreApps(this)
    }

    companion object {
        private fun onEffectsetOptionClicked(
            activity: UpgradeActivity,
            item: FrameSetInfo,
            view: View
        ) {
            // Passes the item's package name to AppLinks for download.
            AppLinks.openPackageDownload(activity, item.packageName)
        }


        private fun onFramesetOptionClicked(
            activity: UpgradeActivity,
            item: FrameSetInfo,
            view: View
        ) {
            // Same handling as effect sets, for frame set items.
            AppLinks.openPackageDownload(activity, item.packageName)
        }
    }
}

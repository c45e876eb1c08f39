/*
 * Loads one full-screen interstitial when initialize() runs and shows it on the held activity as
 * soon as it arrives. Load, dismissal and both kinds of failure go to the listener. Ad removal
 * goes to the PurchaseStore taken from the global Koin context. The activity reference is the only
 * mutable state: release() clears it, and after that initialize() does nothing and an ad that
 * finishes loading is never shown. A load failure and a show failure both reach
 * listener.onAdFailed(), so the listener cannot tell them apart.
 */
package com.lorvonix.mirror2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lorvonix.tools.ads.AdRequestFactory
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import store.PurchaseStore

/**
 * The Google Play full-screen ad (an interstitial): shown as soon as it loads; the listener hears
 * of the load, of a failure (load or show) and of its closing. Removing ads is the remove-ads
 * purchase of [PurchaseStore].
 */
class GooglePlayAdManager(
    private var activity: Activity?,
    private val preferences: SharedPreferences,
    private val listener: AdManager.Listener,
) : AdManager() {

    override fun initialize() {
        val context = activity ?: return
        InterstitialAd.load(context, context.getString(R.string.full_screen_ad_unit_id),
            AdRequestFactory.createAdRequest(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    listener.onAdLoaded()
                    // The content callback is set before show(), so a closing or a show failure is
                    // reported to the listener.
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() = listener.onAdClosed()
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = listener.onAdFailed()
                    })
                    // The field is read again here instead of reusing the captured context. After
                    // a release() that comes between the request and this callback, the ad is
                    // loaded but not shown, and the listener has already heard onAdLoaded.
                    activity?.let { ad.show(it) }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) = listener.onAdFailed()
            })
    }

    override fun pause() {}

    override fun release() {
        activity = null
    }

    /** Purchases report through the billing library's listener, not through activity results. */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    override fun removeAds(activity: Activity) {
        // GlobalContext.get() throws when Koin has not started. The activity must also be a
        // LifecycleOwner or the cast throws. The purchase coroutine runs in that lifecycle's scope
        // and is cancelled when the lifecycle is destroyed.
        val store = GlobalContext.get().get<PurchaseStore>()
        (activity as LifecycleOwner).lifecycleScope.launch { store.purchaseAdsRemoval(activity) }
    }

    /**
     * isAdsRemoved reads the store's current purchased state without suspending. It gives false
     * when that state's value is null as well.
     */
    companion object {
        /** The remove-ads purchase state (false while Koin has not started). */
        @JvmStatic
        fun isAdsRemoved(): Boolean =
            GlobalContext.getOrNull()?.get<PurchaseStore>()?.purchasedState?.value ?: false
    }
}

/*
 * Each showAd call loads one interstitial ad and shows it as soon as loading succeeds, with the
 * caller's callback attached. A load failure goes to that same callback's
 * onAdFailedToShowFullScreenContent, so a loading failure and a showing failure reach the caller
 * by one path.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a full-screen ad before an action. The callback hears when the ad is dismissed, or that
 * none could be shown, so the action runs either way.
 */
public final class AdGate {
    private final Activity activity;
    private final String adUnitId;

    public AdGate(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void showAd(final FullScreenContentCallback callback) {
        // No ad is kept between calls: every call starts a new request, and the callback fires
        // only later, when loading ends.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The callback is attached before show, so it hears the ad's dismissal or its
                // failure to show.
                ad.setFullScreenContentCallback(callback);
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailedToShowFullScreenContent(loadAdError);
            }
        });
    }
}

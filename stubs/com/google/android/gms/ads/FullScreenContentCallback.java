// Stand-in for Google Mobile Ads' FullScreenContentCallback: what happens to a full-screen ad
// (dismissed, or failed to show).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

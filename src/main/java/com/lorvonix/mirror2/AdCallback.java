/*
 * Runs one stored callback when a full-screen ad is dismissed or fails to show, so the action
 * waiting behind the ad goes ahead in both cases.
 */
package com.lorvonix.mirror2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.functions.Function0;

public final class AdCallback extends FullScreenContentCallback {

    final Function0 callback;

    AdCallback(Function0 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.invoke();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        callback.invoke();
    }

}

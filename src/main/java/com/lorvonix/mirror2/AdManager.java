/*
 * Defines the steps a screen's ad manager follows: initialize, pause and release in step with the
 * screen, take activity results through handleActivityResult, and tell a Listener when an ad
 * loads, fails or closes.
 */
package com.lorvonix.mirror2;

import android.app.Activity;
import android.content.Intent;

/**
 * The full-screen ad of a screen: loads it, keeps it across the screen's life and offers the
 * removal of ads.
 */
public abstract class AdManager {

    public interface Listener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClosed();
    }

    public abstract void initialize();

    public abstract void pause();

    public abstract void release();

    /** True when the result was this manager's. */
    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void removeAds(Activity activity);
}

/*
 * Builds a default ad request with no targeting, keywords or extras set, and returns a new object
 * on every call.
 */
package com.lorvonix.tools.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * The ad request every ad of the app loads with.
 */
public final class AdRequestFactory {
    private AdRequestFactory() {
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}

/*
 * Starts a VIEW intent for one fixed web address. It adds the new-task flag when the context is
 * not an Activity, such as a service or the application.
 */
package com.lorvonix.mirror2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the translation page of the app's site in the browser, like AppLinks opens store pages.
 */
public abstract class TranslationLauncher {
    public static void launch(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.vendor.example/mirror/redirect.php?target=translate"));
        // Outside an Activity there is no task to start the browser in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Any failure, for example ActivityNotFoundException when no browser is installed, is
            // only logged; the caller gets no sign of it.
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("TranslationLauncher", "Unable to launch any web browser.");
        }
    }
}

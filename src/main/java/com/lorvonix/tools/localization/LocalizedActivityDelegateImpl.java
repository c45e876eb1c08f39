package com.lorvonix.tools.localization;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Lifecycle observer that listens for locale change broadcasts while the host activity exists
 * and recreates the activity when one arrives.
 */
public final class LocalizedActivityDelegateImpl
implements LifecycleEventObserver
{
    private Activity activity = null;

    /**
     * One instance for the observer's whole life, so the unregister on destroy removes exactly the
     * receiver that was registered on create.
     */
    private final LocaleChangeReceiver localeReceiver = new LocaleChangeReceiver();


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
    {
        switch (event)
        {
        case ON_CREATE:
            activity = (Activity) source;
            // Registration is paired with ON_DESTROY below; the action string must match the one
            // the locale change is broadcast with, or nothing arrives.
            LocalBroadcastManager.getInstance(activity).registerReceiver(localeReceiver, new IntentFilter("com.lorvonix.tools.localization.intent.action.LOCALE_CHANGED"));
            break;
        case ON_DESTROY:
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(localeReceiver);
            break;
        default:
            break;
        }
    }



    private final class LocaleChangeReceiver
    extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Recreating destroys this instance, whose ON_DESTROY unregisters the receiver.
            activity.recreate();
        }
    }
}

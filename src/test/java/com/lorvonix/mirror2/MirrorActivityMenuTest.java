/*
 * Tests the mirror screen's overflow menu and the full-screen ad that may come before each entry.
 * CountedAds replaces InterstitialAd.load: it counts each call and reports no fill at once, so
 * every gated entry goes straight on to its screen. Each test starts with the camera from
 * Host.setUp and a first run time of now. The pick helper opens the popup if needed, clicks a row
 * and returns what the click started. A recorded remove_ads purchase skips ad loads entirely, and
 * a purchase outcome from the upgrade screen still reaches the stopped mirror screen as a toast.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import com.lorvonix.mirror2.settings.MirrorSettingsActivity;

/** The overflow menu: opened by the menu button or the MENU key, each entry after the ad gate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MirrorActivityMenuTest.CountedAds.class, instrumentedPackages = "com.google.android.gms.ads")
public class MirrorActivityMenuTest {

    /** Counts the full-screen ad requests; like the stand-in, none is filled. */
    @Implements(InterstitialAd.class)
    public static class CountedAds {
        /**
         * The field is static because load is static, and it outlives each test, so setUp sets it
         * back to zero.
         */
        static int loads;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
            loads++;
            // The callback comes back at once with no fill, so no ad is ever shown and the gate
            // moves on to the entry's screen.
            callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads"));
        }
    }

    @Before
    public void setUp() {
        Host.setUp();
        CountedAds.loads = 0;
        // A first run time of now keeps every time-based prompt from being due, so no dialog
        // covers the menu.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("first_run_time", System.currentTimeMillis()).commit();
    }

    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static MirrorActivity start() {
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)).setup().get();
        // Runs the work the start posted to the main looper before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String pick(MirrorActivity activity, int position) {
        // The popup is a private field of overflowMenu and is read by reflection. A row click can
        // close it, so the menu button reopens it whenever it is hidden.
        ListPopupWindow popup = ReflectionHelpers.getField(activity.overflowMenu, "popup");
        if (!popup.isShowing()) activity.findViewById(R.id.menu_button).performClick();
        ListView list = popup.getListView();
        // performItemClick needs a row view. getView with a null convertView builds a fresh one,
        // and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Entries that start an explicit component are reported by class name. The entry with no
        // component is reported by its action, here ACTION_VIEW.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void eachEntryStartsItsScreenAfterTheAdGate() {
        MirrorActivity activity = start();
        // The MENU key opens the same popup that the button does.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ListPopupWindow popup = ReflectionHelpers.getField(activity.overflowMenu, "popup");
        assertTrue(popup.isShowing());
        assertEquals(7, popup.getListView().getAdapter().getCount());

        assertEquals(AboutActivity.class.getName(), pick(activity, 0));
        assertEquals(UpgradeActivity.class.getName(), pick(activity, 1));
        assertEquals(LikeItActivity.class.getName(), pick(activity, 2));
        assertEquals(Intent.ACTION_VIEW, pick(activity, 3));
        assertEquals(InstructionsActivity.class.getName(), pick(activity, 4));
        assertEquals(TranslationsActivity.class.getName(), pick(activity, 5));
        assertEquals(MirrorSettingsActivity.class.getName(), pick(activity, 6));
        // Every entry but "more apps" asked for an ad first.
        assertEquals(6, CountedAds.loads);
    }

    @Test
    public void aPurchaseOutcomeFromUpgradeShowsItsToastLongAfterTheMirrorScreenStopped() {
        ActivityController<MirrorActivity> mirror = Robolectric.buildActivity(MirrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch started activities, so after checking the intent the test
        // builds UpgradeActivity itself.
        assertEquals(UpgradeActivity.class.getName(), pick(mirror.get(), 1));
        mirror.pause().stop();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)).setup().get();
        // Advances the main looper's clock ten seconds, running every task posted with a delay up
        // to then, before the purchase button is clicked.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        upgrade.findViewById(R.id.upgradeRemoveAds).performClick(); // ends unpaid: cancelled
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text comes from the mirror screen's resources. The toast appears even
        // though that screen stopped before the purchase ended.
        assertEquals(mirror.get().getString(R.string.mirror_purchase_dismissed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onceAdsAreRemovedTheGateIsSkipped() {
        // The purchase is recorded before the start, so the screen already knows about it during
        // start-up.
        BillingClient.recordPurchase(RuntimeEnvironment.getApplication(), "remove_ads");
        MirrorActivity activity = start();
        assertEquals(AboutActivity.class.getName(), pick(activity, 0));
        // Zero loads shows the gate was skipped entirely rather than attempted and failed.
        assertEquals(0, CountedAds.loads);
    }
}

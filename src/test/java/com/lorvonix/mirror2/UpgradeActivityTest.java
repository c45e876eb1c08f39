/*
 * Robolectric tests of the upgrade screen, which offers store buttons for add-on sets that are not
 * installed and a remove-ads purchase. Before each test the shared effect and frame set lists of
 * FramesetActivityBase are replaced by small known lists. After each test they are reset to null
 * and Koin is stopped, and one test nulls them itself so the screen reads the known sets on its
 * own. open builds and idles the activity, and the tests check the button order, the store
 * intents, the result returned on back and when the ads section hides.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;

import app.frameset.FrameSetInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void knownSetsNotInstalled() {
        // the lists the mirror screen fills: no extension installed; a set without a name gets no button
        int[] versions = {1};
        // Only fx.one and fr.one have a name resource, since fx.two passes -1, so two buttons are
        // expected.
        FramesetActivityBase.Companion.setEffectsetList(Arrays.asList(
                new FrameSetInfo(app, "fx.one", "com.example.fx.one", 1, R.string.likeIt_rate, versions, 1),
                new FrameSetInfo(app, "fx.two", "com.example.fx.two", 2, -1, versions, 1)));
        FramesetActivityBase.Companion.setFramesetList(Arrays.asList(
                new FrameSetInfo(app, "fr.one", "com.example.fr.one", 1, R.string.likeIt_follow, versions, 1)));
    }

    @After
    public void tearDown() {
        // The lists live in a shared companion, so resetting them to null keeps them from carrying
        // over into other tests.
        FramesetActivityBase.Companion.setEffectsetList(null);
        FramesetActivityBase.Companion.setFramesetList(null);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static ActivityController<UpgradeActivity> open() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UpgradeActivity.class);
        ActivityController<UpgradeActivity> c = Robolectric.buildActivity(UpgradeActivity.class, start).setup();
        // Idling after setup lets posted work finish before a test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void addOnButtonsOpenTheirStorePagesAndBackReturnsTheRefreshFlags() {
        try (ActivityController<UpgradeActivity> c = open()) {
            UpgradeActivity a = c.get();
            assertEquals("Upgrade", ((TextView) a.findViewById(ViewIds.titleView)).getText().toString());
            LinearLayout options = a.findViewById(ViewIds.upgradeOptions);
            // effects first, then frames, inserted from index 2 before the look-for-more button
            assertEquals(5, options.getChildCount());
            Button effects = (Button) options.getChildAt(2);
            // A button's text joins the kind of set with that set's name resource, so
            // R.string.likeIt_rate shows as "Rate the app".
            assertEquals("Get the effects: Rate the app", effects.getText().toString());
            assertEquals("Get the frames: Follow us on Facebook", ((Button) options.getChildAt(3)).getText().toString());
            assertEquals(ViewIds.buttonContainerId, options.getChildAt(4).getId());

            ShadowActivity sa = shadowOf(a);
            effects.performClick();
            // Each add-on button opens the market details page for its package; the "&" shows that
            // more query parameters follow the id.
            assertTrue(sa.getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.fx.one&"));
            options.getChildAt(3).performClick();
            assertTrue(sa.getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.fr.one&"));
            options.getChildAt(4).performClick();
            // The last child, the look-for-more button, searches the store by publisher.
            assertEquals("market://search?q=pub:Fulmine Software", sa.getNextStartedActivity().getDataString());

            // nothing changed, so nothing needs a refresh
            a.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(a.isFinishing());
            // Back with nothing changed gives RESULT_CANCELED and no result flags.
            assertEquals(Activity.RESULT_CANCELED, sa.getResultCode());
        }
    }

    @Test
    public void opensOnItsOwnWithTheSetsTheMirrorScreenWouldRead() {
        // With both lists null the screen reads the known sets itself, as the mirror screen would,
        // and none is installed. The 7 children are the 2 leading ones, 4 set buttons and the
        // look-for-more button.
        FramesetActivityBase.Companion.setEffectsetList(null);
        FramesetActivityBase.Companion.setFramesetList(null);
        try (ActivityController<UpgradeActivity> c = open()) {
            // the known sets, none installed: one button each, effects first
            LinearLayout options = c.get().findViewById(ViewIds.upgradeOptions);
            assertEquals("Get the effects: More effects", ((Button) options.getChildAt(2)).getText().toString());
            assertEquals(7, options.getChildCount());
        }
    }

    @Test
    public void removeAdsEndsUnpaidAndTheSectionGoesOnlyWhenAPurchaseIsRecorded() {
        try (ActivityController<UpgradeActivity> c = open()) {
            UpgradeActivity a = c.get();
            View section = a.findViewById(ViewIds.adsSection);
            assertEquals(View.VISIBLE, section.getVisibility());
            // Clicking remove-ads starts a purchase that ends unpaid, so after idling the section
            // is still visible.
            a.findViewById(R.id.upgradeRemoveAds).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, section.getVisibility());

            // Recording the purchase and idling hides the section on the screen that is already
            // open.
            BillingClient.recordPurchase(app, "remove_ads");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, section.getVisibility());
            a.getOnBackPressedDispatcher().onBackPressed();
            // Back after the purchase returns RESULT_OK. The defaults passed to getBooleanExtra
            // are the opposite of the expected values, so each check fails if its extra is
            // missing.
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("refreshAds", false));
            assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("refreshFramesets", true));
        }
        // a screen opened after the purchase hides the section from the start
        try (ActivityController<UpgradeActivity> c = open()) {
            // The purchase recorded above is still in place, so the second screen starts with the
            // section gone.
            assertEquals(View.GONE, c.get().findViewById(ViewIds.adsSection).getVisibility());
        }
    }
}

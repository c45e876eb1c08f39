/*
 * Robolectric checks of the "Like it?" screen. After each button click, the test reads the intent
 * the screen started from the ShadowActivity queue, in click order. The share and follow buttons
 * go through a chooser, and the chosen helper checks the chooser's title and returns the intent it
 * wraps. Rate, translate and upgrade start their targets directly, with upgrade started for a
 * result with request code 100. The back test covers both outcomes: cancelled when no upgrade
 * result arrived, and OK carrying the upgrade's refresh flags, which must survive a save and
 * restore of instance state.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LikeItActivityTest {
    /**
     * The share texts end with this link, and the assertions compare whole strings, so any change
     * to a message or to the link must be made here as well.
     */
    private static final String LINK = "http://www.vendor.example/mirror/redirect.php?target=download&market=gp";

    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static ActivityController<LikeItActivity> open() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), LikeItActivity.class);
        return Robolectric.buildActivity(LikeItActivity.class, start).setup();
    }

    /**
     * Pops the next started activity, which must be a chooser with the given title, and returns
     * the intent inside it so the caller can check its type, extras or data. Started intents are
     * consumed in order, so each click needs exactly one such read, or the later checks read the
     * wrong intent.
     */
    private static Intent chosen(ShadowActivity sa, String title) {
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesFollowsRatesAndOpensTranslationsAndUpgrade() {
        try (ActivityController<LikeItActivity> c = open()) {
            LikeItActivity a = c.get();
            ShadowActivity sa = shadowOf(a);
            assertEquals("Like it?", ((TextView) a.findViewById(ViewIds.titleView)).getText().toString());

            a.findViewById(R.id.likeItShareEmail).performClick();
            Intent mail = chosen(sa, "Share by e-mail");
            assertEquals("plain/text", mail.getType());
            assertEquals("Try Mirror", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("I use Mirror, a mirror on my phone. Get it here: " + LINK, mail.getStringExtra(Intent.EXTRA_TEXT));
            a.findViewById(R.id.likeItShareFacebook).performClick();
            assertEquals("text/plain", chosen(sa, "Share on Facebook").getType());
            a.findViewById(R.id.likeItShareSms).performClick();
            Intent sms = chosen(sa, "Share by SMS");
            assertEquals("sms:", sms.getDataString());
            assertEquals("Try Mirror, a mirror on your phone: " + LINK, sms.getStringExtra("sms_body"));
            a.findViewById(R.id.likeItFollow).performClick();
            assertEquals(Intent.ACTION_VIEW, chosen(sa, "Follow us").getAction());

            a.findViewById(R.id.likeItRate).performClick();
            // Rating opens the store page for the app's own package directly, without a chooser.
            assertEquals("market://details?id=com.lorvonix.mirror2", sa.getNextStartedActivity().getDataString());
            a.findViewById(R.id.likeItTranslate).performClick();
            assertEquals(TranslationsActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
            a.findViewById(R.id.likeItUpgrade).performClick();
            ShadowActivity.IntentForResult upgrade = sa.getNextStartedActivityForResult();
            assertEquals(UpgradeActivity.class.getName(), upgrade.intent.getComponent().getClassName());
            assertEquals(100, upgrade.requestCode);
        }
    }

    @Test
    public void backReturnsTheUpgradeFlagsOnlyWhenOneIsSet() {
        try (ActivityController<LikeItActivity> c = open()) {
            LikeItActivity a = c.get();
            // With no upgrade result received, back finishes the screen without setting a result,
            // so the code stays RESULT_CANCELED.
            a.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
        try (ActivityController<LikeItActivity> c = open()) {
            LikeItActivity a = c.get();
            ShadowActivity sa = shadowOf(a);
            a.findViewById(R.id.likeItUpgrade).performClick();
            Intent upgrade = sa.getNextStartedActivityForResult().intent;
            // receiveResult delivers this OK result to the screen as if UpgradeActivity had
            // returned it. It carries one false flag and one true flag, so both values are
            // checked.
            sa.receiveResult(upgrade, Activity.RESULT_OK,
                    new Intent().putExtra("refreshAds", false).putExtra("refreshFramesets", true));
            // the flags survive recreation
            Bundle saved = new Bundle();
            // The new instance gets only this bundle and the same intent, so the flags it returns
            // on back must come from the saved state.
            c.saveInstanceState(saved);
            try (ActivityController<LikeItActivity> again = Robolectric.buildActivity(LikeItActivity.class,
                    a.getIntent()).setup(saved)) {
                LikeItActivity b = again.get();
                b.getOnBackPressedDispatcher().onBackPressed();
                assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
                // Each default is the opposite of the expected value, so the assertion fails if
                // the extra is missing.
                assertFalse(shadowOf(b).getResultIntent().getBooleanExtra("refreshAds", true));
                assertTrue(shadowOf(b).getResultIntent().getBooleanExtra("refreshFramesets", false));
            }
        }
    }
}

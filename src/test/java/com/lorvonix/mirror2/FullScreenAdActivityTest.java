/*
 * Drives the full-screen ad screen in Robolectric. The first test waits on the real clock and
 * idles the main looper until the close button appears. Along the way it records each countdown
 * value in order of appearance and checks that back is ignored mid-count. The second test shows
 * that tapping remove ads alone changes nothing. Only after a purchase of the remove-ads product
 * has been recorded does a new screen finish at once and toast the removed message.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ad screen is never destroyed here: after close/back its onDestroy ends the process. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdActivityTest {
    /**
     * The application context is needed to record the purchase and to read the expected toast
     * text.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        // Stops Koin so the next test starts with a fresh global context.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void countsDownFromFiveThenShowsCloseWhichCloses() throws InterruptedException {
        FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class).setup().get();
        // the full-screen ad failed at once and ads are not removed: the screen stays
        assertFalse(screen.isFinishing());
        TextView counter = screen.findViewById(R.id.textCountDown);
        View close = screen.findViewById(R.id.btnClose);
        Set<String> seen = new LinkedHashSet<>();
        // This waits at most 200 × 50 ms, about 10 s. Each pass idles the main looper so the
        // countdown's posted work runs, and the loop stops once the close button shows.
        for (int i = 0; i < 200 && close.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // back is ignored while the countdown runs
            if (seen.add(counter.getText().toString()) && seen.contains("3") && seen.size() <= 4) {
                screen.onBackPressed();
                assertFalse(screen.isFinishing());
            }
        }
        // The counter may be empty before its first tick, and that blank is not part of the
        // countdown.
        seen.remove("");
        // LinkedHashSet keeps the order of appearance, so this string proves each value appeared
        // once, counting down.
        assertEquals("[5, 4, 3, 2, 1, 0]", seen.toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removeAdsEndsUnpaidAndARecordedPurchaseClosesTheScreen() {
        FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class).setup().get();
        screen.findViewById(R.id.btnRemoveAds).performClick();
        // Idling lets any work posted by the tap run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GooglePlayAdManager.isAdsRemoved());
        assertFalse(screen.isFinishing());

        BillingClient.recordPurchase(app, "remove_ads");
        shadowOf(Looper.getMainLooper()).idle();
        // The state is read when the screen is created, so a new screen is built after the
        // purchase.
        FullScreenAdActivity removed = Robolectric.buildActivity(FullScreenAdActivity.class).setup().get();
        assertTrue(removed.isFinishing());
        assertEquals(app.getString(R.string.ads_removed), ShadowToast.getTextOfLatestToast());
    }
}

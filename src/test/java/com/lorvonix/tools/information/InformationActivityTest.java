/*
 * Robolectric test of the information screen: the about tab's texts, the rate dialog leading to
 * the store page, tab and pager staying in step, and a licence row opening its text. idle() runs
 * the main looper over a 100 ms window, so tasks posted with short delays also run. Activities
 * come from ThemedActivityTest.start and are cleaned up after each test along with Koin's global
 * context.
 */
package com.lorvonix.tools.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvonix.mirror2.R;
import com.lorvonix.tools.information.legal.LicenseTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import theme.ThemedActivityTest;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    @After
    public void tearDown() {
        ThemedActivityTest.destroyStarted();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutTabShowsTheAppTabsSwitchAndTheLegalTabOpensALicence() {
        ThemedActivityTest.prefs(ThemedActivityTest.TEAL, 1);
        Activity screen = ThemedActivityTest.start(InformationActivity.class, null).get();
        idle();
        assertEquals("Mirror", text(screen, R.id.app_name_text));
        assertEquals(screen.getString(R.string.about_company), text(screen, R.id.developer_text));
        assertEquals(screen.getString(R.string.about_email), text(screen, R.id.email_text));

        // The rate button opens a dialog; its positive button starts an activity whose data is the
        // market URI of this package.
        screen.findViewById(R.id.rate_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.lorvonix.mirror2",
                shadowOf(screen).getNextStartedActivity().getData().toString());

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        ViewPager pager = screen.findViewById(R.id.pager);
        // Selecting the second tab must move the pager to page 1, and moving the pager back must
        // select the first tab again.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        ViewGroup licences = screen.findViewById(R.id.legal_list);
        // The first row of the legal list opens LicenseTextActivity with the Apache 2.0 text as
        // its raw resource extra.
        licences.getChildAt(0).performClick();
        Intent licence = shadowOf(screen).getNextStartedActivity();
        assertEquals(LicenseTextActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals(R.raw.license_apache_2_0, licence.getIntExtra("licenseTextRawResourceId", 0));

        pager.setCurrentItem(0);
        idle();
        assertTrue(tabs.getTabAt(0).isSelected());
    }
}

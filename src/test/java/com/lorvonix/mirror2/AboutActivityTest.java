package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @After
    public void tearDown() {
        // Stops Koin, so later tests do not find a running global context.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Reads a TextView's text as a plain string, whatever spans it holds.
     */
    private static String text(AboutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAppVersionAndLinksAndOpensRateAndTranslation() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AboutActivity.class);
        // setup() runs the activity through its create-to-resume steps. The try block closes the
        // controller at its end.
        try (ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class, start).setup()) {
            AboutActivity a = c.get();
            assertEquals("About", text(a, ViewIds.titleView));
            assertEquals("Mirror", text(a, R.id.aboutAppName));
            // Google Play build: no store suffix after the version name
            assertEquals("1.0", text(a, R.id.aboutVersion));
            assertEquals("Copyright © Fulmine Software", text(a, R.id.aboutCopyright));
            assertEquals("support@vendor.example", text(a, R.id.aboutEmail));

            Spanned email = (Spanned) ((TextView) a.findViewById(R.id.aboutEmail)).getText();
            // Exactly one link must be in the email text.
            URLSpan[] spans = email.getSpans(0, email.length(), URLSpan.class);
            assertEquals(1, spans.length);
            assertEquals("mailto:support@vendor.example", spans[0].getURL());
            // the policy links are drawn without underline
            Spanned eula = (Spanned) ((TextView) a.findViewById(R.id.aboutEula)).getText();
            URLSpan eulaLink = eula.getSpans(0, eula.length(), URLSpan.class)[0];
            assertEquals("http://www.vendor.example/eula.html", eulaLink.getURL());
            // A fresh paint shows only what the span itself sets when it draws.
            TextPaint paint = new TextPaint();
            eulaLink.updateDrawState(paint);
            assertFalse(paint.isUnderlineText());

            a.findViewById(R.id.aboutRateButton).performClick();
            // getNextStartedActivity removes the intent it returns, so the next call sees the
            // translate intent.
            Intent rate = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=com.lorvonix.mirror2", rate.getDataString());

            a.findViewById(R.id.aboutTranslateButton).performClick();
            Intent translate = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, translate.getAction());
            assertEquals("http://www.vendor.example/mirror/redirect.php?target=translate", translate.getDataString());

            a.findViewById(R.id.closeButton).performClick();
            assertTrue(a.isFinishing());
        }
    }
}

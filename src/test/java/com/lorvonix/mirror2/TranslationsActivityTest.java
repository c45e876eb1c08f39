/*
 * Robolectric test of the translations screen. It builds TranslationsActivity and checks the
 * title, then checks that the text lists every code in the locale table, sorted and comma-joined,
 * ahead of a second message. Finally it clicks the settings and help buttons and checks the
 * activities they start.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.settings.MirrorSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TranslationsActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void listsTheTableCodesSortedAndOpensSettingsAndTranslationPage() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), TranslationsActivity.class);
        // try-with-resources closes the controller, ending the activity's lifecycle, even when an
        // assertion fails.
        try (ActivityController<TranslationsActivity> c = Robolectric.buildActivity(TranslationsActivity.class, start).setup()) {
            TranslationsActivity a = c.get();
            assertEquals("Translations", ((TextView) a.findViewById(ViewIds.titleView)).getText().toString());
            // the codes of every row of the locale table, sorted, joined by ", "
            StringBuilder codes = new StringBuilder();
            // A TreeSet sorts the codes and drops duplicates, so rows that share a code show once;
            // codes es, en and de give "de, en, es".
            java.util.TreeSet<String> sorted = new java.util.TreeSet<>();
            for (LocaleEntry e : LocaleManager.getLocaleTable().getEntries()) sorted.add(e.getCode());
            // The separator is added only once the builder holds text, so the list never begins
            // with a comma.
            for (String code : sorted) codes.append(codes.length() > 0 ? ", " : "").append(code);
            assertEquals("Mirror is available in these languages: " + codes + ".\n\n"
                            + a.getString(R.string.about_translationMessage2),
                    ((TextView) a.findViewById(R.id.tvTranslations)).getText().toString());

            // The settings button opens MirrorSettingsActivity, and the help button opens a plain
            // view intent for the translation web page.
            a.findViewById(R.id.translationsSettings).performClick();
            assertEquals(MirrorSettingsActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            a.findViewById(R.id.translationsHelp).performClick();
            Intent help = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, help.getAction());
            assertEquals("http://www.vendor.example/mirror/redirect.php?target=translate", help.getDataString());
        }
    }
}

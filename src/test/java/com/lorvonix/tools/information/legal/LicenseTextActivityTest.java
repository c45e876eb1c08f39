/*
 * Robolectric test of how LicenseTextActivity builds its text from up to three raw resources named
 * in intent extras: notice, text and appendix. shown() starts the activity with the given intent
 * and returns the contents of its licence view; raw() reads a resource in full for comparison.
 */
package com.lorvonix.tools.information.legal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.prompts.ViewIdsExtra;
import theme.ThemedActivityTest;

@RunWith(RobolectricTestRunner.class)
public class LicenseTextActivityTest {
    @After
    public void tearDown() {
        ThemedActivityTest.destroyStarted();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static String shown(Intent intent) {
        ThemedActivityTest.prefs(ThemedActivityTest.TEAL, 1);
        return ((TextView) ThemedActivityTest.start(LicenseTextActivity.class, intent).get()
                .findViewById(ViewIdsExtra.licenseText)).getText().toString();
    }

    /**
     * Reads every byte of the resource and decodes it with the platform default charset.
     */
    private static String raw(int id) throws IOException {
        try (InputStream in = ApplicationProvider.getApplicationContext().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString();
        }
    }

    /**
     * Parts are joined by a single newline with no indent; with only the text extra the text
     * stands alone, and with no extras the view shows an empty string.
     */
    @Test
    public void joinsNoticeTextAndAppendixUnindented() throws IOException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LicenseTextActivity.class)
                .putExtra("licenseNoticeRawResourceId", R.raw.license_androidx_notice)
                .putExtra("licenseTextRawResourceId", R.raw.license_apache_2_0)
                .putExtra("licenseAppendixRawResourceId", R.raw.license_kotlin_notice);
        assertEquals(raw(R.raw.license_androidx_notice) + "\n" + raw(R.raw.license_apache_2_0) + "\n"
                + raw(R.raw.license_kotlin_notice), shown(intent));
        // These intents name no component; start is given the activity class separately.
        assertEquals(raw(R.raw.license_apache_2_0), shown(new Intent().putExtra("licenseTextRawResourceId",
                R.raw.license_apache_2_0)));
        assertEquals("", shown(new Intent()));
    }
}

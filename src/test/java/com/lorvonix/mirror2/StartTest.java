/*
 * Robolectric tests of the welcome screen that guards the first start, plus lookups in
 * LocaleTable. launch prepares the host and builds MirrorActivityWelcome, and accepted reads the
 * stored acceptance from the spWelcomeScreen preferences. Accepting stores the current version
 * code and opens MirrorActivity, while leaving with back stores nothing and opens nothing. A
 * stored acceptance equal to the version code skips the screen. Another test checks that an
 * unknown theme name is replaced at start.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static MirrorActivityWelcome launch() {
        Host.setUp();
        return Robolectric.buildActivity(MirrorActivityWelcome.class).setup().get();
    }

    /**
     * Returns -1 when no acceptance was ever stored; after accept it equals the version code.
     */
    private static int accepted() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("spWelcomeScreen", Context.MODE_PRIVATE).getInt("accepted", -1);
    }

    @Test
    public void firstStartShowsConsentAndAcceptOpensMirror() {
        MirrorActivityWelcome a = launch();
        assertFalse(a.isFinishing());
        assertTrue(((android.widget.TextView) a.findViewById(ViewIds.termsNoticeText)).getText().toString().contains("Privacy Policy"));
        // accept is called directly, with null for the clicked view, rather than through the
        // button.
        a.accept(null);
        assertEquals(AppVersion(), accepted());
        // Accepting finishes the welcome screen and starts MirrorActivity in its place.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), next.getComponent().getClassName());
    }

    private static int AppVersion() {
        return app.prompts.AppVersion.getVersionCode(RuntimeEnvironment.getApplication());
    }

    @Test
    public void closeLeavesWithoutAccepting() {
        MirrorActivityWelcome a = launch();
        // Back goes through the dispatcher, as a system back press would; the screen finishes
        // without storing acceptance or starting anything.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(-1, accepted());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void acceptedBeforeGoesStraightToMirror() {
        // Acceptance equal to the current version code is stored before launch, so the screen
        // finishes during setup without ever adding the accept button.
        RuntimeEnvironment.getApplication().getSharedPreferences("spWelcomeScreen", Context.MODE_PRIVATE).edit().putInt("accepted", AppVersion()).commit();
        MirrorActivityWelcome a = launch();
        assertTrue(a.isFinishing());
        assertNull(a.findViewById(ViewIds.acceptButton));
        assertEquals(MirrorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reachingTheEndShowsTheButtons() {
        MirrorActivityWelcome a = launch();
        // the short text fits the screen: the first layout pass finds the end
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.acceptButton).getVisibility());
        // With the end already reached, the button for more text and the scroll hint are hidden.
        assertEquals(View.GONE, a.findViewById(ViewIds.moreButton).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.scrollHint).getVisibility());
    }

    @Test
    public void unknownThemeNameFallsBackToBlack() {
        // A theme name that is not one of the app's themes is rewritten in preferences as
        // AppTheme.Black during launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("theme", "AppTheme.Nope").commit();
        launch();
        assertEquals("AppTheme.Black", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("theme", null));
    }

    @Test
    public void localeTableLookups() {
        // Rows are split at "|". As the assertions show, the first field is the code, the second
        // the enabled flag and the fourth an alias matched in any case. The last field marks
        // featured tags.
        LocaleTable t = new LocaleTable(new String[] {"en|1|en|en-rUS|English|0", "es|1|es|es-rES|Español|1", "pt|0|pt|pt-rBR|Português|0"});
        assertEquals("es", t.findEntry("ES-RES").getCode());   // alias, any case
        assertEquals("es", t.findEntry("es_MX").getCode());    // by language
        assertEquals("en", t.findEntry("pt_PT").getCode());    // disabled row: falls back to row 0
        // A code that matches no row also gets row 0.
        assertEquals("en", t.findEntry("xx").getCode());
        assertTrue(t.isSupported("pt-rPT"));                   // the name match ignores the enabled flag
        assertTrue(t.isFeaturedTag("es"));
        assertFalse(t.isFeaturedTag("en"));
    }
}

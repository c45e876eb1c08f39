/*
 * Follows one start-up path of the Mirror1280 screens. The welcome screen's acceptance is already
 * stored for the current version code, so Mirror1280ActivityWelcome finishes at once and starts
 * Mirror1280Activity. The test then builds that activity from the exact intent the welcome screen
 * started. It checks that a preview and an opened camera exist, both of which depend on the front
 * camera from Host.setUp.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's start: its welcome screen on the consent screen, its mirror on MirrorActivity. */
@RunWith(RobolectricTestRunner.class)
public class Mirror1280ActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void acceptedWelcomeOpensMirror1280WhichShowsTheCamera() {
        Host.setUp();
        Context context = RuntimeEnvironment.getApplication();
        // The stored value equals the app's current version code, which is the case in which the
        // welcome screen moves straight on. commit writes synchronously, before the activity is
        // built.
        context.getSharedPreferences("spWelcomeScreen", Context.MODE_PRIVATE).edit()
                .putInt("accepted", app.prompts.AppVersion.getVersionCode(context)).commit();
        Mirror1280ActivityWelcome welcome = Robolectric.buildActivity(Mirror1280ActivityWelcome.class,
                new Intent(context, Mirror1280ActivityWelcome.class)).setup().get();
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Mirror1280Activity.class.getName(), next.getComponent().getClassName());

        Mirror1280Activity mirror = Robolectric.buildActivity(Mirror1280Activity.class, next).setup().get();
        assertNotNull(mirror.getPreview());
        assertNotNull(mirror.camera);
    }
}

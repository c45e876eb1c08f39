/*
 * Robolectric tests, with native drawing, of the frame and effect overlay on the mirror screen.
 * setUp installs the extension, builds MirrorActivity and idles the main looper so start-up work
 * finishes. It then keeps the overlay, whose pager lists frame pages and whose effects view swaps
 * between effects on vertical swipes. The tests check that the built-in and extension sets load
 * and render at a requested size, and that pager positions map to frames and saved preferences.
 * They also cover the store buttons on the category page, the effect cycle with its wrap-around,
 * and a captured picture that combines effect, frame and camera image.
 */
package com.lorvonix.mirror2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.frames.extension1.ExtensionStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.frameset.Frame;
import app.frameset.FrameSet;
import app.frameset.FrameSetInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorFramesTest {
    /**
     * Set in setUp and set again by the picture test, which builds its own activity.
     */
    private MirrorActivity activity;
    private FramesOverlay overlay;

    @Before
    public void setUp() throws Exception {
        // Installed before the activity is built, so the loaded frame sets include the
        // extension's, the second set asserted below.
        ExtensionStandIn.install(ApplicationProvider.getApplicationContext());
        activity = Robolectric.buildActivity(MirrorActivity.class, new Intent()).setup().get();
        // Idling runs the work start-up posted to the main looper before the overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
        overlay = activity.framesOverlay;
    }

    @After
    public void tearDown() {
        // The activity's start leaves Koin running globally; stopping it lets the next test start
        // the application again.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Checks the three colour bytes of pixel against rgb, each within 4, and requires alpha 0xFF,
     * read with an unsigned shift. For rgb 0x808080, pixel 0xFF848080 passes, while 0xFF858080
     * fails on red and 0x7F808080 fails on alpha.
     */
    static void assertColor(int rgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Integer.toHexString(pixel), Math.abs(((rgb >> shift) & 0xFF) - ((pixel >> shift) & 0xFF)) <= 4);
        assertEquals(0xFF, pixel >>> 24);
    }

    @Test
    public void builtInAndExtensionSetsLoad() {
        // The arrays come from the shared companion of FramesetActivityBase, filled when the
        // activity started: one built-in set of 8 frames, the extension's set of 2 and one effect
        // set of 8.
        FrameSet[] framesets = FramesetActivityBase.Companion.getFramesets();
        FrameSet[] effectsets = FramesetActivityBase.Companion.getEffectsets();
        assertEquals(2, framesets.length);
        assertEquals(8, framesets[0].getFrames().length);
        assertEquals(2, framesets[1].getFrames().length);   // the extension's, read through its provider
        assertEquals(1, effectsets.length);
        assertEquals(8, effectsets[0].getFrames().length);
        // Every frame of all three sets must come back at exactly the requested 300 by 480,
        // whatever the size of its source image.
        for (FrameSet set : new FrameSet[]{framesets[0], framesets[1], effectsets[0]}) {
            for (Frame frame : set.getFrames()) {
                Bitmap bitmap = frame.getFrame(300, 480);
                assertEquals(300, bitmap.getWidth());
                assertEquals(480, bitmap.getHeight());
            }
        }
        // the wood frame (a .jpg with its mask): its colour at the border, see-through in the middle
        Bitmap wood = framesets[0].getFrames()[4].getFrame(300, 480);
        assertColor(0x8B4513, wood.getPixel(5, 240));
        // Alpha 0 at the centre shows that the mask made the middle transparent, since a JPEG
        // alone carries no alpha.
        assertEquals(0, wood.getPixel(150, 240) >>> 24);
        // The extension's second frame is read the same way, 5 pixels in from the left edge, and
        // has its own border colour.
        assertColor(0xFF00FF, framesets[1].getFrames()[1].getFrame(300, 480).getPixel(5, 240));
    }

    @Test
    public void pagerListsFramesWrapsAndKeepsSelection() {
        ViewPager pager = overlay.pager;
        MirrorPagerAdapter adapter = overlay.adapter;
        // The 14 pages are: leading padding at 0, "no frame" at 1, the built-in set at 2 to 9 and
        // the extension at 10 and 11. From 12 on come the trailing pages; 12 shows no frame and
        // also holds the category buttons.
        assertEquals(8 + 2 + 4, adapter.getCount());
        // With no saved selection the pager opens on page 2, the first built-in frame.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(10, adapter.findPagePosition(1, 9));   // no such frame: the group's first page
        assertEquals(1, adapter.findPagePosition(5, 0));    // no such group: "no frame"
        assertSame(FramesetActivityBase.Companion.getFramesets()[0].getFrames()[0], activity.getCurrentFrame());

        pager.setCurrentItem(11);   // the extension's second frame
        assertSame(FramesetActivityBase.Companion.getFramesets()[1].getFrames()[1], activity.getCurrentFrame());
        // Settling on a page sets the activity's current frame and saves its group and index; the
        // default of -9 would show a value that was never written.
        assertEquals(1, activity.getPrefs().getInt("frameGroup", -9));
        assertEquals(1, activity.getPrefs().getInt("frameItem", -9));

        // settling on the leading "no frame" padding page wraps to the trailing one
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, true);
        // The smooth scroll moves only as the looper clock advances and computeScroll is called,
        // as drawing would do. Up to 20 steps of 100 ms are taken, stopping once the page is no
        // longer 0.
        for (int i = 0; i < 20 && pager.getCurrentItem() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
        // The wrap lands on the last-but-one page, 12 here, which shows no frame.
        assertEquals(adapter.getCount() - 2, pager.getCurrentItem());
        assertNull(activity.getCurrentFrame());
    }

    @Test
    public void categoryPageHasButtonsForMissingKnownSets() {
        // Count minus 2 is the trailing "no frame" page that holds the category buttons; idling
        // lets its view be created.
        overlay.pager.setCurrentItem(adapter().getCount() - 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Each page view is tagged with its position as an Integer, so the page is found by tag
        // before its button layout is looked up.
        LinearLayout category = overlay.pager.findViewWithTag(Integer.valueOf(adapter().getCount() - 2)).findViewById(ViewIds.categoryLayoutId);
        List<CharSequence> labels = new ArrayList<>();
        // Children that are not buttons, the separators, are written as "|", so the order of
        // buttons and separators shows in one string.
        for (int i = 0; i < category.getChildCount(); i++)
            labels.add(category.getChildAt(i) instanceof Button ? ((Button) category.getChildAt(i)).getText() : "|");
        // effects first, then the frames not installed (the installed extension gets none)
        assertEquals("[|, Get them from the store:, More effects, |, Flower frames, Love frames, |]", labels.toString());
        // Child 4 is the "Flower frames" button; clicking it starts a market details intent for
        // that set's package.
        category.getChildAt(4).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.lorvonix.mirror2.frames.flowers"));

        // Emptying both known-set lists and filling a fresh button layout covers the empty case:
        // with no buttons to separate, both separators end up hidden.
        FramesetActivityBase.Companion.setEffectsetList(new ArrayList<FrameSetInfo>());
        FramesetActivityBase.Companion.setFramesetList(new ArrayList<FrameSetInfo>());
        LinearLayout empty = (LinearLayout) View.inflate(activity, LayoutIds.categoryButtonsLayout, null);
        adapter().addCategoryButtons(empty);
        assertEquals(View.GONE, empty.findViewById(ViewIds.firstSeparatorId).getVisibility());
        assertEquals(View.GONE, empty.findViewById(ViewIds.secondSeparatorId).getVisibility());
    }

    private MirrorPagerAdapter adapter() {
        return overlay.adapter;
    }

    /**
     * Sends a down and, 100 ms later, an up on the pager at x 150. From 400 to 100, moving up,
     * picks the next effect; from 100 to 400, moving down, picks the previous one.
     */
    private void swipe(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        overlay.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        overlay.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 150, toY, 0));
        // Robolectric's ViewAnimator starts no animation: play the outgoing one to its end, as drawing would
        Animation out = overlay.effects.getOutAnimation();
        out.getTransformation(now, new Transformation());
        out.getTransformation(now + 1000, new Transformation());
    }

    @Test
    public void verticalSwipesStepThroughEffectsAndWrap() {
        Frame[] effects = FramesetActivityBase.Companion.getEffectsets()[0].getFrames();
        // No effect is selected when the screen starts.
        assertNull(activity.getCurrentEffect());
        swipe(400, 100);   // up: the next effect
        assertSame(effects[0], activity.getCurrentEffect());
        assertEquals(0, activity.getPrefs().getInt("effectPosition", -9));
        swipe(100, 400);   // down: back to no effect
        swipe(100, 400);   // and on to the last one
        // Going down from no effect wraps round to the last of the 8 effects, index 7.
        assertSame(effects[7], activity.getCurrentEffect());
        // Only one child is left in the effects view after three swipes, so the views that were
        // swapped out do not pile up.
        assertEquals(1, overlay.effects.getChildCount());
    }

    @Test
    @Config(shadows = MirrorActivityTest.JpegCamera.class)
    public void pictureCarriesTheEffectThenTheFrame() {
        // Host.setUp runs before a second activity is built for this test, replacing the one from
        // setUp, so the capture uses the camera shadow named in the Config.
        Host.setUp();
        activity = Robolectric.buildActivity(MirrorActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        overlay = activity.framesOverlay;
        swipe(400, 100);   // the first effect: a light blue shape over the face
        activity.findViewById(R.id.capture_button).performClick();
        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.picture_view)).getDrawable()).getBitmap();
        assertColor(0x808080, picture.getPixel(3, picture.getHeight() / 2));          // the first frame's border
        // Taken together, the frame's colour at the edge, the effect's colour 4/10 down the centre
        // and the camera's black at 8/10 show that all three layers reach the picture.
        assertColor(0xC8C8FF, picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 4 / 10));
        assertColor(0x000000, picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 8 / 10));   // the camera's
    }
}

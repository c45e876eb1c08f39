/*
 * Robolectric tests of frame geometry and of the frame-set scanner. Native graphics mode gives the
 * bitmaps real pixels, so the alpha checks read drawn output. The Size checks trace the scaling:
 * fitting 4x3 within 100x100 scales to 100x75. Covering 100x100 makes the height 100 and the width
 * 133.33, reported as 133, while 3x4 covering keeps a width of 100. The frame tests pick the
 * variant that matches the screen's orientation and rotate a portrait-only frame. The scanner test
 * checks the order by sort order and the two flags for sets that cannot be shown.
 */
package app.frameset;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.frames.extension1.ExtensionStandIn;
import com.lorvonix.mirror2.frames.extension1.FramesetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import ninepatch.Size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameRulesTest {
    @After
    public void tearDown() {
        // Stops Koin, so the next test starts with a fresh global context.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void sizesFitWithinAndCovering() {
        assertEquals("Size: 100x75 ratio: 1.3333334", new Size(4, 3).fitWithin(new Size(100, 100)).toString());
        assertEquals(133, new Size(4, 3).fitCovering(new Size(100, 100)).getWidth());
        assertEquals(100, new Size(3, 4).fitCovering(new Size(100, 100)).getWidth());
    }

    @Test
    public void variantOfTheScreenOrientationWinsElseTheOtherIsRotated() {
        Context context = ApplicationProvider.getApplicationContext();
        // Index 2 of the effect frame set has a portrait and a landscape variant.
        Frame glasses = new StandardEffectFrameSet(context).createFrameSet().getFrames()[2];
        assertEquals(0, glasses.findClosestVariant(300, 480));   // portrait 80x128
        assertEquals(1, glasses.findClosestVariant(480, 300));   // landscape 128x80
        // a portrait-only frame on a landscape screen: rotated, its border along the screen's edges
        Frame wood = new StandardFrameSet(context).createFrameSet().getFrames()[4];
        // The frame has only a portrait variant, so it is rotated to fill the landscape size.
        Bitmap landscape = wood.getFrame(480, 300);
        assertEquals(480, landscape.getWidth());
        assertEquals(300, landscape.getHeight());
        // Shifting by 24 keeps the alpha byte: the pixel 3 px from the top edge is opaque border,
        // and the centre is fully transparent.
        assertEquals(0xFF, landscape.getPixel(240, 3) >>> 24);
        assertEquals(0, landscape.getPixel(240, 150) >>> 24);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scannerOrdersByProviderSortOrderAndFlagsWhatCannotBeShown() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // ExtensionStandIn.install must run before scanning so that its provider is found.
        ExtensionStandIn.install(context);
        List<FrameSetInfo> sets = new FrameSetScanner(context).loadFrameSets(context);
        // The three sets come in ascending sort order, with the installed provider first.
        assertEquals(3, sets.size());
        assertEquals(FramesetProvider.AUTHORITY, sets.get(0).authority);   // sort_order 100, installed
        assertTrue(sets.get(0).hasFrameSetInfo);
        assertEquals("com.lorvonix.mirror2.frames.flowers", sets.get(1).packageName);
        assertFalse(sets.get(1).hasFrameSetInfo);
        assertEquals(300, sets.get(2).sortOrder);

        // With these arguments the set reports that the app is too old.
        FrameSetInfo tooOld = new FrameSetInfo(context, FramesetProvider.AUTHORITY, FramesetProvider.PACKAGE, new int[]{2}, -1);
        assertTrue(tooOld.appTooOld);
        assertFalse(tooOld.formatUnsupported);   // not told while the app is too old
        // With 5 in place of -1, the same set reports an unsupported format instead.
        FrameSetInfo newFormat = new FrameSetInfo(context, FramesetProvider.AUTHORITY, FramesetProvider.PACKAGE, new int[]{2}, 5);
        assertTrue(newFormat.formatUnsupported);
    }
}

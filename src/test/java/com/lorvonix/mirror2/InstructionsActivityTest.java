/*
 * Robolectric checks of the instructions screen. Each test builds InstructionsActivity through
 * setup(), which runs create, start and resume, and then reads its views by id. In the default
 * portrait configuration the frame has no side margin. Under an 800x400 dp landscape qualifier the
 * frame gets equal left and right margins of half the width-height difference, which leaves a
 * centred area as wide as it is tall. Koin's global context is stopped after each test so none
 * carries into the next.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The explicit Intent gives the activity a getIntent() that names itself, and setup() brings
     * it to resumed with its layout in place.
     */
    private static ActivityController<InstructionsActivity> open() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), InstructionsActivity.class);
        return Robolectric.buildActivity(InstructionsActivity.class, start).setup();
    }

    @Test
    public void showsTitleIconAndInstructions() {
        try (ActivityController<InstructionsActivity> c = open()) {
            InstructionsActivity a = c.get();
            assertEquals("Instructions", ((TextView) a.findViewById(ViewIds.titleView)).getText().toString());
            assertNotNull(((ImageView) a.findViewById(ViewIds.iconView)).getDrawable());
            assertEquals(a.getString(R.string.instructions_text),
                    ((TextView) a.findViewById(R.id.instructionsText)).getText().toString());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) a.findViewById(ViewIds.frameLayout).getLayoutParams();
            // Portrait keeps the frame full width, so it has no side margin.
            assertEquals(0, lp.leftMargin);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void landscapeCentresTheFrameWithSideMargins() {
        try (ActivityController<InstructionsActivity> c = open()) {
            InstructionsActivity a = c.get();
            DisplayMetrics dm = a.getResources().getDisplayMetrics();
            // If the display is 800x400 pixels, each side margin is (800 - 400) / 2 = 200, and the
            // frame between them is 400 wide.
            int side = (dm.widthPixels - dm.heightPixels) / 2;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) a.findViewById(ViewIds.frameLayout).getLayoutParams();
            assertEquals(side, lp.leftMargin);
            assertEquals(side, lp.rightMargin);
        }
    }
}

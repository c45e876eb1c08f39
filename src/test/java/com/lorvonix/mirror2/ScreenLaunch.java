/*
 * launch uses the launcher intent for MirrorActivityWelcome unless the screen property names an
 * activity class. It builds that activity and gives the main looper two simulated seconds. If the
 * activity finished and started another, that one is built and idled the same way, and then it is
 * printed and drawn whether or not it finishes too. dump walks the decor view for texts, and the
 * whole window is drawn into a bitmap written as a PNG named after the activity.
 */
package com.lorvonix.mirror2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test (no *Test name): starts the program under Robolectric as Android would, prints every
 * visible text and saves a screenshot. mvn -q test -Dtest=ScreenLaunch [-Dscreen=<activity class>]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLaunch {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void launch() throws Exception {
        Host.setUp();
        // The extension is installed before any activity starts, so the screens find its set as
        // they would an installed one.
        com.lorvonix.mirror2.frames.extension1.ExtensionStandIn.install(org.robolectric.RuntimeEnvironment.getApplication());
        // An empty property means the launcher's entry point; any other value must be the full
        // class name of an activity in this application.
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MirrorActivityWelcome.class);
        } else {
            intent = new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // Two seconds of main-looper time lets delayed start-up work and hand-offs to other
        // activities run before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A screen that finishes during start, such as the welcome screen after an earlier
        // acceptance, is reported and replaced by the activity it started. If it started none, the
        // run ends with no screenshot.
        if (a.isFinishing()) {
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("SCREEN " + cls.getName() + " finished" + (next == null ? "" : ", started " + next.getComponent().getClassName()));
            if (next == null) {
                return;
            }
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        System.out.println("SCREEN " + cls.getName());
        View root = a.getWindow().getDecorView();
        dump(root);
        // The bitmap takes the decor view's laid-out size in pixels, two per dp at the configured
        // xhdpi density.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + cls.getSimpleName() + ".png");
        // mkdirs creates the folder on first use; a PNG from an earlier run with the same activity
        // name is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /**
     * A depth-first walk: a view that is invisible or gone is skipped with all its children, so
     * text inside hidden groups never prints.
     */
    private static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("TEXT " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }
}

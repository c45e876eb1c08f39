/*
 * Robolectric tests of the mirror screen's camera preview, zoom, rotation settings, picture
 * capture and frame-set dialogs. JpegCamera shadows Camera: open fails when held is set or the id
 * is out of range, and takePicture returns a real 640x480 JPEG through the jpeg callback. setUp
 * registers a back camera 0 and a front camera 1 and sets the first run time to now. tearDown
 * resets the held flag, the camera infos, the static frame-set list and Koin, since all of them
 * outlive a single test. Native graphics mode gives bitmaps real pixels, so JPEGs encode and
 * decode with true sizes.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.frameset.FrameSetInfo;

import com.lorvonix.mirror2.settings.MirrorSettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MirrorActivityTest.JpegCamera.class)
public class MirrorActivityTest {

    /** The host's camera: takePicture hands over a 640x480 JPEG; a held or missing camera cannot be opened. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The flag is static so a test can set it between pause and resume. tearDown clears it
         * because it outlives each test.
         */
        static boolean held;

        @Implementation
        protected static Camera open(int cameraId) {
            // Throwing here sends the screen down its open-failure path. The bound uses the
            // registered count, so id 1 opens only after setUp has added both cameras.
            if (held || cameraId >= Camera.getNumberOfCameras()) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank bitmap compressed at quality 90 gives bytes that BitmapFactory can decode.
            // The shutter and raw callbacks are never called.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The second argument is the Camera, and this shadow passes null.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Before
    public void setUp() {
        // The host's part: a back camera 0 and a front camera 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // No prompt is due unless a test says so.
        prefs().edit().putLong("first_run_time", System.currentTimeMillis()).commit();
    }

    @After
    public void tearDown() {
        JpegCamera.held = false;
        ShadowCamera.clearCameraInfo();
        FramesetActivityBase.Companion.setFramesetList(null);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void previewsTheFrontCameraAndReleasesItWhilePaused() {
        // setup() takes the activity through resume, which opens the camera and starts the
        // preview.
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        Camera camera = controller.get().getPreview().getCamera();
        // Id 1 is the front camera in setUp, so with no setting saved the screen opens the front
        // camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        controller.pause();
        // Pausing must release the camera. The held-camera test relies on resume opening it again.
        assertTrue(shadowOf(camera).isReleased());

        controller.resume();
        Camera reopened = controller.get().getPreview().getCamera();
        // Resume opens a new Camera object rather than reusing the released one.
        assertNotSame(camera, reopened);
        assertFalse(shadowOf(reopened).isReleased());
        assertTrue(shadowOf(reopened).isPreviewing());
    }

    @Test
    public void zoomEnlargesThePreviewAndKeepsItCentred() {
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        CameraPreview preview = activity.getPreview();
        // The width before zooming, used to check that the zoomed surface is larger.
        int width = preview.getStretchedWidth();
        ((SeekBar) activity.findViewById(R.id.zoom_bar)).setProgress(preview.getMaxZoom());
        assertEquals(preview.getMaxZoom(), preview.getZoom());
        View surface = preview.getMSurfaceView();
        assertTrue(surface.getWidth() > width);
        // When left plus right equals the preview's width, the surface overhangs equally on both
        // sides. For example, a 400-wide preview with a surface from -100 to 500 gives -100 + 500
        // = 400. The tolerance of 1 allows for odd pixel counts.
        assertEquals(preview.getWidth(), surface.getLeft() + surface.getRight(), 1);
        assertEquals(preview.getHeight(), surface.getTop() + surface.getBottom(), 1);
    }

    @Test
    public void cameraAndRotationComeFromTheSettings() {
        // automatic: a front camera at 270 on an unrotated display is shown turned by 90
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        // The shadow records the value the screen passed to setDisplayOrientation.
        assertEquals(90, shadowOf(activity.getPreview().getCamera()).getDisplayOrientation());

        // Once camera 0 is chosen, only the rotation stored under its key applies, and the 270
        // stored under the other key must be ignored.
        prefs().edit().putString("camera", "0").putString("cam_rotation_0_0", "180").putString("cam_rotation_1_0", "270").commit();
        activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, shadowOf(activity.getPreview().getCamera()).getDisplayOrientation());
    }

    @Test
    public void rotationsChosenInTheSettingsForLandscapeAreUsedOnALandscapeDisplay() {
        // The settings screen writes the same default preferences that the mirror screen reads, so
        // choices made through its list preferences carry over.
        MirrorSettingsActivity settings = Robolectric.buildActivity(MirrorSettingsActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        // The device orientation chosen first decides which slot the following cam_rotation and
        // pic_rotation choices are stored under: portrait gets 0° and 90°, landscape gets 180° and
        // 270°.
        choose(f, "camera", "Front camera");
        choose(f, "device_orientation", "Portrait");
        choose(f, "cam_rotation", "0°");
        choose(f, "pic_rotation", "90°");
        choose(f, "device_orientation", "Landscape");
        choose(f, "cam_rotation", "180°");
        choose(f, "pic_rotation", "270°");

        // Turning the default display to 90 makes the new mirror screen read the landscape
        // choices.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(180, shadowOf(activity.getPreview().getCamera()).getDisplayOrientation());
        // rotation is a private field of photoCapture and is read by reflection. It holds the
        // picture rotation chosen for this display orientation.
        assertEquals(270, (int) ReflectionHelpers.getField(activity.photoCapture, "rotation"));

        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        // Back at rotation 0, the portrait choices of 0° for the preview and 90° for the picture
        // apply.
        assertEquals(0, shadowOf(activity.getPreview().getCamera()).getDisplayOrientation());
        assertEquals(90, (int) ReflectionHelpers.getField(activity.photoCapture, "rotation"));
    }

    /**
     * Maps a visible entry to its stored value through the shared index of the entries and entry
     * values. An unknown entry gives index -1 and an array index error.
     */
    private static void choose(PreferenceFragmentCompat f, String key, String entry) {
        ListPreference pref = f.findPreference(key);
        pref.setValue(pref.getEntryValues()[Arrays.asList(pref.getEntries()).indexOf(entry)].toString());
    }

    @Test
    public void photoDoesNothingWhenTheCameraCouldNotBeOpenedAtResume() {
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        controller.pause();
        JpegCamera.held = true; // another app holds the camera
        controller.resume();
        // Tapping capture with no open camera must show no picture and must not finish the screen.
        controller.get().findViewById(R.id.capture_button).performClick();
        assertEquals(View.GONE, controller.get().findViewById(R.id.picture_layout).getVisibility());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void takesAPictureThenSavesViewsAndShares() {
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Inserts into the picture store return these URIs in order, /1 for the save and /2 for
        // the share. Their bytes go into the registered streams, so the saved JPEG can be read
        // back.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        resolver.registerOutputStream(entry, saved);
        Uri shared = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2");
        resolver.registerOutputStream(shared, new ByteArrayOutputStream());

        activity.findViewById(R.id.capture_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.picture_layout).getVisibility());
        // Its size is the size the saved JPEG must have.
        View root = activity.findViewById(R.id.mirror_root);

        activity.findViewById(R.id.save_button).performClick();
        android.content.ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The display name is a timestamp to the second plus .jpg, with no number because nothing
        // clashes here.
        assertTrue(values.getAsString("_display_name").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertEquals("Pictures/FulmineMirror", values.getAsString("relative_path"));
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved image matches the mirror root view's size, not the camera's 640x480 frame, so
        // it holds what the screen showed.
        assertEquals(root.getWidth(), jpeg.getWidth());
        assertEquals(root.getHeight(), jpeg.getHeight());
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Saving starts a chooser whose wrapped intent views the new picture store entry.
        Intent viewed = view.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals(entry, viewed.getData());
        // Saving also closes the picture view.
        assertEquals(View.GONE, activity.findViewById(R.id.picture_layout).getVisibility());

        activity.findViewById(R.id.capture_button).performClick();
        activity.findViewById(R.id.share_button).performClick();
        // Sharing inserts a second entry and sends it as a JPEG stream through a chooser.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));

        activity.findViewById(R.id.discard_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.picture_layout).getVisibility());
        // Discarding hides the picture and restarts the preview.
        assertTrue(shadowOf(activity.getPreview().getCamera()).isPreviewing());

        // the picture store takes no entry: the save fails, and nothing is shared or viewed
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        activity.findViewById(R.id.capture_button).performClick();
        activity.findViewById(R.id.share_button).performClick();
        activity.findViewById(R.id.save_button).performClick();
        // Neither share nor save started an activity, since each failed on the null insert.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** Shows the set's dialog, then turns the device: the dialog the screen gets back. */
    private static DialogFragment dialogAfterATurn(FrameSetInfo info, ActivityController<MirrorActivity> controller) {
        // The screen's start lists the installed sets; here one of them cannot be shown.
        FramesetActivityBase.Companion.setFramesetList(Arrays.asList(info));
        // The dialog is a fragment committed through the main looper, so the idle shows it before
        // the turn.
        controller.get().checkFramesets();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state. The fragment
        // manager restores the dialog into the new activity, where it is the first fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aFrameSetNeedingANewerAppOffersItsDownloadAndCancelClosesTheScreen() {
        // The set's package name must appear in the dialog's message, as the test checks below.
        FrameSetInfo info = new FrameSetInfo(RuntimeEnvironment.getApplication(), "com.example.frames", "com.example.frames", new int[] {1}, 1);
        info.appTooOld = true;
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        DialogFragment dialog = dialogAfterATurn(info, controller);
        // A set that needs a newer app is answered with a ConfirmRestartDialog.
        assertTrue(dialog instanceof ConfirmRestartDialog);
        assertTrue(shadowOf((android.app.AlertDialog) dialog.getDialog()).getMessage().toString().contains("com.example.frames"));
        // Cancelling, as back or an outside touch would, finishes the mirror screen.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFrameSetInAFormatNoLongerReadOffersItsUpdate() {
        FrameSetInfo info = new FrameSetInfo(RuntimeEnvironment.getApplication(), "com.example.frames", "com.example.frames", new int[] {1}, 1);
        // A set in an unsupported format gets a dialog whose positive button opens the set's store
        // page.
        info.formatUnsupported = true;
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        android.app.AlertDialog dialog = (android.app.AlertDialog) dialogAfterATurn(info, controller).getDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("com.example.frames"));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startsWith still passes if more query parameters follow the package name.
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.frames"));
    }
}

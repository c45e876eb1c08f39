package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    /** The host's part: a back camera 0 and a front camera 1. */
    static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @Before
    public void setUp() {
        addCameras();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void previewsTheFrontCameraAndReleasesItWhilePaused() {
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        Camera camera = controller.get().getPreview().getCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());

        controller.resume();
        Camera reopened = controller.get().getPreview().getCamera();
        assertNotSame(camera, reopened);
        assertFalse(shadowOf(reopened).isReleased());
        assertTrue(shadowOf(reopened).isPreviewing());
    }
}

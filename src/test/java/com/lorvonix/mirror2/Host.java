/*
 * Sets up the Robolectric host for tests of the app's screens. setUp replaces any registered
 * camera info with one front camera at id 0 and should run before building an activity that opens
 * the camera. resetLocalBroadcasts clears the shared LocalBroadcastManager instance, so the next
 * getInstance builds a fresh one.
 */
package com.lorvonix.mirror2;

import android.hardware.Camera;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

/** The host's part of a start under Robolectric: the device's cameras. */
public final class Host {
    private Host() {
    }

    /** One front camera, mounted at 270 degrees as phones have it. */
    public static void setUp() {
        // Clearing first drops cameras left by earlier setups, so Camera.getNumberOfCameras sees
        // exactly one.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    /**
     * LocalBroadcastManager keeps its instance, with the receivers of earlier tests' screens, in a
     * static field that outlives each test's Application: a test that broadcasts starts with none.
     */
    public static void resetLocalBroadcasts() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}

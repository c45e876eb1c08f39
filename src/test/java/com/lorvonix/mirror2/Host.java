package com.lorvonix.mirror2;

import android.hardware.Camera;

import org.robolectric.shadows.ShadowCamera;

/** The host's part of a start under Robolectric: the device's cameras. */
public final class Host {
    private Host() {
    }

    /** One front camera, mounted at 270 degrees as phones have it. */
    public static void setUp() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }
}

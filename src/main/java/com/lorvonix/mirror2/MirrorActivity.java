package com.lorvonix.mirror2;

import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen: the front camera full screen, with frames and effects over it.
 */
public class MirrorActivity extends FramesetActivityBase {
    protected FrameLayout rootLayout;
    protected CameraPreview preview;
    protected Camera camera;
    protected int cameraId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        preview = new CameraPreview(this);
        rootLayout.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /** The camera of the "camera" preference (a camera id as text), else the front camera. */
    protected int readCameraId() {
        String value = PreferenceManager.getDefaultSharedPreferences(this).getString("camera", null);
        try {
            return value != null ? Integer.parseInt(value) : CameraUtils.findFrontCameraId();
        } catch (NumberFormatException e) {
            return CameraUtils.findFrontCameraId();
        }
    }

    protected void openCamera() {
        cameraId = readCameraId();
        if (cameraId < 0) return;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            android.util.Log.e("MirrorActivity", "Camera " + cameraId + " cannot be opened", e);
            camera = null;
            return;
        }
        preview.setCamera(camera);
        preview.startPreview();
    }

    protected void releaseCamera() {
        if (camera == null) return;
        preview.stopPreview();
        preview.setCamera(null);
        camera.release();
        camera = null;
    }

    public CameraPreview getPreview() {
        return preview;
    }
}

package com.lorvonix.mirror2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.List;

import app.frameset.Frame;
import app.frameset.FrameSetInfo;
import app.prompts.FeaturePromptDialogs;

/**
 * The main screen: the front camera full screen, with frames and effects over it.
 */
public class MirrorActivity extends FramesetActivityBase {
    protected CameraPreview preview;
    protected Camera camera;
    protected int cameraId = -1;
    protected PhotoCapture photoCapture;
    protected FeaturePromptDialogs featurePrompts;
    private SeekBar zoomBar;
    private View pictureLayout;
    private ImageView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        preview = new CameraPreview(this);
        ((FrameLayout) findViewById(R.id.mirror_content)).addView(preview, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        zoomBar = findViewById(R.id.zoom_bar);
        zoomBar.setMax(preview.getMaxZoom());
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        pictureLayout = findViewById(R.id.picture_layout);
        pictureView = findViewById(R.id.picture_view);
        findViewById(R.id.capture_button).setOnClickListener(v -> takePicture());
        findViewById(R.id.save_button).setOnClickListener(v -> {
            photoCapture.saveAndView(this);
            closePicture();
        });
        findViewById(R.id.share_button).setOnClickListener(v -> photoCapture.shareImage(this));
        findViewById(R.id.discard_button).setOnClickListener(v -> {
            photoCapture.discardBitmap(this);
            closePicture();
        });

        featurePrompts = new FeaturePromptDialogs();
        featurePrompts.checkPrompts(this);
        checkFramesets();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return featurePrompts.createDialog(this, id);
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

    // ------------------------------------------------------------------------
    // Camera
    // ------------------------------------------------------------------------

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
        camera.setDisplayOrientation(readRotation("cam_rotation", false));
        preview.setCamera(camera);
        if (pictureLayout.getVisibility() != View.VISIBLE) {
            preview.startPreview();
        }
        photoCapture = new PhotoCapture(this, preview, readRotation("pic_rotation", true), false);
    }

    protected void releaseCamera() {
        if (camera == null) return;
        preview.stopPreview();
        preview.setCamera(null);
        camera.release();
        camera = null;
    }

    /**
     * The rotation stored under key_camera_orientation (orientation: the display rotation, 0..3),
     * or, when it is -1 (automatic), the one that turns the camera's image upright on the display.
     */
    protected int readRotation(String key, boolean picture) {
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int rotation;
        try {
            rotation = Integer.parseInt(prefs.getString(key + "_" + cameraId + "_" + orientation, "-1"));
        } catch (NumberFormatException e) {
            rotation = -1;
        }
        if (rotation != -1) return rotation;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = orientation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int turned = (info.orientation + degrees) % 360;
            // The display of a front camera is mirrored, the picture is not.
            return picture ? turned : (360 - turned) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public CameraPreview getPreview() {
        return preview;
    }

    // ------------------------------------------------------------------------
    // Picture
    // ------------------------------------------------------------------------

    /** The picture has the screen's size, with the current frame and effect over it. */
    protected void takePicture() {
        if (photoCapture == null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        View root = findViewById(R.id.mirror_root);
        // A front camera's picture is flipped so that it shows what the mirror showed.
        photoCapture.takePicture(this::showPicture, root.getWidth(), root.getHeight(),
                getCurrentFrame(), getCurrentEffect(), info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    protected void showPicture(Bitmap bitmap) {
        preview.stopPreview();
        pictureView.setImageBitmap(bitmap);
        pictureLayout.setVisibility(View.VISIBLE);
    }

    protected void closePicture() {
        pictureLayout.setVisibility(View.GONE);
        pictureView.setImageBitmap(null);
        preview.startPreview();
    }

    // ------------------------------------------------------------------------
    // Frame sets this app cannot show
    // ------------------------------------------------------------------------

    /**
     * A frame set that needs a newer app offers the app's new version; one whose format this app
     * no longer reads offers its own update. Cancelling either closes the screen.
     */
    protected void checkFramesets() {
        for (List<FrameSetInfo> list : new List[] {Companion.getEffectsetList(), Companion.getFramesetList()}) {
            if (list == null) continue;
            for (FrameSetInfo info : list) {
                String name = info.nameResId >= 0 ? getString(info.nameResId) : info.packageName;
                if (info.appTooOld) {
                    new ConfirmRestartDialog(name, false).show(getSupportFragmentManager(), "confirmRestart");
                    return;
                }
                if (info.formatUnsupported) {
                    new ConfirmActionDialog(name, info.packageName, true).show(getSupportFragmentManager(), "confirmAction");
                    return;
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Frames and effects: the frames pager and the effects animator go here (null until then)
    // ------------------------------------------------------------------------

    /** The frame for a picture's front overlay, or null. */
    public Frame getCurrentFrame() {
        return null;
    }

    /** The effect for a picture's back overlay, or null. */
    public Frame getCurrentEffect() {
        return null;
    }
}

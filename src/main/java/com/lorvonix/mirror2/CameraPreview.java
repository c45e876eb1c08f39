/*
 * Shows a camera preview in a single SurfaceView child that is sized to cover this view and
 * centered, and zooms by enlarging the surface rather than by asking the camera to zoom. setCamera
 * stores the camera's supported preview sizes and requests layout. onMeasure then picks a size
 * with findOptimalPreviewSize and enlarges it with stretchToFit, and onLayout centers the surface
 * at that stretched size. When the surface changes, surfaceChanged attaches the holder, applies
 * the chosen size and starts the preview. setZoom rescales the stored base size and lays the
 * surface out directly, flagging the next measure pass to keep that zoomed size.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

import ninepatch.Size;

public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    public CameraPreview(Context context) {
        super(context);
        initSurfaceView(context);
    }

    /**
     * Log tag used only for the setPreviewDisplay failure; the size logs use their own tags.
     */
    private final String TAG = "Preview";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Camera size last chosen by onMeasure or set through setPreviewSize; while it is null,
     * onLayout makes the surface fill the whole view.
     */
    private Camera.Size previewSize;
    /**
     * Read from the camera's parameters in setCamera; onMeasure recomputes sizes only while this
     * is non-null.
     */
    private List<? extends Camera.Size> supportedPreviewSizes;
    /**
     * On-screen size of the surface: first set by findOptimalPreviewSize, then enlarged by
     * stretchToFit and rescaled by setZoom.
     */
    private int stretchedWidth;
    private int stretchedHeight;
    /**
     * True when the chosen size's orientation differs from the view's, so its width and height are
     * swapped on screen.
     */
    private boolean rotatedSize;
    /**
     * After stretchToFit this is the stretched size over the view size, taken on the width if the
     * width overflows and on the height otherwise.
     */
    private float scale;
    /**
     * Scale of zoom level 1, and below it the increase per level that makes level maxZoom reach
     * maxScale.
     */
    private float baseScale;
    private float scaleStep; 
    /**
     * Zoom level, kept within 0..maxZoom by setZoom.
     */
    private int zoom = 1;
    private boolean previewStopped;
    /**
     * Consumed and cleared by the very next onMeasure call.
     */
    private boolean layoutPending;
    /**
     * Unzoomed base size that setZoom scales, built from the chosen size fitted against the view
     * size.
     */
    private Size aspectSize;
    private final int maxZoom = 16;
    private final float maxScale = 3f;

    /**
     * Picks the size whose side that lands on the view's height is closest to that height, and
     * records the stretched size and rotation as side effects. Example: a 720x1280 view (ratio
     * 0.56) with sizes 1920x1080 and 1280x720 treats both as rotated, with diffs 640 and 0, so it
     * returns 1280x720, stretched to 720x1280 with rotatedSize true.
     */
    private final Camera.Size findOptimalPreviewSize(List<? extends Camera.Size> list, int w, int h) {
        double targetRatio = ((double) w) / ((double) h);
        Camera.Size result = null;
        // A null list returns before the stretched fields change; an empty list also returns null,
        // but aspectSize is still rebuilt from the old stretched size.
        if (list == null) return null;

        String s = String.format("%.2f", targetRatio);
        android.util.Log.d("OPTIMAL_PREVIEW_SIZE", "Target ratio: " + s);

        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : list) {
            int w0 = size.width;
            int h0 = size.height;
            double ratio = ((double) w0) / ((double) h0);
            String s2 = String.format("%.2f", ratio);
            android.util.Log.d("OPTIMAL_PREVIEW_SIZE", "Possible size: " + w0 + "x" + h0 + "  ratio: " + s2);

            // Screen and camera size differ in orientation: the preview is rotated
            if ((targetRatio >= 1.0d && ratio < 1.0d) || (targetRatio < 1.0d && ratio >= 1.0d)) {
                // The camera width becomes the on-screen height here, so it is compared with the
                // view height.
                int absDiff = Math.abs(size.width - h);
                // Strict less-than keeps the earlier size on a tie.
                if (absDiff < minDiff) {
                    result = size;
                    stretchedWidth = size.height;
                    stretchedHeight = size.width;
                    rotatedSize = true;
                    minDiff = Math.abs(stretchedHeight - h);
                }
            } else {
                int absDiff2 = Math.abs(size.height - h);
                if (absDiff2 < minDiff) {
                    result = size;
                    stretchedWidth = size.width;
                    stretchedHeight = size.height;
                    rotatedSize = false;
                    minDiff = Math.abs(stretchedHeight - h);
                }
            }
        }

        aspectSize = new Size(stretchedWidth, stretchedHeight);
        aspectSize = aspectSize.fitCovering(new Size(w, h));

        String sTarget = String.format("%.2f", targetRatio);
        double previewRatio = ((double) stretchedWidth) / ((double) stretchedHeight);
        String sPreview = String.format("%.2f", previewRatio);
        android.util.Log.d("OPTIMAL_PREVIEW_SIZE",
                "Screen: " + w + "x" + h + "  ratio: " + sTarget +
                "\nPreview size: " + stretchedWidth + "x" + stretchedHeight + "  ratio: " + sPreview);

        return result;
    }

    /**
     * Adds the only child, which onLayout reaches as child 0, and registers this view for the
     * surface callbacks.
     */
    private final void initSurfaceView(Context context) {
        SurfaceView sv = new SurfaceView(context);
        surfaceView = sv;
        addView(surfaceView);

        SurfaceHolder holder = sv.getHolder();
        holder.addCallback(this);
        surfaceHolder = holder;
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Any exception, including one from a null camera, is swallowed, and the flag is still set.
     */
    public final void stopPreview() {
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        previewStopped = true;
    }

    public final boolean isPreviewStopped() {
        return previewStopped;
    }

    /**
     * Enlarges the stretched size, keeping its ratio, until it covers w x h. Example: 600x1000 in
     * a 720x1280 view widens by 1.2 to 720x1200, then heightens by about 1.067 to 768x1280. Scale
     * is 768/720 = 1.07, and scaleStep is (3 - 1.07) / 15 = 0.129.
     */
    protected final void stretchToFit(int w, int h) {
        double screenRatio = ((double) w) / ((double) h);
        String sScreen = String.format("%.2f", screenRatio);
        android.util.Log.d("STRETCHED_SIZE", "Screen: " + w + "x" + h + "  ratio: " + sScreen);

        int sw = stretchedWidth;
        // The width is fixed first, so the height check runs on the already widened size.
        if (sw < w) {
            double factor = ((double) w) / sw;
            stretchedWidth = w;
            stretchedHeight = (int) (stretchedHeight * factor);
        }
        int sh = stretchedHeight;
        if (sh < h) {
            double factor = ((double) h) / sh;
            stretchedWidth = (int) (stretchedWidth * factor);
            stretchedHeight = (int) (stretchedHeight * factor);
        }

        // Width overflow wins; when neither side overflows, the height ratio is used, giving 1.0
        // for an exact fit.
        scale = (stretchedWidth > w) ? ((float) stretchedWidth / w) : ((float) stretchedHeight / h);
        baseScale = scale;
        scaleStep = (maxScale - baseScale) / (maxZoom - 1);

        double stretchedRatio = ((double) stretchedWidth) / ((double) stretchedHeight);
        String sStretched = String.format("%.2f", stretchedRatio);
        android.util.Log.d("STRETCHED_SIZE", "Stretched: " + stretchedWidth + "x" + stretchedHeight + "  ratio: " + sStretched);

        String sScale = String.format("%.2f", scale);
        android.util.Log.d("STRETCHED_SIZE", "Scale: " + sScale);
    }

    /**
     * The flag is cleared only when startPreview returns normally.
     */
    public final void startPreview() {
        try {
            camera.startPreview();
            previewStopped = false;
        } catch (Exception ignored) {
        }
    }

    public final Camera getCamera() { return this.camera; }

    /**
     * Returns the same camera as getCamera.
     */
    public final Camera getMCamera() { return this.camera; }

    public final SurfaceHolder getMHolder() { return this.surfaceHolder; }

    @SuppressWarnings("unchecked")
    public final List<Camera.Size> getMSupportedPreviewSizes() { return (List<Camera.Size>) this.supportedPreviewSizes; }

    public final SurfaceView getMSurfaceView() { return this.surfaceView; }

    public final int getMaxZoom() { return this.maxZoom; }

    /**
     * Swaps back to on-screen orientation when rotated, and needs a chosen previewSize. Example:
     * 1280x720 rotated gives height 1280 and width 720.
     */
    public final int getPreviewHeight() {
        if (rotatedSize) {
            return previewSize.width;
        } else {
            return previewSize.height;
        }
    }

    public final Camera.Size getPreviewSize() {
        return previewSize;
    }

    public final int getPreviewWidth() {
        if (rotatedSize) {
            return previewSize.height;
        } else {
            return previewSize.width;
        }
    }

    public final boolean getRotatedSize() { return this.rotatedSize; }

    public final float getScale() { return this.scale; }

    public final int getStretchedHeight() { return this.stretchedHeight; }

    public final int getStretchedWidth() { return this.stretchedWidth; }

    public final int getZoom() { return this.zoom; }

    /**
     * Places the surface directly instead of requesting layout. Offsets go negative when the
     * surface is larger than the view: a 768-wide surface in a 720-wide view spans -24 to 744.
     */
    protected final void layoutSurface() {
        int sw = getWidth();
        int h = getHeight();

        // Skip the next measure pass so the zoomed size is not recomputed
        layoutPending = true;

        SurfaceView sv = surfaceView;

        int left = (sw - stretchedWidth) / 2;
        int top = (h - stretchedHeight) / 2;
        int right = (sw + stretchedWidth) / 2;
        int bottom = (h + stretchedHeight) / 2;

        sv.layout(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View surface = getChildAt(0);
            int rw = r - l;
            int rh = b - t;

            int width = rw;
            int height = rh;
            // Until a size is chosen, the surface fills the view.
            if (previewSize != null) {
                width = stretchedWidth;
                height = stretchedHeight;
            }

            int left = (rw - width) / 2;
            int top = (rh - height) / 2;
            int right = (rw + width) / 2;
            int bottom = (rh + height) / 2;

            surface.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        // Takes whatever size the parent's spec allows, starting from the suggested minimum.
        int width = ViewGroup.resolveSize(getSuggestedMinimumWidth(), w);
        int height = ViewGroup.resolveSize(getSuggestedMinimumHeight(), h);
        setMeasuredDimension(width, height);

        // A pass right after layoutSurface only clears the flag, so the zoomed stretched size
        // survives.
        if (layoutPending) {
            layoutPending = false;
            return;
        }

        List<? extends Camera.Size> sizes = supportedPreviewSizes;
        if (sizes != null) {
            previewSize = findOptimalPreviewSize(sizes, width, height);
            stretchToFit(width, height);
        }
    }

    /**
     * A null camera keeps the old size list and requests no layout.
     */
    public final void setCamera(Camera c) {
        camera = c;
        if (c != null) {
            supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            requestLayout();
        }
    }

    /**
     * Unlike setCamera, this neither reads the sizes nor requests a layout.
     */
    public final void setMCamera(Camera c) {
        this.camera = c;
    }

    public final void setMHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public final void setMSupportedPreviewSizes(List<? extends Camera.Size> list) {
        this.supportedPreviewSizes = list;
    }

    public final void setMSurfaceView(SurfaceView sv) {
        this.surfaceView = sv;
    }

    public final void setPreviewSize(Camera.Size size) {
        this.previewSize = size;
    }

    /**
     * Levels are clamped first, so 20 becomes 16, which maps to maxScale. aspectSize must already
     * exist, which needs a prior findOptimalPreviewSize run on a non-null list.
     */
    public final void setZoom(int z) {
        zoom = (z > maxZoom) ? maxZoom : (z < 0) ? 0 : z;
        scale = zoomToScale(zoom);
        // A zero scale leaves the surface size untouched, though zoom and scale are already
        // updated.
        if (scale == 0f) return;

        Size newSize = aspectSize.scaledBy(scale);
        stretchedWidth = newSize.getWidth();
        stretchedHeight = newSize.getHeight();
        layoutSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Does nothing without a camera. A failed setPreviewDisplay is only logged, and
        // previewSize must already be chosen, because its fields are read.
        Camera c = camera;
        if (c == null) return;
        try {
            c.setPreviewDisplay(holder);
        } catch (IOException e) {
            android.util.Log.e(TAG, "IOException caused by setPreviewDisplay()", e);
        }

        Camera.Parameters params = camera.getParameters();

        params.setPreviewSize(previewSize.width, previewSize.height);

        requestLayout();

        // The parameters are applied before the preview starts, so it runs at the chosen size.
        camera.setParameters(params);

        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Unlike stopPreview, this does not set previewStopped.
        Camera c = camera;
        if (c != null) {
            c.stopPreview();
        }
    }

    /**
     * Level 0 means 1x; level 1 is baseScale, and each further level adds scaleStep, so level 16
     * gives baseScale + 15 steps = maxScale. Example: baseScale 1.07 and step 0.129 give level 5 =
     * 1.07 + 4 * 0.129 = 1.59.
     */
    private final float zoomToScale(int z) {
        if (z == 0) return 1f;
        return baseScale + scaleStep * (z - 1);
    }
}

/*
 * Lists the device's cameras through the Camera API; each helper walks every camera id in turn
 * with one reused CameraInfo. findFrontCameraId and hasFrontCamera look for a front-facing camera.
 * buildCameraOptions returns an id and a display label per camera, with front cameras first.
 * Labels come from string resources and are numbered only when more than one camera shares a
 * facing; any facing other than front counts as back.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.hardware.Camera;

public abstract class CameraUtils {

    /**
     * cameraId is the index used with the Camera API calls; label is the text built for that
     * camera.
     */
    public static class CameraOption {
        public int cameraId;
        public String label;
    }

    /**
     * Returns the last front camera id if there is one. Otherwise
     * it returns 0 when any camera exists, or -1 when there is none.
     */
    public static int findFrontCameraId() {
        int i = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // There is no break, so a later front camera overrides an earlier one: facings back,
        // front, front give 2.
        for (int idx = 0; idx < cameraCount; idx++) {
            Camera.getCameraInfo(idx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                i = idx;
            }
        }
        if (i == -1 && cameraCount > 0) {
            return 0;
        }
        return i;
    }

    /**
     * number counts from 1 among cameras of the same facing, and facingCount is how many share
     * that facing. The plain label is used only when there is exactly one.
     */
    private static void fillCameraOption(CameraOption cameraOption, int index, int number, int facingCount, Camera.CameraInfo cameraInfo, Context context) {
        cameraOption.cameraId = index;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (facingCount == 1) {
                cameraOption.label = context.getResources().getString(StringIds.frontCameraLabel);
            } else {
                // The numbered string resource is formatted with number as its argument.
                cameraOption.label = String.format(context.getResources().getString(StringIds.frontCameraNumberedLabel), number);
            }
        } else if (facingCount == 1) {
            cameraOption.label = context.getResources().getString(StringIds.backCameraLabel);
        } else {
            cameraOption.label = String.format(context.getResources().getString(StringIds.backCameraNumberedLabel), number);
        }
    }

    /**
     * Each facing is counted first, because fillCameraOption needs the total to choose the plain
     * or numbered label. Example: ids 0 back, 1 front, 2 back give [front id 1 with the plain
     * label, back id 0 numbered 1, back id 2 numbered 2]. With no cameras, the result is an empty
     * array.
     */
    public static CameraOption[] buildCameraOptions(Context context) {
        int cameraCount = Camera.getNumberOfCameras();
        CameraOption[] cameraOptions = new CameraOption[cameraCount];
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int frontCount = 0;
        int backCount = 0;
        for (int idx = 0; idx < cameraCount; idx++) {
            Camera.getCameraInfo(idx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCount++;
            } else {
                backCount++;
            }
        }
        int frontIndex = 0;
        int backIndex = 0;
        int optionIdx = 0;
        while (optionIdx < cameraCount) {
            Camera.getCameraInfo(optionIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraOptions[frontIndex] = new CameraOption();
                fillCameraOption(cameraOptions[frontIndex], optionIdx, frontIndex + 1, frontCount, cameraInfo, context);
                frontIndex++;
            }
            optionIdx++;
        }
        // Back cameras take the slots after the frontIndex front ones, in id order.
        for (int j = 0; j < cameraCount; j++) {
            Camera.getCameraInfo(j, cameraInfo);
            if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraOptions[frontIndex + backIndex] = new CameraOption();
                fillCameraOption(cameraOptions[frontIndex + backIndex], j, backIndex + 1, backCount, cameraInfo, context);
                backIndex++;
            }
        }
        return cameraOptions;
    }

    public static boolean hasFrontCamera() {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int idx = 0; idx < cameraCount; idx++) {
            Camera.getCameraInfo(idx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}

package app.power.battery.main.util;

import android.hardware.Camera;

/**
 * Finds the front and back camera and describes a camera by the pixels of its largest picture
 * size (needs the camera permission).
 */
public class CameraUtils {

    /** Id of the first front camera, -1 when there is none. */
    public static int getFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** Id of the first back camera, -1 when there is none. */
    public static int getBackCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The pixels of the camera's largest picture size in units of 10,000, e.g. 4000x3000 gives
     * "1200万像素". Empty when there is no such camera or it can't be opened.
     */
    public static String describeCamera(int cameraId) {
        if (cameraId < 0) {
            return "";
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            long maxPixels = 0;
            for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                maxPixels = Math.max(maxPixels, (long) size.width * size.height);
            }
            return maxPixels > 0 ? (maxPixels / 10000) + "万像素" : "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}

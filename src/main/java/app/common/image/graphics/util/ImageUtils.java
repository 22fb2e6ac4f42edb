/*
 * Helpers that ask the GPU drivers for a size limit and scale bitmaps. getMaxTextureSize builds a
 * throwaway EGL14 display, config, 1x1 pbuffer surface and ES2 context only so it can ask GL for
 * GL_MAX_TEXTURE_SIZE, then tears them down in reverse order. getMaxTextureSizeLegacy uses the
 * older EGL10 interface and takes the largest pbuffer width across all configs. Both methods turn
 * any failure into 0, so callers must treat 0 as unknown.
 */
package app.common.image.graphics.util;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;

/**
 * The largest texture size the device can draw, and bitmap scaling.
 */
public class ImageUtils {

    /** GL_MAX_TEXTURE_SIZE read through a 1x1 EGL14 pbuffer context; 0 where it can't be read. */
    public static int getMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version to index 0 and the minor version to index 1
            // of the same array.
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for at most one matching config, written to configs[0]; count receives how many
            // were returned.
            EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // glGetIntegerv reads from the context current on this thread, so without this step
            // there is nothing to query.
            EGL14.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            // Unbinds first so the surface and context are no longer current when they are
            // destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            return size[0];
        } catch (Throwable e) {
            // No EGL here (or no native library for it): the size can't be read.
            return 0;
        }
    }

    /** The largest pbuffer width over the EGL10 configs; 0 where it can't be read. */
    public static int getMaxTextureSizeLegacy() {
        try {
            EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
            javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] count = new int[1];
            // A null config array makes this call report only the number of configs; the second
            // call fills an array of exactly that size.
            egl.eglGetConfigs(display, null, 0, count);
            javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[count[0]];
            egl.eglGetConfigs(display, configs, count[0], count);
            int maxSize = 0;
            int[] value = new int[1];
            for (javax.microedition.khronos.egl.EGLConfig config : configs) {
                egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                // Keeps the running maximum, so with no configs the result stays 0.
                maxSize = Math.max(maxSize, value[0]);
            }
            egl.eglTerminate(display);
            return maxSize;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Scales to exactly width by height without keeping the aspect ratio; true turns on filtering
     * for smoother scaled pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

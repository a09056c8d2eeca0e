/*
 * Wraps the renderer's SurfaceTexture in a Surface that a producer draws frames into, and lets a
 * consumer thread wait for each frame. onFrameAvailable sets frameAvailable and calls notifyAll
 * under mFrameSyncObject. awaitNewImage waits until the flag is set and then clears it, so each
 * signal is consumed once before drawFrame renders it. release frees any EGL objects and the
 * surface, then drops all references.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VideoOutputSurface implements SurfaceTexture.OnFrameAvailableListener {

    private final String TAG = "TXVideoOutputSurface";

    /**
     * Lock and monitor shared by awaitNewImage and onFrameAvailable.
     */
    public final Object mFrameSyncObject = new Object();

    public Context context;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public VideoTextureRenderer renderer;

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;

    /**
     * Set by onFrameAvailable and cleared by awaitNewImage, always while holding mFrameSyncObject.
     */
    public boolean frameAvailable;

    // use surface to create opengl renderer
    public VideoOutputSurface(int width, int height, int skipNum, String vsh, String fsh)
    {
        context = AppContextHolder.getInstance().getContext();

        // create renderer
        renderer = new VideoTextureRenderer(context.getResources(), width, height, skipNum, vsh, fsh);

        // Calling the renderer's surface callbacks directly, with null GL arguments, sets it up so
        // getSurfaceTexture below has a texture to return.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);

        // create surface, surface listen texture frame
        surfaceTexture = renderer.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    // await new image recieve
    public void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            // The flag is checked again after each 500 ms wait, so timeouts and interrupts only
            // log and keep waiting; the method returns only after a frame is signalled.
            while (!frameAvailable) {
                try {
                    // wait for onFrameAvailable() signal
                    mFrameSyncObject.wait(500);
                    if (!frameAvailable) {
                        LogUtils.logInfo(TAG, "awaitNewImage mFrameAvailable " + frameAvailable);
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    LogUtils.logInfo(TAG, ie.getMessage());
                }
            }
            // Clearing the flag makes the next call wait for a new frame.
            frameAvailable = false;
        }
    }

    // draw frame
    public void drawFrame() {
        renderer.drawFrame();
    }

    // get surface
    public Surface getSurface() {
        return surface;
    }

    // release
    public void release() {

        // EGL teardown runs only when egl is non-null, and the context is unbound first if it is
        // current.
        if (null != egl) {
            if (egl.eglGetCurrentContext().equals(eglContext)) {
                egl.eglMakeCurrent(eglDisplay,
                        EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
        }

        if (null != surface) {
            surface.release();
        }
        // After this, getSurface returns null.
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        egl = null;

        renderer = null;
        surface = null;
        surfaceTexture = null;
    }

    // 获取到新的帧数据
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        LogUtils.logDebug(TAG, "onFrameAvailable");
        synchronized (mFrameSyncObject) {
            // If the previous frame has not been consumed yet, this signal adds nothing, so two
            // frames can end up covered by one wait.
            if (frameAvailable) {
                LogUtils.logDebug(TAG, "mFrameAvailable already set, frame could be dropped");
                return;
            }
            frameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }
}

/*
 * GL renderer for decoded video. onSurfaceCreated must run first, on a thread with a current GL
 * context: it creates the external texture, wraps it in the SurfaceTexture the decoder writes to,
 * and builds the program on it. Until then getSurfaceTexture returns null and drawFrame would
 * fail. Each drawFrame latches the newest frame, reads that frame's texture transform, and passes
 * it with a fixed identity MVP matrix to the program. The viewport always comes from the
 * constructor's width and height.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoder's frames: they arrive on a SurfaceTexture bound to an external (OES)
 * texture, and drawFrame() draws the latest one over the width x height viewport with
 * OesTextureProgram. The lifecycle callbacks are called by hand by VideoOutputSurface.
 */
public class VideoTextureRenderer implements GLSurfaceView.Renderer {
    public final Resources resources;
    public final int width;
    public final int height;
    public final int skipNum;
    public final String vertexShader;
    public final String fragmentShader;
    /**
     * Identity 4x4 matrix: only the texture transform changes the frame's placement.
     */
    public final float[] mvpMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * Refilled on every frame from the SurfaceTexture, because the transform belongs to the frame
     * just latched.
     */
    public final float[] texMatrix = new float[16];

    public OesTextureProgram program;
    public SurfaceTexture surfaceTexture;
    public int textureId;

    public VideoTextureRenderer(Resources resources, int width, int height, int skipNum, String vertexShader,
                                String fragmentShader) {
        this.resources = resources;
        this.width = width;
        this.height = height;
        this.skipNum = skipNum;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // One texture name, bound as an external OES texture. External textures allow only
        // clamp-to-edge wrapping, set below, and linear filtering.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The SurfaceTexture streams frames into this texture; it has to be created on the thread
        // whose context owns the texture.
        surfaceTexture = new SurfaceTexture(textureId);
        program = new OesTextureProgram(resources);
        program.create();
        program.setTextureId(textureId);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size arguments are ignored; the viewport keeps the constructor's width and height.
        GLES20.glViewport(0, 0, this.width, this.height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        drawFrame();
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** Latches the newest decoded frame and draws it. */
    public void drawFrame() {
        // updateTexImage has to run on the GL thread and before getTransformMatrix, whose matrix
        // belongs to the latched frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glViewport(0, 0, width, height);
        // Both matrices go to the program: the identity MVP and the per-frame texture transform.
        program.setMatrices(mvpMatrix, texMatrix);
    }
}

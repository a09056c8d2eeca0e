/*
 * Builds one GLES 2.0 program from two shader assets and draws a full-viewport quad textured with
 * textureId. Subclasses supply loadShaders, which must call createProgram, and onSizeChanged.
 * create runs once with a current GL context before draw, and the texture id or matrix may change
 * between draws. draw relies on the program and handles that createProgram stores, so before
 * create they are all 0.
 */
package unnamed;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of the video editor's GL drawing steps: a shader program (its shaders read from the
 * assets) that draws one texture over the whole viewport. create() builds the program through
 * loadShaders(); draw() clears, uses the program, sets the uniforms, binds the texture and draws.
 * The shaders name the attributes vPosition / vCoord and the uniforms vMatrix / vTexture.
 */
public abstract class GlProgram {
    /**
     * Four clip-space corners ordered top-left, bottom-left, top-right, bottom-right, so a
     * triangle strip covers the viewport with two triangles.
     */
    public static final float[] POSITIONS = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    /**
     * Paired one to one with POSITIONS: the top-left corner gets texture corner (0,0) and the
     * bottom-right corner gets (1,1).
     */
    public static final float[] COORDS = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public final Resources resources;
    public final FloatBuffer positionBuffer;
    public final FloatBuffer coordBuffer;
    /**
     * Identity by default; getMatrix returns this very array, so a caller editing it changes what
     * the next draw uploads.
     */
    public float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public int program;
    public int positionHandle;
    public int coordHandle;
    public int matrixHandle;
    public int textureHandle;
    /**
     * Stays 0 unless a subclass changes it, so the texture binds to GL_TEXTURE0 by default.
     */
    public int textureUnit;
    public int textureId;

    public GlProgram(Resources resources) {
        this.resources = resources;
        positionBuffer = floatBuffer(POSITIONS);
        coordBuffer = floatBuffer(COORDS);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // A direct buffer in native byte order, 4 bytes per float, because glVertexAttribPointer
        // reads the client memory directly.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // Rewinding to 0 after put is needed, since GL reads from the buffer's current position.
        buffer.position(0);
        return buffer;
    }

    /** Builds the program: subclasses call createProgram with their shader assets. */
    public abstract void loadShaders();

    public abstract void onSizeChanged(int width, int height);

    public final void create() {
        loadShaders();
    }

    public final void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public void draw() {
        clearSurface();
        // The program must be in use before setUniforms and bindTexture, because uniform calls
        // apply to the current program.
        GLES20.glUseProgram(program);
        setUniforms();
        bindTexture();
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex, tightly packed with stride 0, read from the position buffer.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, coordBuffer);
        // Four vertices as a strip give the two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The attribute arrays are disabled again so they do not stay on for other programs
        // sharing the context.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    /** Clears the target before drawing. */
    public void clearSurface() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void setUniforms() {
        // Uploads one 4x4 matrix without transposing, so the array is read in column-major order.
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
    }

    public void bindTexture() {
        // The unit is an offset from GL_TEXTURE0, and the sampler uniform receives the unit
        // number, not the texture id.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, textureUnit);
    }

    /** Compiles and links the program from two shader files of the assets. */
    public final void createProgram(String vertexAsset, String fragmentAsset) {
        // Both assets are read before linking, so a missing file throws before any GL object is
        // created.
        program = linkProgram(readAsset(vertexAsset), readAsset(fragmentAsset));
        // GL returns -1 for an attribute or uniform name the linked program does not contain.
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "vCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "vMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "vTexture");
    }

    public final String readAsset(String path) {
        try {
            InputStream in = resources.getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Bytes are decoded as UTF-8, and Windows line endings become plain newlines.
                return out.toString("UTF-8").replaceAll("\\r\\n", "\n");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so create fails instead of compiling empty
            // source.
            throw new IllegalStateException("Could not read shader " + path, e);
        }
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The info log is read before the shader is deleted, since it is no longer available
        // afterwards.
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    public static int linkProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The program's own info log is read before it is deleted, and the message carries it.
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("Could not link program: " + log);
        }
        return program;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public int getTextureUnit() {
        return textureUnit;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}

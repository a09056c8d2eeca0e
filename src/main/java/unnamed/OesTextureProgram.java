/*
 * GL program for an external OES texture. setMatrices stores the MVP and texture matrices and then
 * calls the base draw. setUniforms uploads both matrices, and bindTexture binds the texture to its
 * unit and points the sampler at that unit.
 */
package unnamed;

import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class OesTextureProgram extends GlProgram {
    public float[] mvpMatrix;
    public float[] texMatrix;

    public OesTextureProgram(Resources resources) {
        super(resources);
    }

    @Override
	public void loadShaders() {
        createProgram("shader/tx_oes_base_vertex.sh",
                "shader/tx_oes_base_fragment.sh");
    }

    @Override
	public void setUniforms() {
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);
        // The uSTMatrix location is looked up on every call, and getLocation throws if the linked
        // program has no such name.
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1,
                false, texMatrix, 0);
    }

	/**
	 * Each array must hold at least 16 floats, because setUniforms uploads one 4x4 matrix from
	 * offset 0 of each.
	 */
	public void setMatrices(float[] mvpMatrix, float[] texMatrix) {
        this.mvpMatrix = mvpMatrix;
        this.texMatrix = texMatrix;
        super.draw();
    }

	// Looks the name up as an attribute first, then as a uniform.
	public final int getLocation(String name) {
        int value = GLES20.glGetAttribLocation(program, name);
        if (value == -1)
            value = GLES20.glGetUniformLocation(program, name);
        // A -1 from both lookups means the name is neither an active attribute nor an active
        // uniform of the program.
        if (value == -1)
            throw new IllegalStateException("Could not get attrib or uniform "
                    + "location for " + name);
        return value;
    }

    @Override
	public void bindTexture() {
        // With texture unit 1 this activates GL_TEXTURE1 and sets the sampler to 1; the sampler
        // takes the unit index, not the GL_TEXTURE constant.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + getTextureUnit());
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, getTextureId());
        GLES20.glUniform1i(textureHandle, getTextureUnit());
    }

	@Override
	public void onSizeChanged(int width, int height) {
	}
}

package unnamed;

import android.content.res.Resources;

/**
 * The plain texture filter the watermark filter builds on: draws a 2D texture with the base
 * shaders. Under this class's names, init() is the clear step before drawing and release() is the
 * step create() runs to build the program; subclasses override them.
 */
public class BaseFilter extends GlProgram {

    public BaseFilter(Resources res) {
        super(res);
    }

    @Override
    public final void loadShaders() {
        release();
    }

    /** Builds the program with the base shaders. */
    public void release() {
        createProgram("shader/tx_base_vertex.sh", "shader/tx_base_fragment.sh");
    }

    @Override
    public final void clearSurface() {
        init();
    }

    public void init() {
        super.clearSurface();
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }
}

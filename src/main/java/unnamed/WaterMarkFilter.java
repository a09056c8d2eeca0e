/*
 * Draws the base filter's output, then overlays a watermark bitmap. It does this by drawing a
 * second filter, textured with the bitmap, into a small viewport placed against one edge of the
 * view according to rotation. The texture is created in release, which also builds the inner
 * filter, so setWatermark and setRotation must come before release. Rotation is baked into the
 * inner filter's matrix at upload, while draw reads it again only to place the viewport.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.baijiahulian.common.utils.DisplayUtils;

import static android.opengl.GLES20.*;

public class WaterMarkFilter extends BaseFilter {
    public int offsetX;
    public int offsetY;
    public int[] textureIds;
    public BaseFilter drawFilter;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rotation;
    public Bitmap watermark;

    public WaterMarkFilter(Resources res) {
        super(res);
        textureIds = new int[1];
        drawFilter = new BaseFilter(res) {
            @Override
            public void init() {

            }
        };
    }

    @Override
    public void draw() {
        super.draw();
        // 10 dp converted to pixels; this is the gap between the watermark and the view edge it
        // sits against.
        int padding = DisplayUtils.dip2px(AppContextHolder.getInstance().getContext(), 10);
        // Rotations 90 and 270 swap width and height because the image is turned sideways. A zero
        // imageWidth or imageHeight falls back to the bitmap size, so watermark must be set in
        // that case. Example for rotation 0, a 1080x1920 view, a 300x100 bitmap and 30 px padding:
        // offsetX = (1080 - 300) / 2 = 390 and offsetY = 30, which in GL window coordinates is 30
        // px above the bottom edge.
        int _width;
        int _height;
        // Place the watermark next to the edge given by the rotation
        if (rotation == 90) {
            _width = imageHeight != 0 ? imageHeight : watermark.getHeight();
            _height = imageWidth != 0 ? imageWidth : watermark.getWidth();
            offsetX = viewWidth - _width - padding;
            offsetY = (viewHeight - _height) / 2;
        } else if (rotation == 180) {
            _width = imageWidth != 0 ? imageWidth : watermark.getWidth();
            _height = imageHeight != 0 ? imageHeight : watermark.getHeight();
            offsetX = (viewWidth - _width) / 2;
            offsetY = viewHeight - _height - padding;
        } else if (rotation == 270) {
            _width = imageHeight != 0 ? imageHeight : watermark.getHeight();
            _height = imageWidth != 0 ? imageWidth : watermark.getWidth();
            offsetX = padding;
            offsetY = (viewHeight - _height) / 2;
        } else {
            _width = imageWidth != 0 ? imageWidth : watermark.getWidth();
            _height = imageHeight != 0 ? imageHeight : watermark.getHeight();
            offsetX = (viewWidth - _width) / 2;
            offsetY = padding;
        }
        LogUtils.logDebug("TXWaterMarkFilter", "draw rotation " + rotation + ", _w " + _width + ", _h " +
                _height + ", x " + offsetX + ", y " + offsetY);
        LogUtils.logDebug("TXWaterMarkFilter", "draw width " + viewWidth + ", height " + viewHeight);
        // Narrowing the viewport makes drawFilter fill only the watermark rectangle. The full
        // viewport is restored afterwards so later draws cover the whole view again.
        glViewport(offsetX, offsetY, _width, _height);
        glDisable(GL_DEPTH_TEST);
        glEnable(GL_BLEND);
        // Each blended pixel becomes the source times the source color plus the destination times
        // the destination alpha.
        glBlendFunc(GL_SRC_COLOR, GL_DST_ALPHA);
        drawFilter.draw();
        glDisable(GL_BLEND);
        glViewport(0, 0, viewWidth, viewHeight);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void release() {
        super.release();
        // drawFilter is created and the texture uploaded here, so this must run with a current GL
        // context.
        drawFilter.create();
        uploadTexture();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // drawFilter is given the full view size; draw narrows its area with the viewport.
        drawFilter.setSize(width, height);
    }

    /**
     * Does nothing when there is no bitmap. Each call generates a new texture name into
     * textureIds[0].
     */
    public final void uploadTexture() {
        if (watermark != null) {
            glGenTextures(1, textureIds, 0);
            glBindTexture(GL_TEXTURE_2D, textureIds[0]);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL_TEXTURE_2D, 0, watermark, 0);
            LogUtils.logDebug("TXWaterMarkFilter", "rotation " + rotation);
            MatrixUtils.rotate(drawFilter.getMatrix(), rotation);
            drawFilter.setTextureId(textureIds[0]);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWatermark(Bitmap watermark) {
        // The previous bitmap is recycled, so the caller must not use it afterwards.
        if (this.watermark != null) {
            this.watermark.recycle();
        }
        this.watermark = watermark;
    }
}

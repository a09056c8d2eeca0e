/*
 * Chat cell for an image received from another user. The base cell binds the common parts,
 * initView finds the image view, and bindData shows the message's image through ChatCellUtils.
 * roundCornerProcessor paints that image clipped to a speech-bubble path whose arrow points left.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageProcessor;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class ReceivedImageCell extends BaseMessageCell {

    /**
     * Found in initView and used by bindData, so initView must run before bindData.
     */
    public CommonImageView contentImage;

    public ReceivedImageCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    /**
     * The base binding runs first, even for a null message; the content is assumed to be a
     * CardImageContent and the cast throws otherwise.
     */
    @Override
    public void bindData(TXIMMessageModel msg, boolean isLast) {
        super.bindData(msg, isLast);
        if (msg == null) return;
        CardImageContent content = (CardImageContent) msg.getContent();
        // The processor is passed along, so the bubble shape is applied to the loaded bitmap
        // before it shows.
        ChatCellUtils.displayImage(this.context, this.contentImage, content, this.roundCornerProcessor);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_image_u2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.contentImage = (CommonImageView) view.findViewById(R.id.iv_content);
    }

    /**
     * Paints source onto canvasBitmap through a shader, so only pixels inside the bubble path are
     * drawn. Outside the path, canvasBitmap keeps whatever it held.
     */
    public ImageProcessor roundCornerProcessor = new ImageProcessor() {
        @Override
        public Bitmap process(Bitmap source, Bitmap canvasBitmap) {
            // The path is sized from source, so canvasBitmap must be at least as large for the
            // whole bubble to appear.
            int width = source.getWidth();
            int height = source.getHeight();

            Canvas canvas = new Canvas(canvasBitmap);
            // CLAMP stretches edge pixels, so a path slightly larger than the bitmap still fills.
            Shader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            canvas.drawPath(createBubblePath(width, height), paint);

            return canvasBitmap;
        }
    };

    /**
     * Traces a rounded rectangle with a left-pointing arrow, inset by the arrow width; all sizes
     * are in dp converted to pixels, so the shape scales with density.
     */
    public Path createBubblePath(int width, int height) {
        int borderSize = DisplayUtils.dip2px(this.context, 3f); // 3
        int borderArrowHeight = DisplayUtils.dip2px(this.context, 16f); // 16
        int borderArrowWidth = DisplayUtils.dip2px(this.context, 4.5f); // 4.5
        int borderArrowLength = DisplayUtils.dip2px(this.context, 8); // 8
        // Negative offset places the arrow tip below the top of the arrow base: tip y = height +
        // 4dp.
        int borderArrowOffset = DisplayUtils.dip2px(this.context, -4); // -4

        Path path = new Path();
        // Starts on the top edge, just right of the top-left corner arc.
        path.moveTo(borderSize + borderArrowWidth, 0);
        path.lineTo(width, 0);
        // Top-right corner: a quarter arc from 270 to 360 degrees in a box of twice borderSize.
        path.arcTo(new RectF(width - 2 * borderSize, 0, width, 2 * borderSize), 270, 90);
        path.lineTo(width, 0);
        // Bottom-right corner, from 0 to 90 degrees.
        path.arcTo(new RectF(width - 2 * borderSize, height - 2 * borderSize, width, height), 0, 90);
        path.lineTo(borderArrowWidth, height);
        // Bottom-left corner, drawn at the inset edge borderArrowWidth so the arrow has room to
        // its left.
        path.arcTo(new RectF(borderArrowWidth, height - 2 * borderSize, borderArrowWidth + 2 * borderSize, height), 90, 90);

        // Arrow: down from y = 16+8 dp at the inset edge, out to the tip at x = 0, then back in at
        // y = 16 dp.
        path.lineTo(borderArrowWidth, borderArrowHeight + borderArrowLength);
        path.lineTo(0, borderArrowHeight - borderArrowOffset);
        path.lineTo(borderArrowWidth, borderArrowHeight);

        path.lineTo(borderArrowWidth, 0);
        // The top-left corner arc, from 180 to 270 degrees, brings the path back to its start
        // point.
        path.arcTo(new RectF(borderArrowWidth, 0, borderArrowWidth + 2 * borderSize, 2 * borderSize), 180, 90);
        // Closing the path joins any remaining gap, so the shader fills one closed shape.
        path.close();
        return path;
    }

}

/*
 * Shows a sent image message inside a chat bubble. initView looks up contentImage, and bindData
 * then passes the message's CardImageContent to ChatCellUtils.displayImage with
 * roundCornerProcessor. That processor paints the bitmap only inside the path from
 * createBubblePath: a rectangle with rounded corners and a small triangular tail on its right
 * edge.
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

public class SendImageCell extends BaseMessageCell {
    public CommonImageView contentImage;

    /**
     * The source bitmap is drawn through a CLAMP shader into reusableBitmap, so only pixels inside
     * the bubble path, sized to the source width and height, are painted; the method returns
     * reusableBitmap, not the source.
     */
    public ImageProcessor roundCornerProcessor = new ImageProcessor() {
        @Override
        public Bitmap process(Bitmap bitmap, Bitmap reusableBitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            final Canvas canvas = new Canvas(reusableBitmap);
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            Path path = createBubblePath(w, h);
            canvas.drawPath(path, paint);
            return reusableBitmap;
        }
    };

    public SendImageCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }


    @Override
    public void bindData(TXIMMessageModel messageModel, boolean isIMInit) {
        super.bindData(messageModel, isIMInit);
        if (messageModel == null) {
            return;
        }
        CardImageContent content = (CardImageContent) messageModel.getContent();

        ChatCellUtils.displayImage(context, contentImage, content, roundCornerProcessor);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_image_u2;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        contentImage = (CommonImageView) rootView.findViewById(R.id.iv_content);
    }

    /**
     * Sizes are converted from dp with dip2px: a 3 dp corner radius, a tail 4.5 dp wide whose top
     * sits 16 dp down, and a 4 dp offset for the tail tip. The bubble's right edge is at width
     * minus the tail size, and the tail tip touches width.
     */
    public Path createBubblePath(int width, int height) {
        Path bubblePath = new Path();
        int arc = DisplayUtils.dip2px(context, 3);
        int triangleCenterPositionY = DisplayUtils.dip2px(context, 16);
        int triangleSize = DisplayUtils.dip2px(context, 4.5f);
        int triangleTailSpace = DisplayUtils.dip2px(context, 8);
        int triangleInnerSpace = DisplayUtils.dip2px(context, -4);

        bubblePath.moveTo(arc, 0);
        bubblePath.lineTo(width, 0);
        bubblePath.arcTo(new RectF(width - 2 * arc - triangleSize, 0, width - triangleSize, 2 * arc), 270, 90);
        bubblePath.lineTo(width - triangleSize, triangleCenterPositionY);
        // triangleInnerSpace is negative, so the tip lands below the tail top. With 16 dp and -4
        // dp the tip is at 20 dp, and the tail ends at 16 + 8 = 24 dp.
        bubblePath.lineTo(width, triangleCenterPositionY - triangleInnerSpace);
        bubblePath.lineTo(width - triangleSize, triangleCenterPositionY + triangleTailSpace);
        bubblePath.lineTo(width - triangleSize, height - arc);
        bubblePath.arcTo(new RectF(width - 2 * arc - triangleSize, height - 2 * arc, width - triangleSize, height), 0, 90);
        // The bottom edge runs left to the bottom-left corner arc, then up to the top-left arc,
        // and close joins it back to the start point.
        bubblePath.lineTo(0, height);
        bubblePath.arcTo(new RectF(0, height - 2 * arc, 2 * arc, height), 90, 90);
        bubblePath.lineTo(0, 0);
        bubblePath.arcTo(new RectF(0, 0, 2 * arc, 2 * arc), 180, 90);
        bubblePath.close();
        return bubblePath;
    }

}

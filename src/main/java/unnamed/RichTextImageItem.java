/*
 * Image entry of the rich-text editor list. It loads either a local file or a remote URL into
 * imageView, keeping the image's aspect ratio, and after each load attempt posts a blurred copy of
 * imageView into blurView. collapse() and expand() swap which of the two views shows and animate
 * the item's height between its measured height and 80dp, sharing one animator that is reversed if
 * it is still running. When a collapse ends, onDragModeReady runs. When an expand ends, the height
 * returns to wrap_content and the drag listener is told dragging ended.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.IImageLoadListener;
import com.baijiahulian.common.image.ImageLoadError;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.io.File;

public class RichTextImageItem extends RichTextItem {
    private CommonImageView imageView;
    private ImageView blurView;
    private ValueAnimator animator;
    /**
     * Full height captured when a collapse starts; the reverse animation grows back to it.
     */
    private int targetHeight;
    /**
     * Set to true by collapse() and false by expand(), so it is true while the item is shrunk or
     * shrinking.
     */
    private boolean expanded = false;

    public RichTextImageItem(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener, TextEditCallback dragListener) {
        super(context, parent, model, itemListener, dragListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_edit_image;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        imageView = (CommonImageView) view.findViewById(R.id.iv_image);
        blurView = (ImageView) view.findViewById(R.id.iv_blur);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onMediaClick(RichTextImageItem.this);
                }
            }
        });
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);

        int width = model.width;
        int height = model.height;
        // Only a not-yet-uploaded local file (empty value, non-empty filePath) is checked for EXIF
        // rotation. A 90 or 270 degree turn swaps the dimensions, e.g. 4000x3000 becomes
        // 3000x4000.
        if (TextUtils.isEmpty(model.value) && !TextUtils.isEmpty(model.filePath)) {
            int orientation = ExifUtils.readRotation(model.filePath);
            if (orientation == 90 || orientation == 270) {
                width = model.height;
                height = model.width;
            }
        }

        float ratio = 1f;
        // A zero width or height falls back to a square ratio instead of dividing by zero.
        if (width != 0 && height != 0) {
            ratio = (float) width / height;
        }

        int templateSize = DisplayUtils.getScreenWidthPixels(imageView.getContext());
        imageView.setAspectRatio(ratio);
        ImageOptions options = ImageHelper.createPlaceholderOptions();
        // The requested decode size is screen width by width/ratio; e.g. a 1080px screen with
        // ratio 0.75 gives 1080x1440.
        options.setImageSize(new ImageOptions.ImageSize(templateSize, (int) (templateSize / ratio)));

        IImageLoadListener listener = new IImageLoadListener() {
            @Override
            public void onFailed(String s, View view, ImageLoadError imageLoadError) {
                // Failure and success both blur whatever imageView currently shows. Posting defers
                // this until blurView's message queue runs it, after the load callback returns.
                blurView.post(new Runnable() {
                    @Override
                    public void run() {
                        BlurBuilder.Builder builder = BlurBuilder.builder(blurView.getContext());
                        builder.enableBlur();
                        builder.setRadius(8);
                        builder.load(imageView).into(blurView);
                    }
                });
            }

            @Override
            public void onSuccess(String s, View view, Bitmap bitmap, int i, int i1) {
                blurView.post(new Runnable() {
                    @Override
                    public void run() {
                        BlurBuilder.Builder builder = BlurBuilder.builder(blurView.getContext());
                        builder.enableBlur();
                        builder.setRadius(8);
                        builder.load(imageView).into(blurView);
                    }
                });
            }
        };
        // The local file is used only while no remote value exists.
        if (TextUtils.isEmpty(model.value) && !TextUtils.isEmpty(model.filePath)) {
            ImageLoader.displayImage(new File(model.filePath), imageView, options, listener);
        } else {
            ImageLoader.displayImage(model.value, imageView, options, listener);
        }
    }

    @Override
    public int getDescriptionViewId() {
        return R.id.et_description;
    }

    @Override
    public int getEndViewId() {
        return R.id.et_end;
    }

    @Override
    public int getStartViewId() {
        return R.id.et_start;
    }

    @Override
    public int getMenuViewId() {
        return R.id.iv_menu;
    }

    @Override
    public void expand() {
        super.expand();
        // Visibility is restored even when the item was not collapsed, before the early return
        // below.
        blurView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        if (!expanded) {
            return;
        }

        // A collapse still running is reversed from its current point. Otherwise a fresh 1-to-0
        // animator is reversed, so the factor runs 0 to 1 and the height grows back to
        // targetHeight.
        if (animator != null && animator.isRunning()) {
            expanded = false;
            animator.reverse();
        } else {
            createHeightAnimator();
            expanded = false;
            animator.reverse();
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        blurView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        if (expanded) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            expanded = true;
            animator.reverse();
        } else {
            // The height is read before the animator is built, because the animator's duration and
            // update listener use targetHeight.
            targetHeight = getView().getHeight();
            createHeightAnimator();
            expanded = true;
            animator.start();
        }
    }

    /**
     * The factor runs from 1 to 0 forward, giving height = padding + (targetHeight - padding) *
     * factor. For example, targetHeight 600px and padding 240px give 420px at factor 0.5; the
     * content's alpha fades with the same factor.
     */
    private void createHeightAnimator() {
        final int padding = DensityUtil.dpToPx(80f);
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(computeDuration(targetHeight - padding));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                int height = (int) (padding + (targetHeight - padding) * factor);
                getView().getLayoutParams().height = height;
                contentView.setAlpha(factor);
                getView().requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field makes the next expand or collapse build a new animator, and
                // expanded tells which end was reached.
                animator = null;
                if (expanded) {
                    onDragModeReady();
                } else {
                    // Returning to wrap_content lets the item resize with its content again,
                    // instead of staying fixed at the last animated height.
                    getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    getView().requestLayout();
                    if (dragListener != null) {
                        dragListener.setDragEnded(RichTextImageItem.this);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}

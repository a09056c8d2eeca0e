/*
 * Abstract holder for the five views of an image row. A subclass finds the views and passes them
 * to the constructor, which stores them unchanged in final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.CommonImageView;

/**
 * Views of a share-poster image row: two square images, each with a play mark for video covers;
 * the second cell's layout is hidden when the row holds one image.
 */
public abstract class PosterImageRowBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView firstImage;
    @NonNull
    public final ImageView firstPlayIcon;
    @NonNull
    public final RelativeLayout secondImageLayout;
    @NonNull
    public final CommonImageView secondImage;
    @NonNull
    public final ImageView secondPlayIcon;

    /**
     * bindingComponent is typed as Object and cast here; any value that is neither null nor a
     * DataBindingComponent throws ClassCastException.
     */
    public PosterImageRowBinding(Object bindingComponent, View root, int localFieldCount, CommonImageView firstImage,
                            ImageView firstPlayIcon, RelativeLayout secondImageLayout, CommonImageView secondImage,
                            ImageView secondPlayIcon) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.firstPlayIcon = firstPlayIcon;
        this.secondImageLayout = secondImageLayout;
        this.secondImage = secondImage;
        this.secondPlayIcon = secondPlayIcon;
    }
}

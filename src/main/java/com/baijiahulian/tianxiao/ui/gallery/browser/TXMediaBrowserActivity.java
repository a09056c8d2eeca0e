/*
 * Full-screen, swipeable image viewer that opens and closes with a shared-element animation from
 * the tapped thumbnail. The launchers do not put the images in the intent; they hand the views,
 * models and start index to the MediaTransitionHelper singleton, and onCreate reads them back from
 * it. On Lollipop and later, the enter transition is postponed until the adapter creates the start
 * page and that page is about to draw. On exit, the current page is reported to the helper and the
 * shared element is remapped to that page's view. A tap closes the viewer, a long press offers to
 * save the image, and a dot indicator appears for 2 to 20 images.
 */
package com.baijiahulian.tianxiao.ui.gallery.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.baijiahulian.common.image.IImageLoadListener;
import com.baijiahulian.common.image.ImageLoadError;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.imagebrowser.photodraweeview.OnPhotoTapListener;
import com.baijiahulian.common.imagebrowser.photodraweeview.PhotoDraweeView;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RequestResult;
import unnamed.TxActivityImageBrowserBinding;
import unnamed.BaseTitleActivity;
import unnamed.BrowserItemBinding;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.MediaTransitionHelper;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 图片浏览
 */
public class TXMediaBrowserActivity extends BaseTitleActivity {
    /**
     * Assigned in isParamsValid; finishAfterTransition checks it for null.
     */
    public TxActivityImageBrowserBinding binding;
    /**
     * Stays null when the helper has no models, which finishAfterTransition checks.
     */
    public ImagePagerAdapter pagerAdapter;
    /**
     * Page shown first, read from the helper and clamped to the last model; finishAfterTransition
     * compares it with the current page.
     */
    public int startIndex;

    /**
     * Wraps a single view and model into one-element lists and opens at index 0; a null argument
     * returns without launching.
     */
    public static void launchFromView(final Activity activity, final CampusContext campus, final View view, final TXMediaModel model) {
        if (activity == null || view == null || model == null) {
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        views.add(view);
        ArrayList<TXMediaModel> models = new ArrayList<>();
        models.add(model);
        launchWithTransition(activity, campus, views, models, 0);
    }

    /**
     * Only the upper bound of initIndex is clamped, to the shorter of the two lists. Example: 5
     * views, 3 models and initIndex 4 give size 3, so index 2 is used. A null entry at that index
     * cancels the launch.
     */
    public static void launchWithTransition(final Activity activity, final CampusContext campus, final List<View> views,
                                            final ArrayList<TXMediaModel> models, int initIndex) {
        if (activity == null || views == null || models == null || views.isEmpty() || models.isEmpty()) {
            return;
        }
        int size = views.size();
        if (size > models.size()) {
            size = models.size();
        }
        if (initIndex >= size) {
            initIndex = size - 1;
        }
        View view = views.get(initIndex);
        TXMediaModel model = models.get(initIndex);
        if (view == null || model == null) {
            return;
        }

        Intent intent = new Intent(activity, TXMediaBrowserActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This name must equal the name instantiateItem gives the page at the same index, so
            // the framework can match the thumbnail to the full-size image.
            String transitionName = activity.getString(R.string.tx_transition_name_format, initIndex);
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName);

            activity.startActivityForResult(intent, 0, options.toBundle());
        } else {
            // Before Lollipop there is no scene transition, so a quick fade is used; finish()
            // plays the same fade on close.
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.tx_quick_fade_in, R.anim.tx_quick_fade_out);
        }
        // onCreate reads what prepare stores. Android creates the new activity only after this
        // method returns, so storing the data after starting the activity still works.
        MediaTransitionHelper.getInstance().prepare(activity, views, models, initIndex);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and stores the binding that onCreate and finishAfterTransition use.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_image_browser);
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Lollipop and later rely on the shared-element return transition, so the fade is applied
        // only below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.tx_quick_fade_in, R.anim.tx_quick_fade_out);
        }
    }

    @Override
    public void finishAfterTransition() {
        // Records the page being left and resets its zoom, so the return animation starts from the
        // unscaled image. If the user swiped away from the start page, the shared element is
        // remapped to the view tagged with that page's transition name. The tag lookup works only
        // on Lollipop and later, where instantiateItem sets the tag.
        if (binding != null && pagerAdapter != null) {
            int pos = binding.viewPager.getCurrentItem();
            MediaTransitionHelper.getInstance().setExitIndex(pos);
            pagerAdapter.resetScale(binding.viewPager.getCurrentItem());
            if (startIndex != pos) {
                TXMediaModel model0 = pagerAdapter.getModel(pos);
                if (model0 != null) {
                    View transitionView = binding.viewPager.findViewWithTag(getString(R.string.tx_transition_name_format, pos));
                    setSharedElementCallback(transitionView);
                }
            }
        }
        super.finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are added before super.onCreate, so the content is laid out from the start
        // without screen-edge limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Entering animates from the thumbnail's CENTER_CROP to FIT_CENTER, and returning
            // reverses it, so the image shape matches the grid cell at both ends.
            Transition enter = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FIT_CENTER);
            Transition return0 = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.CENTER_CROP);
            // 在这里定制成不一样的SharedElementTransition
            getWindow().setSharedElementEnterTransition(enter);
            getWindow().setSharedElementReturnTransition(return0);
            // Held until the adapter instantiates the start page and its clickListener calls
            // startPostponedEnterTransitionWhenDrawn.
            postponeEnterTransition();
        }

        final ArrayList<TXMediaModel> models = MediaTransitionHelper.getInstance().getMediaModels();
        startIndex = MediaTransitionHelper.getInstance().getCurrentIndex();

        if (models == null || models.size() == 0) {
            return;
        }
        int size = models.size();
        // Example: 4 models with a stored index of 6 open at index 3.
        if (startIndex >= size) {
            startIndex = size - 1;
        }

        int width = DisplayUtils.getScreenWidthPixels(this);
        int height = DisplayUtils.getScreenHeightPixels(this);
        // The screen size is the decode size used for models that lack positive dimensions.
        pagerAdapter = new ImagePagerAdapter(models, startIndex, width, height);
        pagerAdapter.setPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                supportFinishAfterTransition();
            }
        });
        // The adapter fires this when it creates the start page, not on a user click; it starts
        // the postponed enter transition once that page is about to draw.
        pagerAdapter.setClickListener(new OnImageClickListener() {
            @Override
            public void onImageClick(View view) {
                TXMediaBrowserActivity.this.startPostponedEnterTransitionWhenDrawn(view);
            }
        });

        pagerAdapter.setLongClickListener(new OnImageLongClickListener() {
            @Override
            public void onImageLongClick(View view, final TXMediaModel model) {
                // The dialog has a single entry, so any choice saves the image of the long-pressed
                // page.
                ConfirmDialog.showChoiceDialog(TXMediaBrowserActivity.this, null,
                        new String[]{getString(R.string.tx_save_image)}, new ConfirmDialog.OnItemChooseListener() {
                            @Override
                            public void onItemChoose(ConfirmDialog confirmDialog, int index) {
                                confirmDialog.dismiss();
                                saveImageToGallery(model);
                            }
                        });
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.tx_cell_space_20));
        binding.viewPager.setCurrentItem(startIndex);
        // Dots are shown only for 2 to 20 images. For example, 1 or 21 images hide the dots, while
        // 5 images show 5 dots with the start index selected.
        if (size <= 1 || size > 20) {
            binding.slideDotView.setVisibility(View.GONE);
        } else {
            binding.slideDotView.setVisibility(View.VISIBLE);
            binding.slideDotView.init(size);
            binding.slideDotView.setSelected(startIndex);
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // no op
                }

                @Override
                public void onPageSelected(int position) {
                    binding.slideDotView.setSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // no op
                }
            });
        }
    }

    /**
     * Replaces the framework's name-to-view mapping with a single entry for the given view, so the
     * return animation targets the page currently on screen. A null view leaves the default
     * mapping in place.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSharedElementCallback(final View view) {
        this.setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (view == null) {
                    return;
                }
                names.clear();
                sharedElements.clear();
                names.add(view.getTransitionName());
                sharedElements.put(view.getTransitionName(), view);
            }
        });
    }

    /**
     * Shows a loading dialog while the model's URL is saved. A result code of 0 shows the success
     * text; any other code shows the message from the result. The callback returns early when the
     * activity is no longer active.
     */
    public final void saveImageToGallery(final TXMediaModel model) {
        LoadingDialogs.show(this);
        ImageSaveUtils.saveUrlToGallery(this, model.getUrl(), new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object object) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0L == result.code) {
                    ToastUtil.showShortText(TXMediaBrowserActivity.this, getString(R.string.tx_save_success));
                } else {
                    ToastUtil.showShortText(TXMediaBrowserActivity.this, result.message);
                }
            }
        });
    }

    /**
     * Registers a one-shot pre-draw listener on the start page's photo view; it removes itself, so
     * the enter transition starts only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void startPostponedEnterTransitionWhenDrawn(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        // At this point, the container has been drawn and hence the shared elements have
                        // been laid out. We can now schedule our Transition.
                        TXMediaBrowserActivity.this.startPostponedEnterTransition();
                        // Return true to have the drawing pass continue, or false to cancel it
                        return false;
                    }
                });
    }


    /**
     * Raised by the adapter for the start page when it is created, not by a user click.
     */
    public interface OnImageClickListener {
        void onImageClick(View view);
    }

    /**
     * Receives the pressed view together with the model of its page.
     */
    public interface OnImageLongClickListener {
        void onImageLongClick(View view, TXMediaModel model);
    }

    /**
     * Creates one photo page per model on demand, and keeps each page's photo view by position so
     * resetScale can reach it later.
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        public ArrayList<TXMediaModel> models;
        public OnPhotoTapListener photoTapListener;
        public OnImageClickListener clickListener;
        public OnImageLongClickListener longClickListener;
        /**
         * Position whose instantiation fires clickListener (only on Lollipop and later).
         */
        public int currentIndex;
        /**
         * Fallback decode width and height, used when a model lacks positive dimensions.
         */
        public int viewWidth;
        public int viewHeight;
        /**
         * Entries are keyed by position; a page created again overwrites its earlier entry.
         */
        public SparseArray<PhotoDraweeView> photoViews;

        public ImagePagerAdapter(ArrayList<TXMediaModel> models, int current, int width, int height) {
            this.models = models;
            this.currentIndex = current;
            this.viewWidth = width;
            this.viewHeight = height;
            photoViews = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return null == models ? 0 : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BrowserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    R.layout.tx_item_image_browser, null, false);
            binding.photoView.setOnPhotoTapListener(photoTapListener);
            photoViews.put(position, binding.photoView);

            final TXMediaModel model = getModel(position);
            if (model != null) {
                ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
                int width, height;
                // A model's own size is used only if both sides are positive. Example: a width of
                // 0 with a height of 600 falls back to the screen size.
                if (model.getHeight() > 0 && model.getWidth() > 0) {
                    width = model.getWidth();
                    height = model.getHeight();
                } else {
                    width = viewWidth;
                    height = viewHeight;
                }
                optionsBuilder.setScaleTypeOnImage(ImageOptions.ScaleType.FIT_CENTER);
                optionsBuilder.setImageOnFail(R.drawable.tx_ic_img_fail);
                optionsBuilder.setScaleTypeOnFail(ImageOptions.ScaleType.FIT_CENTER);
                optionsBuilder.setImageOnEmpty(R.drawable.tx_ic_img_placeholder);
                optionsBuilder.setScaleTypeOnLoading(ImageOptions.ScaleType.FIT_CENTER);
                optionsBuilder.setImageOnLoading(R.color.tx_transparent);
                optionsBuilder.setImageSize(new ImageOptions.ImageSize(width, height));
                IImageLoadListener listener = new IImageLoadListener() {
                    @Override
                    public void onSuccess(String s, View view, Bitmap bitmap, int width, int height) {
                        if (width > 0 && height > 0) {
                            binding.photoView.update(width, height);
                        }
                        binding.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(String s, View view, ImageLoadError imageLoadError) {
                        binding.loadingView.setVisibility(View.GONE);
                    }
                };
                // The remote URL takes priority over the local file path; with neither, an empty
                // string is passed so the empty-image placeholder set above is shown.
                if (!TextUtils.isEmpty(model.getUrl())) {
                    ImageLoader.displayImage(model.getUrl(), binding.photoView, optionsBuilder.build(), listener);
                } else if (!TextUtils.isEmpty(model.getFilePath())) {
                    ImageLoader.displayImage(new File(model.getFilePath()),
                            binding.photoView, optionsBuilder.build(), listener);
                } else {
                    ImageLoader.displayImage("", binding.photoView, optionsBuilder.build(), listener);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String transitionName = binding.photoView.getContext().
                            getString(R.string.tx_transition_name_format, position);
                    binding.photoView.setTransitionName(transitionName);
                    // The tag repeats the transition name so finishAfterTransition can find this
                    // page with findViewWithTag.
                    binding.photoView.setTag(transitionName);
                    if (position == currentIndex && clickListener != null) {
                        clickListener.onImageClick(binding.photoView);
                    }
                }
                binding.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (longClickListener != null) {
                            longClickListener.onImageLongClick(view, model);
                        }
                        // Returns true to consume the long press even when no listener is set.
                        return true;
                    }
                });
            }

            container.addView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return binding.getRoot();
        }

        /**
         * Returns null only when the list is null; an out-of-range position throws, as
         * ArrayList.get does.
         */
        public TXMediaModel getModel(int position) {
            if (models == null) {
                return null;
            }
            return models.get(position);
        }

        /**
         * Animates the page back to scale 1. The position must already have been instantiated,
         * because the view is taken from photoViews without a null check.
         */
        public void resetScale(int position) {
            PhotoDraweeView view = photoViews.get(position);
            view.setScale(1.0f, true);
        }

        public void setPhotoTapListener(OnPhotoTapListener listener) {
            photoTapListener = listener;
        }

        public void setClickListener(OnImageClickListener listener) {
            clickListener = listener;
        }

        public void setLongClickListener(OnImageLongClickListener listener) {
            longClickListener = listener;
        }
    }
}

/*
 * Shows one image in a zoomable photo view with a progress bar, inside an image preview activity.
 * The image model travels in the fragment arguments under "intent.item", and onCreate reads it
 * back. onViewCreated starts loading the model's URL. A static callback holds the fragment weakly
 * and hides the progress bar when loading ends, showing a fail icon on error. Tapping the photo
 * asks the hosting activity to toggle its toolbar.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.cropperv2.uikit.zoonview.PhotoViewAttacher;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.ui.gallery.preview.TXImagePreviewActivity;

import java.lang.ref.WeakReference;

/**
 * 图片预览 item
 */

public class ImagePreviewFragment extends TxBaseFragment implements PhotoViewAttacher.OnViewTapListener {

    public PhotoProgressBinding binding;
    public TXImageModel model;

    /**
     * Keeps the model in the arguments so it is restored if the system re-creates the fragment.
     */
    public static ImagePreviewFragment newInstance(@NonNull TXImageModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent.item", model);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses existing arguments when present. model is only read back in onCreate, so a call made
     * after onCreate does not change the image already shown.
     */
    public void setModel(@NonNull TXImageModel model) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("intent.item", model);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, model stays null and onViewCreated loads nothing.
        if (bundle == null) {
            return;
        }
        model = bundle.getParcelable("intent.item");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tx_fragment_image_preview, container, false);
        binding.photoView.setOnViewTapListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no model or an empty URL nothing is loaded, and the progress bar stays visible.
        if (model == null) {
            return;
        }
        final String imageUrl = model.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The callback reaches the fragment through a WeakReference, so a load still pending does
        // not keep a closed fragment in memory.
        ImagePickerLoader.getInstance().loadImage(binding.photoView, imageUrl, 0, 0, new ImageLoadCallback(this));
    }

    public final void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * The cast requires the host to be a TXImagePreviewActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        ((TXImagePreviewActivity) getActivity()).toggleToolbar();
    }

    /**
     * Static, so it carries no hidden reference to the enclosing fragment; the weak reference is
     * its only link.
     */
    public static class ImageLoadCallback implements ImageLoadListener {

        public WeakReference<ImagePreviewFragment> fragmentRef;

        public ImageLoadCallback(ImagePreviewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess() {
            // Does nothing if the fragment has been collected or its photo view is gone.
            if (fragmentRef.get() == null || fragmentRef.get().binding.photoView == null) {
                return;
            }
            fragmentRef.get().hideProgress();
        }

        @Override
        public void onFailure(@Nullable Throwable t) {
            if (fragmentRef.get() == null || fragmentRef.get().binding.photoView == null) {
                return;
            }
            // On failure the progress bar is hidden as on success, and the fail drawable replaces
            // the image.
            fragmentRef.get().hideProgress();
            fragmentRef.get().binding.photoView.setImageResource(R.drawable.tx_ic_img_fail);
        }
    }
}

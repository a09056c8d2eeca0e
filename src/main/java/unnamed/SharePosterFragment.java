/*
 * Builds a share poster from a serialized TXSharePosterModel in the arguments, then captures it as
 * an image and offers share targets. After the activity is created, bindPoster fills the layout
 * with the campus logo and name from a service call, the score, a header chosen by type, and the
 * sender and receiver avatars and names. It also fills the text, audio length, images, video
 * covers and a QR code of the share URL. Every image goes through loadImage, which records its URL
 * in loadedUrls as not loaded and marks it loaded on success. savePoster captures the view only
 * when every recorded URL is loaded; otherwise it rebinds to retry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.databinding.DataBindingUtil;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.IImageLoadListener;
import com.baijiahulian.common.image.ImageLoadError;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXCampusInfoModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description  分享海报界面
 */
public class SharePosterFragment extends TxBaseFragment {

    public TxFragmentSharePoster1BindingBase binding;
    public TXSharePosterModel posterModel;

    /**
     * The campus context and the poster model both go into the arguments; the poster is stored as
     * a Serializable under its intent key.
     */
    public static SharePosterFragment newInstance(CampusContext campusContext, TXSharePosterModel posterModel) {
        SharePosterFragment fragment = new SharePosterFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        bundle.putSerializable("intent.in.share.poster.model", posterModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tx_fragment_share_poster1, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the arguments set by newInstance; without them getSerializable would be called
        // on null and throw.
        Bundle bundle = getArguments();
        posterModel = (TXSharePosterModel) bundle.getSerializable("intent.in.share.poster.model");
        bindPoster();
    }

    /**
     * Maps each requested image URL to whether it has finished loading. Empty URLs are never
     * added, and the map is cleared at each bindPoster.
     */
    public HashMap<String, Boolean> loadedUrls = new HashMap<>();

    public final void loadCampusInfo() {
        CampusInfoRepository.with(this).getCampusService().getCampusInfo(this, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {

            @Override
            public void onModelResult(RequestResult response, TXCampusInfoModel data, Object callbackTag) {
                // Response code 0 and code 1012020018 are both treated as usable data. Any other
                // code leaves the logo and campus name unchanged.
                if (response.code == 0 || response.code == 1012020018) {
                    loadImage(data.logo, binding.studentAvatar, ImageHelper.createAvatarOptions());
                    binding.nameText.setText(data.name);
                }
            }
        });
    }

    public final void bindPoster() {
        if (posterModel == null) {
            return;
        }

        // Cleared first so a rebind waits only on the URLs requested in this pass, not on stale
        // entries.
        loadedUrls.clear();

        loadCampusInfo();

        if (posterModel.isShowScore) {
            binding.ratingView.setVisibility(View.VISIBLE);
            binding.ratingView.setRating(posterModel.score);
        } else {
            binding.ratingView.setVisibility(View.GONE);
        }

        //0成长记录
        if (posterModel.type == 0) {
            binding.ivTop.setImageResource(R.drawable.tx_bg_poster_template1_top_type_growth);
        } else {
            binding.ivTop.setImageResource(R.drawable.tx_bg_poster_template1_top_type_course_rate);
        }

        // In the student-to-teacher direction the student avatar goes into the teacher avatar
        // view, and the recipient name is the teacher. Otherwise the student avatar goes into the
        // parent avatar view, the recipient is the student and the sender is the teacher.
        if (posterModel.isStudent2Teacher) {
            binding.parentAvatar.setVisibility(View.GONE);
            binding.tvToName.setText(posterModel.teacherName);

            binding.teacherAvatar.setVisibility(View.VISIBLE);
            loadImage(posterModel.studentAvatarUrl, binding.teacherAvatar, ImageHelper.createStudentHeadOptions());

            binding.tvFromName.setText(posterModel.studentName);
        } else {
            binding.parentAvatar.setVisibility(View.VISIBLE);
            loadImage(posterModel.studentAvatarUrl, binding.parentAvatar, ImageHelper.createStudentHeadOptions());

            binding.tvToName.setText(posterModel.studentName);

            binding.teacherAvatar.setVisibility(View.GONE);
            binding.tvFromName.setText(posterModel.teacherName);
        }

        binding.tvContent.setText(posterModel.content);

        //显示录音时长
        if (posterModel.audioSeconds != null && !posterModel.audioSeconds.isEmpty() &&
                posterModel.audioSeconds.get(0) > 0) {
            // Only the first entry is shown; for example [15, 30] displays 15 seconds, and a first
            // entry of 0 hides the voice row.
            int seconds = posterModel.audioSeconds.get(0);
            binding.llVoice.setVisibility(View.VISIBLE);
            binding.tvVoice.setText(getString(R.string.tx_second_format, seconds));
        } else {
            binding.llVoice.setVisibility(View.GONE);
        }

        //显示图片
        if (posterModel.imageUrls != null && !posterModel.imageUrls.isEmpty()) {
            // A single image is requested as a square of the full screen width; two or more go
            // into the two-per-row grid instead.
            if (posterModel.imageUrls.size() == 1) {
                binding.llSingleImage.setVisibility(View.VISIBLE);
                final int width = DisplayUtils.getScreenWidthPixels(getContext());
                ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                options.setImageSize(new ImageOptions.ImageSize(width, width));
                options.setUseImageSize(true);
                loadImage(posterModel.imageUrls.get(0), binding.bannerImage, options);
                binding.llImages.setVisibility(View.GONE);
            } else {
                binding.llSingleImage.setVisibility(View.GONE);

                binding.llImages.setVisibility(View.VISIBLE);
                // Old rows are removed first so a rebind from savePoster does not append duplicate
                // rows.
                binding.llImages.removeAllViews();
                fillImageRows(binding.llImages, posterModel.imageUrls, false);
            }
        } else {
            binding.llSingleImage.setVisibility(View.GONE);
            binding.llImages.setVisibility(View.GONE);
        }

        //显示视频
        if (posterModel.videoCoverUrls != null && !posterModel.videoCoverUrls.isEmpty()) {
            // Video covers follow the same single-versus-grid rule as images, with play icons
            // shown in the grid.
            if (posterModel.videoCoverUrls.size() == 1) {
                binding.llSingleVideo.setVisibility(View.VISIBLE);
                final int width = DisplayUtils.getScreenWidthPixels(getContext());
                ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                options.setImageSize(new ImageOptions.ImageSize(width, width));
                options.setUseImageSize(true);
                loadImage(posterModel.videoCoverUrls.get(0), binding.ivSingleVideo, options);
                binding.llVideos.setVisibility(View.GONE);
            } else {
                binding.llSingleVideo.setVisibility(View.GONE);

                binding.llVideos.setVisibility(View.VISIBLE);
                binding.llVideos.removeAllViews();
                fillImageRows(binding.llVideos, posterModel.videoCoverUrls, true);
            }
        } else {
            binding.llSingleVideo.setVisibility(View.GONE);
            binding.llVideos.setVisibility(View.GONE);
        }

        // Posted to the view's queue so the QR bitmap is built after the current layout pass. The
        // QR image is not tracked in loadedUrls, so it never blocks savePoster.
        binding.ivQrcode.post(new Runnable() {
            @Override
            public void run() {
                binding.ivQrcode.setImageBitmap(QrCodeLoader.createQrBitmap(posterModel.shareUrl, binding.ivQrcode));
            }
        });

    }

    /**
     * 填充图片
     */
    public final void fillImageRows(ViewGroup container, List<String> imageUrls, boolean isBottom) {
        // A null container or a null or empty list adds no rows.
        if (container == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        int width = DisplayUtils.getScreenWidthPixels(getContext());
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        // Each grid cell is requested as a square of half the screen width, sharing one options
        // object.
        options.setImageSize(new ImageOptions.ImageSize(width / 2, width / 2));
        options.setUseImageSize(true);

        // Rounds up so an odd count gets its own row: 5 URLs give (5 + 1) / 2 = 3 rows, the last
        // holding one image.
        int rowCount = (imageUrls.size() + 1) / 2;

        for (int i = 0; i < rowCount; i++) {
            PosterImageRowBinding imageRowBinding = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.tx_layout_poster_template1_image_row, container, false);
            // isBottom marks video covers, which show a play icon on both cells of the row.
            imageRowBinding.firstPlayIcon.setVisibility(isBottom ? View.VISIBLE : View.GONE);
            imageRowBinding.secondPlayIcon.setVisibility(isBottom ? View.VISIBLE : View.GONE);

            int pos = i * 2;
            int nextPos = pos + 1;
            loadImage(imageUrls.get(pos), imageRowBinding.firstImage, options);
            // The second cell is made visible only when a second URL exists; otherwise its layout
            // keeps the visibility set in the row layout.
            if (nextPos < imageUrls.size()) {
                imageRowBinding.secondImageLayout.setVisibility(View.VISIBLE);
                loadImage(imageUrls.get(nextPos), imageRowBinding.secondImage, options);
            }
            container.addView(imageRowBinding.getRoot());
        }
    }


    /**
     * A null view returns before the URL is recorded, so that image cannot block saving.
     */
    public final void loadImage(String url, CommonImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Empty URLs are not tracked, so they can never make allImagesLoaded return false.
            loadedUrls.put(url, false);
        }
        ImageHelper.withRotatingProgress(options, ContextCompat.getDrawable(getContext(), R.drawable.tx_ic_image_loading), 1000);
        // Cleared so a reused view does not show its previous image while the new one loads.
        imageView.setImageDrawable(null);
        // Only success updates the map. A failed load leaves its URL at false, so savePoster
        // refuses until a later bind loads it.
        imageView.setImageLoadListener(new IImageLoadListener() {
            @Override
            public void onSuccess(String uri, View view, Bitmap loadedBitmap, int loadedWidth, int loadedHeight) {
                if (!TextUtils.isEmpty(url)) {
                    loadedUrls.put(url, true);
                }
            }

            @Override
            public void onFailed(String uri, View view, ImageLoadError error) {
            }
        });
        // The display call is posted to the root view after the listener is set, so the listener
        // is attached before loading starts.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.displayImage(url, imageView, options, null);
            }
        });
    }

    /**
     * Returns true for an empty map, such as a poster with no images and no campus logo yet
     * requested.
     */
    public final boolean allImagesLoaded() {
        Iterator iterator = loadedUrls.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry pairs = (HashMap.Entry) iterator.next();
            if ((boolean) pairs.getValue() == false) {
                return false;
            }
        }
        return true;
    }


    public void savePoster() {
        // When any image is still missing, the user is told creation failed and the poster is
        // rebound to request every image again.
        if (!allImagesLoaded()) {
            ToastUtil.showShortResId(R.string.tx_poster_create_fail);
            bindPoster();
            return;
        }
        // The view is captured before the loading dialog is shown.
        Bitmap bitmap = ImageSaveUtils.captureView(binding.rlRoot);
        LoadingDialogs.show(getContext());
        ImageSaveUtils.saveBitmap(getContext(), bitmap, Bitmap.CompressFormat.PNG, "POSTER", new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                LoadingDialogs.dismiss();
                // Sharing starts only with code 0 and a File result; anything else shows the
                // failure toast.
                if (0 == response.code && data != null && data instanceof File) {
                    File file = (File) data;
                    showShareDialog(file.getAbsolutePath());
                } else {
                    ToastUtil.showShortResId(R.string.tx_poster_create_fail);
                }
            }
        });
    }

    /**
     * Shares the poster only by its local file path, offering six platforms in a fixed order.
     */
    public final void showShareDialog(String local) {
        ShareContent shareContent = new ShareContent();
        shareContent.imagePath = local;
        List<TXSharePlatform> platforms = new ArrayList<>();
        platforms.add(TXSharePlatform.WECHAT);
        platforms.add(TXSharePlatform.FRIEND_CIRCLE);
        platforms.add(TXSharePlatform.QZONE);
        platforms.add(TXSharePlatform.QQ);
        platforms.add(TXSharePlatform.WEIBO);
        platforms.add(TXSharePlatform.SAVE_IMAGE);
        ShareDialogFragment.newInstanceWithPlatforms(SharePosterFragment.this, getChildFragmentManager(), shareContent, platforms, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                // Shows the error info message for every share result, whichever platform was
                // chosen.
                ToastUtil.showShortText(errorInfo.message);
            }
        });
    }

}

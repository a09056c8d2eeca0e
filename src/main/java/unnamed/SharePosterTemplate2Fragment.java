/*
 * Builds a shareable poster from the TXSharePosterModel in the arguments: onActivityCreated reads
 * it and calls bindPoster, which fills the layout and starts every picture through loadImage.
 * loadImage records each requested URL in loadedUrls as false and flips it to true on success.
 * This lets savePoster refuse to capture while a picture is missing and rebind instead. Once all
 * pictures are in, savePoster captures the root view, saves it as a file and hands the path to
 * showShareDialog through ShareContent.imagePath.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.List;
import java.util.Map;

/**
 * The second share-poster template: the same poster data as SharePosterFragment in a card layout
 * with sender and addressee rows. Saving captures the poster, stores it as a PNG and opens the
 * share panel.
 */
public class SharePosterTemplate2Fragment extends TxBaseFragment {

    /**
     * Set in onCreateView; every other method reaches views through it, so none of them may run
     * before the view exists.
     */
    public TxFragmentSharePoster2BindingBase binding;
    /**
     * Null when the arguments carry no model, in which case bindPoster draws nothing.
     */
    public TXSharePosterModel posterModel;
    /** Requested image URL -> loaded; the poster is captured only when all are loaded. */
    public HashMap<String, Boolean> loadedUrls = new HashMap<>();

    /**
     * The model travels as a Serializable under the same key onActivityCreated reads it back with,
     * so the two strings must stay equal.
     */
    public static SharePosterTemplate2Fragment newInstance(CampusContext campusContext, TXSharePosterModel posterModel) {
        SharePosterTemplate2Fragment fragment = new SharePosterTemplate2Fragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        bundle.putSerializable("intent.in.share.poster.model", posterModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tx_fragment_share_poster2, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced directly, which holds when the fragment is made through
        // newInstance.
        posterModel = (TXSharePosterModel) getArguments().getSerializable("intent.in.share.poster.model");
        bindPoster();
    }

    public final void loadCampusInfo() {
        // The campus logo and name arrive asynchronously, so the logo URL enters loadedUrls only
        // when the reply comes; a poster saved before then is not held back by the logo.
        CampusInfoRepository.with(this).getCampusService().getCampusInfo(this, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCampusInfoModel data, Object callbackTag) {
                // 1012020018 is the answer from the local cache.
                if (response.code == 0 || response.code == 1012020018) {
                    // On any other code the campus row keeps what the layout shows and the logo is
                    // never tracked.
                    loadImage(data.logo, binding.ivCampusAvatar, ImageHelper.createAvatarOptions());
                    binding.tvCampusName.setText(data.name);
                }
            }
        });
    }

    public final void bindPoster() {
        if (posterModel == null) {
            return;
        }
        // Cleared first so a rebind, such as the retry from savePoster, counts afresh and URLs no
        // longer shown stop blocking the capture.
        loadedUrls.clear();
        loadCampusInfo();

        // 0 is a growth record, anything else a course rating.
        if (posterModel.type == 0) {
            binding.ivTop.setImageResource(R.drawable.tx_bg_poster_template1_top_type_growth);
            binding.tvType.setText(R.string.tx_poster_title_growth);
        } else {
            binding.ivTop.setImageResource(R.drawable.tx_bg_poster_template1_top_type_course_rate);
            binding.tvType.setText(R.string.tx_poster_title_course_rate);
        }
        binding.tvStudentName.setText(posterModel.studentName);
        loadImage(posterModel.studentAvatarUrl, binding.ivStudentAvatar, ImageHelper.createStudentHeadOptions());

        if (posterModel.isShowScore) {
            binding.llScore.setVisibility(View.VISIBLE);
            binding.rvScore.setRating(posterModel.score);
        } else {
            binding.llScore.setVisibility(View.GONE);
        }

        // A student's comment goes from the student to the teacher, otherwise the other way round.
        if (posterModel.isStudent2Teacher) {
            binding.tvFromName.setText(posterModel.studentName);
            binding.tvToName.setText(posterModel.teacherName);
        } else {
            binding.tvFromName.setText(posterModel.teacherName);
            binding.tvToName.setText(posterModel.studentName);
        }
        binding.tvContent.setText(posterModel.content);

        // Only the first clip's length is shown. A null list, an empty list or a first length of 0
        // hides the voice row.
        if (posterModel.audioSeconds != null && !posterModel.audioSeconds.isEmpty() && posterModel.audioSeconds.get(0) > 0) {
            binding.llVoice.setVisibility(View.VISIBLE);
            binding.tvVoice.setText(getString(R.string.tx_second_format, posterModel.audioSeconds.get(0)));
        } else {
            binding.llVoice.setVisibility(View.GONE);
        }

        // A lone picture or video cover is requested as a full-width square, for example 1080 by
        // 1080 on a 1080 px wide screen. Rows of several get half that per cell.
        int width = DisplayUtils.getScreenWidthPixels(getContext());
        if (posterModel.imageUrls != null && posterModel.imageUrls.size() == 1) {
            binding.ivSingleImage.setVisibility(View.VISIBLE);
            binding.llImages.setVisibility(View.GONE);
            loadImage(posterModel.imageUrls.get(0), binding.ivSingleImage, squareOptions(width));
        } else if (posterModel.imageUrls != null && posterModel.imageUrls.size() > 1) {
            binding.ivSingleImage.setVisibility(View.GONE);
            binding.llImages.setVisibility(View.VISIBLE);
            // Old rows are removed because bindPoster can run again, which would otherwise append
            // a second set.
            binding.llImages.removeAllViews();
            fillImageRows(binding.llImages, posterModel.imageUrls, false);
        } else {
            binding.ivSingleImage.setVisibility(View.GONE);
            binding.llImages.setVisibility(View.GONE);
        }

        if (posterModel.videoCoverUrls != null && posterModel.videoCoverUrls.size() == 1) {
            binding.rlSingleVideo.setVisibility(View.VISIBLE);
            binding.llVideos.setVisibility(View.GONE);
            loadImage(posterModel.videoCoverUrls.get(0), binding.ivSingleVideo, squareOptions(width));
        } else if (posterModel.videoCoverUrls != null && posterModel.videoCoverUrls.size() > 1) {
            binding.rlSingleVideo.setVisibility(View.GONE);
            binding.llVideos.setVisibility(View.VISIBLE);
            binding.llVideos.removeAllViews();
            // Video covers reuse the picture rows, with the play icons made visible.
            fillImageRows(binding.llVideos, posterModel.videoCoverUrls, true);
        } else {
            binding.rlSingleVideo.setVisibility(View.GONE);
            binding.llVideos.setVisibility(View.GONE);
        }

        // Posted so the QR code is drawn at the laid-out size of its view.
        binding.ivQrcode.post(new Runnable() {
            @Override
            public void run() {
                // The QR code is drawn locally from shareUrl rather than through loadImage, so it
                // never enters loadedUrls.
                binding.ivQrcode.setImageBitmap(QrCodeLoader.createQrBitmap(posterModel.shareUrl, binding.ivQrcode));
            }
        });
    }

    /**
     * Square target size on a colored placeholder, with the loader told to use that size.
     */
    public final ImageOptions squareOptions(int size) {
        ImageOptions options = ImageHelper.createColorPlaceholderOptions();
        options.setImageSize(new ImageOptions.ImageSize(size, size));
        options.setUseImageSize(true);
        return options;
    }

    /** Two images a row; the play marks show on video covers. */
    public final void fillImageRows(ViewGroup container, List<String> urls, boolean isVideo) {
        // Each cell is half the screen width, for example 540 px square on a 1080 px screen.
        ImageOptions options = squareOptions(DisplayUtils.getScreenWidthPixels(getContext()) / 2);
        // Steps two URLs at a time. For example, three URLs give two rows: pos 0 holds URLs 0 and
        // 1, and pos 2 holds URL 2 only, with its second cell neither made visible nor loaded.
        for (int pos = 0; pos < urls.size(); pos += 2) {
            // Inflated unattached, so the row is added to the container only once, by the addView
            // at the end of the pass.
            PosterImageRowBinding row = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.tx_layout_poster_template2_image_row, container, false);
            row.firstPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            row.secondPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            loadImage(urls.get(pos), row.firstImage, options);
            if (pos + 1 < urls.size()) {
                row.secondImageLayout.setVisibility(View.VISIBLE);
                loadImage(urls.get(pos + 1), row.secondImage, options);
            }
            container.addView(row.getRoot());
        }
    }

    public final void loadImage(final String url, final CommonImageView imageView, final ImageOptions options) {
        if (imageView == null) {
            return;
        }
        // Empty URLs are not tracked, so a missing avatar or picture never blocks the capture.
        if (!TextUtils.isEmpty(url)) {
            loadedUrls.put(url, false);
        }
        ImageHelper.withRotatingProgress(options, ContextCompat.getDrawable(getContext(), R.drawable.tx_ic_image_loading), 1000);
        // Cleared so a view bound again to a new URL does not show the old picture while loading.
        imageView.setImageDrawable(null);
        imageView.setImageLoadListener(new IImageLoadListener() {
            @Override
            public void onSuccess(String uri, View view, Bitmap bitmap, int width, int height) {
                if (!TextUtils.isEmpty(url)) {
                    // Keyed by the requested url rather than the uri the loader reports, so the
                    // same entry put above is the one flipped.
                    loadedUrls.put(url, true);
                }
            }

            // A failure leaves the entry false, so savePoster will refuse and rebind.
            @Override
            public void onFailed(String uri, View view, ImageLoadError error) {
            }
        });
        // Display is posted to the root view's queue, so it runs on a later turn of the main loop
        // with the listener already in place.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.displayImage(url, imageView, options, null);
            }
        });
    }

    /**
     * An empty map counts as loaded, so a poster with no tracked pictures saves at once.
     */
    public final boolean allImagesLoaded() {
        for (Map.Entry<String, Boolean> entry : loadedUrls.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    public void savePoster() {
        // With an image still missing the poster is bound again instead of captured.
        if (!allImagesLoaded()) {
            ToastUtil.showShortResId(R.string.tx_poster_create_fail);
            bindPoster();
            return;
        }
        // Captures rlRoot as drawn now, so only pictures already loaded appear; that is why the
        // check above comes first.
        Bitmap bitmap = ImageSaveUtils.captureView(binding.rlRoot);
        LoadingDialogs.show(getContext());
        // Success needs code 0 and a File as data; the file's absolute path becomes the picture to
        // share. Anything else only shows the failure toast.
        ImageSaveUtils.saveBitmap(getContext(), bitmap, Bitmap.CompressFormat.PNG, "POSTER", new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                LoadingDialogs.dismiss();
                if (0 == response.code && data instanceof File) {
                    showShareDialog(((File) data).getAbsolutePath());
                } else {
                    ToastUtil.showShortResId(R.string.tx_poster_create_fail);
                }
            }
        });
    }

    public final void showShareDialog(String local) {
        // Only imagePath is set here: the send screen gets it as the picture, and SAVE_IMAGE
        // writes this file to the gallery.
        ShareContent shareContent = new ShareContent();
        shareContent.imagePath = local;
        List<TXSharePlatform> platforms = new ArrayList<>();
        platforms.add(TXSharePlatform.WECHAT);
        platforms.add(TXSharePlatform.FRIEND_CIRCLE);
        platforms.add(TXSharePlatform.QZONE);
        platforms.add(TXSharePlatform.QQ);
        platforms.add(TXSharePlatform.WEIBO);
        platforms.add(TXSharePlatform.SAVE_IMAGE);
        // Every outcome, success or failure, is shown as a short toast from the ErrorInfo's
        // message.
        ShareDialogFragment.newInstanceWithPlatforms(this, getChildFragmentManager(), shareContent, platforms, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                ToastUtil.showShortText(errorInfo.message);
            }
        });
    }
}

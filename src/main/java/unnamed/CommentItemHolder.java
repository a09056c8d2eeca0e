/*
 * Binds one comment model into a list row. The row shows the creator, badges, menu icon, time,
 * type label, call outcome, a sound player or a get-recording button, up to nine thumbnails, the
 * first video, and the text with draft markup. `initView` caches every child view and must run
 * before `bindData`, which reads those fields without null checks. `bindData` stores the model in
 * `comment` and drives `showImages` and `showVideo`. Taps on the menu icon and record button go
 * through `onClick`. The menu is built by `showPopupMenu` from three parallel resource arrays,
 * filtered by the comment's state, and each action is forwarded to `CommentActionListener`.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.uikit.sound.TXSoundView;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the `CellHolder` steps (layout id, view lookup, data binding) and is itself the click
 * listener for the menu icon and the get-recording text, telling them apart by view id.
 */
public class CommentItemHolder implements CellHolder<TXCCommentModel>, View.OnClickListener {
    public static final String TAG = CommentItemHolder.class.getSimpleName();

    /**
     * Passed to the video player launcher in `showVideo`.
     */
    public CampusContext host;
    /**
     * May be null; every use checks for null, and a null callback counts as popup-enabled in
     * `bindData`.
     */
    public CommentActionListener callback;
    /**
     * When true, `showPopupMenu` leaves out both notify-parents entries (events 4 and 5).
     */
    public boolean allowActions = true;
    /**
     * When true, the growth badge stays hidden even if the model's `growthComments` is 1.
     */
    public boolean hideGrowthComments = false;

    public TextView timeText;
    public TextView commentTypeText;
    public ImageView popIcon;
    public TextView contentText;

    //电话未接听提示
    public View notConnectLayout;

    //录音播放
    public View soundLayout;
    public TXSoundView soundView;

    //获取录音按钮
    public LinearLayout recordLayout;
    //获取录音文字
    public TextView recordText;
    public TextView recordAgainTip;
    public TextView recordingText;


    //pop menu
    public PopupMenuHelper popupMenu;
    /**
     * Last non-null model passed to `bindData`; `bindData` reads the image urls from it.
     */
    public TXCCommentModel comment;

    //  触发人，通知家长
    public TextView creatorText;
    public TextView notifyParentsText;
    public TextView growthCommentsText;


    //读取缩略图
    public int thumbSize = DisplayUtils.getScreenWidthPixels(AppContextHolder.getInstance().getContext()) / 6;
    //九宫格
    public LinearLayout imageLayout1;
    public LinearLayout imageLayout2;
    public LinearLayout imageLayout3;
    public TXRoundImageView cellImage1;
    public TXRoundImageView cellImage2;
    public TXRoundImageView cellImage3;
    public TXRoundImageView cellImage4;
    public TXRoundImageView cellImage5;
    public TXRoundImageView cellImage6;
    public TXRoundImageView cellImage7;
    public TXRoundImageView cellImage8;
    public TXRoundImageView cellImage9;

    public RelativeLayout videoLayout;
    public CommonImageView coverImage;
    public TextView fileSizeText;
    public TextView durationText;

    /**
     * Holds the listener and flags for the life of the holder; only `bindData` and the click paths
     * consult them.
     */
    public CommentItemHolder(CampusContext host, CommentActionListener callback, boolean allowActions, boolean hideGrowthComments) {
        this.host = host;
        this.callback = callback;
        this.allowActions = allowActions;
        this.hideGrowthComments = hideGrowthComments;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_roster_student_info_im_list;
    }

    @Override
    public void initView(View view) {
        // Each lookup assumes the layout from `getLayoutRes` contains that id; the casts fail if a
        // view has a different type.
        timeText = (TextView) view.findViewById(R.id.item_roster_student_info_im_list_tv_time_hour);
        commentTypeText = (TextView) view.findViewById(R.id.item_commment_commentType);
        popIcon = (ImageView) view.findViewById(R.id.item_roster_student_info_im_list_iv_pop);
        contentText = (TextView) view.findViewById(R.id.item_roster_student_info_im_list_tv_comment);

        notConnectLayout = view.findViewById(R.id.item_roster_student_info_im_list_ll_not_connect);

        soundLayout = view.findViewById(R.id.item_roster_student_info_im_list_ll_sound);
        soundView = (TXSoundView) view.findViewById(R.id.item_roster_student_info_im_list_view_sound);

        creatorText = (TextView) view.findViewById(R.id.item_roster_student_info_im_list_tv_creator);
        notifyParentsText = (TextView) view.findViewById(R.id.item_roster_student_info_im_list_tv_notifyParents);
        growthCommentsText = (TextView) view.findViewById(R.id.item_roster_student_info_im_list_tv_growthComments);

        //获取录音
        recordLayout = (LinearLayout) view.findViewById(R.id.item_commnet_getRecord_layout);
        recordText = (TextView) view.findViewById(R.id.item_commnet_getRecord);
        recordAgainTip = (TextView) view.findViewById(R.id.item_commnet_getRecord_againTip);
        recordingText = (TextView) view.findViewById(R.id.item_commnet_getRecordIng);


        imageLayout1 = (LinearLayout) view.findViewById(R.id.txc_commnet_cell_image_layout);
        imageLayout2 = (LinearLayout) view.findViewById(R.id.txc_commnet_cell_image_layout2);
        imageLayout3 = (LinearLayout) view.findViewById(R.id.txc_commnet_cell_image_layout3);
        cellImage1 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_1);
        cellImage2 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_2);
        cellImage3 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_3);
        cellImage4 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_4);
        cellImage5 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_5);
        cellImage6 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_6);
        cellImage7 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_7);
        cellImage8 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_8);
        cellImage9 = (TXRoundImageView) view.findViewById(R.id.txc_commnet_cell_image_9);

        //视频
        videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
        coverImage = (CommonImageView) view.findViewById(R.id.iv_cover);
        fileSizeText = (TextView) view.findViewById(R.id.tv_file_size);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        ImageView playIcon = (ImageView) view.findViewById(R.id.iv_play);
    }

    @Override
    public void bindData(TXCCommentModel data, boolean isOld) {
        // A null model returns early, so the row keeps whatever the previous bind displayed.
        if (data == null) {
            return;
        }
        this.comment = data;

        //触发人
        if (data.creator != null) {
            // Cleared explicitly because holders are rebound, and a stale creator name would
            // otherwise remain.
            creatorText.setText(data.creator.name);
        } else {
            creatorText.setText("");
        }
        //通知家长
        if (data.notifyParents == 1) {
            notifyParentsText.setVisibility(View.VISIBLE);
        } else {
            notifyParentsText.setVisibility(View.GONE);
        }
        // The badge needs both `hideGrowthComments` false and a flag value of exactly 1.
        if (!hideGrowthComments && data.growthComments == 1) {
            growthCommentsText.setVisibility(View.VISIBLE);
        } else {
            growthCommentsText.setVisibility(View.GONE);
        }

        //pop
        if (data.isSystem == TXModelConst.BoolType.TRUE) {  // 系统生成的评语没有pop菜单，不能编辑，不能删除
            popIcon.setOnClickListener(null);
            popIcon.setVisibility(View.INVISIBLE);
        } else if (callback == null || callback.isPopupEnabled()) {
            popIcon.setVisibility(View.VISIBLE);
            popIcon.setTag(data);
            popIcon.setOnClickListener(this);
        } else {
            popIcon.setOnClickListener(null);
            popIcon.setVisibility(View.INVISIBLE);
        }

        //评论 时间
        try {
            // Any failure while formatting, including a null `createTime`, is logged, and a fixed
            // zero time is shown instead.
            timeText.setText(data.createTime.formatTime());
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "format time error, e:" + e.getLocalizedMessage());
            timeText.setText("00:00:00");
        }

        //评论 类型
        if (TextUtils.isEmpty(data.commentTypeStr)) {
            commentTypeText.setVisibility(View.GONE);
        } else {
            commentTypeText.setVisibility(View.VISIBLE);
            commentTypeText.setText(data.commentTypeStr);
        }
        //判断是否来电接听
        if (data.isMobile == TXModelConst.MobileType.THREE_CALL || data.isMobile == TXModelConst.MobileType.PHONE_400) {
            if (data.callStatus == TXCrmModelConst.CallStatus.FALSE || data.callStatus == TXCrmModelConst.CallStatus.CANCEL) {
                notConnectLayout.setVisibility(View.VISIBLE);
            } else {
                notConnectLayout.setVisibility(View.GONE);
            }
        } else {
            notConnectLayout.setVisibility(View.GONE);
        }


        //soundLayout===========================
        boolean hasContent = false;
        // Playback needs both a positive duration and a non-empty url; either one alone falls
        // through to the later branches.
        if (data.seconds > 0 && !TextUtils.isEmpty(data.soundUrl)) {
            soundLayout.setVisibility(View.VISIBLE);
            soundView.bindSound(data.soundUrl, data.seconds);
            recordLayout.setVisibility(View.GONE);

            // duration > 0 并且录音完成，尝试自动播放
            if (data.recordStats == TXCrmModelConst.RecordStats.Finish) {
                // Simulates a tap on the sound view, so binding a finished recording starts
                // playback without user action.
                soundView.performClick();
            }
            hasContent = true;
        } else if ((data.isMobile == TXModelConst.MobileType.THREE_CALL || data.isMobile == TXModelConst.MobileType.PHONE_400)
                && data.callStatus == TXCrmModelConst.CallStatus.YES && data.soundId > 0 && TextUtils.isEmpty(data.soundUrl)) {
            soundLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            // The None and TryAgain states both wire the click on the get-recording button.
            if (data.recordStats == TXCrmModelConst.RecordStats.None) {
                recordText.setVisibility(View.VISIBLE);
                recordAgainTip.setVisibility(View.GONE);
                recordingText.setVisibility(View.GONE);

                recordText.setTag(data);
                recordText.setOnClickListener(this);

            } else if (data.recordStats == TXCrmModelConst.RecordStats.Ing) {
                recordText.setVisibility(View.GONE);
                recordAgainTip.setVisibility(View.GONE);
                // During Ing the listener set by an earlier bind is not removed, but the button
                // itself is hidden.
                recordingText.setVisibility(View.VISIBLE);
            } else if (data.recordStats == TXCrmModelConst.RecordStats.TryAgain) {
                recordText.setVisibility(View.VISIBLE);
                recordAgainTip.setVisibility(View.VISIBLE);
                recordingText.setVisibility(View.GONE);

                recordText.setTag(data);
                recordText.setOnClickListener(this);
            }
            // 录音地址为空，并且来电已接听，显示获取录音按钮
        } else {
            // Neither a playable sound nor a fetchable recording, so both areas are hidden.
            soundLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        }


        //image=======================
        if (!TextUtils.isEmpty(data.urls)) {
            imageLayout1.setVisibility(View.VISIBLE);
            showImages(comment.urls.split(","));
            hasContent = true;
        } else {
            imageLayout1.setVisibility(View.GONE);
        }

        //video=======================
        if (data.videos != null && !data.videos.isEmpty()) {
            videoLayout.setVisibility(View.VISIBLE);
            showVideo(data.videos.get(0));
            hasContent = true;
        } else {
            videoLayout.setVisibility(View.GONE);
        }


        //评论 内容
        if (!TextUtils.isEmpty(data.content)) {
            String contentStr = data.content;
            // Drafts are wrapped in the draft-tag format string and rendered as HTML. Newlines
            // become `<br/>` because `Html.fromHtml` treats raw newlines as plain whitespace.
            if (data.isDraft) {
                String html = String.format(contentText.getResources().getString(R.string.txc_draft_tag), data.content);
                html = html.replace("\n", "<br/>");
                contentText.setText(Html.fromHtml(html));
            } else {
                contentText.setText(contentStr);
            }
            contentText.setVisibility(View.VISIBLE);
            hasContent = true;
        } else if (data.isDraft) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(Html.fromHtml(String.format(contentText.getResources().getString(R.string.txc_draft_tag), "")));
        } else {
            contentText.setVisibility(View.GONE);
        }

        // 草稿评论无任何内容
        if (data.isDraft && !hasContent) {
            contentText.setText(Html.fromHtml(String.format(contentText.getResources().getString(R.string.txc_draft_tag),
                    contentText.getResources().getString(R.string.txc_draft_null_content))));
        }

        // 来电接听状态
        if (data.callStatus == TXCrmModelConst.CallStatus.YES) {
            contentText.setText(contentText.getText() + "\r\n来电已接听");
        } else if (data.callStatus == TXCrmModelConst.CallStatus.FALSE || data.callStatus == TXCrmModelConst.CallStatus.CANCEL) {
            contentText.setText(contentText.getText() + "\r\n来电未接听");
        }
    }

    /**
     * Fills the three-by-three grid from the split url list. Null or empty input returns without
     * touching the cells.
     */
    public final void showImages(String[] images) {
        if (images == null || images.length == 0) {
            return;
        }
        // Cells in numeric order; index i of `images` goes to the i-th entry of this list.
        final List<TXRoundImageView> views = new ArrayList<>();
        views.add(cellImage1);
        views.add(cellImage2);
        views.add(cellImage3);
        views.add(cellImage4);
        views.add(cellImage5);
        views.add(cellImage6);
        views.add(cellImage7);
        views.add(cellImage8);
        views.add(cellImage9);

        // The second row is shown for more than 3 images, the third for more than 6. Any entries
        // beyond the ninth are ignored.
        if (images.length > 3) {
            imageLayout2.setVisibility(View.VISIBLE);
        } else {
            imageLayout2.setVisibility(View.GONE);
        }
        if (images.length > 6) {
            imageLayout3.setVisibility(View.VISIBLE);
        } else {
            imageLayout3.setVisibility(View.GONE);
        }


        final ArrayList<TXMediaModel> mList = new ArrayList<>();
        final List<View> vList = new ArrayList<>();
        // The loop always covers all nine cells. With 5 urls: rows two and three are set to
        // visible and gone, cells 1 to 5 are shown, and cells 6 to 9 become INVISIBLE with tag -1
        // and no listener.
        for (int i = 0; i < 9; i++) {
            if (i > images.length - 1) {
                views.get(i).setVisibility(View.INVISIBLE);
                views.get(i).setOnClickListener(null);
                views.get(i).setTag(-1);
            } else {
                views.get(i).setVisibility(View.VISIBLE);
                // The tag holds the grid index, which the click handler reads back as the
                // position.
                views.get(i).setTag(i);
                if (!TextUtils.isEmpty(images[i])) {
                    // Only non-empty urls reach `mList` and `vList`, and each media model keeps
                    // its grid index i as its id.
                    mList.add(new TXMediaModel(i, images[i]));
                    vList.add(views.get(i));
                    ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                    options.setImageSize(new ImageOptions.ImageSize(thumbSize, thumbSize));
                    ImageLoader.displayImage(images[i], views.get(i), options);
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tag -1 marks an unused cell; together with the null check it
                            // prevents a callback from such a cell.
                            int position = (int) v.getTag();
                            if (callback != null && position > -1) {
                                callback.onImageClick(vList, mList, position);
                            }
                        }
                    });
                } else {
                    // An empty entry, as in "a,,b", shows the placeholder and has no click
                    // handler.
                    ImageLoader.displayImage("", views.get(i), ImageHelper.createColorPlaceholderOptions());
                    views.get(i).setOnClickListener(null);
                }
            }
        }
    }

    /**
     * A remote cover or video url is preferred over the local path. Size and duration text come
     * straight from the model.
     */
    public final void showVideo(final TXMediaModel data) {
        String coverPath = StringUtils.isNotEmpty(data.getCoverUrl()) ? data.getCoverUrl() : data.getCoverPath();
        final String videoPath = StringUtils.isNotEmpty(data.getUrl()) ? data.getUrl() : data.getFilePath();

        // If neither a cover url nor a cover path is set, the cover view is not updated and keeps
        // its previous image.
        if (StringUtils.isNotEmpty(data.getCoverUrl())) {
            ImageLoader.displayImage(data.getCoverUrl(), coverImage, ImageHelper.createColorPlaceholderOptions());
        }
        else if (StringUtils.isNotEmpty(data.getCoverPath())) {
            ImageLoader.displayImage(new File(data.getCoverPath()), coverImage, ImageHelper.createColorPlaceholderOptions());
        }
        fileSizeText.setText(data.getFileSizeStr());
        durationText.setText(data.getDurationStr());

        final String videoCopy = videoPath;
        final String coverCopy = coverPath;
        // A new listener replaces the previous one on each bind, so a tap always opens the video
        // of the most recent model.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player with the chosen video location, cover location and file size.
                TXVideoPlayerActivity.startLocalVideoPlayer(host, videoCopy, coverCopy, data.getFileSize());
            }
        });
    }

    /**
     * popup menu
     */
    public final void showPopupMenu(View view, TXCCommentModel comment) {
        // One menu instance is reused across taps; an already open menu is dismissed before it is
        // rebuilt.
        Context context = view.getContext();
        if (popupMenu == null) {
            popupMenu = new PopupMenuHelper(context);
        } else {
            popupMenu.dismiss();
        }

        // The three arrays are read in parallel by index. The loop length comes from the event
        // array, so the text and drawable arrays must have at least as many entries.
        String[] textArray = context.getResources().getStringArray(R.array.txc_student_comment_popup_actions);
        TypedArray drawableArray = context.getResources().obtainTypedArray(R.array.txc_student_comment_popup_actions_drawable);
        int[] eventArray = context.getResources().getIntArray(R.array.txc_student_comment_popup_actions_event);
        List<TXPopupMenuModel> models = new ArrayList<>();
        // Each event code has its own inclusion rule, and codes with no rule (1 and 6) are always
        // added.
        for (int idx = 0; idx < eventArray.length; ++idx) {
            int event = eventArray[idx];
            // Event 0 is left out for drafts and when the comment has no share poster url.
            if (event == 0 && (comment.isDraft || TextUtils.isEmpty(comment.sharePosterUrl))) {
                continue;
            }
            //只展示一个
            if (event == 2 && (comment.isDraft || comment.growthComments == 1)) {
                continue;
            }
            //只展示一个
            if (event == 3) {
                if (comment.isDraft || comment.growthComments != 1) {
                    continue;
                }
            }
            //只展示一个
            if (event == 4 && (comment.isDraft || allowActions || comment.notifyParents == 1)) {
                continue;
            }
            //只展示一个
            if (event == 5) {
                if (comment.isDraft || allowActions || comment.notifyParents != 1) {
                    continue;
                }
            }
            models.add(new TXPopupMenuModel(event, drawableArray.getResourceId(idx, 0), textArray[idx]));
        }
        // The TypedArray is recycled once all resource ids have been read, as its API requires.
        drawableArray.recycle();

        // On a tap the menu closes first, then the event code is mapped to one listener method;
        // codes outside 0 to 6 do nothing.
        popupMenu.showMenu(models, new PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TXPopupMenuModel item) {
                popupMenu.dismiss();
                if (callback == null) {
                    return;
                }
                switch (item.event) {
                    case 0:
                        callback.onEdit(comment);
                        break;
                    case 1:
                        callback.onDelete(comment);
                        break;
                    case 2:
                        callback.onSetGrowthComment(comment);
                        break;
                    case 3:
                        callback.onCancelGrowthComment(comment);
                        break;
                    case 4:
                        callback.onSetNotifyParents(comment);
                        break;
                    case 5:
                        callback.onCancelNotifyParents(comment);
                        break;
                    case 6:
                        callback.onPoster(comment);
                        break;
                    default:
                        break;
                }
            }
        });
        // The menu is anchored below the view that was passed in, which `onClick` gives as the
        // menu icon.
        popupMenu.showBelow(view);
    }

    @Override
    public void onClick(View v) {
        // Both branches read the model that `bindData` stored in the tag of the tapped view.
        if (v.getId() == R.id.item_roster_student_info_im_list_iv_pop) {
            TXCCommentModel one = (TXCCommentModel) v.getTag();
            showPopupMenu(popIcon, one);
        } else if (v.getId() == R.id.item_commnet_getRecord) {
            TXCCommentModel one = (TXCCommentModel) v.getTag();
            // With a null callback the tap does nothing, as on the image and menu paths.
            if (callback != null) {
                callback.onRecordClick(one);
            }
        }
    }

    /**
     * Host-side handlers for what the row cannot do itself: menu actions, fetching a recording and
     * opening images.
     */
    public interface CommentActionListener {
        void onRecordClick(TXCCommentModel data);

        /**
         * Receives only the views and models of non-empty urls, plus the tapped cell's grid index.
         */
        void onImageClick(List<View> viewList, ArrayList<TXMediaModel> mediaModels, int position);

        /**
         * Checked on every bind for non-system comments, to decide whether the menu icon is shown
         * and clickable.
         */
        boolean isPopupEnabled();

        void onSetNotifyParents(TXCCommentModel data);

        void onEdit(TXCCommentModel data);

        void onPoster(TXCCommentModel data);

        void onCancelGrowthComment(TXCCommentModel data);

        void onDelete(TXCCommentModel data);

        void onCancelNotifyParents(TXCCommentModel data);

        void onSetGrowthComment(TXCCommentModel data);
    }
}

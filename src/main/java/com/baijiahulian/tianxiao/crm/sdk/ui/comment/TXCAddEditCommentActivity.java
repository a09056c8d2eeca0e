/*
 * Hosts a screen for writing a new comment about a student or consult contact, or for editing an
 * existing or draft one. The comment can hold text, audio, images and video, plus a communication
 * type, colleagues to notify and switches for notifying parents and marking growth. The activity
 * is the view half of a StudentCommentEditContract presenter: widget listeners pass user choices
 * to the presenter, and the StudentCommentEditView overrides are how data, progress, dialogs and
 * results reach the screen. onCreate wires the views, constructs the presenter and then reads the
 * launch intent, which picks one of three paths: quick entry with a selectable student, a new
 * comment for a fixed student, or editing a comment passed as JSON. Picker screens answer through
 * onActivityResult request codes 10001 to 10004, chosen students arrive as bus events, and saved
 * or submitted comments are posted on the bus under the caller's eventKey.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXCommuniActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoSelectStudentActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CommentBarListener;
import unnamed.StudentCommentEditContract;
import unnamed.StudentCommentEditPresenter;
import unnamed.StudentCommentEditView;
import unnamed.ConfirmDialog;
import unnamed.EventBus;
import unnamed.Finishable;
import unnamed.IdGenerator;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.MediaPlayerManager;
import unnamed.MediaPreviewer;
import unnamed.TipPopup;
import unnamed.ToastUtil;
import unnamed.UploadProgressDialog;
import unnamed.VideoPickerUtil;

public class TXCAddEditCommentActivity extends BaseTitleActivity implements StudentCommentEditView, View.OnClickListener {

    public ScrollView scrollView;
    public TXCommentEditView commentEditView;
    public TXCommentBarLayout commentBarLayout;
    public RelativeLayout sendToStudentLayout, communiLayout;
    public LinearLayout chosenStudentLayout, workmateLayout;
    public CommonImageView logoImage;
    public TextView studentNameText, workmateText, communiText;
    public TXFakeSwitchButton sendToStudentSwitch, markGrownSwitch;
    public View arrowView;
    public ImageButton sendToStudentTip, markGrownTip;

    public UploadProgressDialog uploadDialog;

    /**
     * True unless an edit intent carries a comment whose isDraft is false; it decides whether back
     * asks the presenter to confirm exit or simply closes.
     */
    public boolean isDraftMode = true;
    public boolean fromQuickEnter;
    /**
     * Set only from the quick-entry extra and forwarded to every presenter.save call made from the
     * draft dialogs.
     */
    public boolean isGrown;
    /**
     * When true, every comment bound to the presenter has growthComments forced to 1, whether it
     * is a loaded draft, a new comment or an edited one.
     */
    public boolean draftSaved;

    /**
     * Bus key under which saved drafts and added or edited comments are posted; it is null when
     * launched through startQuickEnter, which does not put it.
     */
    public String eventKey;
    /**
     * Comment parsed from the edit intent; onCommentAdded copies the server result into it before
     * posting.
     */
    public TXCCommentModel originalComment;

    /**
     * Assigned only through setPresenter, so every listener below reads it lazily at click time
     * rather than when it is registered.
     */
    public StudentCommentEditContract presenter;

    /**
     * Launches the screen for a fixed student; passing null data selects the create path and a
     * non-null comment selects the edit path.
     */
    public static void start(CampusContext campusContext,
                             long studentId, String studentAvatar, String studentName,
                             TXCCommentModel data, String eventKey,
                             TXCrmModelConst.StudentType studentType, boolean isGrown) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCAddEditCommentActivity.class);
        intent.putExtra("intent.in.long.student.id", studentId);
        intent.putExtra("intent.in.str.student.avatar.url", studentAvatar);
        intent.putExtra("intent.in.str.student.name", studentName);
        intent.putExtra("intent.in.enum.student.type", studentType);
        // A null comment becomes an empty string, which initFromIntent tests with
        // TextUtils.isEmpty to choose creating over editing.
        intent.putExtra("intent.in.str.json.comment", data == null ? "" : JsonUtils.toJson(data));
        intent.putExtra("intent.in.bool.is.grown", isGrown);
        intent.putExtra("intent.in.str.event.key", eventKey);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Carries only the quick-entry flag, so no student, event key or comment is set and the user
     * must pick a student on screen.
     */
    public static void startQuickEnter(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCAddEditCommentActivity.class);
        intent.putExtra("intent.in.bool.from.quick.enter", true);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Looks up views in the layout inflated by isParamsValid, so that layout must be set before
     * this runs.
     */
    public final void initViews() {
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
        commentEditView = (TXCommentEditView) findViewById(R.id.cv_comment);
        commentBarLayout = (TXCommentBarLayout) findViewById(R.id.cbl_bar);
        scrollView = (ScrollView) findViewById(R.id.sv_root);

        chosenStudentLayout = (LinearLayout) findViewById(R.id.rl_choose_student);
        logoImage = (CommonImageView) findViewById(R.id.txc_add_commnet_logo);
        studentNameText = (TextView) findViewById(R.id.tv_student);
        arrowView = findViewById(R.id.iv_arrow);
        sendToStudentLayout = (RelativeLayout) findViewById(R.id.txc_add_comment_send_to_student_layout);
        sendToStudentSwitch = (TXFakeSwitchButton) findViewById(R.id.txc_add_comment_send_to_student);
        sendToStudentTip = (ImageButton) findViewById(R.id.txc_add_comment_send_to_student_tip);
        markGrownSwitch = (TXFakeSwitchButton) findViewById(R.id.txc_add_comment_mark_grown);
        markGrownTip = (ImageButton) findViewById(R.id.txc_add_comment_mark_grown_tip);
        workmateLayout = (LinearLayout) findViewById(R.id.txc_add_comment_notice_workmate_layout);
        workmateText = (TextView) findViewById(R.id.txc_tv_workmate_content);
        communiLayout = (RelativeLayout) findViewById(R.id.txc_add_comment_commni_layout);
        communiText = (TextView) findViewById(R.id.txc_add_comment_commni);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any drag on the scroll view hides the input panel; returning false leaves the
                // event to the ScrollView so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    commentBarLayout.closeInputPanel();
                return false;
            }
        });
        sendToStudentSwitch.setOnChangeListener(new TXFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(TXFakeSwitchButton txFakeSwitchButton, boolean b) {
                presenter.setNotifyParents(b);
            }
        });
        markGrownSwitch.setOnChangeListener(new TXFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(TXFakeSwitchButton txFakeSwitchButton, boolean b) {
                presenter.setGrowthComments(b);
            }
        });
        // The bar listener is built with both the edit view and the bar; only the image and video
        // buttons are overridden, and they route to the pickers handled in onActivityResult.
        commentBarLayout.setBarListener(new CommentBarListener(commentEditView, commentBarLayout) {
            @Override
            public void onImageClick() {
                openImagePicker();
            }

            @Override
            public void onVideoClick() {
                openVideoPicker();
            }
        });

        // The bar's counter uses the edit view's limit and is refreshed on each content change by
        // the listener below.
        commentBarLayout.setMaxContentLength(commentEditView.getMaxContentLength());
        commentBarLayout.setRepoVisibility(false);
        commentEditView.setTxContent(this);
        commentEditView.setContentChangedListener(new Finishable() {
            @Override
            public void onFinish() {
                commentBarLayout.setTextLength(commentEditView.getCommentContentText());
            }
        });

        commentEditView.setPictureClickListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> viewList, List<TXMediaModel> mediaList, int current) {
                // The media list is copied into a new ArrayList before it is handed to the
                // browser.
                TXMediaBrowserActivity.launchWithTransition(TXCAddEditCommentActivity.this, TXCAddEditCommentActivity.this,
                        viewList, new ArrayList<TXMediaModel>(mediaList), current);
            }
        });

        chosenStudentLayout.setOnClickListener(this);
        workmateLayout.setOnClickListener(this);
        communiLayout.setOnClickListener(this);
        sendToStudentTip.setOnClickListener(this);
        markGrownTip.setOnClickListener(this);
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public boolean isParamsValid() {
        // Always returns true; its only other effect is to inflate the layout that initViews
        // relies on.
        setContentView(R.layout.txc_activity_add_edit_comment);
        return true;
    }

    /**
     * Shared by the title back button and the hardware back key, so both follow the same
     * draft-confirmation rule.
     */
    public final void handleBack() {
        if (isDraftMode) {
            presenter.confirmExit(draftSaved);
        } else {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are wired before the presenter exists, which works only because their listeners
        // reach presenter at event time; initFromIntent calls presenter directly, so it must come
        // last.
        initViews();
        new StudentCommentEditPresenter(this);
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared media player instance whenever the screen is paused.
        MediaPlayerManager.getInstance().reset();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_choose_student) {
            commentBarLayout.closeInputPanel();
            // The two permission checks choose the chooser's scope: both present gives
            // startForced, only 243 gives startWithScopeTwo, and anything else, including only
            // 247, falls to startWithScopeOne.
            boolean hasPermission243 = TXAccountManager.getInstance().hasPermission(243L);
            boolean hasPermission247 = TXAccountManager.getInstance().hasPermission(247L);
            if (hasPermission243 && hasPermission247) {
                TXCToDoSelectStudentActivity.startForced(this, TXModelConst.BoolType.FALSE, false);
            } else if (hasPermission243) {
                TXCToDoSelectStudentActivity.startWithScopeTwo(this, TXModelConst.BoolType.FALSE, false);
            } else {
                TXCToDoSelectStudentActivity.startWithScopeOne(this, TXModelConst.BoolType.FALSE, false);
            }
        } else if (v.getId() == R.id.txc_add_comment_notice_workmate_layout) {
            commentBarLayout.closeInputPanel();
            // Opens the colleague chooser with the presenter's current selection; its answer comes
            // back under request code 10002.
            TXWorkmateActivity.startWithChosenList(this, this, TXCrmModelConst.AccountSource.COMMENT,
                    -1L, presenter.getColleagues(),
                    10002);
        } else if (v.getId() == R.id.txc_add_comment_commni_layout) {
            commentBarLayout.closeInputPanel();
            // Passes the current communication type so the chooser can show it; the result returns
            // under request code 10003.
            TXCommuniActivity.start(this, this, presenter.getCommentType(), 10003);
        } else if (v.getId() == R.id.txc_add_comment_send_to_student_tip) {
            showTipPopup((ImageButton) v, getString(R.string.txc_add_comment_send_to_student_tip));
        } else if (v.getId() == R.id.txc_add_comment_mark_grown_tip) {
            showTipPopup((ImageButton) v, getString(R.string.txc_add_comment_mark_grown_tip));
        }
    }

    /**
     * Quick entry enables the student row and shows its arrow, while launches for a fixed student
     * disable it and hide the arrow.
     */
    public void setChosenEnabled(boolean enabled) {
        if (enabled) {
            chosenStudentLayout.setEnabled(true);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            chosenStudentLayout.setEnabled(false);
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * The tip button stays selected while its popup is open and is deselected by the dismiss
     * listener.
     */
    public final void showTipPopup(final ImageButton ibTip, String tip) {
        ibTip.setSelected(true);
        TipPopup pop = new TipPopup(ibTip, tip);
        pop.setOnDismissListener(new TipPopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                ibTip.setSelected(false);
            }
        });
        pop.show();
    }

    public final void openImagePicker() {
        // Only the remaining image slots are offered; for example, with a maximum of 9 and 3
        // images already added the picker is limited to 6, and a null list counts as 0.
        int pickCount = getImages() == null ? 0 : getImages().size();
        ImagePickerHelper.pickWithLimit(this, commentEditView.getMaxImageNumber() - pickCount, 10001);
    }

    public final void openVideoPicker() {
        VideoPickerUtil.pickVideo(this, this, 10004);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results also require non-null data, while the other three branches only check the
        // request code and RESULT_OK.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            ArrayList<TXImageModel> models = ImagePickerHelper.getPickedImages(data);
            int size = models.size();
            List<TXMediaModel> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                TXMediaModel item = new TXMediaModel();
                TXImageModel temp = models.get(i);
                item.setFilePath(temp.getLocalPath());
                item.setWidth(temp.getWidth());
                item.setHeight(temp.getHeight());
                // Picked images are tagged with type 0 and upload status 1 and added with their
                // local path and dimensions.
                item.setType(0);
                item.setUploadStatus(1);
                list.add(item);
            }
            commentEditView.addImages(list);
        } else if (resultCode == RESULT_OK && requestCode == 10002) {
            // The colleague chooser returns its selection as a single string under "intent.item",
            // which the presenter stores as is.
            presenter.setColleagues(data.getStringExtra("intent.item"));
        } else if (resultCode == RESULT_OK && requestCode == 10003) {
            // A missing "keyId" defaults to 0 before it is mapped to a CommunicationType, and its
            // label is passed along for display.
            int communicationType = data.getIntExtra("keyId", 0);
            String communicationText = data.getStringExtra("keyValue");
            presenter.setCommentType(TXCrmModelConst.CommunicationType.valueOf(communicationType), communicationText);
        } else if (resultCode == RESULT_OK && requestCode == 10004) {
            // At most one video is returned; if none can be read, an empty list is still passed to
            // addVideos.
            TXVideoModel model = VideoPickerUtil.getVideoFromIntent(data);
            List<TXMediaModel> list = new ArrayList<>();
            if (model != null) {
                TXMediaModel mediaModel = new TXMediaModel();
                mediaModel.setFilePath(model.getVideoPath());
                mediaModel.setFileSize(model.getFileSize());
                mediaModel.setCoverPath(model.getCoverPath());
                mediaModel.setDuration(model.getDuration());
                mediaModel.setWidth(model.getWidth());
                mediaModel.setHeight(model.getHeight());
                mediaModel.setType(2);
                list.add(mediaModel);
            }
            commentEditView.addVideos(list);
        }
    }

    @Override
    public void setPresenter(StudentCommentEditContract presenter) {
        this.presenter = presenter;
    }

    /**
     * A non-null comment is a locally stored draft; null means no draft exists, so a fresh comment
     * is created.
     */
    @Override
    public void onDraftLoaded(TXCCommentModel comment) {
        if (comment != null) {// local draft
            // A draft that kept its own student replaces the student set from the intent.
            if (comment.draftStudent != null) {
                presenter.setStudent(comment.draftStudent.id, comment.draftStudent.name,
                        comment.draftStudent.avatarUrl, comment.studentType);
            }
            if (isGrown) {
                comment.growthComments = 1;
            }
            // Marks that a stored draft exists so confirmExit can take it into account on back.
            draftSaved = true;
        } else {
            comment = new TXCCommentModel();
            // A fresh comment starts with growth set only when the launch asked for it, and it
            // gets a locally generated commentId.
            comment.growthComments = isGrown ? 1 : 0;
            getTxContext();
            comment.commentId = IdGenerator.generate(this);
        }
        presenter.bindComment(comment);
    }

    @Override
    public void showUploadProgress() {
        // The dialog's close button cancels the upload through the presenter; the dialog is kept
        // so progress and errors can be applied to it.
        uploadDialog = UploadProgressDialog.showDialog(getSupportFragmentManager(), getString(R.string.tx_uploading_video), true);
        uploadDialog.setOnCloseClickListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                presenter.cancelUpload();
            }
        });
    }

    @Override
    public void updateUploadProgress(int progress) {
        // Progress and error updates are dropped when no dialog is showing, such as after
        // dismissUploadProgress has cleared it.
        if (uploadDialog != null)
            uploadDialog.setProgress(progress);
    }

    @Override
    public void dismissUploadProgress() {
        if (uploadDialog != null) {
            // dismissAllowingStateLoss lets this run even after the activity state has been saved,
            // and clearing the field stops later updates from reaching a dead dialog.
            uploadDialog.dismissAllowingStateLoss();
            uploadDialog = null;
        }
    }

    @Override
    public void showUploadError() {
        if (uploadDialog != null)
            uploadDialog.setErrorText(getString(R.string.tx_upload_error));
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.hide();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showNewDraftDialog() {
        // Item 0 leaves without saving and item 1 saves the draft; any other position does
        // nothing.
        ConfirmDialog.showItems(this, null, getResources().getStringArray(R.array.txc_comment_new_draft_items), new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int choosePosition) {
                if (choosePosition == 0) {
                    close();
                } else if (choosePosition == 1) {
                    presenter.save(fromQuickEnter);
                }
            }
        });
    }

    @Override
    public void showUploadingTip() {
        ToastUtil.showShortResId(R.string.txc_add_comment_uploading);
    }

    @Override
    public void showComment(String content, TXMediaModel audio, List<TXMediaModel> pictures, List<TXMediaModel> videos) {
        commentEditView.restoreState(content, audio, pictures, videos);
    }

    @Override
    public void chooseStudentForDraft() {
        // Uses the same permission rules as the student row click but passes true as the last
        // argument; when a returned student model has forceSelectForDraft set, the event handlers
        // below save immediately.
        boolean hasPermission243 = TXAccountManager.getInstance().hasPermission(243L);
        boolean hasPermission247 = TXAccountManager.getInstance().hasPermission(247L);
        if (hasPermission243 && hasPermission247) {
            TXCToDoSelectStudentActivity.startForced(this, TXModelConst.BoolType.FALSE, true);
        } else if (hasPermission243) {
            TXCToDoSelectStudentActivity.startWithScopeTwo(this, TXModelConst.BoolType.FALSE, true);
        } else {
            TXCToDoSelectStudentActivity.startWithScopeOne(this, TXModelConst.BoolType.FALSE, true);
        }
    }

    @Override
    public void setGrowthOpen(boolean growth) {
        markGrownSwitch.setOpen(growth);
    }

    @Override
    public void setNotifyParentsOpen(boolean notifyParent) {
        sendToStudentSwitch.setOpen(notifyParent);
    }

    /**
     * The getters below read straight from the edit view, so the presenter always sees the current
     * on-screen content.
     */
    @Override
    public boolean hasPendingUploads() {
        return commentEditView.hasUnuploadedMedia();
    }

    @Override
    public String getContent() {
        return commentEditView.getCommentContentText();
    }

    @Override
    public TXMediaModel getAudio() {
        return commentEditView.getAudio();
    }

    @Override
    public List<TXMediaModel> getImages() {
        return commentEditView.getCommentImages();
    }

    @Override
    public List<TXMediaModel> getVideos() {
        return commentEditView.getCommentVideos();
    }

    @Override
    public void showContentEmptyTip() {
        ToastUtil.showShortResId(R.string.txc_add_comment_content_empty);
    }

    @Override
    public void showNotifyColleagueTip() {
        ToastUtil.showShortResId(R.string.txc_notify_classmate_tip);
    }

    @Override
    public void showChooseStudentTip() {
        ToastUtil.showShortResId(R.string.txc_choose_relation_student);
    }

    @Override
    public void onDraftSaved(TXCCommentModel comment) {
        // A failed save shows an error and still closes the screen, and the bus event is posted
        // only on success.
        if (comment == null) {
            ToastUtil.showShortText(getString(R.string.txc_add_comment_draft_error));
            close();
        } else {
            EventBus.getInstance().post(eventKey, comment);
            ToastUtil.showShortResId(this, R.string.txc_add_comment_draft_success);
            close();
        }
    }

    @Override
    public void showSubmitError(RequestResult it) {
        it.showError(getString(R.string.tx_save_failed));
    }

    /**
     * The returned comment is marked as not a draft before it is used.
     */
    @Override
    public void onCommentAdded(TXCCommentModel comment) {
        comment.isDraft = false;
        // In create mode there is no original, so the server result itself becomes the posted
        // object.
        if (originalComment == null)
            originalComment = comment;
        else {
            // In edit mode the listed fields are copied onto the existing object, so any field not
            // in this list keeps the value parsed from the intent.
            originalComment.isDraft = false;
            originalComment.content = comment.content;
            originalComment.commentId = comment.commentId;
            originalComment.createTime = comment.createTime;
            originalComment.urls = comment.urls;
            originalComment.storageIds = comment.storageIds;
            originalComment.soundId = comment.soundId;
            originalComment.soundUrl = comment.soundUrl;
            originalComment.videos = comment.videos;
            originalComment.callStatus = comment.callStatus;
            originalComment.commentType = comment.commentType;
            originalComment.isMobile = comment.isMobile;
            originalComment.creator = comment.creator;
            originalComment.downLoadStatus = comment.downLoadStatus;
            originalComment.notifyColleague = comment.notifyColleague;
            originalComment.comment = comment.comment;
            originalComment.growthComments = comment.growthComments;
            originalComment.isSystem = comment.isSystem;
            originalComment.notifyParents = comment.notifyParents;
            originalComment.origin = comment.origin;
            originalComment.recordStats = comment.recordStats;
            originalComment.studentType = comment.studentType;
            originalComment.seconds = comment.seconds;
            originalComment.sharePosterUrl = comment.sharePosterUrl;
            originalComment.type = comment.type;
            originalComment.videoTxStorageIds = comment.videoTxStorageIds;
        }
        EventBus.getInstance().post(eventKey, originalComment);
        ToastUtil.showShortResId(this, R.string.txc_add_comment_add_success);
        // RESULT_OK is set before finishing so a caller that started this for a result can tell a
        // comment was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCommunicationType(String type) {
        communiText.setText(type);
    }

    @Override
    public void showSaveError(RequestResult it) {
        it.showError(getString(R.string.tx_save_failed));
    }

    @Override
    public void onCommentEdited(TXCCommentModel comment) {
        // Unlike onCommentAdded, an edited comment is posted as received, without merging into
        // originalComment.
        EventBus.getInstance().post(eventKey, comment);
        ToastUtil.showShortResId(this, R.string.txc_add_comment_edit_success);
        finish();
    }

    /**
     * The first item normally discards. When videosRemoved is true it saves instead, so both items
     * save and the draft is never lost.
     */
    @Override
    public void showEditDraftDialog(final boolean videosRemoved) {
        ConfirmDialog.showItems(this, null,
                getResources().getStringArray(R.array.txc_comment_edit_draft_items), new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int choosePosition) {
                        if (choosePosition == 0) {
                            if (videosRemoved) {
                                presenter.save(fromQuickEnter);
                            } else {
                                close();
                            }
                        } else if (choosePosition == 1) { //保存草稿
                            presenter.save(fromQuickEnter);
                        }
                    }
                });
    }

    /**
     * Shows the colleague text as given, while the presenter keeps the actual selection.
     */
    @Override
    public void showColleagues(String colleagues) {
        workmateText.setText(colleagues);
    }

    @Override
    public void showStudent(String studentName, String studentAvatar, TXCrmModelConst.StudentType studentType) {
        studentNameText.setText(studentName);
        ImageLoader.displayImage(studentAvatar, logoImage, ImageHelper.createStudentHeadOptions());

        // Consult contacts have no send-to-student row, so it is hidden; in both branches the
        // switch is reset to off each time a student is shown.
        if (studentType == TXCrmModelConst.StudentType.CONSULT) {
            sendToStudentLayout.setVisibility(View.GONE);
            sendToStudentSwitch.setOpen(false);
        } else {
            sendToStudentLayout.setVisibility(View.VISIBLE);
            sendToStudentSwitch.setOpen(false);
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Bus handler for a roster student picked in the chooser; the type is always ROSTER.
     */
    public void onEventMainThread(TXCStudentItemModel studentItemModel) {
        presenter.setStudent(studentItemModel.id, studentItemModel.name, studentItemModel.avatar, TXCrmModelConst.StudentType.ROSTER);
        // Set when the chooser was opened through chooseStudentForDraft, so picking a student here
        // also saves the draft.
        if (studentItemModel.forceSelectForDraft) {
            presenter.save(false);
        }
    }

    public void onEventMainThread(TXCToDoStudentModel studentModel) {
        // The student type comes from the model's own type value instead of a fixed constant.
        presenter.setStudent(studentModel.studentId, studentModel.name, studentModel.avatar, TXCrmModelConst.StudentType.valueOf(studentModel.type));
        if (studentModel.forceSelectForDraft) {
            presenter.save(false);
        }
    }

    public void onEventMainThread(TXConsultListNewModel.ConsultNewModel consultModel) {
        // Consult picks are always bound as CONSULT, which hides the send-to-student row in
        // showStudent.
        presenter.setStudent(consultModel.id, consultModel.name, consultModel.portrait, TXCrmModelConst.StudentType.CONSULT);
        if (consultModel.forceSelectForDraft) {
            presenter.save(false);
        }
    }

    /**
     * Must run after the presenter is constructed, because every branch calls presenter methods.
     */
    public final void initFromIntent() {
        eventKey = getIntent().getStringExtra("intent.in.str.event.key");
        fromQuickEnter = getIntent().getBooleanExtra("intent.in.bool.from.quick.enter", false);
        if (fromQuickEnter) {
            setCenterTitle(getString(R.string.txc_add_comment_add));
            setChosenEnabled(true);
            // Quick entry loads the draft with a null type and student id 0, and the user chooses
            // the student afterwards.
            presenter.loadDraft(null, 0);
        } else {
            // A missing id falls back to -1 and is passed to the presenter unchanged.
            long studentId = getIntent().getLongExtra("intent.in.long.student.id", -1);
            String studentName = getIntent().getStringExtra("intent.in.str.student.name");
            String studentAvatar = getIntent().getStringExtra("intent.in.str.student.avatar.url");
            TXCrmModelConst.StudentType type = (TXCrmModelConst.StudentType) getIntent().getSerializableExtra("intent.in.enum.student.type");
            String json = getIntent().getStringExtra("intent.in.str.json.comment");
            isGrown = getIntent().getBooleanExtra("intent.in.bool.is.grown", false);
            presenter.setStudent(studentId, studentName, studentAvatar, type);
            // The student is fixed by the caller here, so the chooser row is locked.
            setChosenEnabled(false);
            if (TextUtils.isEmpty(json)) { // 创建跟进
                setCenterTitle(getString(R.string.txc_add_comment_add));
                presenter.loadDraft(type, studentId);
            } else { //编辑
                setCenterTitle(getString(R.string.txc_add_comment_edit));
                // A comment JSON that cannot be parsed ends the screen straight away.
                TXCCommentModel model = JsonUtils.fromJson(json, TXCCommentModel.class);
                if (model == null) {
                    finish();
                } else {
                    // The notify-colleague value is cleared on every comment being edited, so no
                    // earlier colleague list carries over.
                    model.notifyColleague = "";
                    isDraftMode = model.isDraft;
                    // Editing a draft keeps draft mode and also counts as an existing saved draft;
                    // editing a published comment leaves draft mode, so back closes without a
                    // prompt.
                    draftSaved = isDraftMode;
                    originalComment = model;
                    // For a draft the stored local copy is reloaded through loadDraft instead of
                    // the parsed JSON, and the parsed model stays only as originalComment.
                    if (model.isDraft) {
                        presenter.loadDraft(type, studentId);
                    } else {
                        // A published comment is bound directly, with growth forced on only when
                        // the launch asked for it.
                        if (isGrown) {
                            model.growthComments = 1;
                        }
                        presenter.bindComment(model);
                    }
                }
            }
        }
    }
}

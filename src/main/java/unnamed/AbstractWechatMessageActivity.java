/*
 * Base screen for editing a message draft. It wires a title bar, a receiver row, a title field and
 * a comment bar with its edit view, and passes every user request to a WechatMessageEditPresenter
 * that the subclass creates. Each request (back, preview, send, save draft) first rebuilds a fresh
 * TXMWechatMessageModel from the views through buildMessage. The presenter then answers through
 * the WechatMessageContext methods with dialogs, toasts or new screens. Results from those screens
 * return to onActivityResult under request codes 1001 (image picker), 1002 (receiver selection)
 * and 1003 (preview). Subclasses supply the title, the presenter, their own fields through
 * fillMessage, and a hook that runs after a stored message is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.TXMWechatMessageSelectReceiverActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.preview.TXMWechatMessageEditPreviewActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;
import com.baijiahulian.tianxiao.views.tag.TXTagSetLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWechatMessageActivity extends BaseTitleActivity
        implements WechatMessageContext, View.OnClickListener, VisibilityListener {

    /**
     * Read from the "intent.data" extra in onCreate before the presenter is created, so a
     * subclass's createPresenter can use it; it is null when the extra is absent.
     */
    public TXMWechatMessageModel wechatMessage;
    /**
     * Set in onCreate from createPresenter and replaceable through setPresenter. The request
     * methods and dialog callbacks use it without a null check, so they rely on onCreate having
     * finished.
     */
    public WechatMessageEditPresenter presenter;

    /**
     * Used only as a focus target by focusRoot, not for display.
     */
    public View receiverLayout;
    /**
     * receiverText shows the receivers as one joined string and tagLayout shows them as tags; the
     * methods below always make one VISIBLE and the other GONE together.
     */
    public TextView receiverText;
    public EditText titleEdit;
    public TXCommentBarLayout commentBar;
    public TXCommentEditView commentEdit;
    /**
     * Holds the current receiver list and the receiver type as its selected position; buildMessage
     * reads both, and -1 is used to mean no selection.
     */
    public ReceiverTagAdapter receiverAdapter;
    public TXTagSetLayout tagLayout;

    /**
     * Called once from onCreate to fill the title bar.
     */
    public abstract String getActivityTitle();
    public abstract WechatMessageEditPresenter createPresenter();

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar back button and onBackPressed both go through requestExit, so the
        // presenter, not the activity, decides how leaving is handled.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExit();
            }
        });
        setTitleText(getActivityTitle());
        setRightTextButton(getString(R.string.tx_preview), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPreview();
            }
        });

        receiverLayout = findViewById(R.id.tv_receiver);
        receiverText = (TextView) findViewById(R.id.txm_wechat_message_receiver_tv);
        tagLayout = (TXTagSetLayout) findViewById(R.id.txm_wechat_message_receiver_tag);
        titleEdit = (EditText) findViewById(R.id.txm_wechat_message_title_et);
        commentBar = (TXCommentBarLayout) findViewById(R.id.txm_wechat_message_comment_bar);
        commentEdit = (TXCommentEditView) findViewById(R.id.txm_wechat_message_comment_view);

        findViewById(R.id.txm_wechat_message_receiver_arrow).setOnClickListener(this);
        receiverText.setOnClickListener(this);
        // Gives focus to the receiver row so that neither the title field nor the comment edit
        // view holds focus when the screen opens.
        focusRoot();


        receiverAdapter = new ReceiverTagAdapter(this, this);
        tagLayout.setAdapter(receiverAdapter);

        // The recorder duration limit is set to 180, and the video and repo buttons are hidden, so
        // the bar offers only text, audio and images.
        commentBar.setRecorderDuration(180);
        commentBar.setVideoVisibility(false);
        commentBar.setRepoVisibility(false);
        commentBar.setRightText(getString(R.string.tx_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSend();
            }
        });
        // The image button opens the picker, which answers under request code 1001; the video
        // callback is empty because video is hidden above.
        commentBar.setBarListener(new CommentBarListener(commentEdit, commentBar) {
            @Override
            public void onImageClick() {
                openImagePicker();
            }

            @Override
            public void onVideoClick() {
                //noop
            }
        });
        // Keeps the collapsed text line in step with the adapter: the text is rebuilt from a fresh
        // buildMessage snapshot rather than left as it was before the tag row opened.
        commentBar.setBarSoftListener(new ActionCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // 点击键盘后，如果是接收人编辑状态，跳出到非编辑状态
                if (tagLayout.isShown()) {
                    tagLayout.setVisibility(View.GONE);
                    receiverText.setVisibility(View.VISIBLE);
                    TXMWechatMessageModel model = buildMessage();
                    receiverText.setText(model.receiversModel.getReceiverStr());
                }
            }
        });
        commentEdit.setTxContent(this);
        // A tap on an attached picture opens the media browser with a transition from the tapped
        // views, passing a new ArrayList built from the edit view's list.
        commentEdit.setPictureClickListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> itemViews, List<TXMediaModel> mediaList, int selectedPos) {
                TXMediaBrowserActivity.launchWithTransition(
                        AbstractWechatMessageActivity.this, AbstractWechatMessageActivity.this,
                        itemViews, new ArrayList<TXMediaModel>(mediaList), selectedPos);
            }
        });

        wechatMessage = (TXMWechatMessageModel) getIntent().getSerializableExtra("intent.data");
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate never reached createPresenter or setPresenter was
        // given null.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared media player whenever the screen pauses.
        MediaPlayerManager.getInstance().reset();
    }

    /**
     * Each request sends the presenter a new snapshot built from the current view contents, never
     * a kept model.
     */
    public final void requestExit() {
        presenter.exit(buildMessage());
    }

    public final void requestPreview() {
        presenter.preview(buildMessage());
    }

    public final void requestSend() {
        presenter.confirmSend(buildMessage());
    }

    /**
     * The picker limit is the smaller of 9 and the room left. With a maximum of 20 and 15 images
     * attached, delta is 5 and the limit is 5. With none attached, the limit is 9. A full edit
     * view gives 0, passed as is.
     */
    public final void openImagePicker() {
        // 一次最多选9张图片
        int imageCount = 0;
        List<TXMediaModel> images = commentEdit.getCommentImages();
        if (images != null) {
            imageCount = images.size();
        }
        int maxImageCount = commentEdit.getMaxImageNumber();
        int delta = maxImageCount - imageCount;
        final int imageLimit = delta > 9 ? 9 : delta;

        // The input panel is closed before the picker screen is launched.
        commentBar.closeInputPanel();
        ImagePickerHelper.pickWithLimit(this, imageLimit, 1001);
    }

    public final void focusRoot() {
        receiverLayout.setFocusable(true);
        receiverLayout.setFocusableInTouchMode(true);
        receiverLayout.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001: each picked image becomes a TXMediaModel that keeps its width, height and local
        // path, with type 0 and upload status 1, and the batch is appended to the edit view. An
        // empty or null pick changes nothing.
        if (requestCode == 1001) {
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<TXImageModel> selectedList = ImagePickerHelper.getPickedImages(data);
                if (selectedList != null && !selectedList.isEmpty()) {
                    int size = selectedList.size();
                    List<TXMediaModel> imageList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        TXImageModel image = selectedList.get(i);
                        TXMediaModel media = new TXMediaModel();
                        media.setWidth(image.getWidth());
                        media.setHeight(image.getHeight());
                        media.setFilePath(image.getLocalPath());
                        media.setType(0);
                        media.setUploadStatus(1);
                        imageList.add(media);
                    }
                    commentEdit.addImages(imageList);
                }
            }
        } else if (requestCode == 1002) {
            if (Activity.RESULT_OK == resultCode) {
                if (data == null) {
                    showReceivers(null);
                } else {
                    int type = data.getIntExtra("intent.type", -1);
                    String json = data.getStringExtra("intent.data");
                    if (!TextUtils.isEmpty(json)) {
                        TXSelectedReceiversModel model = JsonUtils.fromJson(json, TXSelectedReceiversModel.class);
                        if (model != null) {
                            model.receiverType = type;
                            showReceivers(model);
                        } else {
                            showReceivers(null);
                        }
                    } else {
                        showReceivers(null);
                    }
                }
            }
        } else if (requestCode == 1003) {
            if (Activity.RESULT_OK == resultCode) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        requestExit();
    }

    /**
     * Always returns a new model. The title is trimmed, and a null audio or image list is replaced
     * by an empty TXMediaModel or empty list, so the presenter never gets nulls there. fillMessage
     * runs last, so the subclass sees the shared fields already set.
     */
    public TXMWechatMessageModel buildMessage() {
        TXMWechatMessageModel model = new TXMWechatMessageModel();
        model.setReceiverType(receiverAdapter.getSelectedPosition());
        model.setSelectedReceiversModel(receiverAdapter.getReceivers());
        model.title = titleEdit.getText().toString().trim();
        model.content = commentEdit.getCommentContentText();
        model.audio = commentEdit.getAudio();
        if (model.audio == null) {
            model.audio = new TXMediaModel();
        }
        model.imageList = commentEdit.getCommentImages();
        if (model.imageList == null) {
            model.imageList = new ArrayList<>();
        }
        return fillMessage(model);
    }

    public abstract TXMWechatMessageModel fillMessage(TXMWechatMessageModel model);

    /**
     * Always collapses to the text line. With null it clears the text, sets position -1 and drops
     * the receivers; otherwise it copies the string, type and list from the model.
     */
    public final void showReceivers(TXSelectedReceiversModel model) {
        receiverText.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.GONE);
        if (model == null) {
            receiverText.setText("");
            receiverAdapter.setSelectedPosition(-1);
            receiverAdapter.setReceivers(null);
        } else {
            receiverText.setText(model.getReceiverStr());
            receiverAdapter.setSelectedPosition(model.receiverType);
            receiverAdapter.setReceivers(model.getSelectedReceiverList());
        }
    }

    @Override
    public void setPresenter(WechatMessageEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUnbound() {
        LeadIntentHelper.cancelTask(this);
    }

    /**
     * The start button sends exactly the message handed in here, not a snapshot rebuilt after the
     * dialog closes; cancel only dismisses.
     */
    @Override
    public void showSendConfirm(final TXMWechatMessageModel message) {
        ConfirmDialog.show(this, null, getString(R.string.txm_wechat_message_send_confirm_content)
                , getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, getString(R.string.txm_wechat_message_send_start), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                    presenter.send(message);
                }
            });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onSendSuccess() {
        finish();
    }

    @Override
    public void onDraftSaved() {
        finish();
    }

    /**
     * Opens receiver selection under code 1002 and forwards editable. The current receivers go
     * along only when the built message has some; otherwise null is passed.
     */
    @Override
    public void showBound(boolean editable) {
        commentBar.closeInputPanel();
        TXMWechatMessageModel model = buildMessage();
        if (model.isReceiversEmpty()) {
            TXMWechatMessageSelectReceiverActivity.startSelf(this, this, editable, null, 1002);
        } else {
            TXMWechatMessageSelectReceiverActivity.startSelf(this, this, editable, model.receiversModel, 1002);
        }
    }

    /**
     * Preview answers under code 1003, and an OK result closes this screen in onActivityResult.
     */
    @Override
    public void openPreview(String appId, TXMWechatMessageModel model) {
        commentBar.closeInputPanel();
        TXMWechatMessageEditPreviewActivity.start(this, this, appId, model, 1003);
    }

    /**
     * Fills every view from a stored message, and null is ignored. Unlike showReceivers it reads
     * model.receiversModel without a check, so a non-null model must carry non-null receivers.
     * onMessageLoaded runs only after all views are filled.
     */
    @Override
    public void setMessage(TXMWechatMessageModel model) {
        if (model == null) {
            return;
        }
        receiverText.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.GONE);
        receiverText.setText(model.receiversModel.getReceiverStr());
        receiverAdapter.setSelectedPosition(model.receiversModel.receiverType);
        receiverAdapter.setReceivers(model.receiversModel.getSelectedReceiverList());
        titleEdit.setText(model.title);
        commentEdit.restoreState(model.content, model.audio, model.imageList, null);
        onMessageLoaded(model);
    }

    /**
     * Position 0 leaves without saving and position 1 saves the current views as a draft; other
     * positions do nothing here.
     */
    @Override
    public void showUnsavedDialog() {
        ConfirmDialog.showItems(this, null, getResources().getStringArray(R.array.txm_wechat_message_new_draft_items),
                new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int position) {
                        if (position == 0) {
                            finish();// 直接返回
                        } else if (position == 1) {
                            presenter.saveDraft(buildMessage());
                        }
                    }
                });
    }

    /**
     * Same choices as showUnsavedDialog, using the item list for an already saved draft.
     */
    @Override
    public void showDraftModifiedDialog() {
        ConfirmDialog.showItems(this, null, getResources().getStringArray(R.array.txm_wechat_message_edit_draft_items),
                new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int position) {
                        if (position == 0) {
                            finish();// 直接返回
                        } else if (position == 1) {
                            presenter.saveDraft(buildMessage());
                        }
                    }
                });
    }

    /**
     * The input panel closes before the loading dialog appears; hideProgress dismisses it.
     */
    @Override
    public void showProgress() {
        commentBar.closeInputPanel();
        LoadingDialogs.show(this);
    }

    @Override
    public void showReceiversEmpty() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_receiver_empty_tip);
    }

    @Override
    public void showTitleEmpty() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_title_empty_tip);
    }

    @Override
    public void showContentEmpty() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_content_empty_tip);
    }

    @Override
    public void showBusyTip() {
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_uploading_file);
    }

    /**
     * True while the edit view still holds media that has not been uploaded; showBusyTip is the
     * matching message.
     */
    @Override
    public boolean isBusy() {
        return commentEdit.hasUnuploadedMedia();
    }

    @Override
    public void onEmptyHook() {
        // noop
    }

    @Override
    public void onSendFailed() {
        ToastUtil.showShortText(this, getString(R.string.txm_wechat_message_send_fail_tip));
    }

    @Override
    public void hideProgress() {
        LoadingDialogs.dismiss();
    }

    /**
     * When shown is true, the receiver display is reset to an empty text line and the position to
     * -1. The receiver list in the adapter is kept; false changes nothing.
     */
    @Override
    public void onVisibilityChanged(boolean shown) {
        if (shown) {
            // 接收人tag行隐藏
            receiverText.setVisibility(View.VISIBLE);
            receiverText.setText("");
            tagLayout.setVisibility(View.GONE);
            receiverAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Tapping the receiver text expands the tag row only when receivers exist, closing the input
     * panel and refocusing the row first. With no receivers it behaves like the arrow and asks the
     * presenter for the bind state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txm_wechat_message_receiver_tv) {
            List<TXReceiverModel> receiverModelList = receiverAdapter.getReceivers();
            if (receiverModelList != null && !receiverModelList.isEmpty()) {
                commentBar.closeInputPanel();
                tagLayout.setVisibility(View.VISIBLE);
                receiverText.setVisibility(View.GONE);
                focusRoot();
            } else {
                presenter.showBindState();
            }
        } else if (id == R.id.txm_wechat_message_receiver_arrow) {
            presenter.showBindState();
        }
    }

    public abstract void onMessageLoaded(TXMWechatMessageModel wechatMessage);
}

/*
 * Edits the first step of a vote: name, participation count, description, top picture, two display
 * toggles and the voting mode. Form and voteModel are kept in sync both ways. Listeners attached
 * in onViewCreated copy each edit into the model and call presenter.notifyVoteChanged.
 * fillFormFromModel loads the presenter's vote detail into the widgets in onActivityCreated, and
 * saveFormToModel rereads every widget when the next button is pressed. Choosing a top picture
 * runs pick, compress and upload in order, then stores the returned URL in voteModel.topPic.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class VoteMakingStepOneFragment extends TitleBarFragment
        implements View.OnClickListener {
    /**
     * Assigned from presenter.getVoteDetail in fillFormFromModel, so it is null until
     * onActivityCreated has run.
     */
    public TXMVoteDetailModel voteModel;
    public MediaUploader voteService;

    /**
     * The campus context travels in the arguments bundle, which Android keeps when it recreates
     * the fragment.
     */
    public static VoteMakingStepOneFragment newInstance(CampusContext campusContext) {
        VoteMakingStepOneFragment fragment = new VoteMakingStepOneFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.txm_fragment_vote_making_step_one;
    }

    @Override
    public String getTitleText() {
        return String.format(getString(R.string.txm_vote_making_x_step), 1);
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_next_step);
    }

    @Override
    public void onBackClicked() {
        onBackAction();
    }

    @Override
    public void onRightButtonClicked() {
        // The form is saved before validation, so validateBasicInfo sees the current input even
        // where a watcher skipped an edit. onRightAction runs only when validation passes.
        hideKeyboard();
        saveFormToModel();
        if (presenter.validateBasicInfo(getContext())) {
            onRightAction();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before the form is filled; the upload in onActivityResult reaches it through
        // getVoteService.
        voteService = CampusServiceFactory.getInstance(this).getUploadService();
        // Runs after onViewCreated, so the watchers are already attached and fire while the form
        // fills. Their comparisons with the model keep the text fields from notifying again for
        // values they already hold.
        fillFormFromModel();
    }

    /**
     * Kept so onDestroy can cancel a compression that is still running.
     */
    public Subscription uploadSubscription;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code that onClick passes to pickCroppedImageFromFragment. Only the
        // first picked image is used.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<TXImageModel> picked = ImagePickerHelper.getPickedImages(data);
            if (picked != null && !picked.isEmpty()) {
                LoadingDialog.show(activity);
                TXImageModel imageModel = picked.get(0);

                uploadSubscription = ImageCompressor.compress(activity, imageModel)
                        .subscribe(new Action1<TXImageModel>() {
                    @Override
                    public void call(TXImageModel txImageModel) {
                        // Uploads the compressed file with its width and height. The loading
                        // dialog is closed in onModelResult, or in the error action below if
                        // compression fails.
                        getVoteService(VoteMakingStepOneFragment.this).uploadImage(getLock(VoteMakingStepOneFragment.this), 2, txImageModel.getFilePath(), txImageModel.getWidth(), txImageModel.getHeight(),
                            new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                @Override
                                public void onProgress(long count, long total, Object tag) {
                                }

                                @Override
                                public void onModelResult(RequestResult response, TXFileResultModel responseModel, Object tag) {
                                    // If the fragment is no longer active when the result arrives,
                                    // nothing is touched, not even the dialog.
                                    if (!isActive()) {
                                        return;
                                    }
                                    LoadingDialog.dismissAll();
                                    // Code 0 means success, and a null model on success leaves
                                    // topPic unchanged. Any other code shows the response message
                                    // as a toast.
                                    if (response.code == 0L) {
                                        if (responseModel == null) {
                                            return;
                                        }
                                        getVoteModel(VoteMakingStepOneFragment.this).topPic = responseModel.url;
                                        ImageLoader.displayImage(getVoteModel(VoteMakingStepOneFragment.this).topPic, getTopPicView(VoteMakingStepOneFragment.this), ImageHelper.createPlaceholderOptions());
                                    } else {
                                        ToastUtil.showShortText(activity, response.message);
                                    }
                                }
                            }, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression error only closes the dialog; the model and the picture
                        // stay as they were.
                        LoadingDialog.dismissAll();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_image) {
            // Crops to a 16:9 ratio, and the result comes back to onActivityResult under code
            // 1001.
            ImagePickerHelper.pickCroppedImageFromFragment(this, 16.0F, 9.0F, 1001);
        } else if (id == R.id.ll_show_head_pic) {
            // Tapping the row toggles its checkbox and copies the new state into the model at
            // once.
            showHeadPicCheck.setChecked(!showHeadPicCheck.isChecked());
            voteModel.isShowTopPic = showHeadPicCheck.isChecked();
            presenter.notifyVoteChanged();
        } else if (id == R.id.ll_detail_fold) {
            detailFoldCheck.setChecked(!detailFoldCheck.isChecked());
            voteModel.detailFold = detailFoldCheck.isChecked();
            presenter.notifyVoteChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the compression subscription so its upload step is not started after destroy.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        // After this, getLock returns null.
        lock = null;
    }

    public EditText nameInput;
    public EditText participateCountInput;
    public EditText detailInput;
    public RelativeLayout addImageLayout;
    public CommonImageView topPicView;
    public CheckBox showHeadPicCheck;
    public CheckBox detailFoldCheck;
    public RadioGroup participateWayGroup;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        participateCountInput = (EditText) view.findViewById(R.id.et_participate_count);
        detailInput = (EditText) view.findViewById(R.id.et_detail);
        addImageLayout = (RelativeLayout) view.findViewById(R.id.rl_add_image);
        topPicView = (CommonImageView) view.findViewById(R.id.iv_image);
        showHeadPicCheck = (CheckBox) view.findViewById(R.id.cb_show_head_pic);
        detailFoldCheck = (CheckBox) view.findViewById(R.id.cb_detail_fold);
        participateWayGroup = (RadioGroup) view.findViewById(R.id.rg_participate_way);
        
        // Keeps isVotedByDay in step with the checked button. Any other id leaves the flag alone
        // but still notifies.
        participateWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_participate_way_one) {
                    getVoteModel(VoteMakingStepOneFragment.this).isVotedByDay = true;
                } else if (checkedId == R.id.rg_participate_way_two) {
                    getVoteModel(VoteMakingStepOneFragment.this).isVotedByDay = false;
                }

                presenter.notifyVoteChanged();
            }
        });
        
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = getNameInput(VoteMakingStepOneFragment.this).getText().toString().trim();
                // Updates only when the trimmed text differs from the model. Empty text is ignored
                // while the model name is still null, and clearing a non-null name stores an empty
                // string.
                if ((!TextUtils.isEmpty(name) || getVoteModel(VoteMakingStepOneFragment.this).name != null) && !name.equals(getVoteModel(VoteMakingStepOneFragment.this).name)) {
                    getVoteModel(VoteMakingStepOneFragment.this).name = name;
                    presenter.notifyVoteChanged();
                }
            }
        });
        
        participateCountInput.addTextChangedListener(new TextWatcher() {
            
            // temp keeps the text handed to beforeTextChanged and is parsed in afterTextChanged.
            // The selection fields hold the cursor position at that moment.
            public CharSequence temp;
            public int selectionStart;
            public int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = getParticipateCountInput(VoteMakingStepOneFragment.this).getSelectionStart();
                selectionEnd = getParticipateCountInput(VoteMakingStepOneFragment.this).getSelectionEnd();
                
                try {
                    // A value below 1 or above 100 shows a toast and removes the character before
                    // the cursor. The shortened text is then written back and the cursor restored.
                    if (Integer.parseInt(temp.toString().trim()) < 1 || Integer.parseInt(temp.toString().trim()) > 100) {
                        Toast.makeText(activity, "请输入1-100之间数字", Toast.LENGTH_SHORT).show();
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionStart;
                        // setText runs this watcher again, this time on the shortened text.
                        getParticipateCountInput(VoteMakingStepOneFragment.this).setText(s);
                        getParticipateCountInput(VoteMakingStepOneFragment.this).setSelection(tempSelection);
                        return;
                    }
                } catch (Exception e) {
                    // If temp does not parse as an integer, the watcher returns without touching
                    // the model.
                    return;
                }
                
                String count = getParticipateCountInput(VoteMakingStepOneFragment.this).getText().toString().trim();
                // Example: a model count of 0 with empty text is skipped. Text 25 against a model
                // count of 0 stores 25 and notifies, while text 25 against 25 is skipped.
                if ((!TextUtils.isEmpty(count) || getVoteModel(VoteMakingStepOneFragment.this).wechatLimitCount != 0)
                        && !count.equals(String.valueOf(getVoteModel(VoteMakingStepOneFragment.this).wechatLimitCount))) {
                    try {
                        getVoteModel(VoteMakingStepOneFragment.this).wechatLimitCount = Integer.parseInt(count);
                    } catch (NumberFormatException ignore) {
                        // A failed parse falls back to 0, the same as in saveFormToModel.
                        getVoteModel(VoteMakingStepOneFragment.this).wechatLimitCount = 0;
                    }
                    presenter.notifyVoteChanged();
                }
            }
        });
        
        detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = getDetailInput(VoteMakingStepOneFragment.this).getText().toString().trim();
                // Follows the same rule as the name watcher, applied to the description.
                if ((!TextUtils.isEmpty(content) || getVoteModel(VoteMakingStepOneFragment.this).content != null) && !content.equals(getVoteModel(VoteMakingStepOneFragment.this).content)) {
                    getVoteModel(VoteMakingStepOneFragment.this).content = content;
                    presenter.notifyVoteChanged();
                }
            }
        });

        // Clicks on both rows and on the add-image area go to onClick, which branches on the view
        // id.
        view.findViewById(R.id.ll_show_head_pic).setOnClickListener(this);
        view.findViewById(R.id.ll_detail_fold).setOnClickListener(this);
        addImageLayout.setOnClickListener(this);
    }
    
    /**
     * Overwrites the model from every widget. A count that does not parse, such as empty text,
     * becomes 0. isVotedByDay is left unchanged when neither button is checked. A single
     * notifyVoteChanged call follows.
     */
    public final void saveFormToModel() {
        voteModel.name = nameInput.getText().toString().trim();
        String tempCount = participateCountInput.getText().toString().trim();
        try {
            voteModel.wechatLimitCount = Integer.parseInt(tempCount);
        } catch (NumberFormatException ignore) {
            voteModel.wechatLimitCount = 0;
        }

        voteModel.content = detailInput.getText().toString().trim();
        voteModel.isShowTopPic = showHeadPicCheck.isChecked();
        voteModel.detailFold = detailFoldCheck.isChecked();
        if (participateWayGroup.getCheckedRadioButtonId() == R.id.rg_participate_way_one) {
            voteModel.isVotedByDay = true;
        } else if (participateWayGroup.getCheckedRadioButtonId() == R.id.rg_participate_way_two) {
            voteModel.isVotedByDay = false;
        }
        presenter.notifyVoteChanged();
    }
    
    /**
     * voteModel must be assigned here before any widget is filled, because the listeners read it.
     */
    public final void fillFormFromModel() {
        voteModel = presenter.getVoteDetail();
        nameInput.setText(voteModel.name);
        int tempCount = voteModel.wechatLimitCount;
        // A count of 0 leaves the field empty, which saveFormToModel reads back as 0.
        if (tempCount != 0) {
            participateCountInput.setText(String.valueOf(tempCount));
        }
        if (!StringUtils.isEmpty(voteModel.topPic)) {
            int width = DisplayUtils.getScreenWidthPixels(getContext());
            ImageOptions imageOptions = ImageHelper.createPlaceholderOptions();
            // Loads the picture at screen width, with its height set to width divided by the
            // view's aspect ratio. For example, 1080 px at a ratio of 1.6 gives 675 px.
            imageOptions.setImageSize(new ImageOptions.ImageSize(width, (int) (width / topPicView.getAspectRatio())));
            ImageLoader.displayImage(voteModel.topPic, topPicView, imageOptions);
        }
        detailInput.setText(voteModel.content);
        showHeadPicCheck.setChecked(voteModel.isShowTopPic);
        detailFoldCheck.setChecked(voteModel.detailFold);
        // One of the two buttons is always checked here, which fires the radio listener and
        // notifies the presenter.
        if (voteModel.isVotedByDay) {
            participateWayGroup.check(R.id.rg_participate_way_one);
        } else if (!voteModel.isVotedByDay) {
            participateWayGroup.check(R.id.rg_participate_way_two);
        }
    }

    /**
     * Passed as the first argument of uploadImage through getLock; onDestroy sets it to null.
     */
    public Object lock = new Object();

    /**
     * Each static accessor returns a field of the given fragment, and the anonymous listeners
     * above read fragment state through them.
     */
    public static TXMVoteDetailModel getVoteModel(VoteMakingStepOneFragment $this) {
        return $this.voteModel;
    }

    public static EditText getNameInput(VoteMakingStepOneFragment $this) {
        return $this.nameInput;
    }

    public static EditText getParticipateCountInput(VoteMakingStepOneFragment $this) {
        return $this.participateCountInput;
    }

    public static EditText getDetailInput(VoteMakingStepOneFragment $this) {
        return $this.detailInput;
    }

    public static MediaUploader getVoteService(VoteMakingStepOneFragment $this) {
        return $this.voteService;
    }

    public static CommonImageView getTopPicView(VoteMakingStepOneFragment $this) {
        return $this.topPicView;
    }

    public static Object getLock(VoteMakingStepOneFragment $this) {
        return $this.lock;
    }
}

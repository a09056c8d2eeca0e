/*
 * Third step of building a vote: it edits start and end times, the column layout, ranking sort, ad
 * fields and which sign-up fields are collected, then publishes. The TXMVoteDetailModel is
 * obtained from the presenter. onViewCreated finds views and wires listeners that write into it
 * and call presenter.notifyVoteChanged. onActivityCreated then runs bindData, which fills the
 * views from the model and builds both date pickers. The publish button syncs the checkboxes,
 * validates through the presenter and saves. On success it opens a preview with request code 102,
 * and an OK result from that preview triggers onRightAction.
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
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVotePreviewActivity;

import java.util.Date;

public class VoteStepThreeFragment extends TitleBarFragment implements View.OnClickListener {
    public TextView startTimeView;
    public TextView endTimeView;
    public View adLayout;
    public View wechatLayout;
    public View nameTelLayout;
    public View settingLayout;
    public CheckBox pageSettingCheck;
    public RadioGroup showWayGroup;
    public CheckBox showAdCheck;
    public CheckBox wechatCheck;
    public CheckBox nameTelCheck;
    public EditText adContentEdit;
    public EditText adUrlEdit;

    /**
     * Both pickers are created in bindData, so they are null until onActivityCreated has run.
     * onClick relies on that order.
     */
    public DateTimePickerDialog startPicker;
    public DateTimePickerDialog endPicker;

    /**
     * Set in bindData from presenter.getVoteDetail(). The listeners wired in onViewCreated
     * dereference it, so they depend on bindData having run before any user input or programmatic
     * change.
     */
    public TXMVoteDetailModel voteDetail;

    /**
     * The campus context goes into the arguments bundle rather than a field, so it survives the
     * fragment being recreated.
     */
    public static VoteStepThreeFragment newInstance(CampusContext context) {
        VoteStepThreeFragment fragment = new VoteStepThreeFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.txm_fragment_vote_making_step_three;
    }

    @Override
    public String getTitleText() {
        return String.format(getString(R.string.txm_vote_making_x_step), 3);
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_publish);
    }

    @Override
    public void onBackClicked() {
        onBackAction();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindData runs here because onViewCreated has already found the views, which bindData
        // fills.
        bindData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
        adLayout = view.findViewById(R.id.ll_show_ad);
        wechatLayout=view.findViewById(R.id.txm_vote_making_wechat_ll);
        nameTelLayout=view.findViewById(R.id.txm_vote_making_name_tel_ll);
        settingLayout = view.findViewById(R.id.ll_page_setting);
        pageSettingCheck = (CheckBox) view.findViewById(R.id.cb_page_setting);
        showWayGroup = (RadioGroup) view.findViewById(R.id.rg_show_way);
        showAdCheck = (CheckBox) view.findViewById(R.id.cb_show_ad);
        wechatCheck=(CheckBox)view.findViewById(R.id.txm_vote_making_wechat_cb) ;
        nameTelCheck=(CheckBox)view.findViewById(R.id.txm_vote_making_name_tel_cb);
        adContentEdit = (EditText) view.findViewById(R.id.et_ad_content);
        adUrlEdit = (EditText) view.findViewById(R.id.et_ad_url);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        adLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        nameTelLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        // afterTextChanged also fires when bindData calls setText, so restoring saved text writes
        // the same trimmed value back and notifies the presenter.
        adContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voteDetail.adDescription = adContentEdit.getText().toString().trim();
                presenter.notifyVoteChanged();
            }
        });
        adUrlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voteDetail.adUrl = adUrlEdit.getText().toString().trim();
                presenter.notifyVoteChanged();
            }
        });
        // RadioGroup.check in bindData fires this listener too. An id outside the three known ones
        // leaves colNum unchanged but still notifies.
        showWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_show_way_one) {
                    voteDetail.colNum = 1;
                } else if (checkedId == R.id.rg_show_way_two) {
                    voteDetail.colNum = 2;
                } else if (checkedId == R.id.rg_show_way_three) {
                    voteDetail.colNum = 3;
                }
                presenter.notifyVoteChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so neither the picker dialogs nor the toasts are covered
        // by it.
        hideKeyboard();
        int id = v.getId();
        if (id == R.id.tv_start_time) {
            // When a time already exists, the picker opens on it; otherwise it keeps its own
            // default.
            if (voteDetail.startTime != null) {
                startPicker.setSelectedDate(voteDetail.startTime.toDate());
            }
            // commitAllowingStateLoss adds the dialog even after the activity's state is saved,
            // rather than throwing, at the cost that the addition may not be restored.
            activity.getFragmentManager().beginTransaction().add(startPicker, "start").commitAllowingStateLoss();
        } else if (id == R.id.tv_end_time) {
            if (voteDetail.endTime != null) {
                endPicker.setSelectedDate(voteDetail.endTime.toDate());
            }
            activity.getFragmentManager().beginTransaction().add(endPicker, "end").commitAllowingStateLoss();
        } else if (id == R.id.ll_show_ad) {
            // The whole row toggles the checkbox, and showAd is kept in step immediately.
            showAdCheck.setChecked(!showAdCheck.isChecked());
            voteDetail.showAd = showAdCheck.isChecked();
            presenter.notifyVoteChanged();
        } else if (id == R.id.txm_vote_making_wechat_ll) {
            // At least one of WeChat and name/phone must stay checked. If WeChat is the only one
            // checked, unchecking it is refused with a toast. infoFillStatus is not written here;
            // onRightButtonClicked derives it.
            if (!nameTelCheck.isChecked() && wechatCheck.isChecked()) {
                ToastUtil.showShortText(getActivity(), getString(R.string.txm_checkbox_choose_toast_message));
                return;
            }
            wechatCheck.setChecked(!wechatCheck.isChecked());
            presenter.notifyVoteChanged();
        } else if (id == R.id.txm_vote_making_name_tel_ll) {
            // Mirror of the WeChat rule: name/phone cannot be unchecked while WeChat is unchecked.
            if (nameTelCheck.isChecked() && !wechatCheck.isChecked()) {
                ToastUtil.showShortText(getActivity(), getString(R.string.txm_checkbox_choose_toast_message));
                return;
            }
            nameTelCheck.setChecked(!nameTelCheck.isChecked());
            presenter.notifyVoteChanged();
        }else if (id == R.id.ll_page_setting) {
            pageSettingCheck.setChecked(!pageSettingCheck.isChecked());
            voteDetail.isRankSort = pageSettingCheck.isChecked();
            presenter.notifyVoteChanged();
        }
    }

    @Override
    public void onRightButtonClicked() {
        // The checkboxes are re-read here because the sign-up toggles never write the model. The
        // final else branch would also map the state where neither is checked to 1, but the row
        // handlers prevent that state.
        voteDetail.showAd = showAdCheck.isChecked();
        // 报名信息：3 微信和姓名电话，2 仅姓名电话，1 仅微信
        if (wechatCheck.isChecked()&&nameTelCheck.isChecked()) {
            voteDetail.infoFillStatus=3;

        } else if(nameTelCheck.isChecked()){
            voteDetail.infoFillStatus=2;

        } else {
            voteDetail.infoFillStatus=1;

        }
        voteDetail.isRankSort = pageSettingCheck.isChecked();

        // The presenter is notified before validation, so validateSchedule sees the values just
        // collected.
        presenter.notifyVoteChanged();
        hideKeyboard();

        // A false result stops here, so nothing is published.
        if (!presenter.validateSchedule(getContext())){
            return;

        }
        publishVote();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 matches the request code passed to startPreview in publishVote.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            onRightAction();
        }
    }

    public final void bindData() {
        voteDetail = presenter.getVoteDetail();
        if (voteDetail.startTime != null) {
            startTimeView.setText(voteDetail.startTime.toDisplayText());
        }
        if (voteDetail.endTime != null) {
            endTimeView.setText(voteDetail.endTime.toDisplayText());
        }
        // A colNum of 0 counts as unset and becomes 2 columns. This happens before the radio
        // button is checked, so the listener then reports 2.
        if (voteDetail.colNum == 0) {
            voteDetail.colNum = 2;
        }
        if (voteDetail.colNum == 1) {
            showWayGroup.check(R.id.rg_show_way_one);
        } else if (voteDetail.colNum == 2) {
            showWayGroup.check(R.id.rg_show_way_two);
        } else if (voteDetail.colNum == 3) {
            showWayGroup.check(R.id.rg_show_way_three);
        }
        pageSettingCheck.setChecked(voteDetail.isRankSort);
        showAdCheck.setChecked(voteDetail.showAd);
        int infoFillType=voteDetail.infoFillStatus;
        // Mapping: 2 checks only name/phone, 1 checks only WeChat, and any other value, including
        // 3 and 0, checks both. This keeps the at-least-one rule true on entry.
        if(2 == infoFillType){
            wechatCheck.setChecked(false);
            nameTelCheck.setChecked(true);
        }else{
            if(1 == voteDetail.infoFillStatus){
                wechatCheck.setChecked(true);
                nameTelCheck.setChecked(false);
            }else{
                wechatCheck.setChecked(true);
                nameTelCheck.setChecked(true);
            }

        }

        if (!TextUtils.isEmpty(voteDetail.adDescription)) {
            adContentEdit.setText(voteDetail.adDescription);
        }
        // An empty description shows a hint instead of text. The same split applies to the URL
        // field below.
        if (TextUtils.isEmpty(voteDetail.adDescription)) {
            adContentEdit.setHint(getString(R.string.txm_vote_ad_title_hint));
        } else {
            adContentEdit.setText(voteDetail.adDescription);
        }

        if (TextUtils.isEmpty(voteDetail.adUrl)) {
            adUrlEdit.setHint(getString(R.string.txm_luckdraw_ad_url_hint));
        } else {
            adUrlEdit.setText(voteDetail.adUrl);
        }
        // 可选时间从 75 分钟后开始
        Date currentDate = new Date();
        // 75 * 60 * 1000 = 4,500,000 ms, which is 75 minutes. Both pickers get this lower bound,
        // computed once when bindData runs, not when a picker opens.
        currentDate.setTime(currentDate.getTime() + 75 * 60 * 1000);
        startPicker = new DateTimePickerDialog();
        startPicker.setStartDate(currentDate);
        startPicker.setCancelable(true);
        startPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The model is updated and the presenter notified only when the picked Date
                // differs, so re-selecting the same moment does nothing.
                if (voteDetail.startTime == null || !voteDetail.startTime.toDate().equals(date)) {
                    voteDetail.startTime = new DateFormatter(date);
                    startTimeView.setText(voteDetail.startTime.toDisplayText());
                    presenter.notifyVoteChanged();
                }
            }
        });

        endPicker = new DateTimePickerDialog();
        endPicker.setStartDate(currentDate);
        endPicker.setCancelable(true);
        endPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Same rule as the start picker, applied to endTime.
                if (voteDetail.endTime == null || !voteDetail.endTime.toDate().equals(date)) {
                    voteDetail.endTime = new DateFormatter(date);
                    endTimeView.setText(voteDetail.endTime.toDisplayText());
                    presenter.notifyVoteChanged();
                }
            }
        });
    }

    /**
     * Shows a loading dialog and asks the presenter to save the vote. The callback handles the
     * result only while the fragment is still active.
     */
    public final void publishVote() {
        LoadingDialogs.show(activity, getString(R.string.tx_loading));
        presenter.saveVote(activity, new ServiceDataRequester.ModelCallback<TXMVoteDetailModel>() {
            @Override
            public void onModelResult(RequestResult errors, TXMVoteDetailModel model, Object o) {
                if (!VoteStepThreeFragment.this.isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // A code of 0 means success. Any other code shows the server's message in a toast.
                if (errors.code == 0L) {
                    // A successful response without a model ends here, after the loading dialog
                    // has already been dismissed.
                    if (model == null) {
                        return;
                    }
                    presenter.setStep(-1);
                    // The preview result comes back to onActivityResult with request code 102.
                    TXMVotePreviewActivity.startPreview(VoteStepThreeFragment.this, VoteStepThreeFragment.this, 102,
                            model.id, model.url, model.name);
                    // The id from the server is stored on the shared model before notifying the
                    // presenter.
                    getVote(VoteStepThreeFragment.this).id = model.id;
                    presenter.notifyVoteChanged();
                } else {
                    ToastUtil.showShortText(activity, errors.message);
                }
            }
        });
    }

    /**
     * Static accessors return the fragment's fields as they stand; voteDetail is null before
     * bindData has run.
     */
    public static TXMVoteDetailModel getVote(VoteStepThreeFragment fragment) {
        return fragment.voteDetail;
    }

    public static EditText getAdContentEdit(VoteStepThreeFragment fragment) {
        return fragment.adContentEdit;
    }

    public static EditText getAdUrlEdit(VoteStepThreeFragment fragment) {
        return fragment.adUrlEdit;
    }

    public static TextView getStartTimeView(VoteStepThreeFragment fragment) {
        return fragment.startTimeView;
    }

    public static TextView getEndTimeView(VoteStepThreeFragment fragment) {
        return fragment.endTimeView;
    }

}

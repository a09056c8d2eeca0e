/*
 * Runs the fourth and final step of building a luck draw: picking start and end times, an optional
 * ad with text and a link, and which contact fields entrants must fill in. Every edit writes
 * straight into the detail model and saves a draft. bindDetailData must run after onViewCreated
 * has found the views, and it fetches the model before any text is set. Publishing derives
 * infoFillStatus from the two checkboxes, checks the time range, saves, and opens a preview with
 * request code 102; an OK result from that preview triggers previewForm.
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
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawPreviewActivity;

import java.util.Date;

public class LuckDrawStepFourFragment extends BaseTitleBarFragment implements View.OnClickListener {

    public TextView startTimeText;
    public TextView endTimeText;
    public View showAdLayout;
    public View wechatLayout;
    public View nameTelLayout;
    public CheckBox showAdCheckBox;
    public CheckBox wechatCheckBox;
    public CheckBox nameTelCheckBox;
    public EditText adContentEdit;
    public EditText adUrlEdit;

    public DateTimePickerDialog startTimePicker;
    public DateTimePickerDialog endTimePicker;

    /**
     * Obtained from presenter.getDetail in bindDetailData; it is null before that call.
     */
    public TXMLuckDrawDetailModel detailModel;

    public static LuckDrawStepFourFragment newInstance(CampusContext context) {
        LuckDrawStepFourFragment fragment = new LuckDrawStepFourFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitleText() {
        // The step number 4 fills the placeholder in the step title format string.
        return String.format(getString(R.string.txm_luckdraw_making_x_step), 4);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txm_fragment_luck_draw_making_step_four;
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_publish);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTimeText = (TextView) view.findViewById(R.id.tv_start_time);
        endTimeText = (TextView) view.findViewById(R.id.tv_end_time);
        showAdLayout = view.findViewById(R.id.ll_show_ad);
        wechatLayout = view.findViewById(R.id.txm_luckdraw_making_wechat_ll);
        nameTelLayout = view.findViewById(R.id.txm_luckdraw_making_name_tel_ll);
        showAdCheckBox = (CheckBox) view.findViewById(R.id.cb_show_ad);
        wechatCheckBox = (CheckBox) view.findViewById(R.id.txm_luckdraw_making_wechat_cb);
        nameTelCheckBox = (CheckBox) view.findViewById(R.id.txm_luckdraw_making_name_tel_cb);
        adContentEdit = (EditText) view.findViewById(R.id.et_ad_content);
        adUrlEdit = (EditText) view.findViewById(R.id.et_ad_url);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        showAdLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        nameTelLayout.setOnClickListener(this);
        adContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is stored on each change, so leading and trailing spaces never
                // reach the model, and a draft is saved on every edit.
                detailModel.adDescription = adContentEdit.getText().toString().trim();
                presenter.saveDraft();
            }
        });
        adUrlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                detailModel.adUrl = adUrlEdit.getText().toString().trim();
                presenter.saveDraft();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until here so that the views found in onViewCreated are already set.
        bindDetailData();
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden first so it does not stay up over a picker or after a toggle.
        hideKeyboard();

        int id = view.getId();
        if (id == R.id.tv_start_time) {
            if (detailModel.startTime != null) {
                // An existing time is preselected in the picker; otherwise the picker keeps its
                // own default.
                startTimePicker.setSelectedDate(detailModel.startTime.toDate());
            }
            // commitAllowingStateLoss lets the picker be added even after the activity state has
            // been saved, at the cost of that transaction not being restored.
            activity.getFragmentManager().beginTransaction().add(startTimePicker, "start").commitAllowingStateLoss();
        } else if (id == R.id.tv_end_time) {
            if (detailModel.endTime != null) {
                endTimePicker.setSelectedDate(detailModel.endTime.toDate());
            }
            activity.getFragmentManager().beginTransaction().add(endTimePicker, "end").commitAllowingStateLoss();
        } else if (id == R.id.ll_show_ad) {
            showAdCheckBox.setChecked(!showAdCheckBox.isChecked());
            detailModel.showAd = showAdCheckBox.isChecked();
            presenter.saveDraft();
        } else if (id == R.id.txm_luckdraw_making_wechat_ll) {
            // At least one of the two contact checkboxes always stays checked: tapping
            // wechatCheckBox while it is the only checked box shows a toast instead of clearing
            // it. The toggle leaves infoFillStatus unchanged, because that value is derived only
            // when publishing.
            if (!nameTelCheckBox.isChecked() && wechatCheckBox.isChecked()) {
                ToastUtil.showShortText(getActivity(), getString(R.string.txm_checkbox_choose_toast_message));
            } else {
                wechatCheckBox.setChecked(!wechatCheckBox.isChecked());
                presenter.saveDraft();
            }
        } else if (id == R.id.txm_luckdraw_making_name_tel_ll) {
            // This mirrors the check above: with nameTelCheckBox checked and wechatCheckBox clear,
            // the tap is refused with the same toast.
            if (nameTelCheckBox.isChecked() && !wechatCheckBox.isChecked()) {
                ToastUtil.showShortText(getActivity(), getString(R.string.txm_checkbox_choose_toast_message));
            }
            else {
                nameTelCheckBox.setChecked(!nameTelCheckBox.isChecked());
                presenter.saveDraft();
            }
        }
    }

    @Override
    public void onBackClicked() {
        submitForm();
    }

    @Override
    public void onRightButtonClicked() {
        detailModel.showAd = showAdCheckBox.isChecked();
        // Maps the checkboxes to infoFillStatus: both checked gives 3, only nameTelCheckBox gives
        // 2, and anything else gives 1. Given the rule in onClick, 1 means only wechatCheckBox is
        // checked.
        if (wechatCheckBox.isChecked() && nameTelCheckBox.isChecked()) {
            detailModel.infoFillStatus = 3;
        } else if (nameTelCheckBox.isChecked()) {
            detailModel.infoFillStatus = 2;
        } else {
            detailModel.infoFillStatus = 1;
        }
        presenter.saveDraft();
        hideKeyboard();
        // The draft is saved before validation, so an invalid time range still keeps the latest
        // choices; publishing stops at this point.
        if (!presenter.validateTimeRange(getContext())) {
            return;
        }
        publishDetail();
    }

    public final void bindDetailData() {

        // The model is assigned before any setText below, because setText fires the text watchers,
        // which write into detailModel and save a draft.
        detailModel = presenter.getDetail();

        if (detailModel.startTime != null) {
            startTimeText.setText(detailModel.startTime.format());
        }

        if (detailModel.endTime != null) {
            endTimeText.setText(detailModel.endTime.format());
        }

        showAdCheckBox.setChecked(detailModel.showAd);

        // Reverses the mapping in onRightButtonClicked: 2 checks only nameTelCheckBox, 1 checks
        // only wechatCheckBox, and any other value, including 3 or an unset 0, checks both.
        if (2 == detailModel.infoFillStatus) {
            wechatCheckBox.setChecked(false);
            nameTelCheckBox.setChecked(true);
        } else {
            if (1 == detailModel.infoFillStatus) {
                wechatCheckBox.setChecked(true);
                nameTelCheckBox.setChecked(false);
            } else {
                wechatCheckBox.setChecked(true);
                nameTelCheckBox.setChecked(true);
            }
        }

        String v = null;
        if (!TextUtils.isEmpty(detailModel.adDescription)) {
            v = detailModel.adDescription;
            adContentEdit.setText(v);
        }

        // When the description is empty, the hint string is shown as the field's hint, so its
        // TextWatcher never writes that hint into the model.
        if (TextUtils.isEmpty(detailModel.adDescription)) {
            adContentEdit.setHint(getString(R.string.txm_vote_ad_title_hint));
        } else {
            adContentEdit.setText(detailModel.adDescription);
        }

        if (TextUtils.isEmpty(detailModel.adUrl)) {
            adUrlEdit.setHint(getString(R.string.txm_luckdraw_ad_url_hint));
        } else {
            adUrlEdit.setText(detailModel.adUrl);
        }

        // Both pickers share this earliest selectable time, which is computed once when the data
        // is bound rather than each time a picker opens.
        Date afterOneHour = new Date();
        afterOneHour.setTime(afterOneHour.getTime() + (long)1000*50*90); // 上浮1小时15分钟

        startTimePicker = new DateTimePickerDialog();
        startTimePicker.setStartDate(afterOneHour);
        startTimePicker.setCancelable(true);
        startTimePicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing the same instant again is ignored, which avoids a redundant draft save.
                if (detailModel.startTime != null && detailModel.startTime.toDate().equals(date)) {
                    return;
                }
                detailModel.startTime = new DateFormatter(date);
                startTimeText.setText(detailModel.startTime.format());
                presenter.saveDraft();
            }
        });

        endTimePicker = new DateTimePickerDialog();
        endTimePicker.setStartDate(afterOneHour);
        endTimePicker.setCancelable(true);
        endTimePicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (detailModel.endTime != null && detailModel.endTime.toDate().equals(date)) {
                    return;
                }
                detailModel.endTime = new DateFormatter(date);
                endTimeText.setText(detailModel.endTime.format());
                presenter.saveDraft();
            }
        });


    }

    public final void publishDetail() {
        // The loading dialog is dismissed in the callback only after the isActive check, on both
        // the success and the error path.
        LoadingDialogs.show(activity, getString(R.string.tx_loading));
        presenter.save(activity, new MarketingApi.ItemCallback<TXMLuckDrawDetailModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXMLuckDrawDetailModel model, Object raw) {
                // The fragment may be gone by the time the save returns; in that case nothing is
                // touched.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (apiResponse.code == 0) {
                    // A success with no model returns after the loading dialog is closed, without
                    // opening the preview.
                    if (model == null) {
                        return;
                    }
                    // The step is set to -1 before the preview is launched; afterwards the id from
                    // the response is copied into the local model and saved as a draft.
                    presenter.setStep(-1);
                    TXMLuckDrawPreviewActivity.launch(LuckDrawStepFourFragment.this, LuckDrawStepFourFragment.this, 102,
                            model.id, model.url, model.name);
                    detailModel.id = model.id;
                    presenter.saveDraft();
                } else {
                    ToastUtil.showShortText(activity, apiResponse.message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the preview started with request code 102 leads to previewForm;
        // other codes and results are ignored.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                previewForm();
            }
        }
    }
}

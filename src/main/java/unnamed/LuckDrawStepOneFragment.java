/*
 * Shows step one of a lucky-draw form: name, description, participant limit, detail text and a
 * detail-fold flag. Views are found in onViewCreated, and onActivityCreated then fills them from
 * the presenter's detail model. Each edit's watcher copies its trimmed text into the same model
 * and calls saveDraft, so the draft follows typing. The fold row toggles the flag the same way.
 * The next-step button copies every field, validates, and calls previewForm only if validation
 * passes, while the back button calls submitForm.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;

public class LuckDrawStepOneFragment extends BaseTitleBarFragment implements View.OnClickListener {

    public EditText nameEdit;
    public EditText descEdit;
    public EditText participateCountEdit;
    public EditText detailEdit;

    public TXMLuckDrawDetailModel model;

    public CheckBox detailFoldCheckBox;

    public static LuckDrawStepOneFragment newInstance(CampusContext campusContext) {
        LuckDrawStepOneFragment fragment = new LuckDrawStepOneFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txm_fragment_luck_draw_making_step_one;
    }

    @Override
    public String getTitleText() {
        // The step-number placeholder is filled with 1.
        return String.format(getString(R.string.txm_luckdraw_making_x_step), 1);
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_next_step);
    }

    @Override
    public void onBackClicked() {
        submitForm();
    }

    @Override
    public void onRightButtonClicked() {
        hideKeyboard();
        // 按提交
        saveViewsToModel();
        // saveViewsToModel runs first so the check sees the current text, and the draft is already
        // saved even when validation fails.
        if (!presenter.validateBasicInfo(getContext())) {
            return;
        }
        previewForm();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so all edit fields are assigned. model is set before the
        // setText calls, so the watchers those calls fire compare against the values just loaded.
        bindModelToViews();
    }

    public final void bindModelToViews() {
        model = presenter.getDetail();
        nameEdit.setText(model.name);
        descEdit.setText(model.description);
        // A limit of 0 leaves the field empty instead of showing "0"; the count watcher treats
        // empty text with a zero limit as unchanged.
        if (model.wechatLimitCount != 0)
            participateCountEdit.setText(String.valueOf(model.wechatLimitCount));
        detailEdit.setText(model.detail);
        detailFoldCheckBox.setChecked(model.detailFold);
    }

    public final void saveViewsToModel() {
        model.name = nameEdit.getText().toString().trim();
        model.description = descEdit.getText().toString().trim();
        String wechatLimitCount = participateCountEdit.getText().toString().trim();
        try {
            // Empty or non-numeric text such as "12a", or a number past int range, stores 0.
            model.wechatLimitCount = Integer.parseInt(wechatLimitCount);
        } catch (NumberFormatException ignored) {
            model.wechatLimitCount = 0;
        }
        model.detail = detailEdit.getText().toString().trim();
        model.detailFold = detailFoldCheckBox.isChecked();
        presenter.saveDraft();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        descEdit = (EditText) view.findViewById(R.id.et_desc);
        participateCountEdit = (EditText) view.findViewById(R.id.et_participate_count);
        detailEdit = (EditText) view.findViewById(R.id.et_detail);
        detailFoldCheckBox = (CheckBox) view.findViewById(R.id.cb_detail_fold);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = nameEdit.getText().toString().trim();
                // && binds tighter than ||, so this returns when the text is empty and the model
                // name is null, or when the text equals the model name. Example: text "" with
                // model.name "abc" passes both tests, sets the name to "" and saves.
                if (TextUtils.isEmpty(name) && model.name == null ||
                        name.equals(model.name))
                    return;
                model.name = name;
                presenter.saveDraft();
            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desc = descEdit.getText().toString().trim();
                if (TextUtils.isEmpty(desc) && model.description == null ||
                        desc.equals(model.description))
                    return;
                model.description = desc;
                presenter.saveDraft();
            }
        });
        participateCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String participateCount = participateCountEdit.getText().toString().trim();
                // The compare is on text, so "05" against a stored 5 does not match. It reparses
                // to 5 and saves again, while "" with a stored 0 returns early.
                if (TextUtils.isEmpty(participateCount) && model.wechatLimitCount == 0 ||
                        participateCount.equals(String.valueOf(model.wechatLimitCount)))
                    return;
                try {
                    model.wechatLimitCount = Integer.parseInt(participateCount);
                }catch (NumberFormatException ignored) {
                    // Unparseable text stores 0, matching how saveViewsToModel handles it.
                    model.wechatLimitCount=0;
                }
                presenter.saveDraft();
            }
        });
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String detail = detailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(detail) && model.detail == null ||
                        detail.equals(model.detail))
                    return;
                model.detail = detail;
                presenter.saveDraft();
            }
        });
        // The whole fold row toggles the checkbox through onClick.
        view.findViewById(R.id.ll_detail_fold).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_detail_fold) {
            // The box is flipped first, then its new state is read back into the model before the
            // draft is saved.
            detailFoldCheckBox.setChecked(!detailFoldCheckBox.isChecked());
            model.detailFold = detailFoldCheckBox.isChecked();
            presenter.saveDraft();
        }
    }

}

/*
 * Edits a party form held by a PartyMakingViewModel, which is created only in bindViewModel.
 * onCreate either loads a party from the server and converts it with fromDetail, or takes the
 * repository draft or a fresh template model, and hands the result to bindViewModel. bindViewModel
 * fills the typed fields once and observes the view model's time, address and sign-up values to
 * keep their labels current. Pickers and the sign-up and address screens change the view model
 * directly, and readForm copies the typed fields in before submit and before back. Every handler
 * checks viewModel for null, since it is unset while a party is still loading.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMImageTextModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyMakingModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMSignUpFillItemModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.ui.map.addresslist.TXAddressListActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.PartyMakingRepository;
import unnamed.PartyMakingViewModel;
import unnamed.ToastUtil;

/**
 * Making or editing a party (event): theme, times, address, person limit, detail and the sign-up
 * fields. The form lives in PartyMakingViewModel, which keeps a new party as the draft while it is
 * edited; publishing creates or updates it on the server (which refreshes the activity list) and closes
 * the activity detail screens (an edited party's detail would show the old content).
 */
public class TXMPartyMakingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult: 1001 returns the sign-up fields as JSON, and 1002 returns a
     * picked address.
     */
    private static final int REQUEST_SIGN_UP_FILL = 1001;
    private static final int REQUEST_ADDRESS = 1002;

    /**
     * Null until bindViewModel runs, which for an edited party happens only after the server
     * reply.
     */
    private PartyMakingViewModel viewModel;
    private EditText themeEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView deadlineView;
    private TextView addressView;
    private EditText personCountEdit;
    private EditText detailEdit;
    private TextView signUpFillView;

    /**
     * The template id and type id both reach a fresh model in onCreate; missing extras give 0.
     */
    public static void startWithTemplate(CampusContext campus, long templateId, int templateTypeId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMPartyMakingActivity.class);
        intent.putExtra("template_id", templateId);
        intent.putExtra("template_type", templateTypeId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void startFromDraft(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMPartyMakingActivity.class);
        intent.putExtra("from_draft", true);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * A nonzero party id makes onCreate load that party instead of using a draft or a template.
     */
    public static void startWithPartyId(CampusContext campus, long partyId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMPartyMakingActivity.class);
        intent.putExtra("party_id", partyId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflated through DataBindingUtil, but onCreate still looks the views up with
        // findViewById.
        DataBindingUtil.setContentView(this, R.layout.txm_activity_party_making);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_party_making));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.txm_party_making_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        themeEdit = (EditText) findViewById(R.id.et_party_theme);
        startTimeView = (TextView) findViewById(R.id.tv_party_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_party_end_time);
        deadlineView = (TextView) findViewById(R.id.tv_party_deadline_time);
        addressView = (TextView) findViewById(R.id.tv_party_address);
        personCountEdit = (EditText) findViewById(R.id.et_party_person_count);
        detailEdit = (EditText) findViewById(R.id.et_party_detail);
        signUpFillView = (TextView) findViewById(R.id.tv_party_sign_up_fill);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        deadlineView.setOnClickListener(this);
        signUpFillView.setOnClickListener(this);
        addressView.setOnClickListener(this);

        final PartyMakingRepository repository = DataManager.getInstance(this).getPartyRepository();
        long partyId = getIntent().getLongExtra("party_id", 0);
        if (partyId != 0) {
            LoadingDialogs.show(this, getString(R.string.tx_loading));
            repository.loadPartyDetail(this, partyId, new Callbacks.ItemCallback<TXMPartyDetailModel>() {
                @Override
                public void onModelResult(RequestResult response, TXMPartyDetailModel detail, Object extra) {
                    // A reply that arrives after the screen closed is dropped.
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (response.code == 0 && detail != null) {
                        bindViewModel(fromDetail(detail));
                    } else {
                        ToastUtil.showShortText(TXMPartyMakingActivity.this, response.message);
                        // Without the party detail nothing can be edited, so the screen closes.
                        finish();
                    }
                }
            }, null);
            // Stops here so no draft or fresh model is bound before the loaded one; until the
            // reply, the form is empty and viewModel is null.
            return;
        }
        TXMPartyMakingModel model = null;
        if (getIntent().getBooleanExtra("from_draft", false)) {
            model = repository.getDraft();
        }
        // Reached for a template start and for a from_draft start that finds no draft; the latter
        // gets template ids of 0.
        if (model == null) {
            model = new TXMPartyMakingModel();
            model.templateId = getIntent().getLongExtra("template_id", 0);
            model.templateTypeId = getIntent().getIntExtra("template_type", 0);
        }
        bindViewModel(model);
    }

    /** The making form of a party loaded for editing. */
    private TXMPartyMakingModel fromDetail(TXMPartyDetailModel detail) {
        // Field names differ between the two models: name becomes theme, enrollDeadline becomes
        // the deadline, and countLimit becomes the person count. The rich content and the custom
        // sign-up config arrive as JSON strings and are parsed into lists, which bindViewModel
        // guards against being null.
        TXMPartyMakingModel model = new TXMPartyMakingModel();
        model.id = detail.id;
        model.url = detail.url;
        model.templateId = detail.templateId;
        model.templateTypeId = detail.templateTypeId.value();
        model.theme = detail.name;
        model.startTime = new DateFormatter(detail.startTime);
        model.endTime = new DateFormatter(detail.endTime);
        model.deadlineTime = new DateFormatter(detail.enrollDeadline);
        model.address = detail.address;
        model.personCount = detail.countLimit;
        model.detailExplainList = JsonUtils.fromJson(detail.content, new TypeToken<List<TXMImageTextModel>>() {
        }.getType());
        model.signUpFillList = JsonUtils.fromJson(detail.customConf, new TypeToken<List<TXMSignUpFillItemModel>>() {
        }.getType());
        return model;
    }

    private void bindViewModel(TXMPartyMakingModel model) {
        // Empty lists instead of null let the loop below run without a null check.
        if (model.detailExplainList == null) model.detailExplainList = new ArrayList<>();
        if (model.signUpFillList == null) model.signUpFillList = new ArrayList<>();
        // Created before the observers are attached below, since they read its LiveData fields.
        viewModel = new PartyMakingViewModel(this, model);
        themeEdit.setText(model.theme);
        // A count of 0 or less leaves the field blank rather than showing 0, and readForm turns a
        // blank field back into 0.
        if (model.personCount > 0) personCountEdit.setText(String.valueOf(model.personCount));
        // Only the first text item's content is shown; readForm later rebuilds the detail list
        // from this one field.
        for (TXMImageTextModel item : model.detailExplainList) {
            if ("text".equals(item.type)) {
                detailEdit.setText(item.content);
                break;
            }
        }
        // The observers are bound to this activity's lifecycle, so the labels follow the view
        // model's values while the activity is active.
        observeTime(viewModel.startTime, startTimeView);
        observeTime(viewModel.endTime, endTimeView);
        observeTime(viewModel.deadlineTime, deadlineView);
        // The address is one of the campus's addresses, picked from its list (the view model and
        // the API take an address with an id); a party loaded for editing keeps its address text.
        viewModel.address.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String address) {
                addressView.setText(address);
            }
        });
        viewModel.signUpSummary.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String summary) {
                signUpFillView.setText(TextUtils.isEmpty(summary) ? getString(R.string.txm_sign_up_fill_content) : summary);
            }
        });
    }

    private void observeTime(android.arch.lifecycle.LiveData<DateFormatter> time, final TextView view) {
        time.observe(this, new Observer<DateFormatter>() {
            @Override
            public void onChanged(@Nullable DateFormatter value) {
                // A null time clears the label.
                view.setText(value == null ? "" : value.toDisplayText());
            }
        });
    }

    /** Copies the typed fields into the view model. */
    private void readForm() {
        // Theme and count are trimmed, and a blank count is stored as 0; for example, " 30 " gives
        // 30.
        viewModel.theme.setValue(themeEdit.getText().toString().trim());
        String count = personCountEdit.getText().toString().trim();
        viewModel.personCount.set(TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count));
        // The detail list is rebuilt on every call: one text item when the field has text, or an
        // empty list when it does not.
        List<TXMImageTextModel> detailList = new ArrayList<>();
        String detail = detailEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(detail)) {
            TXMImageTextModel text = new TXMImageTextModel();
            text.type = "text";
            text.content = detail;
            detailList.add(text);
        }
        viewModel.setDetailExplainList(detailList);
    }

    @Override
    public void onClick(View v) {
        // Taps before the view model exists, such as while an edited party is loading, do nothing.
        if (viewModel == null) return;
        if (v == startTimeView) {
            viewModel.showStartPicker(this);
        } else if (v == endTimeView) {
            viewModel.showEndPicker(this);
        } else if (v == deadlineView) {
            viewModel.showDeadlinePicker(this);
        } else if (v == addressView) {
            TXAddressListActivity.start(this, this, REQUEST_ADDRESS);
        } else if (v == signUpFillView) {
            // With no fields set yet the screen offers its default ones (name and mobile).
            List<TXMSignUpFillItemModel> fields = viewModel.getSignUpFillList();
            TXMSignUpFillContentActivity.start(this, this, REQUEST_SIGN_UP_FILL, fields.isEmpty() ? null : JsonUtils.toJson(fields));
        }
    }

    private void submit() {
        // Same guard as in onClick: there is nothing to submit until the form is bound.
        if (viewModel == null) return;
        // readForm runs first so that validate() checks what is on screen.
        readForm();
        if (!viewModel.validate()) {
            // An invalid form returns before any request is made or the loading dialog is shown.
            return;
        }
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        viewModel.submit(this, new Callbacks.ItemCallback<TXMPartyMakingModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMPartyMakingModel model, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // The refresh event is posted only on success; a failure keeps the form open
                    // with the server message.
                    DataManager.getInstance(TXMPartyMakingActivity.this).getPartyManager().postRefreshEvent();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortText(TXMPartyMakingActivity.this, response.message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored while viewModel is null; the sign-up list arrives as JSON under
        // content and replaces the whole list.
        if (requestCode == REQUEST_SIGN_UP_FILL && resultCode == RESULT_OK && data != null && viewModel != null) {
            List<TXMSignUpFillItemModel> list = JsonUtils.fromJson(data.getStringExtra("content"),
                    new TypeToken<List<TXMSignUpFillItemModel>>() {
                    }.getType());
            viewModel.setSignUpFillList(list);
        } else if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null && viewModel != null) {
            // The address screen returns a serializable TXMapAddressModel under the address key.
            viewModel.setAddressModel((TXMapAddressModel) data.getSerializableExtra("address"));
        }
    }

    @Override
    public void onBackPressed() {
        // The typed text is copied in before submitDraft so it sees what is on screen. This runs
        // for edited parties too, not only new ones, and is skipped only while the view model is
        // unset.
        if (viewModel != null) {
            readForm();
            viewModel.submitDraft();
        }
        super.onBackPressed();
    }
}

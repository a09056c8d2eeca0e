/*
 * Edits one referral campaign form kept in IntroduceManager, and this screen, the gift result and
 * the save call all read and write it through manager.getDetail(). onCreate fills that model in
 * one of three ways: from the server by introduce id, from the repository draft, or as a new model
 * with the template id. showDetail then copies the model into the views and builds the two date
 * pickers. Typed text reaches the model only through readForm, which save and onBackPressed call
 * first. save validates and sends the form, then opens the preview with the returned id and URL,
 * and an OK from the preview ends this screen with RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceGiftModel;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.DateFormatter;
import unnamed.DateTimePickerDialog;
import unnamed.IntroduceManager;
import unnamed.IntroduceRepository;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;

/**
 * Making or editing a referral (introduce) campaign: title, subtitle, time range, gifts and
 * detail. The form is kept in IntroduceManager; leaving a new campaign saves it as the draft, and
 * saving on the server opens the preview, from which it is published; publishing closes the
 * activity detail screens (an edited campaign's detail would show the old content).
 */
public class TXMIntroduceMakingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Request codes that tell the gift picker's result apart from the preview's in
     * onActivityResult.
     */
    private static final int REQUEST_GIFTS = 1001;
    private static final int REQUEST_PREVIEW = 1002;

    /**
     * Obtained with getInstance, so the form model it holds is shared beyond this screen.
     */
    private IntroduceManager manager;
    private EditText titleEdit;
    private EditText subTitleEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView giftsView;
    private EditText detailEdit;
    /**
     * Both pickers are built anew each time showDetail runs.
     */
    private DateTimePickerDialog startPicker;
    private DateTimePickerDialog endPicker;

    /**
     * The only starter that waits for a result; it passes a template id for a new campaign.
     */
    public static void startFromTemplate(Activity activity, CampusContext campus, int requestCode, long templateId) {
        Intent intent = new Intent(activity, TXMIntroduceMakingActivity.class);
        intent.putExtra("template_id", templateId);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromDraft(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMIntroduceMakingActivity.class);
        intent.putExtra("from_draft", true);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * A non-zero introduce id makes onCreate load that campaign from the server.
     */
    public static void startEdit(CampusContext campus, long introduceId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMIntroduceMakingActivity.class);
        intent.putExtra("introduce_id", introduceId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Only inflates the layout; it returns true without checking any extra.
        setContentView(R.layout.txm_activity_introduce_making);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_introduce_making));
        // Toolbar back goes through onBackPressed, so it runs the same readForm and draft handling
        // as the system back key.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The preview button saves to the server first; the preview opens only after a successful
        // save.
        setRightTextButton(getString(R.string.tx_preview), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        titleEdit = (EditText) findViewById(R.id.et_introduce_title);
        subTitleEdit = (EditText) findViewById(R.id.et_introduce_subtitle);
        startTimeView = (TextView) findViewById(R.id.tv_introduce_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_introduce_end_time);
        giftsView = (TextView) findViewById(R.id.tv_introduce_gifts);
        detailEdit = (EditText) findViewById(R.id.et_introduce_detail);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        giftsView.setOnClickListener(this);

        manager = IntroduceManager.getInstance(this);
        IntroduceRepository repository = DataManager.getInstance(this).getIntroduceRepository();
        long introduceId = getIntent().getLongExtra("introduce_id", 0);
        // An edit id takes priority over the draft and template extras, and the early return below
        // skips them.
        if (introduceId != 0) {
            LoadingDialogs.show(this, getString(R.string.tx_loading));
            manager.loadDetail(this, introduceId, new Callbacks.ItemCallback<TXMIntroduceDetailModel>() {
                @Override
                public void onModelResult(RequestResult response, TXMIntroduceDetailModel model, Object extra) {
                    // Replies that arrive after isActive() turns false are ignored.
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    // Success needs both code 0 and a model; otherwise the message is shown and
                    // the screen closes, since there is nothing to edit.
                    if (response.code == 0 && model != null) {
                        manager.setDetail(model);
                        showDetail();
                    } else {
                        ToastUtil.showShortText(TXMIntroduceMakingActivity.this, response.message);
                        finish();
                    }
                }
            });
            return;
        }
        TXMIntroduceDetailModel detail = null;
        if (getIntent().getBooleanExtra("from_draft", false)) {
            // getDraft may return null, in which case the new-model branch below still runs.
            detail = repository.getDraft();
        }
        if (detail == null) {
            detail = new TXMIntroduceDetailModel();
            // A missing template id reads as 0.
            detail.templateId = getIntent().getLongExtra("template_id", 0);
            // no top picture chosen: the campaign page shows the template's own
            detail.topPic = "";
        }
        manager.setDetail(detail);
        showDetail();
    }

    private void showDetail() {
        TXMIntroduceDetailModel detail = manager.getDetail();
        titleEdit.setText(detail.title);
        subTitleEdit.setText(detail.subTitle);
        detailEdit.setText(detail.detail);
        // Times are written only when set; otherwise the layout's own text stays.
        if (detail.startTime != null) startTimeView.setText(detail.startTime.toDisplayText());
        if (detail.endTime != null) endTimeView.setText(detail.endTime.toDisplayText());
        showGifts();
        // Both pickers get the same start date: the moment showDetail runs.
        Date start = new Date();
        startPicker = new DateTimePickerDialog();
        startPicker.setStartDate(start);
        startPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A picked date is wrapped in DateFormatter and stored in the model at once,
                // unlike the text fields, which wait for readForm.
                manager.getDetail().startTime = new DateFormatter(date);
                startTimeView.setText(manager.getDetail().startTime.toDisplayText());
            }
        });
        endPicker = new DateTimePickerDialog();
        endPicker.setStartDate(start);
        endPicker.setTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                manager.getDetail().endTime = new DateFormatter(date);
                endTimeView.setText(manager.getDetail().endTime.toDisplayText());
            }
        });
    }

    private void showGifts() {
        List<TXMIntroduceGiftModel> gifts = manager.getDetail().gifts;
        // A null or empty list shows the prompt; three gifts, for example, are shown as a count of
        // 3 through the format string.
        if (gifts == null || gifts.isEmpty()) {
            giftsView.setText(R.string.txm_introduce_set_gift);
        } else {
            giftsView.setText(getString(R.string.txm_introduce_making_gifts_count, gifts.size()));
        }
    }

    /** Copies the typed fields into the kept model. */
    private void readForm() {
        TXMIntroduceDetailModel detail = manager.getDetail();
        // Values are trimmed, so fields that hold only spaces are stored as empty strings.
        detail.title = titleEdit.getText().toString().trim();
        detail.subTitle = subTitleEdit.getText().toString().trim();
        detail.detail = detailEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == startTimeView) {
            // Preselects the stored time so the picker opens on it instead of its default.
            if (manager.getDetail().startTime != null) startPicker.setSelectedDate(manager.getDetail().startTime.toDate());
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, without throwing.
            getFragmentManager().beginTransaction().add(startPicker, "start").commitAllowingStateLoss();
        } else if (v == endTimeView) {
            if (manager.getDetail().endTime != null) endPicker.setSelectedDate(manager.getDetail().endTime.toDate());
            getFragmentManager().beginTransaction().add(endPicker, "end").commitAllowingStateLoss();
        } else if (v == giftsView) {
            List<TXMIntroduceGiftModel> gifts = manager.getDetail().gifts;
            // The gift screen gets the detail's price string only when gifts exist, and an empty
            // string otherwise.
            TXMIntroduceSetGiftsActivity.launch(this, this, REQUEST_GIFTS,
                    gifts == null || gifts.isEmpty() ? "" : manager.getDetail().getPriceStr());
        }
    }

    private void save() {
        readForm();
        // When validation fails, nothing is sent and no loading dialog opens.
        if (!manager.validateDetail(this)) {
            return;
        }
        LoadingDialogs.show(this, getString(R.string.tx_loading));
        manager.saveDetail(this, new Callbacks.ItemCallback<TXMIntroduceDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMIntroduceDetailModel model, Object extra) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0 && model != null) {
                    // The server's id is written into the kept model before the preview opens with
                    // that id, the returned URL and the title.
                    manager.getDetail().id = model.id;
                    TXMIntroducePreviewActivity.startForResult(TXMIntroduceMakingActivity.this, TXMIntroduceMakingActivity.this,
                            REQUEST_PREVIEW, model.id, model.url, manager.getDetail().title);
                } else {
                    ToastUtil.showShortText(TXMIntroduceMakingActivity.this, response.message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gift picker returns its list as JSON under "content"; an empty result leaves the
        // current gifts unchanged.
        if (requestCode == REQUEST_GIFTS && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                // A TypeToken is needed so Gson builds a list of TXMIntroduceGiftModel rather than
                // untyped maps.
                List<TXMIntroduceGiftModel> gifts = JsonUtils.fromJson(content, new TypeToken<List<TXMIntroduceGiftModel>>() {
                }.getType());
                manager.getDetail().gifts = gifts;
                showGifts();
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            // After the preview returns OK, a refresh event is posted before this screen finishes
            // with RESULT_OK.
            DataManager.getInstance(this).getPartyManager().postRefreshEvent();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The typed fields are copied into the model before discardDraft runs, so the manager sees
        // the latest text.
        readForm();
        manager.discardDraft();
        super.onBackPressed();
    }
}

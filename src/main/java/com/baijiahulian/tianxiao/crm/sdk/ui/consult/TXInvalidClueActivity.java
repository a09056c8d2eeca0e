/*
 * Marks a lead as invalid after the user enters a reason. start passes the lead id, name and
 * avatar URL, and onCreate shows the name and avatar in the header. A TextWatcher keeps a
 * character counter in step with the reason box. The title bar's right button calls submit, which
 * checks the reason, sends it through the repository set in onCreate, and on success returns
 * RESULT_OK to the caller and closes.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.PresenterFactory;
import unnamed.ImageHelper;
import unnamed.LeadCacheRepository;
import unnamed.RequestResult;

/**
 * desc: 无效线索界面
 */
public class TXInvalidClueActivity extends BaseTitleActivity {

    public static String EXTRA_CONSULTER_ID = "consulterId";
    public static String EXTRA_NAME = "name";
    public static String EXTRA_LOGO_URL = "logoUrl";

    public TXAvatarView logoView;
    public TextView nameView;
    public EditText reasonEdit;
    public TextView countView;

    public long consulterId;

    public LeadCacheRepository invalidClueService;

    public static void start(Activity activity, CampusContext campusContext, long consulterId, String name, String logo, int requestCode) {
        Intent intent = new Intent(activity, TXInvalidClueActivity.class);
        intent.putExtra(EXTRA_CONSULTER_ID, consulterId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_LOGO_URL, logo);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_invalid_clue);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txc_incalid_clue_title));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.txc_incalid_clue_submit_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // If the id extra is missing, consulterId stays 0, and that 0 is the id submit would send.
        consulterId = getIntent().getLongExtra(EXTRA_CONSULTER_ID, 0);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String logoUrl = getIntent().getStringExtra(EXTRA_LOGO_URL);

        logoView = (TXAvatarView) findViewById(R.id.invalid_clue_logo);
        nameView = (TextView) findViewById(R.id.invalid_clue_name);
        reasonEdit = (EditText) findViewById(R.id.incalid_clue_reason);
        countView = (TextView) findViewById(R.id.txc_incalid_clue_count);

        ImageLoader.displayImage(logoUrl, logoView, ImageHelper.createAvatarOptions());
        nameView.setText(name);
        // The counter starts at 0, and countWatcher rewrites it after every edit.
        countView.setText(String.format(getString(R.string.txc_incalid_clue_count), 0));
        reasonEdit.addTextChangedListener(countWatcher);

        // Assigned at the end of onCreate; submit uses it when the title button is tapped.
        invalidClueService = PresenterFactory.getInstance(this).getReportManager();
    }

    public TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The count is the raw length, spaces included, while submit trims. For "  spam " the
            // counter shows 7 but "spam" is sent.
            countView.setText(String.format(getString(R.string.txc_incalid_clue_count), editable.length()));
        }
    };

    public void submit() {
        // Whitespace-only input counts as empty, so a reason of "   " shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            ToastUtil.showShortResId(this, R.string.txc_incalid_clue_reason_empty);
            return;
        }
        LoadingDialogs.show(this, getString(R.string.consult_progress_title));
        // The lead id, false as the validity flag and the trimmed reason go to the repository. The
        // loading dialog stays up until the callback runs.
        invalidClueService.changeValidStatus(this, consulterId, false, reasonEdit.getText().toString().trim(),
                new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object data) {
                        // A callback that arrives after the screen is no longer active returns
                        // before touching the dialog, toasts or the result.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // Code 0 means success: a toast, RESULT_OK and close. Any other code shows
                        // the error and leaves the screen open with the reason still in the box,
                        // so it can be sent again.
                        if (response.code == 0) {
                            ToastUtil.showShortResId(TXInvalidClueActivity.this, R.string.invalid_clue_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            response.showError();
                        }
                    }
                }, null);
    }
}

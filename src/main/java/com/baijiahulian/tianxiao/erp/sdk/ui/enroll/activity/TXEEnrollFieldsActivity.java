/*
 * Edits the custom fields of one order. The fields arrive as a JSON array in the intent and are
 * shown in a TXCustomFieldsLayout. A locked order shows a tip with the lock date beside a clock
 * icon, and its complete button only shows a toast. Otherwise the complete button reads the
 * checked field data and sends it to the service under the order id. Success returns the same
 * fields as JSON under the input key.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.EnrollApi;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXEEnrollFieldsActivity extends BaseTitleActivity {

    public EnrollApi presenter;

    public TextView lockTipsTextView;
    public TXCustomFieldsLayout fieldsLayout;

    public long recordId;
    public long lockDate;
    public boolean locked;

    /**
     * isOrderLocked and lockDate decide whether the screen shows the lock tip and blocks saving.
     */
    public static void start(Activity activity, long orderId, String dataJson, boolean isOrderLocked, long lockDate, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollFieldsActivity.class);
        intent.putExtra("intent.data.list", dataJson);
        intent.putExtra("intent.id", orderId);
        intent.putExtra("intent.status", isOrderLocked);
        intent.putExtra("intent.in.long.finance.lock.date", lockDate);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_other_info);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar must run first because loadFields uses the views it looks up.
        initToolbar();
        loadFields();
    }

    public final void loadFields() {
        presenter = CampusComponents.getInstance(this).getStudentService();
        String datJson = getIntent().getStringExtra("intent.data.list");
        // A missing id reads as 0, and a missing lock date reads as -1.
        recordId = getIntent().getLongExtra("intent.id", 0);
        locked = getIntent().getBooleanExtra("intent.status", false);
        lockDate = getIntent().getLongExtra("intent.in.long.finance.lock.date", -1);
        List<TXCustomFieldsModel.Field> fields = null;
        // fields stays null only when the JSON extra is empty or missing. A non-empty string that
        // does not parse as an array produces an empty list instead.
        if (!TextUtils.isEmpty(datJson)) {
            fields = new ArrayList<>();
            JsonArray array = JsonUtils.parseArray(datJson);
            if (array != null) {
                for (JsonElement item : array) {
                    fields.add(TXCustomFieldsModel.Field.modelWithJson(item));
                }
            }
        }
        if (fields == null)
            finish();
        else
            fieldsLayout.setData(null, fields, null);

        if (locked) {
            lockTipsTextView.setVisibility(View.VISIBLE);
            // The leading "icon" text (characters 0 to 4) is covered by the clock image span
            // below, and the space that follows separates the image from the tip.
            String lockTips = "icon "
                    + getString(R.string.txe_finance_lock_date_field_title_tips, new DateFormatter(lockDate + 1000).formatDate());
            SpannableString spannableString = new SpannableString(lockTips);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.txe_ic_clock);
            spannableString.setSpan(new ImageSpan(this, bmp), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            lockTipsTextView.setText(spannableString);
        }
    }

    public final void initToolbar() {
        setDefaultBackButton();
        setTitle(R.string.txe_enroll_certificate_fields_title);

        // The menu item id of 1 is the value onMenuClick checks for.
        MenuItem menuItem = new MenuItem();
        menuItem.type = 2;
        menuItem.title = getString(R.string.tx_complete);
        menuItem.id = 1;

        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object userData) {
                if (menuId == 1) {
                    // A locked order never reaches the save request; the user only gets the lock
                    // toast.
                    if (locked) {
                        ToastUtil.showShortResId(R.string.txe_finance_lock_date_field_save_tips);
                        return;
                    }
                    List<TXCustomFieldsModel.Field> fields = fieldsLayout.getDataAndChecked();
                    // A null or empty result from the layout stops the save without any message
                    // here.
                    if (fields == null || fields.isEmpty())
                        return;
                    saveFields(fields);
                }
            }
        });

        lockTipsTextView = (TextView) findViewById(R.id.tv_lock_tips);

        fieldsLayout = (TXCustomFieldsLayout) findViewById(R.id.layout_fields);
        fieldsLayout.setContext(this);
        fieldsLayout.setShowDefault(false);
    }

    /**
     * Shows a loading dialog and sends the fields for recordId. Success closes the screen with
     * RESULT_OK and the fields' JSON, while failure shows the result's error and keeps the screen
     * open.
     */
    public final void saveFields(final List<TXCustomFieldsModel.Field> fields) {
        LoadingDialogs.show(TXEEnrollFieldsActivity.this);
        presenter.requestCustomFieldsSend(this, recordId, fields, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object userData) {
                LoadingDialogs.dismiss();
                if (result.code == 0L) {
                    ToastUtil.showShortResId(R.string.tx_save_success);
                    Intent intent = new Intent();
                    // The fields go back as JSON under the same "intent.data.list" key that start
                    // uses for input, so the caller can pass the result straight into a later
                    // launch.
                    intent.putExtra("intent.data.list", JsonUtils.toJson(fields));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    result.showError();
                }
            }
        }, null);
    }
}

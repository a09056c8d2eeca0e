/*
 * Lets the user edit the list of fields on a sign-up form and returns the edited list as JSON to
 * the calling screen. start launches it for a result, optionally passing earlier JSON under
 * "content". onCreate sets up the title bar and views, then loadItems builds one row per field:
 * from that JSON, or two locked rows for name and mobile. The add button appends deletable rows up
 * to five rows in total. Save reads every row back into models, serializes them under the same
 * "content" key and finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMSignUpFillItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.JsonUtils;
import unnamed.ToastUtil;

public class TXMSignUpFillContentActivity extends BaseTitleActivity implements View.OnClickListener {
    public View addButton;
    public LinearLayout contentLayout;
    
    /**
     * An empty or null content is never put on the intent, so loadItems falls back to the default
     * rows; the returned JSON can be passed straight back in here.
     */
    public static void start(Activity activity, CampusContext campusContext, int requestCode, String content) {
        Intent intent = new Intent(activity, TXMSignUpFillContentActivity.class);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // initViews looks views up in this layout, so the layout must already be set when onCreate
        // reaches initViews.
        setContentView(R.layout.txm_activity_sign_up_fill_content);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // The limit counts every row, locked ones included, so with the two default rows only
            // three more can be added.
            if (contentLayout.getChildCount() < 5) {
                TXMSignUpFillItemModel model = new TXMSignUpFillItemModel();
                model.setCanDel(true);
                model.setRequired(false);
                addItem(model);
            } else {
                showMaxItemsMessage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_sign_up_fill_content));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAndFinish();
            }
        });
        initViews();
        loadItems();
    }

    public final void addItem(TXMSignUpFillItemModel model) {
        View container = LayoutInflater.from(this).inflate(R.layout.txm_layout_sign_up_fill_content, null);
        View requiredView = container.findViewById(R.id.rl_required);
        final CheckBox requiredCheckbox = (CheckBox) container.findViewById(R.id.cb_required);
        EditText nameEdit = (EditText) container.findViewById(R.id.et_name);
        final Button deleteBtn = (Button) container.findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the button's direct parent, which only works while the delete button
                // sits directly inside the inflated row root.
                removeItemView((View) v.getParent());
                ToastUtil.showShortText(v.getContext(), getString(R.string.txm_delete_success));
            }
        });
        requiredView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the required area toggles the checkbox, not only the box
                // itself.
                requiredCheckbox.setChecked(!requiredCheckbox.isChecked());
            }
        });
        requiredCheckbox.setChecked(model.isRequired());
        nameEdit.setText(model.label);
        // canDel decides whether the row is editable at all: locked rows keep their label and
        // required flag and hide the delete button.
        if (model.isCanDel()) {//需要重新设定可编辑状态
            requiredView.setEnabled(true);
            requiredCheckbox.setEnabled(true);
            deleteBtn.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(true);
        } else {
            requiredView.setEnabled(false);
            requiredCheckbox.setEnabled(false);
            deleteBtn.setVisibility(View.INVISIBLE);
            nameEdit.setEnabled(false);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds an 8dp gap under each row.
        params.setMargins(0, 0, 0, DisplayUtils.dip2px(this, 8));
        contentLayout.addView(container, params);
    }

    /**
     * Order matters: submitAndFinish gives the first row the key "name" and the second "mobile" by
     * position alone.
     */
    public final List<TXMSignUpFillItemModel> createDefaultItems() {
        List<TXMSignUpFillItemModel> items = new ArrayList<>(2);
        //姓名，不可删除
        TXMSignUpFillItemModel model = new TXMSignUpFillItemModel();
        model.setRequired(true);
        model.setCanDel(false);
        model.label = getString(R.string.txm_name);
        model.name = "name";
        //电话不可删除
        TXMSignUpFillItemModel model1 = new TXMSignUpFillItemModel();
        model1.setRequired(true);
        model1.setCanDel(false);
        model1.label = getString(R.string.txm_mobile_number);
        model1.name = "mobile";
        items.add(model);
        items.add(model1);
        return items;
    }

    public final void loadItems() {
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            addItems(createDefaultItems());
        } else {
            // Rows are built in the order the JSON list gives, which also fixes which rows get the
            // positional keys on save.
            addItems(JsonUtils.<TXMSignUpFillItemModel>listFromJsonString(content, new TypeToken<List<TXMSignUpFillItemModel>>() {
            }));
        }
    }

    public final void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
    }

    public final void addItems(List<TXMSignUpFillItemModel> list) {
        for (TXMSignUpFillItemModel item : list)
            addItem(item);
    }

    public final void removeItemView(View child) {
        contentLayout.removeView(child);
    }

    public final void submitAndFinish() {
        // Hides the keyboard before the activity closes so it is not left open over the caller.
        hideInputMethod(this);
        List<TXMSignUpFillItemModel> list = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            CheckBox required = (CheckBox) view.findViewById(R.id.cb_required);
            EditText name = (EditText) view.findViewById(R.id.et_name);
            String labelStr = name.getText().toString().trim();
            // A row whose trimmed label is empty is skipped, but i still counts it, so the
            // positional keys below follow row position, not kept entries.
            if (TextUtils.isEmpty(labelStr)) {//这一行数据被过滤
                continue;
            }
            TXMSignUpFillItemModel model = new TXMSignUpFillItemModel();
            model.setRequired(required.isChecked());
            model.label = labelStr;
            // canDel is recovered from the checkbox's enabled state, which addItem set from the
            // original canDel.
            model.setCanDel(required.isEnabled());
            if (i == 0) {//name
                model.name = "name";
            } else if (i == 1) {//mobile
                model.name = "mobile";
            } else {
                // Other rows are keyed by the MD5 of their label, so two rows both labelled "Age"
                // get the same key.
                model.name = StringUtils.toMD5(model.label);//设置MD5，然后将内容设置为用户看到的内容
            }
            // List.contains uses the model's equals, so whether a repeated row is dropped depends
            // on how that class defines equality.
            if (!list.contains(model))
                list.add(model);
        }
        Intent data = new Intent();
        data.putExtra("content", JsonUtils.toJson(list));
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    public final void showMaxItemsMessage() {
        // The 5 shown here must match the limit checked in onClick.
        ToastUtil.showShortText(this, String.format(getString(R.string.txm_sign_up_fill_max_x_item), 5));
    }

}

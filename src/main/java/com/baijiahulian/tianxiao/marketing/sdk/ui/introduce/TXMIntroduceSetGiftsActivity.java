/*
 * Lets the user edit a list of referral gifts, one inflated row per gift in contentLayout, and
 * returns them as JSON to the calling screen. launch passes any existing gifts in the "content"
 * extra, and loadGifts turns them into rows (or adds one blank cash row when the extra is empty).
 * The add button, each row's delete button and its cash/non-cash radio group change rows in place.
 * saveGifts reads the rows back in order, checks and de-duplicates them, and returns the JSON
 * under the same "content" key, so the result can be fed back into launch the next time.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceGiftModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.JsonUtils;
import unnamed.ToastUtil;

/**
 * 微招生-设置礼品activity
 * 可以编辑多个礼品，但是有上限
 */
public class TXMIntroduceSetGiftsActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Holds one inflated gift row per gift; its child count is the gift count used for the limit,
     * the numbering and saving.
     */
    public LinearLayout contentLayout;
    public Button btnAdd;

    /**
     * Upper bound on rows, checked only when the add button is pressed.
     */
    private static final int MAX_ITEMS = 5;

    /**
     * An empty or null gifts string adds no extra, which makes loadGifts start with a single blank
     * cash gift.
     */
    public static void launch(Activity activity, CampusContext component, int requestCode, String gifts) {
        Intent i = new Intent(activity, TXMIntroduceSetGiftsActivity.class);
        if (!TextUtils.isEmpty(gifts)) {
            i.putExtra("content", gifts);
        }
        CampusUtils.putCampusToIntent(i, component);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The layout set here must be in place before initViews looks up ll_content and btn_add.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_introduce_set_gifts);

        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            // With 5 rows already present, no row is added and a toast showing the limit appears
            // instead.
            if (contentLayout.getChildCount() < MAX_ITEMS) {
                // A new row is a blank cash gift (type 1), the same as the default that
                // createDefaultGifts builds.
                TXMIntroduceGiftModel gift = new TXMIntroduceGiftModel();
                gift.introduceWayDesc = "";
                gift.type = 1;
                gift.giftDesc = "";
                addGiftView(gift);
            } else { // 最多5个
                showMaxGiftsToast();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.txm_introduce_set_gift));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGifts();
            }
        });

        initViews();
        loadGifts();
    }

    /**
     * Builds one gift row, wires up its delete button and its cash/non-cash switch, fills it from
     * gift, and appends it at the end of contentLayout.
     */
    public final void addGiftView(TXMIntroduceGiftModel gift) {
        View root = LayoutInflater.from(this).inflate(R.layout.txm_layout_introduce_gift, null);

        TextView idxLabel = (TextView)root.findViewById(R.id.tv_way_num_label);

        final EditText nameEdit = (EditText)root.findViewById(R.id.et_name_phone);
        final EditText descEdit = (EditText)root.findViewById(R.id.et_desc);
        final TextView unitLabel = (TextView) root.findViewById(R.id.tv_money_unit);

        Button delBtn = (Button)root.findViewById(R.id.btn_delete);
        // The row's root is kept on the button so the click handler knows which row to remove.
        delBtn.setTag(root);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGiftView((View)v.getTag());
            }
        });

        RadioGroup typeGroup = (RadioGroup)root.findViewById(R.id.rg_select_cash_way);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_select_cash) { // 现金
                    InputMethodUtils.hideSoftInput(TXMIntroduceSetGiftsActivity.this);
                    // Switching to cash keeps the description only if it is 1 to 5 digits, e.g.
                    // "50" stays and "book" is cleared, because the field is about to accept
                    // numbers of at most 5 digits only.
                    if (!descEdit.getText().toString().matches("[0-9]{1,5}")) {
                        descEdit.setText("");
                    }
                    descEdit.setHint(R.string.txm_introduce_input_number);
                    unitLabel.setVisibility(View.VISIBLE);
                    // Cash amounts take digits only, at most 5, which keeps the later
                    // Integer.parseInt in saveGifts within int range.
                    descEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
                    InputMethodUtils.showSoftInput(TXMIntroduceSetGiftsActivity.this);
                } else { // 非现金
                    InputMethodUtils.hideSoftInput(TXMIntroduceSetGiftsActivity.this);
                    unitLabel.setVisibility(View.GONE);
                    descEdit.setHint(R.string.txm_introduce_gift_describe);
                    // Non-cash gifts take free text of up to 30 characters.
                    descEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
                    InputMethodUtils.showSoftInput(TXMIntroduceSetGiftsActivity.this);
                }
            }
        });
        // The listener is already attached, so check() here also runs it; a type other than 1 or 2
        // leaves both radios unchecked and keeps the layout's own input settings.
        if (gift.type == 1) { // 现金
            typeGroup.check(R.id.rb_select_cash);
            unitLabel.setVisibility(View.VISIBLE);
            descEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        } else if (gift.type == 2) {   // 非现金
            typeGroup.check(R.id.rb_select_no_cash);
            unitLabel.setVisibility(View.GONE);
            descEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        }

        // The label number is the row's 1-based position, taken before the add: with two rows
        // present this row is labelled 3.
        String way = String.format(this.getString(R.string.txm_introduce_gift_label),
                contentLayout.getChildCount() + 1);
        idxLabel.setText(way);
        nameEdit.setText(gift.introduceWayDesc);
        // setText passes through the length filter chosen above, so a loaded cash amount longer
        // than 5 characters keeps only its first 5.
        descEdit.setText(gift.giftDesc);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        contentLayout.addView(root, layoutParams);
    }

    public final void addGiftViews(List<TXMIntroduceGiftModel> gifts) {
        for (TXMIntroduceGiftModel gift : gifts) {
            addGiftView(gift);
        }
    }

    public final List<TXMIntroduceGiftModel> createDefaultGifts() {
        List<TXMIntroduceGiftModel> gifts = new ArrayList<>(1);
        TXMIntroduceGiftModel gift = new TXMIntroduceGiftModel();
        gift.introduceWayDesc = "";
        gift.type = 1;
        gift.giftDesc = "";
        gifts.add(gift);
        return gifts;
    }

    /**
     * A missing or empty extra gives one blank cash row; otherwise the JSON list is parsed and
     * each gift becomes a row in list order.
     */
    public final void loadGifts() {
        String gifts = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(gifts)) {
            List<TXMIntroduceGiftModel> defaultGifts = createDefaultGifts();
            addGiftViews(defaultGifts);
        } else {
            addGiftViews(JsonUtils.listFromJsonString(
                    gifts, new TypeToken<List<TXMIntroduceGiftModel>>() {}));
        }
    }

    public final void initViews() {
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);

        btnAdd = (Button)findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
    }

    /**
     * At least one row is always kept: deleting the last row only shows a toast.
     */
    public final void removeGiftView(View view) {
        if (contentLayout.getChildCount() <= 1) {
            ToastUtil.showShortText(this, getString(R.string.txm_introduce_git_num_less));
        } else {
            contentLayout.removeView(view);
            ToastUtil.showShortText(view.getContext(), getString(R.string.txm_delete_success));

            // 刷新所有小礼品序号
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View gift = contentLayout.getChildAt(i);
                TextView idxLabel = (TextView)gift.findViewById(R.id.tv_way_num_label);
                idxLabel.setText(String.format(getString(R.string.txm_introduce_gift_label), i + 1));
            }
        }
    }

    /**
     * Reads every row in display order and returns the list only if every row passes; the first
     * row that fails shows its toast and ends the save without returning anything.
     */
    public final void saveGifts() {
        if (contentLayout.getChildCount() <= 0) {
            ToastUtil.showShortText(this, getString(R.string.txm_introduce_gift_num));
            return;
        }
        BaseTitleActivity.hideInputMethod(this);

        // 这里做去重的工作，已存在相同的小礼品则属于重复
        List<TXMIntroduceGiftModel> result = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            TXMIntroduceGiftModel gift = new TXMIntroduceGiftModel();
            View view = contentLayout.getChildAt(i);

            EditText nameEdit = (EditText)view.findViewById(R.id.et_name_phone);
            EditText infoEdit = (EditText)view.findViewById(R.id.et_desc);

            RadioGroup typeGroup = (RadioGroup)view.findViewById(R.id.rg_select_cash_way);
            // If neither radio is checked, gift.type keeps the model's default value.
            if (typeGroup.getCheckedRadioButtonId() == R.id.rb_select_cash) {
                gift.type = 1;
            } else if (typeGroup.getCheckedRadioButtonId() == R.id.rb_select_no_cash) {
                gift.type = 2;
            }

            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtil.showShortText(this, getString(R.string.txm_introduce_name_tel));
                return;
            }
            if (TextUtils.isEmpty(infoEdit.getText().toString())) {
                ToastUtil.showShortText(this, getString(R.string.txm_introduce_gigt_detail));
                return;
            }
            if (gift.type == 1) {
                // The cash field holds 1 to 5 digits at this point, so "00" parses to 0 and is
                // rejected while "050" counts as 50.
                if (Integer.parseInt(infoEdit.getText().toString()) == 0) {
                    ToastUtil.showShortText(this, getString(R.string.txm_introduce_money_num));
                    return;
                }
            }

            gift.introduceWayDesc = nameEdit.getText().toString();
            gift.giftDesc = infoEdit.getText().toString();

            // contains compares with TXMIntroduceGiftModel.equals, so the fields that method
            // compares decide what counts as a repeat gift.
            if (result.contains(gift)) {
                ToastUtil.showShortText(this, getString(R.string.txm_introduce_repeat_gift));
                return;
            }

            result.add(gift);
        }

        Intent data = new Intent();
        // The JSON goes back under the same "content" key that launch uses for its input.
        String content = JsonUtils.toJson(result);
        data.putExtra("content", content);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void showMaxGiftsToast() {
        ToastUtil.showShortText(this, String.format(getString(R.string.txm_sign_up_fill_max_x_item), MAX_ITEMS));
    }
}

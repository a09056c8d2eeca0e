/*
 * Screen for creating a new course category or renaming an existing one, chosen by the "type"
 * extra: 1 creates, and any other value, including a missing extra (read as 0), edits. The two
 * static starters fill the intent extras that onCreate reads. onCreate adds a single "complete"
 * menu item whose handler checks the trimmed name, sends it through the account service's
 * saveCategory, and on success posts an event, sets RESULT_OK and finishes. A TextWatcher on the
 * name field rolls back edits that bring in emoji, shows or hides the clear button and warns at 20
 * characters, while onClick empties the field through that button.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.TextHighlighter;
import unnamed.TimedKey;
import unnamed.TimedMessage;
import unnamed.ToastUtil;

public class TXEAddEditCourseCategoryActivity extends BaseTitleActivity implements View.OnClickListener {

    private AccountService categoryService;

    private EditText nameEditText;
    private ImageView clearButton;

    /**
     * Sends no group id, position or name, so if a type other than 1 is passed here, the edit
     * branch reads them as 0, 0 and null.
     */
    public static void startWithType(Activity act, int type, int requestCode, CampusContext context) {
        Intent intent = new Intent(act, TXEAddEditCourseCategoryActivity.class);
        intent.putExtra("type", type);
        CampusUtils.putCampusToIntent(intent, context);

        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches edit mode when type is not 1: groupId is the category handed to saveCategory, name
     * prefills the field, and position is only echoed back in the result as return_position.
     */
    public static void startEditCategory(Activity act, int type, long groupId, int position, String name, int requestCode, CampusContext context) {
        Intent intent = new Intent(act, TXEAddEditCourseCategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("position", position);
        intent.putExtra("categoryName", name);
        CampusUtils.putCampusToIntent(intent, context);

        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Inflates the layout and always returns true; the view lookups in onCreate need this layout
     * in place.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_main_config_category);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The account service performs the save request in both branches.
        categoryService = CampusComponents.getInstance(this).getAccountService();
        nameEditText = (EditText) findViewById(R.id.txe_upset_category_et_name);
        clearButton = (ImageView) findViewById(R.id.txe_upset_category_iv_clear);

        Intent intent = getIntent();
        // A missing extra gives 0, which takes the edit branch below.
        int type = intent.getIntExtra("type", 0);


        //type=1:新建分类
        if (type == 1) {
            setBackTitle(getString(R.string.txe_build_new_sort_title));

            MenuItem completeMenuItem = new MenuItem();

            completeMenuItem.title = getString(R.string.tx_complete);
            completeMenuItem.id = 0;
            completeMenuItem.type = 2;
            setCustomMenuItems(new MenuItem[]{completeMenuItem}, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int position, Object ob) {
                    // Trimming means a name of only spaces counts as empty and is refused.
                    String categoryName = getNameEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(categoryName)) {
                        ToastUtil.showShortResId(TXEAddEditCourseCategoryActivity.this, R.string.txe_main_config_category_name_not_null);
                        return;
                    }
                    //检测对比是否包含emoji
                    String filtered = TextHighlighter.removeEmoji(categoryName);
                    // If the filter changes the name at all or leaves nothing, the save is refused
                    // with the emoji tip, so only a name the filter returns unchanged is sent.
                    if (TextUtils.isEmpty(filtered) || !TextUtils.equals(filtered, categoryName)) {
                        ToastUtil.showShortResId(TXEAddEditCourseCategoryActivity.this, R.string.txe_category_name_emoji_tips);
                        return;
                    }

                    // The loading dialog stays up until the response callback dismisses it.
                    LoadingDialogs.show(TXEAddEditCourseCategoryActivity.this, getString(R.string.txe_build_new_sort_save_tips));
                    // New categories pass -1 as the id, where the edit branch passes the existing
                    // groupId.
                    getCategoryService().saveCategory(TXEAddEditCourseCategoryActivity.this, -1, filtered, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult resp, Object custom) {
                            // If the activity is no longer active when the response arrives, the
                            // callback returns before touching views or finishing.
                            if (!isActive()) {
                                return;
                            }
                            LoadingDialogs.dismiss();
                            if (resp.code == 0) {
                                String categoryName = getNameEditText().getText().toString().trim();
                                setResult(RESULT_OK);
                                // No result intent is set in this branch; the new name reaches
                                // other screens only through this event.
                                EventUtils.postEvent(new TimedMessage(0L, categoryName));
                                finish();
                            } else {
                                // On failure the response shows its own error and the screen stays
                                // open so the user can try again.
                                resp.showError();
                            }
                        }
                    }, null);
                }
            });
        } else {
            setTitle(R.string.txe_main_config_eidt_category_edit_name);


            // Both values default to 0 when the starter did not supply them.
            final long groupId = intent.getLongExtra("groupId", 0);
            final int position = intent.getIntExtra("position", 0);
            String categoryName = intent.getStringExtra("categoryName");

            // The clear button is shown by hand because the TextWatcher that normally toggles it
            // is attached only later in onCreate.
            if (!TextUtils.isEmpty(categoryName)) {
                getNameEditText().setText(categoryName);
                getClearButton().setVisibility(View.VISIBLE);
            }

            MenuItem completeMenuItem = new MenuItem();

            completeMenuItem.title = getString(R.string.tx_complete);
            completeMenuItem.id = 0;
            completeMenuItem.type = 2;
            setCustomMenuItems(new MenuItem[]{completeMenuItem}, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int menuPosition, Object ob) {
                    String categoryName = getNameEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(categoryName)) {
                        ToastUtil.showShortResId(TXEAddEditCourseCategoryActivity.this, R.string.txe_main_config_category_name_not_null);
                        return;
                    }
                    //检测对比是否包含emoji
                    String filtered = TextHighlighter.removeEmoji(categoryName);
                    if (TextUtils.isEmpty(filtered) || !TextUtils.equals(filtered, categoryName)) {
                        ToastUtil.showShortResId(TXEAddEditCourseCategoryActivity.this, R.string.txe_category_name_emoji_tips);
                        return;
                    }

                    LoadingDialogs.show(TXEAddEditCourseCategoryActivity.this, getString(R.string.txe_build_new_sort_save_tips));
                    // Passing groupId makes this a save of the existing category under the new
                    // name.
                    getCategoryService().saveCategory(TXEAddEditCourseCategoryActivity.this, groupId, filtered, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult resp, Object custom) {
                            if (!isActive()) {
                                return;
                            }
                            LoadingDialogs.dismiss();
                            if (resp.code == 0) {
                                // The caller receives the saved name plus the position it supplied
                                // at launch.
                                Intent nowIntent = new Intent();
                                String categoryName1 = getNameEditText().getText().toString().trim();
                                nowIntent.putExtra("categoryName", categoryName1);
                                nowIntent.putExtra("return_position", position);

                                setResult(RESULT_OK, nowIntent);
                                // The event carries the category id with its new name, so
                                // listeners can tell which category changed.
                                EventUtils.postEvent(new TimedKey(groupId, categoryName1));
                                finish();
                            } else {
                                resp.showError();
                            }
                        }
                    }, null);
                }
            });
        }


        setBackTitle("");

        clearButton.setOnClickListener(this);
        nameEditText.requestFocus();

        // Focus is requested first so the keyboard, forced visible here, opens on the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        nameEditText.addTextChangedListener(new TextWatcher() {
            // Set while the watcher rewrites the text itself, so the nested callbacks from that
            // setText neither overwrite lastText nor run the emoji check.
            public boolean ignoreChange;
            public String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    // Snapshot of the text before each user edit, used as the rollback value.
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreChange) {
                    // count is the number of characters just inserted: single typed characters
                    // skip the check, while pastes and two-unit input are scanned.
                    if (count >= 2) {  //表情符占用2个字符
                        String text = s.toString();
                        String filtered = TextHighlighter.removeEmoji(text);
                        // The whole text is compared, not just the inserted span, so any
                        // difference rolls back the entire edit.
                        if (!text.equals(filtered)) {
                            ignoreChange = true;
                            ToastUtil.showShortText(TXEAddEditCourseCategoryActivity.this, "无法输入表情");

                            // setText runs the watcher again at once: beforeTextChanged keeps
                            // lastText, onTextChanged takes the else branch and clears the flag,
                            // so the next user edit is checked normally.
                            getNameEditText().setText(lastText);
                            getNameEditText().invalidate();
                            // Puts the cursor back at the end after the rollback.
                            getNameEditText().setSelection(getNameEditText().length());
                        }
                    }

                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs after a rollback and after the clear button empties the field,
                // which hides the button again.
                if (!TextUtils.isEmpty(s.toString())) {
                    getClearButton().setVisibility(View.VISIBLE);
                    // 限制20字
                    if (getNameEditText().getText().toString().length() >= 20) {
                        ToastUtil.showShortText(TXEAddEditCourseCategoryActivity.this, getString(R.string.txe_main_config_upsert_category_too_long));
                    }
                } else {
                    getClearButton().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_upset_category_iv_clear) { // 输入框内容清除
            // Setting empty text triggers afterTextChanged, which hides the clear button.
            getNameEditText().setText("");
        }
    }

    private EditText getNameEditText() {
        return nameEditText;
    }

    private ImageView getClearButton() {
        return clearButton;
    }

    private AccountService getCategoryService() {
        return categoryService;
    }
}

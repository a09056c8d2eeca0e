/*
 * Shows the students of a sign-in session as a searchable list that is filtered locally, and lets
 * each row be opened to add a remark. A launch method packs lesson ids, source, course id and
 * optional extras into the Intent. preInit reads them back and fetches the SignRequests service,
 * and onCreate then sets up the title bar by source and wires the search box. Every refresh or
 * text change goes through filterStudents, which loads the roster from the service, narrows it by
 * source, matches the keyword and hands the rows to showResult. Remark edits come back through
 * onActivityResult and patch the matching row in place.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSuccessLessonModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ListScrollListener;
import unnamed.CellHolder;
import unnamed.SessionKeyProvider;
import unnamed.SignRequests;
import unnamed.StudentSignCell;

/**
 * 签课开课下的学员名单页面
 */
public class TXESignStudentListActivity extends BaseListActivity<TXESignStudentModel> implements SessionKeyProvider {

    public EditText searchEdit;
    public ImageView clearButton;
    /**
     * Cached, source-filtered roster. filterStudents reloads it from dataManager only while it is
     * null or empty.
     */
    public List<TXESignStudentModel> students;
    /**
     * lastKeyword is the keyword most recently passed to filterStudents, and onSearchTextChanged
     * uses it to skip repeats. currentKeyword is copied from it in showResult and is what
     * getSessionKey returns.
     */
    public String currentKeyword, lastKeyword;
    public long courseId;
    public long[] lessonIds;
    /**
     * Entry mode read from the Intent. Values 1, 2 and 3 pick different titles, buttons, filtering
     * and back handling. Any other value, including the default 0, gets a back button and an
     * unfiltered roster.
     */
    public int source;
    public boolean lessonLocked;

    public SignRequests dataManager;

    /**
     * Starts the list from the Android context of a CampusContext without expecting a result. Of
     * the three launchers this is the only one that sends the locked flag.
     */
    public static void launch(CampusContext campus, long[] lessonIds, int source, long courseId, boolean lessonLocked) {
        Intent intent = new Intent(campus.getAndroidContext(), TXESignStudentListActivity.class);
        intent.putExtra("intent.in.array.long.lesson.ids", lessonIds);
        intent.putExtra("intent.in.int.source", source);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.bool.is.lesson.locked", lessonLocked);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * No locked flag is put in, so preInit falls back to false.
     */
    public static void launchForResult(Activity activity, long[] lessonId, int source, long courseId, int requestCode, CampusContext campus) {
        Intent intent = new Intent(activity, TXESignStudentListActivity.class);
        intent.putExtra("intent.in.array.long.lesson.ids", lessonId);
        intent.putExtra("intent.in.int.source", source);
        intent.putExtra("intent.in.long.course.id", courseId);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Charge unit, minutes and the success-lesson list are not read by preInit. They travel on
     * because confirming in mode 3 hands the whole extras bundle to TXESignSuccessActivity. The
     * list is copied into an ArrayList so the Serializable putExtra overload accepts it, and a
     * null list throws here.
     */
    public static void launchWithChargeUnit(Activity activity, long[] lessonIds, int source, long courseId, TXErpModelConst.ChargeUnit unit, int minutes, List<TXESignSuccessLessonModel> successLessonModels, int requestCode, CampusContext campus) {
        Intent intent = new Intent(activity, TXESignStudentListActivity.class);
        intent.putExtra("intent.in.array.long.lesson.ids", lessonIds);
        intent.putExtra("intent.in.int.source", source);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.charge.unit", unit);
        intent.putExtra("intent.in.int.sign.minutes", minutes);
        intent.putExtra("intent.in.array.lesson.mode", new ArrayList<>(successLessonModels));
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Besides always returning true, this installs the layout that getListViewId and the
        // et_search and iv_clear lookups in onCreate refer to.
        setContentView(R.layout.txe_activity_sign_student_list);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        // filterStudents reads the sign-in roster from this service.
        dataManager = CampusComponents.getInstance(this).getTeacherService();

        // Missing extras leave null lesson ids, source 0, course 0 and unlocked.
        if (getIntent() != null) {
            lessonIds = getIntent().getLongArrayExtra("intent.in.array.long.lesson.ids");
            source = getIntent().getIntExtra("intent.in.int.source", 0);
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            lessonLocked = getIntent().getBooleanExtra("intent.in.bool.is.lesson.locked", false);
        }
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_student_list_lv;
    }

    @Override
    public void onRefresh() {
        // A refresh ignores the text in the search box and shows the whole source-filtered roster.
        filterStudents("");
    }

    /**
     * Nothing to page, because filterStudents sets the whole result at once.
     */
    @Override
    public void onLoadMore(TXESignStudentModel last) {
        // no more
    }

    @Override
    public void onCreateLoadMoreCompleteView(View footerView) {
        super.onCreateLoadMoreCompleteView(footerView);

        TextView tvLoadMoreComplete = footerView.findViewById(R.id.tv_load_more_complete);

        // The footer layout may lack this TextView, and then the default footer stays as it is.
        if (tvLoadMoreComplete == null) {
            return;
        }

        // In mode 3 the end-of-list footer shows a tip in place of the default text.
        if (3 == source) {
            tvLoadMoreComplete.setText(R.string.txe_sign_no_sign_student_tips);
        }
    }

    @Override
    public void onItemClick(TXESignStudentModel data, View view) {
        super.onItemClick(data, view);
        // Opens the remark editor for the tapped student. onActivityResult matches request code
        // 10001 to apply the edit.
        TXESignRemarkActivity.launch(this, data, lessonIds, source, courseId, lessonLocked, 10001, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (10001 == requestCode && data != null) {
            TXESignStudentModel dataResponse = (TXESignStudentModel) data.getSerializableExtra("intent.out.model.sign.student");

            if (dataResponse == null) {
                return;
            }

            // Rows are matched by studentId, and only the four sign-related fields are copied onto
            // the existing object, so row order and other fields stay unchanged. The loop stops at
            // the first match, and an id not in the list is ignored.
            List<TXESignStudentModel> studentModels = listView.getAllData();
            for (TXESignStudentModel model : studentModels) {
                if (model.studentId == dataResponse.studentId) {
                    model.status = dataResponse.status;
                    model.signStatus = dataResponse.signStatus;
                    model.signRemark = dataResponse.signRemark;
                    model.sendToStu = dataResponse.sendToStu;
                    // 刷新UI
                    listView.updateItem(model);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Modes 2 and 3 get a right-hand button that opens the confirm dialog instead of a back
        // button. They differ only in the button text and in what confirming does.
        if (1 == source) {
            setDefaultBackButton();
            setTitleText(getString(R.string.txe_sign_student_list));
        } else if (2 == source) {
            setTitleText(getString(R.string.txe_sign_add_remark_for_this_sign));
            setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextConfirmDialog();
                }
            });
        } else if (3 == source) {
            setTitleText(getString(R.string.txe_sign_add_remark_for_this_sign));
            setRightTextButton(getString(R.string.txe_sign_next_step), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextConfirmDialog();
                }
            });
        } else {
            setDefaultBackButton();
        }

        if (listView != null) {
            // hide the keyboard once the list starts being scrolled
            listView.setOnScrollListener(new ListScrollListener() {

                @Override
                public void onScrollStateChanged(int scrollState) {
                    // searchEdit is assigned further down in onCreate, hence the null check.
                    if (1 == scrollState && searchEdit != null) {
                        hideKeyboard();
                    }
                }

                @Override
                public void onScrolled(int scrollState) {
                }
            });
        }

        searchEdit = findViewById(R.id.et_search);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search here. needUpdateView is false
                // because the text is already in the box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    applySearch(searchEdit.getText().toString(), false);
                    return true;
                } else {
                    return false;
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearButton is looked up after this watcher is attached, so the text must not
                // change before that assignment below.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Filters live on every edit. onSearchTextChanged drops the call when the trimmed
                // text equals the last keyword.
                onSearchTextChanged(searchEdit.getText().toString());
            }
        });

        clearButton = findViewById(R.id.iv_clear);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which hides this button and restores the
                // full roster.
                searchEdit.setText("");
            }
        });
    }

    /**
     * Null or blank input becomes "", which shows the full roster. When needUpdateView is true,
     * the trimmed keyword is written back to the box. That fires the watcher, which finds it equal
     * to lastKeyword and does not filter a second time.
     */
    public final void applySearch(String keyword, boolean needUpdateView) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            keyword = "";
        }
        keyword = keyword.trim();
        filterStudents(keyword);
        if (needUpdateView) {
            setSearchText(keyword);
        }
        hideKeyboard();
    }

    /**
     * Moves the cursor after the last character so further typing appends.
     */
    public void setSearchText(String searchText) {
        searchEdit.setText(searchText);
        if (!TextUtils.isEmpty(searchText)) {
            searchEdit.setSelection(searchText.length());
        }
    }

    /**
     * currentKeyword advances only when rows are shown, so getSessionKey reports the keyword
     * behind the rows on screen.
     */
    public final void showResult(List<TXESignStudentModel> content) {
        currentKeyword = lastKeyword;
        listView.setAllData(content);
    }

    /**
     * Runs synchronously and returns null on both paths. Example: for "wang 138" the tokens are
     * "wang" and "138". A student matches if the name or pinyin contains "wang" and the mobile
     * contains "138", or the same with the tokens swapped, so "138 wang" finds the same student. A
     * lone "13" matches names and pinyin only, because mobile matching needs at least 3
     * characters.
     */
    public final RequestHandle filterStudents(String keyword) {
        lastKeyword = keyword;
        // The roster is loaded only while the cache is null or empty, so an empty service result
        // is fetched again on the next call.
        if (students == null || students.size() == 0) {
            List<TXESignStudentModel> temStudents = dataManager.getSignStudents();
            // 根据入口过滤可显示的学员
            if (2 == source) {
                // keep students that are neither changed nor deleted and have a sign status
                students = new ArrayList<>();
                for (TXESignStudentModel studentModel: temStudents){
                    if (isChangedOrDeleted(studentModel)) {
                        continue;
                    }
                    if (isSignedStatus(studentModel)){
                        students.add(studentModel);
                    }
                }
            } else if (3 == source) {
                // keep students that are neither changed nor deleted
                students = new ArrayList<>();
                for (TXESignStudentModel studentModel: temStudents) {
                    if (isChangedOrDeleted(studentModel)) {
                        continue;
                    }
                    students.add(studentModel);
                }
            } else {
                // Other modes keep the service's list object itself rather than a filtered copy.
                students = temStudents;
            }
        }

        // An empty roster passes null on to the list view.
        if (students == null || students.size() == 0) {
            showResult(null);
            return null;
        }
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.trim();
            List<TXESignStudentModel> filteredStudents = new ArrayList<>();
            // A space switches to two-token mode, and tokens after the second are ignored.
            if (keyword.contains(" ")) {
                String key2;
                String[] tt = keyword.split(" ");
                if (tt.length == 1) {
                    for (TXESignStudentModel studentModel : students) {
                        if (!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(keyword)) {
                            filteredStudents.add(studentModel);
                        } else if (!TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(keyword)) {
                            filteredStudents.add(studentModel);
                        } else if (keyword.length() >= 3 && !TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(keyword)) {
                            filteredStudents.add(studentModel);
                        }
                    }
                } else {
                    // name and mobile may be given in either order
                    key2 = tt[0];
                    String key3 = tt[1];
                    for (TXESignStudentModel studentModel : students) {
                        if ((!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(key2) || !TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(key2))
                                && (!TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(key3))) {
                            filteredStudents.add(studentModel);
                        } else if ((!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(key3) || !TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(key3))
                                && (!TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(key2))) {
                            filteredStudents.add(studentModel);
                        }
                    }
                }
            } else {
                // Each student is added at most once. The name is tried first, then pinyin, then
                // the mobile number if the keyword has 3 or more characters.
                for (TXESignStudentModel studentModel : students) {
                    if (!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(keyword)) {
                        filteredStudents.add(studentModel);
                    } else if (!(TextUtils.isEmpty(studentModel.pinyinName) || !studentModel.pinyinName.contains(keyword))) {
                        filteredStudents.add(studentModel);
                    } else if (keyword.length() >= 3 && !TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(keyword)) {
                        filteredStudents.add(studentModel);
                    }
                }
            }
            showResult(filteredStudents);
        } else {
            showResult(students);
        }
        return null;
    }

    /**
     * Students whose course status is CHANGE or DEL are hidden in modes 2 and 3.
     */
    public final boolean isChangedOrDeleted(TXESignStudentModel studentModel) {
        TXErpModelConst.CourseStudentStatus status = studentModel.status;
        return TXErpModelConst.CourseStudentStatus.CHANGE == status || TXErpModelConst.CourseStudentStatus.DEL == status;
    }

    /**
     * Attendance, leave and miss count as signed. Any other sign status, including null, fails.
     */
    public final boolean isSignedStatus(TXESignStudentModel studentModel) {
        TXErpModelConst.StudentSignStatus signStatus = studentModel.signStatus;
        return TXErpModelConst.StudentSignStatus.ATTENDANCE == signStatus || TXErpModelConst.StudentSignStatus.LEAVE == signStatus
                || TXErpModelConst.StudentSignStatus.MISS == signStatus;
    }

    /**
     * Blank input becomes "". lastKeyword starts as null, so the first call always filters.
     * Example: after "wang" was filtered, typing a trailing space gives "wang ", which trims to
     * "wang" and is skipped.
     */
    public void onSearchTextChanged(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            keyword = "";
        }
        keyword = keyword.trim();
        if (keyword.equals(lastKeyword)) {
            return;
        }
        filterStudents(keyword);
    }

    @Override
    public CellHolder<TXESignStudentModel> onCreateCell(int cellType) {
        return new StudentSignCell(this);
    }

    @Override
    public String getSessionKey() {
        return currentKeyword;
    }

    /**
     * True if the list view reports changed data or any row has a non-empty remark. It only picks
     * the wording of the confirm dialog.
     */
    public final boolean hasRemarks() {
        if (listView.isDataChanged()) {
            return true;
        }
        List<TXESignStudentModel> datas = listView.getAllData();
        for (TXESignStudentModel data: datas) {
            if (!TextUtils.isEmpty(data.signRemark)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Cancel only closes the dialog. In mode 3, confirm forwards the original Intent extras,
     * including the charge-unit data from launchWithChargeUnit, to TXESignSuccessActivity and then
     * finishes. Other modes finish directly.
     */
    public final void showNextConfirmDialog() {
        String message;
        if (hasRemarks()) {
            message = getString(R.string.txe_sign_add_remark_do_next_hint);
        } else {
            message = getString(R.string.txe_sign_add_remark_do_next_no_remark_hint);
        }
        ConfirmDialog.show(this, null, message
                , getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if (3 == source) {
                            TXESignSuccessActivity.launch(TXESignStudentListActivity.this, getIntent().getExtras());
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Called after a keyboard search and when the list starts scrolling. Focus is cleared before
     * the soft input is hidden.
     */
    public void hideKeyboard() {
        searchEdit.clearFocus();
        InputMethodUtils.hideSoftInput(searchEdit);
    }

    @Override
    public void onBackPressed() {
        // back is blocked for sources 2 and 3
        if (3 == source ||
                2 == source) {
            // These modes set no back button, so leaving goes through the confirm dialog on the
            // title button.
            return;
        }

        super.onBackPressed();
    }
}

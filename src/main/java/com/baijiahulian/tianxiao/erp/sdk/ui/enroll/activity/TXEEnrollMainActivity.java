/*
 * Enrollment entry screen where staff type a student's name and mobile, pick a match, and go on to
 * choose a course. Edits to the two fields go through text watchers: they drive the presenter's
 * student search, which returns matches to showSuggestions, and they enable or disable the
 * choose-course button. A match picked from the suggestion list (onItemClick) or returned from the
 * roster screen (onActivityResult) fills both fields. It is also stored in lastSelectedStudent and
 * passed to the presenter. The choose-course click checks the mobile, then either calls
 * presenter.doNext for an unchanged stored student or asks the presenter to check the typed pair.
 * Header links open quick charge, recharge, roster and record screens, and quick charge appears
 * only when the campus rule enables it.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup.TXESignUpActivity;
import com.baijiahulian.tianxiao.model.TXCampusRuleModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusInfoRepository;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ListScrollListener;
import unnamed.SearchListLayoutBinding;
import unnamed.ServiceDataRequester;
import unnamed.StudentSearchContract;
import unnamed.StudentSearchPresenter;
import unnamed.StudentSearchView;
import unnamed.StudentSuggestionHolder;
import unnamed.TimeValue;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 报名页面
 */
public class TXEEnrollMainActivity extends BaseListActivity<TXEStudentInfoInCampusGroupModel>
        implements StudentSearchView, View.OnClickListener {

    /**
     * 打开报名
     */
    public static void launch(CampusContext campusContext) {
        // The campus is written into the intent so the new screen works in the caller's campus.
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEEnrollMainActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    public StudentSearchContract presenter;
    public SearchListLayoutBinding binding;

    /**
     * Kept as fields so code that fills a field can detach the watcher around setText and attach
     * the same instance again.
     */
    public TextWatcher nameWatcher;
    public TextWatcher mobileWatcher;

    /**
     * Compared in onClick to skip the student check when the fields still match it, and handed to
     * the roster screen as the current choice.
     */
    public TXEStudentInfoInCampusGroupModel lastSelectedStudent;//记录上一次选中的有效学生或者联系人

    @Override
    public void showSuggestions(List<TXEStudentInfoInCampusGroupModel> students) {
        // Each result replaces the whole list content, so stale matches from an earlier query do
        // not linger.
        binding.listView.setAllData(students);
        binding.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuggestions() {
        binding.listView.setVisibility(View.GONE);
        // Hiding also asks the presenter to cancel its pending request, so the list and the search
        // it belongs to go away together.
        presenter.cancelRequest();
    }

    public void showWithdrawTip() {
        // One-button dialog whose only button just dismisses it.
        ConfirmDialog.showOneButton(this, "", getString(R.string.txe_experience_account_withdraw_tip), getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showCreateConfirm(final String name, final String mobile, String tips) {
        // Cancel only dismisses; the create button dismisses and hands the same name and mobile it
        // was given back to presenter.addStudent.
        ConfirmDialog.showTwoButtons(this, "", tips,
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.txe_enroll_choose_student_create),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.addStudent(name, mobile);
                    }
                });
    }

    @Override
    public void onStudentChecked(TXEStudentInfoInCampusGroupModel model, boolean isNew) {
        // isNew is not used: an existing or newly created student both open sign-up with the same
        // model.
        TXESignUpActivity.Launcher.start(this, model);
    }

    @Override
    public void showAddCampusConfirm(final String name, final String mobile, String tips) {
        // Same flow as showCreateConfirm with a different confirm label; both confirm paths end in
        // presenter.addStudent.
        ConfirmDialog.showTwoButtons(this, "", tips,
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.txe_enroll_choose_student_add_current_campus),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.addStudent(name, mobile);
                    }
                });
    }

    @Override
    public void dismissProgress() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    @Override
    public void setPresenter(StudentSearchContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isParamsValid() {
        // Besides returning true, this inflates the layout and wires every listener, so binding is
        // ready for all later methods.
        binding = (SearchListLayoutBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_main);
        binding.llRecharge.setOnClickListener(this);
        binding.llQuickCharge.setOnClickListener(this);
        binding.tvChooseStudent.setOnClickListener(this);
        binding.tvChooseCourse.setOnClickListener(this);

        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank trimmed name starts a search with that text; a blank one hides the
                // list and cancels the request.
                if (s.toString().trim().length() > 0) {
                    presenter.searchStudent(s.toString().trim());
                } else {
                    hideSuggestions();
                }

                // The choose-course button is enabled only when both trimmed fields are non-empty;
                // for example name "Li" with an empty mobile stays disabled.
                if (s.toString().trim().length() > 0 && binding.etMobile.getText().toString().trim().length() > 0) {
                    binding.tvChooseCourse.setEnabled(true);
                } else {
                    binding.tvChooseCourse.setEnabled(false);
                }

                // When both fields become blank the presenter's student info is cleared, so an
                // earlier pick does not carry over to a new entry.
                if (s.toString().trim().length() == 0 && binding.etMobile.getText().toString().trim().length() == 0) {
                    presenter.setStudentInfo(null);
                }
            }
        };

        mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the presenter reports the text as a masked mobile and it is shorter than 11
                // characters after trimming, the field is emptied. The watcher is removed around
                // setText so the clearing does not re-enter this method.
                if (presenter.isMaskedMobile(s.toString()) && s.toString().trim().length() < 11) {
                    binding.etMobile.removeTextChangedListener(this);
                    binding.etMobile.setText("");
                    binding.etMobile.addTextChangedListener(this);
                }
                // The mobile side of the same enable rule; here the mobile length is taken without
                // trimming.
                if (s.toString().length() > 0 && binding.etName.getText().toString().trim().length() > 0) {
                    binding.tvChooseCourse.setEnabled(true);
                } else {
                    binding.tvChooseCourse.setEnabled(false);
                }
                if (s.toString().trim().length() == 0 && binding.etName.getText().toString().trim().length() == 0) {
                    presenter.setStudentInfo(null);
                }
            }
        };

        binding.etName.addTextChangedListener(nameWatcher);
        binding.etMobile.addTextChangedListener(mobileWatcher);
        // Touching the header hides the keyboard and the suggestions; returning false lets the
        // touch continue to the views underneath.
        binding.headerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod(TXEEnrollMainActivity.this);
                hideSuggestions();
                return false;
            }
        });
        binding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event hides the keyboard, so a drag hides it once rather than on
                // every move.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInputMethod(TXEEnrollMainActivity.this);
                }
                return false;
            }
        });
        binding.listView.setOnScrollListener(new ListScrollListener() {
            @Override
            public void onScrolled(int i) {
            }

            @Override
            public void onScrollStateChanged(int newState) {
                // The keyboard is hidden when the scroll state becomes 1; other states are
                // ignored.
                if (1 == newState) {
                    hideInputMethod(TXEEnrollMainActivity.this);
                }
            }
        });
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.rv_suggestion;
    }

    @Override
    public CellHolder<TXEStudentInfoInCampusGroupModel> onCreateCell(int type) {
        return new StudentSuggestionHolder();
    }

    @Override
    public void preInit() {
        super.preInit();
        //由于是否启动有快捷收费的限定，所以需要通过请求进行判断是否支持快捷收费支付
        CampusInfoRepository repository = CampusInfoRepository.getInstance(this);
        // The rule request decides whether quick charge is offered. Code 0 and the one other
        // listed code are accepted; any other code goes to handleError and the entry keeps the
        // layout's visibility.
        repository.getCampusStorage().getCampusRule(this, new ServiceDataRequester.ModelCallback<TXCampusRuleModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXCampusRuleModel model, Object obj) {
                if (rt.code != 0 && rt.code != 1012020018) {
                    rt.handleError();
                    return;
                }
                // The quick charge entry is only ever made visible here, never hidden.
                if (model.isQuickChargeEnable()) {
                    binding.llQuickCharge.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupMenu();

        // The new presenter is not stored here; the presenter field read on the next line is the
        // one passed to setPresenter.
        new StudentSearchPresenter(this, false, true);

        // The withdraw tip is shown when isUnavailable returns false.
        if (!presenter.isUnavailable()) {
            showWithdrawTip();
        }
    }

    public final void setupMenu() {
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_enroll_title));
        // There is a single menu item, so the click handler only reacts to position 0.
        MenuItem[] items = new MenuItem[1];
        items[0] = new MenuItem();
        items[0].title = getString(R.string.txe_enroll_record);
        items[0].id = 0;
        items[0].type = 2;
        setCustomMenuItems(items, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, Object o) {
                if (position == 0) {
                    openRecord();
                }
            }
        });
    }

    @Override
    public void onItemClick(TXEStudentInfoInCampusGroupModel model, View v) {
        // Clicks on a null row are ignored.
        if (model == null) {
            return;
        }
        //搜索的结果直接填充
        binding.etName.removeTextChangedListener(nameWatcher);
        // nameWatcher is detached so filling the name does not start a new search. mobileWatcher
        // stays attached, so it updates the button state and may clear the info. setStudentInfo
        // below runs afterwards and sets the chosen model last.
        binding.etName.setText(model.name);
        binding.etName.setSelection(binding.etName.length());
        binding.etName.addTextChangedListener(nameWatcher);

        // This setText runs mobileWatcher; a masked mobile under 11 characters would be cleared
        // there.
        binding.etMobile.setText(model.mobile);
        binding.etMobile.setSelection(binding.etMobile.length());

        lastSelectedStudent = model;
        presenter.setStudentInfo(model);

        hideInputMethod(this);
        hideSuggestions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code openRosterList passes, so only roster results are handled, and
        // only with RESULT_OK and data.
        if (RESULT_OK == resultCode && 10001 == requestCode
                && null != data) {
            TXEStudentInfoInCampusGroupModel selectedStudent = (TXEStudentInfoInCampusGroupModel) data.getSerializableExtra("intent.out.model.data");
            if (null != selectedStudent) {
                lastSelectedStudent = selectedStudent;
                presenter.setStudentInfo(selectedStudent);
                //填入选中的学生
                if (!TextUtils.isEmpty(selectedStudent.name)) {
                    binding.etName.removeTextChangedListener(nameWatcher);
                    binding.etName.setText(selectedStudent.name);
                    binding.etName.setSelection(binding.etName.length());//光标停留在最后
                    binding.etName.addTextChangedListener(nameWatcher);
                }
                if (!TextUtils.isEmpty(selectedStudent.mobile)) {
                    binding.etMobile.setText(selectedStudent.mobile);
                    binding.etMobile.setSelection(binding.etMobile.length());//光标停留在最后
                }
            }
            // Suggestions are hidden for any accepted roster result, even when it carries no
            // student.
            hideSuggestions();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_quick_charge) {
            //快速收款
            openQuickCharge();
        } else if (id == R.id.ll_recharge) {
            //跳转到充值页面(选择学生再跳)
            openRecharge();
        } else if (id == R.id.tv_choose_student) {
            //跳转到花名册列表，选中的学生在 onActivityResult 中处理
            openRosterList();
        } else if (id == R.id.tv_choose_course) {
            // The name is trimmed but the mobile is used exactly as typed, both for validation and
            // for the comparison below.
            String name = binding.etName.getText().toString().trim();
            String mobile = binding.etMobile.getText().toString();

            if (!presenter.isValidMobile(mobile)) {
                ToastUtil.showShortText(getString(R.string.txe_enroll_choose_student_valid_mobile));
                return;
            }

            //对比是否是同一个人
            if (lastSelectedStudent != null && TextUtils.equals(lastSelectedStudent.name, name)
                    && TextUtils.equals(lastSelectedStudent.mobile, mobile) && lastSelectedStudent.id > 0) {
                //如果信息相同，直接进行下一步
                presenter.doNext();
            } else {
                //进行提交检测
                presenter.submitStudentCheck(name, mobile);
            }
        }
    }

    public void openRosterList() {
        // Passes the current choice and request code 10001, which onActivityResult matches.
        TXEEnrollRosterListActivity.launch(this, lastSelectedStudent, 10001, this);
    }

    public void openRecord() {
        TXEEnrollRecordActivity.start(this);
    }

    public void openQuickCharge() {
        TXEEnrollQuickChargeActivity.launch(this);
    }

    public void openRecharge() {
        TXEEnrollChooseStudentActivity.startForRecharge(this);
    }

    /**
     * Left empty; the list is filled only through showSuggestions, not by refresh or paging.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(TXEStudentInfoInCampusGroupModel loadMoreData) {
    }

    /**
     * 快速收款成功的事件回调，打开收款成功页面
     *
     * @param value 事件携带的内容
     */
    public void onEventMainThread(TimeValue value) {
        if (value == null) {
            return;
        }
        // Null events are ignored; the id and amount go unchanged to the success page.
        TXEEnrollQuickChargeSuccessActivity.launch(this, value.studentId, value.amount);
    }

}

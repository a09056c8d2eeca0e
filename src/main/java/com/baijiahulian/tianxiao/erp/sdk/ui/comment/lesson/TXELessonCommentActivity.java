/*
 * Shows the comment state of each student in one lesson of a class, with a pager of the class's
 * lessons above and a student list below that a drop-down filter narrows. `start` packs the class
 * and lesson ids into the intent. `preInit` reads them back, builds the pager, filter and
 * presenter, and asks for the lessons. `showLessons` fills the pager and settles `lessonId`.
 * Swiping to another page or choosing another filter updates `lessonId` or `finishType` and calls
 * `showContent`, and `onRefresh` loads students for those two values. `selectedStudent` links a
 * row opened for detail to the `CommentSavedEvent` that later marks it commented.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentFinishTypeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.notify.TXECommentNotifyStudentActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CommentStudentCell;
import unnamed.CommentSubmitPresenter;
import unnamed.CommentSavedEvent;
import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.ItemClickListener;
import unnamed.CommentSubmitContract;
import unnamed.CommentSubmitView;
import unnamed.CommentFilterMenu;
import unnamed.LessonCommentPagerAdapter;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.TxeActivityLessonCommentBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.ZoomPageTransformer;

/**
 * 课点点评入口
 */
public class TXELessonCommentActivity extends BaseListActivity<TXECommentStudentModel> implements CommentSubmitView, TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider {

    /**
     * Id of the class; it defaults to 0 when the intent lacks the extra. It is passed to the
     * lesson load and to the detail screen.
     */
    public long classId = 0;
    /**
     * Current lesson. It starts from the intent and is replaced when another page is selected or
     * when `showLessons` finds no match. `onRefresh`, the detail launch and the notify screen all
     * read it.
     */
    public long lessonId = 0;
    public CommentSubmitContract presenter;
    public TxeActivityLessonCommentBinding binding;
    public ZoomPageTransformer pageTransformer;
    public LessonCommentPagerAdapter pagerAdapter;
    /**
     * Stays null until `showLessons` runs, so the page listener must check it before indexing.
     */
    public List<TXECommentLessonModel> lessons;
    public CommentFilterMenu filterMenu;
    public String[] tabTitles;
    /**
     * Active filter. `initFilterMenu` sets it, so `onRefresh` dereferences it safely only after
     * `preInit` has run.
     */
    public TXECommentFinishTypeModel finishType;
    /**
     * The student whose detail was opened last. It is cleared once a matching save event has been
     * applied.
     */
    public TXECommentStudentModel selectedStudent;

    /**
     * These extra keys must match the ones `preInit` reads.
     */
    public static void start(CampusContext context, long classId, long lessonId) {
        Intent intent = new Intent(context.getAndroidContext(), TXELessonCommentActivity.class);
        intent.putExtra("intent.in.long.class.id", classId);
        intent.putExtra("intent.in.long.lesson.id", lessonId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // `binding` is assigned only here, and `preInit` and every view method read it, so this
        // must run before them. It always returns true, because missing ids just fall back to 0.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_lesson_comment);
        return true;
    }

    @Override
    public void setPresenter(CommentSubmitContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_comment_lesson_comment));
    }

    @Override
    public void preInit() {
        super.preInit();
        classId = getIntent().getLongExtra("intent.in.long.class.id", 0);
        lessonId = getIntent().getLongExtra("intent.in.long.lesson.id", 0);
        // The returned object is not kept. The field is filled only through `setPresenter`, and
        // the `loadLessons` call below depends on that having happened.
        new CommentSubmitPresenter(this);
        // The pager adapter must exist before `showLessons` calls `setLessons`, and the filter
        // must set `finishType` before any refresh. Both happen here, ahead of the lesson load.
        initViewPager();
        initFilterMenu();
        binding.rlLessonsReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the screen back into the same loading state as the first load at the end of
                // this method, then retries.
                binding.viewPager.setVisibility(View.GONE);
                binding.rlLessonsReload.setVisibility(View.GONE);
                binding.llLessonsLoading.setVisibility(View.VISIBLE);
                presenter.loadLessons(classId);
            }
        });
        binding.tvSendNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.remindStudents();
            }
        });
        // Only the loading panel shows until `showLessons` or `showLessonsError` swaps the panels.
        binding.viewPager.setVisibility(View.GONE);
        binding.rlLessonsReload.setVisibility(View.GONE);
        binding.llLessonsLoading.setVisibility(View.VISIBLE);
        presenter.loadLessons(classId);
    }

    public final void initViewPager() {
        pagerAdapter = new LessonCommentPagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores selections that arrive before lessons are loaded or that fall past the
                // end of the list.
                if (lessons == null || position >= lessons.size()) {
                    return;
                }
                long id = lessons.get(position).lessonInfo.lessonId;
                // Selecting the lesson already shown does not reload students.
                if (lessonId == id) {
                    return;
                }
                lessonId = id;
                showContent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps three pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLessons(TXEClassModel classInfo, List<TXECommentLessonModel> lessons) {
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.rlLessonsReload.setVisibility(View.GONE);
        binding.llLessonsLoading.setVisibility(View.GONE);
        this.lessons = lessons;
        // The zoom effect is installed only when there is more than one lesson to swipe between.
        if (lessons.size() > 1) {
            pageTransformer = new ZoomPageTransformer();
            binding.viewPager.setPageTransformer(false, pageTransformer);
        }
        pagerAdapter.setLessonType(classInfo.type);
        pagerAdapter.setLessons(lessons);
        // Jumps without animation to the lesson passed in at start; if none matches, the pager
        // goes to page 0 and lessonId becomes that lesson's id.
        boolean found = false;
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).lessonInfo.lessonId == lessonId) {
                binding.viewPager.setCurrentItem(i, false);
                found = true;
                break;
            }
        }
        if (!found && !lessons.isEmpty()) {
            lessonId = lessons.get(0).lessonInfo.lessonId;
            binding.viewPager.setCurrentItem(0, false);
            showContent();
        }
    }

    @Override
    public void showStudents(TXECommentStudentListModel studentList) {
        // Replaces the list contents with the students of this response.
        listView.setAllData(studentList.students);
        binding.tvStudentCount.setText(getString(R.string.txe_comment_student_total_count, studentList.count));
        // The score arrives in hundredths and is divided by 100 before formatting, so 450 shows as
        // 4.5.
        binding.tvAverageScore.setText(getString(R.string.txe_comment_average_score, studentList.averageScore/100f));
        // The notify button is offered only while at least one student has no comment.
        if (studentList.studentNotCommentCount > 0) {
            binding.tvSendNotify.setVisibility(View.VISIBLE);
        } else {
            binding.tvSendNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStudentsError(long code, String message) {
        // Clears the header to its placeholder texts so stale counts from an earlier lesson don't
        // remain.
        binding.tvStudentCount.setText(R.string.txe_comment_student_total_count_none);
        binding.tvAverageScore.setText(R.string.txe_comment_average_score_none);
        binding.tvSendNotify.setVisibility(View.GONE);
        listView.showError(this, code, message);
    }

    @Override
    public void showLessonsError(long code, String msg) {
        ToastUtil.showShortText(msg);
        binding.viewPager.setVisibility(View.GONE);
        binding.rlLessonsReload.setVisibility(View.VISIBLE);
        binding.llLessonsLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // `onLoadMore` below is empty, so no further pages are requested from this screen.
        presenter.loadStudents(lessonId, null, finishType.getType());
    }

    @Override
    public void onLoadMore(TXECommentStudentModel model) {

    }

    @Override
    public CellHolder<TXECommentStudentModel> onCreateCell(int cellType) {
        return new CommentStudentCell();
    }

    @Override
    public int getListViewId() {
        return R.id.lv_student;
    }

    @Override
    public void onItemClick(TXECommentStudentModel data, View view) {
        if (data == null) {
            return;
        }
        // Remembered so `onEventMainThread` can update this row when the detail screen saves a
        // comment.
        selectedStudent = data;
        TXECommentDetailActivityV2.LAUNCHER.launch(this, classId, lessonId, data.student.userId, data.student.name);
    }

    @Override
    public void showRemindError(RequestResult model) {
        model.showErrorMessage(getString(R.string.txe_comment_remind_fail));
    }

    @Override
    public void openNotifyStudents() {
        TXECommentNotifyStudentActivity.start(this, lessonId);
    }

    @Override
    public void showBindWechatDialog() {
        // The confirm button closes the dialog and opens the WeChat binding flow, and the close
        // button only dismisses.
        ConfirmDialog.show(this,
                getString(R.string.txe_comment_remind_without_wechat_title),
                getString(R.string.txe_comment_remind_without_wechat_content),
                getString(R.string.txe_comment_remind_bind), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        ManagerFacade.startWechatBind(TXELessonCommentActivity.this);
                    }
                },
                getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showUnbindStudentDialog(final String url) {
        // Has no body text. The confirm button opens the given `url` in the web view.
        ConfirmDialog.show(this,
                getString(R.string.txe_comment_remind_student_unbind_wechat_title),
                null,
                getString(R.string.txe_comment_remind_invite_student_bind_wechat), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        TXWebViewFragment.launch(TXELessonCommentActivity.this, url);
                    }
                },
                getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    public final void initFilterMenu() {
        // Only one tab, "all", so every tab index other than 0 in the providers below is unused.
        tabTitles = new String[]{getString(R.string.txe_comment_filter_all)};
        binding.dropDownMenu.setTabs(tabTitles);
        binding.dropDownMenu.setOnTabClickListener(this);
        binding.dropDownMenu.setGetContentHeight(this);
        filterMenu = new CommentFilterMenu(this, binding.dropDownMenu);
        // The filter starts at the "all" item, which `onRefresh` sends as its type.
        finishType = filterMenu.createAllItem();
        filterMenu.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel model) {
                if (model == null) {
                    return;
                }
                // Choosing the already active item is ignored, compared with the model's `equals`.
                if (finishType.equals(model)) {
                    return;
                }
                // The cast assumes the menu emits only finish-type items.
                finishType = (TXECommentFinishTypeModel) model;
                showContent();
            }
        });
    }

    @Override
    public int getContentHeight(int tabIndex) {
        // Tab 0 fills the available height, and any other tab gets a fixed 100.
        if (tabIndex == 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return 100;
    }

    @Override
    public View getTabView(int tabIndex) {
        if (tabIndex == 0) {
            // The menu is refilled each time the tab opens, using the current selection and the
            // not-commented counts the presenter holds.
            filterMenu.initData(tabIndex, finishType);
            filterMenu.loadFilterItems(
                    presenter.getStudentNotCommentCount(),
                    presenter.getTeacherNotCommentCount()
            );
            return filterMenu.getView();
        }
        return null;
    }

    public void onEventMainThread(CommentSavedEvent event) {
        // Only the student opened last is updated. Its flag is set to 1 and just that row is
        // redrawn without a reload. Clearing `selectedStudent` makes a later event for the same
        // user do nothing.
        if (selectedStudent != null && selectedStudent.student.userId == event.userId) {
            selectedStudent.teacherCommentFlag = 1;
            listView.updateItem(selectedStudent);
            selectedStudent = null;
        }
    }
}

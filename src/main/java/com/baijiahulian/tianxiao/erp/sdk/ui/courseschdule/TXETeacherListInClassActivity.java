/*
 * Shows the teachers and tutors assigned to one course in two grids, loads them from the schedule
 * service, and lets the user add, open or remove entries. onCreate reads the course id and name
 * from the launch Intent, builds one adapter per role, attaches each adapter to its grid, and then
 * calls loadClassTeachers. The result either fills both adapters or shows one of two retry views,
 * which are inflated only when first needed. Removing an entry calls the service, drops the item
 * from its adapter without reloading, refreshes the header counts and posts events. Picker results
 * through onActivityResult, and incoming ToggleFlag or ArrangeEvent events, trigger a full reload.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTeacherInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

import java.util.HashMap;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.ArrangeEvent;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DeviceStats;
import unnamed.LoadingDialogs;
import unnamed.SetUtils;
import unnamed.ServiceDataRequester;
import unnamed.StudentListAdapter;
import unnamed.ToastUtil;
import unnamed.ToggleFlag;
import unnamed.SchedulePresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * 排课相关老师展示页面
 */
public final class TXETeacherListInClassActivity extends BaseTitleActivity {
    /**
     * Holds the launcher, so callers start this screen through Companion.start.
     */
    public static final Companion Companion = new Companion();

    /**
     * Stays 0 when the Intent lacks the extra; it is sent with every request and passed on to the
     * detail page and both pickers.
     */
    public long courseId;
    /**
     * Starts empty so openTeacherDetailPage always has a non-null name, even if onCreate skips the
     * Intent branch.
     */
    public String courseName = "";
    /**
     * Both stay null until first shown, because they are inflated from ViewStubs on demand; that
     * is why every hide or show of them is null-checked.
     */
    public View errorView, noNetworkView;

    /**
     * mTeacherAdapter holds role 0 and mTutorAdapter holds role 1; their current item lists are
     * the only source of the section counts.
     */
    public StudentListAdapter<TXETeacherModel> mTeacherAdapter, mTutorAdapter;
    public SchedulePresenter mDataService;

    public static final class Companion {

        /**
         * Writes the id and name under the same keys onCreate reads, adds the campus, and starts
         * the screen from txContext's Android context without waiting for a result.
         */
        public final void start(CampusContext txContext, long courseId, String className) {
            Intrinsics.checkParameterIsNotNull(txContext, "txContext");
            Intrinsics.checkParameterIsNotNull(className, "className");
            Intent intent = new Intent(txContext.getAndroidContext(), TXETeacherListInClassActivity.class);
            intent.putExtra("intent.id", courseId);
            intent.putExtra("intent.name", className);
            CampusUtils.putCampusToIntent(intent, txContext);
            txContext.getAndroidContext().startActivity(intent);
        }
    }

    /**
     * Sets the content view as a side effect and always returns true, so this check never rejects
     * the launch parameters.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_teachers_in_class);
        return true;
    }

    /**
     * Shows the loading view and hides both retry views first, so a retry starts from a clean
     * screen before the request goes out.
     */
    public final void loadClassTeachers() {
        this.getCachedView(R.id.include_loading).setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }


        this.mDataService.fetchClassTeachers(this, this.courseId, new ServiceDataRequester.ModelCallback<TXEClassTeacherModel>() {
            @Override
            public final void onModelResult(RequestResult apiResponse, TXEClassTeacherModel model, Object extra) {
                // The loading view is hidden on every outcome, before the branch on the response
                // code.
                TXETeacherListInClassActivity.this.getCachedView(R.id.include_loading).setVisibility(View.GONE);
                long code = apiResponse.code;
                if (code == 0L) {
                    Intrinsics.checkExpressionValueIsNotNull(model, "model");
                    TXETeacherListInClassActivity.this.bindTeacherList(model);
                } else if (code == 1012020010L) {
                    TXETeacherListInClassActivity.showNoNetworkViewFor(TXETeacherListInClassActivity.this);
                } else {
                    TXETeacherListInClassActivity.showErrorViewFor(TXETeacherListInClassActivity.this);
                }

            }
        });
    }

    /**
     * Reveals the scroll content and replaces both adapters' items. The model's teachers and
     * tutors lists must be non-null, because their sizes are read directly.
     */
    public final void bindTeacherList(TXEClassTeacherModel model) {
        NestedScrollView contentView = (NestedScrollView) this.getCachedView(R.id.sv_content);
        contentView.setVisibility(View.VISIBLE);
        this.mTeacherAdapter.setItems(model.teachers);
        this.mTutorAdapter.setItems(model.tutors);
        // Counts are read back from the adapters after setItems, so the headers match what the
        // grids display.
        this.updateSectionCounts();
        this.sendSectionCountEvent(model.teachers.size(), model.tutors.size());
    }

    /**
     * Fills each header's format string with its adapter's size; for example, 3 teachers and 2
     * tutors give 3 in the teacher header and 2 in the tutor header.
     */
    public final void updateSectionCounts() {
        TextView teacherSection = (TextView) this.getCachedView(R.id.tv_teacher_section);
        teacherSection.setText(this.getString(R.string.txe_add_course_teacher_count, this.mTeacherAdapter.getAllItems().size()));
        TextView tutorSection = (TextView) this.getCachedView(R.id.tv_tutor_section);
        tutorSection.setText(this.getString(R.string.txe_add_course_tutor_count, this.mTutorAdapter.getAllItems().size()));
    }

    /**
     * Posts a DeviceStats with state 3. With courseId 42, 3 teachers and 2 tutors, the fields are
     * lastUpdateTime 42, errorCode 3 and sentCount 2.
     */
    public final void sendSectionCountEvent(int teachers, int tutors) {
        DeviceStats event = new DeviceStats();
        event.state = 3;
        event.lastUpdateTime = this.courseId;
        event.errorCode = teachers;
        event.sentCount = tutors;
        EventUtils.postEvent(event);
    }

    /**
     * Copies the id, name, avatar and mobile from the tapped list item, adds this screen's course
     * id and name, and opens the detail screen.
     */
    public final void openTeacherDetailPage(TXETeacherModel model) {
        TXCourseTeacherInfoModel info = new TXCourseTeacherInfoModel();
        info.teacherId = model.userId;
        info.teacherName = model.name;
        info.avatar = model.avatar;
        info.mobile = model.mobile;
        info.courseId = this.courseId;
        info.courseName = this.courseName;
        TXCourseTeacherDetailActivity.start(this, info);
    }

    /**
     * Inflates the stub only on the first call and reuses the stored view after that; the error
     * view is hidden so that only one retry state is visible.
     */
    public final void showNoNetworkView() {
        if (this.noNetworkView == null) {
            this.noNetworkView = ((ViewStub) this.findViewById(R.id.stub_no_network)).inflate();
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
        if (noNetworkView != null) {
            // The click listener is set again on every call, replacing the earlier one; tapping
            // reloads the whole list.
            noNetworkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View V) {
                    TXETeacherListInClassActivity.reloadClassTeachers(TXETeacherListInClassActivity.this);
                }
            });
        }

    }

    /**
     * Mirrors showNoNetworkView: lazy inflation on the first call, hides the other retry view, and
     * sets a tap-to-reload listener.
     */
    public final void showErrorView() {
        if (this.errorView == null) {
            this.errorView = ((ViewStub) this.findViewById(R.id.stub_error)).inflate();
        }

        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View V) {
                    TXETeacherListInClassActivity.reloadClassTeachers(TXETeacherListInClassActivity.this);
                }
            });
        }
    }

    /**
     * Type 0 fills only teacherIds and type 1 fills only tutorIds; any other type sends both as
     * null. A null model returns before any dialog is shown.
     */
    public final void removeTeacherFromCourse(final TXETeacherModel model, final int type) {
        if (model == null) {
            return;
        }
        Set teacherIds = null;
        Set tutorIds = null;
        if (type == 0) {
            teacherIds = SetUtils.singleton(model.userId);
        } else if (type == 1) {
            tutorIds = SetUtils.singleton(model.userId);
        }

        // The dialog is dismissed only in the callback, and only while the activity is still
        // active.
        LoadingDialogs.show(this);
        this.mDataService.fetchStudentIdsForClassV2(this, this.courseId, teacherIds, tutorIds, new ServiceDataRequester.DataCallback() {
            @Override
            public final void onDataBack(RequestResult apiResponse, Object extra) {
                // A response that arrives after the activity is no longer active is dropped,
                // skipping the dismiss and all UI updates.
                if (!TXETeacherListInClassActivity.this.isActive()) {
                    return;
                }

               LoadingDialogs.dismiss();
                if (apiResponse.code == 0L) {
                    ToastUtil.showShortResId(R.string.teacher_course_del_teacher_success);
                    // Type 0 removes the item from the teacher grid; any other type removes it
                    // from the tutor grid.
                    if (type == 0) {
                        TXETeacherListInClassActivity.getTeacherAdapter(TXETeacherListInClassActivity.this).removeItem(model);
                    } else {
                        TXETeacherListInClassActivity.getTutorAdapter(TXETeacherListInClassActivity.this).removeItem(model);
                    }
                    // The list is updated locally instead of reloaded, so the headers are
                    // recomputed from the adapters right after the removal.
                    refreshSectionCounts(TXETeacherListInClassActivity.this);
                    // Posted with enabled set to true, which this activity's own ToggleFlag
                    // handler ignores, so this post does not make this screen reload.
                    ToggleFlag flag = new ToggleFlag();
                    flag.enabled = true;
                    EventUtils.postEvent(flag);
                    // Sends the counts after removal; for example, 3 teachers become 2 while the
                    // tutor count stays the same.
                    postSectionCounts(TXETeacherListInClassActivity.this, getTeacherAdapter(TXETeacherListInClassActivity.this).getAllItems().size(), getTutorAdapter(TXETeacherListInClassActivity.this).getAllItems().size());
                } else {
                    apiResponse.showError();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the Intent is read, the service obtained and both adapters attached
        // before loadClassTeachers runs, since the request and the bind use them.
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.courseId = getIntent().getLongExtra("intent.id", 0L);
            String name = getIntent().getStringExtra("intent.name");
            // The name extra must be present, because a null value makes this check throw.
            Intrinsics.checkExpressionValueIsNotNull(name, "intent.getStringExtra(TXIntentConst.NAME)");
            this.courseName = name;
        }

        CampusComponents components = CampusComponents.getInstance(this);
        Intrinsics.checkExpressionValueIsNotNull(components, "TXEDataServiceManager.get(this)");
        SchedulePresenter dataService = components.getCourseService();
        Intrinsics.checkExpressionValueIsNotNull(dataService, "TXEDataServiceManager.get(this).classDataService");
        this.mDataService = dataService;
        this.setTitle(R.string.txe_title_course_schedule_teacher_in_class);
        this.setDefaultBackButton();
        this.mTeacherAdapter = new StudentListAdapter<TXETeacherModel>(new StudentListAdapter.AdapterItemCallback<TXETeacherModel>() {
            @Override
            public void onAddClick() {
                // Opens the picker with the current teachers, role 0 and request code 1001;
                // onActivityResult reloads when it returns OK.
                TXOrgTeacherListActivity.startTeacherList(TXETeacherListInClassActivity.this, TXETeacherListInClassActivity.this, TXETeacherListInClassActivity.getCourseId(TXETeacherListInClassActivity.this), TXETeacherModel.convertToOldList(TXETeacherListInClassActivity.getTeacherAdapter(TXETeacherListInClassActivity.this).getAllItems()), 0, 1001);
            }

            @Override
            public void onItemClick(TXETeacherModel model) {
                if (model == null) {
                    return;
                }
                TXETeacherListInClassActivity.this.openTeacherDetailPage(model);
            }

            @Override
            public void onItemRemove(TXETeacherModel model) {
                TXETeacherListInClassActivity.this.removeTeacherFromCourse(model, 0);
            }

            @Override
            public String getAvatarUrl(TXETeacherModel model) {

                return model != null ? model.avatar : null;
            }

            @Override
            public CharSequence getDisplayName(TXETeacherModel model) {
                return model != null ? model.name : null;
            }

        }, R.drawable.tx_ic_default_avatar);
        this.mTutorAdapter = new StudentListAdapter<TXETeacherModel>(new StudentListAdapter.AdapterItemCallback<TXETeacherModel>() {
            @Override
            public void onAddClick() {
                // Same as the teacher picker, but with the current tutors, role 1 and request code
                // 1002.
                TXOrgTeacherListActivity.startTeacherList(TXETeacherListInClassActivity.this, TXETeacherListInClassActivity.this, TXETeacherListInClassActivity.getCourseId(TXETeacherListInClassActivity.this), TXETeacherModel.convertToOldList(TXETeacherListInClassActivity.getTutorAdapter(TXETeacherListInClassActivity.this).getAllItems()), 1, 1002);
            }

            @Override
            public void onItemClick(TXETeacherModel model) {
                if (model == null) {
                    return;
                }
                TXETeacherListInClassActivity.this.openTeacherDetailPage(model);
            }

            @Override
            public void onItemRemove(TXETeacherModel model) {
                TXETeacherListInClassActivity.this.removeTeacherFromCourse(model, 1);
            }


            @Override
            public String getAvatarUrl(TXETeacherModel model) {

                return model != null ? model.avatar : null;
            }

            @Override
            public CharSequence getDisplayName(TXETeacherModel model) {
                return model != null ? model.name : null;
            }

        }, R.drawable.tx_ic_default_avatar);
        // Both grids accept up to 999 entries.
        this.mTeacherAdapter.setMaxCount(999);
        this.mTutorAdapter.setMaxCount(999);
        WrapContentGridView gridView = (WrapContentGridView) this.getCachedView(R.id.gv_teacher);
        Intrinsics.checkExpressionValueIsNotNull(gridView, "gv_teacher");
        gridView.setAdapter(this.mTeacherAdapter);
        gridView = (WrapContentGridView) this.getCachedView(R.id.gv_tutor);
        Intrinsics.checkExpressionValueIsNotNull(gridView, "gv_tutor");
        gridView.setAdapter(this.mTutorAdapter);
        loadClassTeachers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from one of the two pickers reloads; a cancel leaves the lists as they
        // are.
        if (resultCode == RESULT_OK && (requestCode == 1001 || requestCode == 1002)) {
            loadClassTeachers();
        }

    }

    public void onEventMainThread(ToggleFlag event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // An enabled flag, such as the one posted after a removal, is ignored; only a disabled
        // flag triggers a reload.
        if(event.enabled){
            return;
        }

        loadClassTeachers();
    }

    public void onEventMainThread(ArrangeEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Only events whose fromSource is -1 reload the list.
        if (event.fromSource == -1) {
            loadClassTeachers();
        }

    }
    /**
     * Created lazily on the first getCachedView call.
     */
    public HashMap viewCache = null;

    /**
     * Looks up the id in the map and calls findViewById on a miss, caching the result. A null
     * result is cached too, but it reads as a miss, so the lookup is repeated next time.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(Integer.valueOf(id))) == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


    /**
     * These static helpers just forward to the instance members or fields; the anonymous callbacks
     * call them with the enclosing activity.
     */
    public static final void showNoNetworkViewFor(TXETeacherListInClassActivity activity) {
      activity.showNoNetworkView();
    }

    public static final void showErrorViewFor(TXETeacherListInClassActivity activity) {
        activity.showErrorView();
    }

    public static final void bindClassTeachers(TXETeacherListInClassActivity activity, TXEClassTeacherModel model) {
        activity.bindTeacherList(model);
    }

    public static final void refreshSectionCounts(TXETeacherListInClassActivity activity) {
        activity.updateSectionCounts();
    }


    public static final void postSectionCounts(TXETeacherListInClassActivity activity, int teachers, int tutors) {
        activity.sendSectionCountEvent(teachers, tutors);
    }


    public static final void openTeacherDetail(TXETeacherListInClassActivity activity, TXETeacherModel model) {
        activity.openTeacherDetailPage(model);
    }


    public static final void removeTeacherAt(TXETeacherListInClassActivity activity, TXETeacherModel model, int type) {
        activity.removeTeacherFromCourse(model, type);
    }


    public static final StudentListAdapter getTutorAdapter(TXETeacherListInClassActivity activity) {
        return activity.mTutorAdapter;
    }


    public static final StudentListAdapter getTeacherAdapter(TXETeacherListInClassActivity activity) {
        return activity.mTeacherAdapter;
    }


    public static final long getCourseId(TXETeacherListInClassActivity activity) {
        return activity.courseId;
    }


    public static final void reloadClassTeachers(TXETeacherListInClassActivity activity) {
        activity.loadClassTeachers();
    }
}

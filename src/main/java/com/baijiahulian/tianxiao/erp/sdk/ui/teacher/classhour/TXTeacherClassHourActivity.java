/*
 * Shows one teacher's classes for the month that contains the time passed in, a page at a time,
 * with each class able to unfold. preInit reads the intent extras and fixes start and end to the
 * first and last millisecond of that month. onRefresh resets the page to 1, onLoadMore keeps it,
 * and both go through load, which cancels any pending request. Expanded rows are tracked by class
 * id in this activity, not in the cells.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.teacher.classhour;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherDetailCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXTeacherDetailListModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassHourCellAdapter;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.TeacherService;

/**
 * One teacher's class hours in the month of the given time: each class with its lessons, which
 * unfold under it.
 */
public class TXTeacherClassHourActivity extends BaseListActivity<TXETeacherDetailCourseModel> implements ClassHourCellAdapter.ExpandListener {

    public TeacherService service;
    public RequestHandle pendingRequest;
    public Object requestTag = new Object();
    /**
     * Read from the intent; the extra defaults to 0 when it is missing.
     */
    public long teacherUserId;
    public String teacherName;
    public long start;
    public long end;
    /**
     * Next page to request, as in the course-time list: n+1 after page n succeeds.
     */
    public int page = 1;
    /**
     * Class ids of the expanded rows. It is not cleared on refresh, so a class stays expanded when
     * it comes back in a reload.
     */
    public final Set<Long> expandedClassIds = new HashSet<>();

    /**
     * The teacher's details go into intent extras; avatarUrl is stored but this screen never reads
     * it.
     */
    public static void launch(CampusContext context, long teacherUserId, String teacherName, String avatarUrl, long time) {
        Intent intent = new Intent(context.getAndroidContext(), TXTeacherClassHourActivity.class);
        intent.putExtra("intent.in.long.teacher.user.id", teacherUserId);
        intent.putExtra("intent.in.string.teacher.name", teacherName);
        intent.putExtra("intent.in.string.avatar.url", avatarUrl);
        intent.putExtra("intent.in.long.time", time);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        service = CampusComponents.getInstance(this).getPaymentService();
        teacherUserId = getIntent().getLongExtra("intent.in.long.teacher.user.id", 0);
        teacherName = getIntent().getStringExtra("intent.in.string.teacher.name");
        Calendar month = Calendar.getInstance();
        // Without a time extra, the current month is shown.
        month.setTimeInMillis(getIntent().getLongExtra("intent.in.long.time", System.currentTimeMillis()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        // start is midnight on day 1. end is one month later minus 1 ms, which is 23:59:59.999 on
        // the month's last day.
        start = month.getTimeInMillis();
        month.add(Calendar.MONTH, 1);
        end = month.getTimeInMillis() - 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // A null name shows as empty, and the month is formatted from start as yyyy-MM.
        setTitleText(getString(R.string.txe_teacher_class_hour_title, teacherName == null ? "" : teacherName,
                new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(start)));
    }

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    @Override
    public void onLoadMore(TXETeacherDetailCourseModel lastData) {
        // Uses the page set by the last success, so a failed load-more retries the same page.
        load();
    }

    public void load() {
        // A refresh cancels a load-more still in progress; that request's reply would otherwise
        // change page.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // The reply chooses between replacing and appending by this value, not by the field.
        final int requestPage = page;
        // The teacher is sent as a one-element id list, for the campus of this screen.
        pendingRequest = service.loadTeacherDetailList(requestTag, getCampusId(), requestPage, start, end,
                Collections.singletonList(teacherUserId), new ServiceDataRequester.ModelCallback<TXTeacherDetailListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXTeacherDetailListModel model, Object extra) {
                        if (!isActive()) {
                            return;
                        }
                        // Failure, including a null model, goes to the refresh error on page 1 and
                        // to the load-more error after that.
                        if (response.code != 0 || model == null) {
                            if (requestPage == 1) {
                                listView.showRefreshError(TXTeacherClassHourActivity.this, response.code, response.message);
                            } else {
                                listView.showLoadMoreError(TXTeacherClassHourActivity.this, response.code, response.message);
                            }
                            return;
                        }
                        if (requestPage == 1) {
                            listView.setAllData(model.teacherClassList);
                        } else {
                            listView.appendData(model.teacherClassList);
                        }
                        page = requestPage + 1;
                        // A missing pageInfo is treated as the last page.
                        if (model.pageInfo == null || !model.pageInfo.hasMore) {
                            listView.setNoMoreData();
                        }
                    }
                });
    }

    @Override
    public CellHolder<TXETeacherDetailCourseModel> onCreateCell(int viewType) {
        // The cell asks this activity for the expanded state and reports toggles back to it.
        return new ClassHourCellAdapter(this, this);
    }

    @Override
    public boolean isExpanded(TXETeacherDetailCourseModel model) {
        // Keyed by classId, so two rows with the same classId expand and collapse together.
        return expandedClassIds.contains(model.classId);
    }

    @Override
    public void onExpandChanged(boolean expand, TXETeacherDetailCourseModel model) {
        if (expand) {
            expandedClassIds.add(model.classId);
        } else {
            expandedClassIds.remove(model.classId);
        }
    }

    @Override
    public void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }
}

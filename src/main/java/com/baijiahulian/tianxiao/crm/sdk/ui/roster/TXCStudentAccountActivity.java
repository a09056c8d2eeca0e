/*
 * Pages through one student's account records. preInit reads the student id and name from the
 * intent and picks the member manager. onRefresh resets page to 1, and onLoadMore asks for the
 * page after the last one that loaded. Each request carries its page number back to the callback,
 * which either replaces or appends the rows and then moves page on.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountModel;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassService;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.StudentAccountCell;

/**
 * 学员账户: one student's account records, newest page first, paged 20 at a time.
 */
public class TXCStudentAccountActivity extends BaseListActivity<TXCStudentAccountItemModel> {

    public long studentId;
    public String studentName;
    /**
     * The next page to request, starting at 1; it advances only after a successful load.
     */
    public int page = 1;
    public ClassService presenter;

    public static void start(CampusContext context, long studentId, String name) {
        Intent intent = new Intent(context.getAndroidContext(), TXCStudentAccountActivity.class);
        intent.putExtra("intent.id", studentId);
        intent.putExtra("intent.name", name);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        studentId = getIntent().getLongExtra("intent.id", 0L);
        studentName = getIntent().getStringExtra("intent.name");
        presenter = PresenterFactory.getInstance(this).getMemberManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(studentName);
        setDefaultBackButton();
    }

    @Override
    public CellHolder<TXCStudentAccountItemModel> onCreateCell(int viewType) {
        // Every row uses the same StudentAccountCell, whatever the viewType.
        return new StudentAccountCell(this, true);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the answer replace the list instead of being appended.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore(TXCStudentAccountItemModel lastItem) {
        // lastItem is not used; the page field alone decides what loads next.
        loadPage();
    }

    public final void loadPage() {
        // The current page is passed as the request data (the final argument) and comes back as
        // requestedPage.
        presenter.getAccountDetails(this, studentId, 0, 0, page, 20, new ServiceDataRequester.ModelCallback<TXCStudentAccountModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCStudentAccountModel model, Object requestedPage) {
                if (!isActive()) {
                    return;
                }
                // Uses the page echoed back rather than the field, which a refresh may have
                // changed since the request went out.
                int pg = (Integer) requestedPage;
                if (response.code == 0) {
                    if (pg == 1) {
                        listView.setAllData(model.records);
                    } else {
                        listView.appendData(model.records);
                    }
                    // A loaded page 2 sets page to 3. A failure leaves page alone, so the next
                    // load tries the same page again.
                    page = pg + 1;
                } else if (pg == 1) {
                    // A failed first page shows the refresh error; later pages show the load-more
                    // error instead.
                    listView.showRefreshError(TXCStudentAccountActivity.this, response.code, response.message);
                } else {
                    listView.showLoadMoreError(TXCStudentAccountActivity.this, response.code, response.message);
                }
            }
        }, page);
    }
}

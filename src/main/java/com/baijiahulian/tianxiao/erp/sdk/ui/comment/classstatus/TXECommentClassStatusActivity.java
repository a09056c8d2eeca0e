/*
 * Shows a paged list of class status rows for a date range, with a week bar to move the range and
 * a toolbar to search or change sort order. The presenter owns the range, paging and sort mode;
 * this screen only forwards user actions to it and draws what it reports back through the view
 * methods. `launch` packs the start date and campus into the intent. `preInit` reads the date
 * back, builds the presenter, which hands itself over through `setPresenter`, and configures the
 * range. `isParamsValid` inflates the binding that `onCreate` then uses to wire the previous and
 * next buttons.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.classstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.classstatus.search.TXECommentClassStatusSearchActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity.MenuItem;
import unnamed.BaseTitleActivity.OnMenuClickListener;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassStatusCell;
import unnamed.ClassStatusContract;
import unnamed.ClassStatusPresenter;
import unnamed.ClassStatusView;
import unnamed.DateFormatter;
import android.databinding.DataBindingUtil;
import unnamed.TxeActivityCommentClassStatusBinding;

public class TXECommentClassStatusActivity extends BaseListActivity<TXECommentHomeClassStatusModel> implements ClassStatusView {
    public ClassStatusContract presenter;
    public TxeActivityCommentClassStatusBinding binding;

    public static void launch(CampusContext campus, DateFormatter startDate) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECommentClassStatusActivity.class);
        // The key here must match the one `preInit` reads.
        intent.putExtra("intent.in.date.week", startDate);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txe_comment_class_status);
        // Both listeners dereference `binding`, which only `isParamsValid` assigns, so that call
        // must have happened before this point.
        binding.weekBar.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shiftBackward();
            }
        });
        binding.weekBar.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shiftForward();
            }
        });
    }

    //// init data
    @Override
    public void preInit() {
        super.preInit();
        // `getSerializableExtra` returns null when the extra is absent, and the null is passed on
        // to the presenter unchanged.
        DateFormatter startDate = (DateFormatter) getIntent().getSerializableExtra("intent.in.date.week");
        // the presenter registers itself through setPresenter
        new ClassStatusPresenter(this);

        // `presenter` is only non-null once the constructor above has called `setPresenter`, so
        // this line must come after it.
        presenter.configureRange(startDate, 2);
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxeActivityCommentClassStatusBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_comment_class_status);

        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_comment_class_status_lv;
    }

    ////////// override super /////////////
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(TXECommentHomeClassStatusModel item) {
        // The clicked item is ignored, because the presenter keeps its own paging position.
        presenter.loadMore();
    }

    @Override
    public CellHolder<TXECommentHomeClassStatusModel> onCreateCell(int viewType) {
        return new ClassStatusCell();
    }

    @Override
    public void onItemClick(TXECommentHomeClassStatusModel item, View view) {
        // Opens the lesson comment screen for the row's class and its most recent lesson.
        TXELessonCommentActivity.start(this, item.classId, item.recentLessonId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against `destroy` being reached before any presenter was assigned.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    ///////// override interface ///////////
    @Override
    public void onRefreshSuccess(List<TXECommentHomeClassStatusModel> items) {
        // A refresh replaces the whole list, while a load-more result below is appended to it.
        listView.setAllData(items);
    }

    @Override
    public void onLoadMoreSuccess(List<TXECommentHomeClassStatusModel> items) {
        listView.appendData(items);
    }

    @Override
    public void showDateRange(DateFormatter startDate, DateFormatter endDate) {
        // Fills the week label from the resource template with the two dates in display form.
        binding.weekBar.weekText.setText(getString(R.string.txe_comment_week, startDate.toDisplayString(), endDate.toDisplayString()));
    }

    @Override
    public void setPreviousEnabled(boolean enabled) {
        binding.weekBar.previousButton.setEnabled(enabled);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        binding.weekBar.nextButton.setEnabled(enabled);
    }

    @Override
    public void onRefreshFailed(long code, String message) {
        listView.showRefreshError(this, code, message);
    }

    @Override
    public void onLoadMoreFailed(long code, String message) {
        listView.showLoadMoreError(this, code, message);
    }

    @Override
    public void showStatusMode(int type) {
        // The presenter reports a sort mode, and the toolbar is rebuilt to show it.
        showToolbarMenu(type);
    }

    @Override
    public void refreshList() {
        listView.refreshList();
    }

    @Override
    public void setPresenter(ClassStatusContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call builds both toolbar items again, so the order icon always matches the latest mode.
     * An `order` of 1 picks the ascending icon, and any other value picks the descending one. The
     * ids 0 and 1 set here are the cases the click switch below handles, so they must change
     * together.
     */
    public final void showToolbarMenu(int order) {
        MenuItem searchItem = new MenuItem();
        searchItem.type = 2;
        searchItem.id = 0;
        searchItem.iconRes = R.drawable.tx_ic_search_blue_u2;
        MenuItem orderItem = new MenuItem();
        orderItem.type = 2;
        orderItem.id = 1;
        orderItem.iconRes = order == 1 ? R.drawable.txe_ic_order_asc : R.drawable.txe_ic_order_desc;
        this.setCustomMenuItems(new MenuItem[]{searchItem, orderItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object param) {
                switch (id) {
                    case 0:
                        // Search receives the presenter's current start and end dates, so it
                        // searches the same range that is on screen.
                        TXECommentClassStatusSearchActivity.launch(TXECommentClassStatusActivity.this,
                                presenter.getStartDate(), presenter.getEndDate());
                        break;
                    case 1:
                        presenter.toggleStatusMode();
                        break;
                }
            }
        });
    }
}

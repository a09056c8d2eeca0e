/*
 * Shows a class's homework feed as a paged list and returns to the caller how many unsolved items
 * the user opened. preInit reads the class id and name from the Intent and builds the presenter,
 * then onCreate wires the create and back buttons and asks for the draft count. The presenter
 * answers through the view methods showDraftCount, showHomeworkList, showLoadError and
 * refreshHomework. Bus events for edited, deleted or drafted homework feed back into the list and
 * the draft menu. Both back paths go through finishWithResult, which puts noSolveCount into the
 * result.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomHomeworkDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.draft.TXEClassZoomDraftActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassZoomHomeworkCell;
import unnamed.ClassZoomListPresenter;
import unnamed.ClassZoomListPresenterImpl;
import unnamed.ClassZoomListView;
import unnamed.CreateHomeworkDialog;
import unnamed.ClassZoomShareHelper;
import unnamed.HomeworkShareDialog;
import unnamed.LongHolder;
import unnamed.TimedEntry;
import unnamed.HomeworkDeletedEvent;
import unnamed.ZoomDraftState;

/**
 * 班级圈列表
 */
public class TXEClassZoomListActivity extends BaseListActivity<TXEClassZoomHomeworkModel>
        implements ClassZoomListView, ClassZoomHomeworkCell.CellListener {

    public final static String INTENT_IN_LONG_CLASS_ID = "intent.in.long.class.id";
    public final static String INTENT_IN_STRING_CLASS_NAME = "intent.in.string.class.name";

    public final static String INTENT_OUT_INT_HANDLE_COUNT = "intent.out.int.handle.count";

    /**
     * Receives deleteHomework requests and holds this activity only through a weak reference.
     */
    public ClassZoomShareHelper helper;
    public long classId;
    public String className;
    /**
     * Holds the last page already appended to the list. onRefresh resets it to 1, and only a
     * successful load-more advances it.
     */
    public int pageNo = 1;
    public ClassZoomListPresenter presenter;
    // number of unsolved items the user opened, returned to the caller
    public int noSolveCount = 0;

    public static void launchForResult(Activity context, long classId, String className, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(context, TXEClassZoomListActivity.class);
        intent.putExtra(INTENT_IN_LONG_CLASS_ID, classId);
        intent.putExtra(INTENT_IN_STRING_CLASS_NAME, className);
        CampusUtils.putCampusToIntent(intent, campusContext);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here and the params are accepted unconditionally; the Intent extras
        // are read in preInit instead.
        setContentView(R.layout.txe_activity_class_zoom_list);
        return true;
    }

    @Override
    public void preInit() {
        helper = new ClassZoomShareHelper(this);
        classId = getIntent().getLongExtra(INTENT_IN_LONG_CLASS_ID, 0);
        className = getIntent().getStringExtra(INTENT_IN_STRING_CLASS_NAME);
        presenter = new ClassZoomListPresenterImpl(this, classId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing class name falls back to the generic list title.
        setTitleText(TextUtils.isEmpty(className) ? getString(R.string.txe_class_zoom_homework_list_title) : className);
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateHomeworkDialog.showDialog(getSupportFragmentManager(), classId, TXEClassZoomListActivity.this);
            }
        });
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through finishWithResult like onBackPressed, so the title-bar back button
                // also returns noSolveCount.
                performBack(TXEClassZoomListActivity.this);
            }
        });
        // The draft menu item is built in showDraftCount once this count comes back.
        presenter.loadDraftCount(classId);
    }

    @Override
    public void setPresenter(ClassZoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDraftCount(int draftCount) {
        // Rebuilds the single title-bar menu item each time. The count suffix is added only when
        // the count is positive, so 0 shows the bare draft label and 3 shows the label followed by
        // the count string formatted with 3.
        BaseTitleActivity.MenuItem draftItem = new BaseTitleActivity.MenuItem();
        draftItem.id = 0;
        draftItem.type = 2;
        StringBuilder sb = new StringBuilder(getString(R.string.txe_class_zoom_homework_draft));
        if (draftCount > 0) {
            sb.append(getString(R.string.txe_class_zoom_homework_draft_count, draftCount));
        }
        draftItem.title = sb.toString();
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{draftItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int itemId, Object v) {
                TXEClassZoomDraftActivity.start(TXEClassZoomListActivity.this, getClassId(TXEClassZoomListActivity.this));
            }
        });
    }

    @Override
    public void showLoadError(boolean isRefresh, long code, String msg) {
        if (isRefresh) {
            listView.showRefreshError(this, code, msg);
        } else {
            listView.showLoadMoreError(this, code, msg);
        }
    }

    @Override
    public void showHomeworkList(boolean isRefresh, List<TXEClassZoomHomeworkModel> homeworkList) {
        if (isRefresh) {
            // A refresh replaces every row; onRefresh has already reset pageNo to 1.
            listView.setAllData(homeworkList);
        } else {
            // pageNo advances only here, after the page arrives. A failed load-more leaves pageNo
            // unchanged, so the retry asks for the same page.
            pageNo++;
            listView.appendData(homeworkList);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; load-more requests the next page and advances pageNo once it
        // arrives, so pages go 1, 2, 3 and so on.
        pageNo = 1;
        presenter.loadHomeworkList(-1, pageNo);
    }

    @Override
    public void onLoadMore(TXEClassZoomHomeworkModel previousLastItem) {
        // Requests the page after the last appended one without changing pageNo yet; for example,
        // pageNo 2 asks for page 3.
        presenter.loadHomeworkList(-1, pageNo + 1);
    }

    @Override
    public CellHolder<TXEClassZoomHomeworkModel> onCreateCell(int viewType) {
        return new ClassZoomHomeworkCell(this);
    }

    public void onEventMainThread(TimedEntry timedEntry) {
        if (timedEntry == null) {
            return;
        }
        // Hands the entry's timestamp, key and value to the presenter along with every row now in
        // the list. A null entry is ignored.
        presenter.updateHomework(timedEntry.timestamp, timedEntry.key, timedEntry.value, listView.getAllData());
    }

    @Override
    public void refreshHomework(TXEClassZoomHomeworkModel homework) {
        listView.updateData(homework);
    }

    public void deleteHomework(long id) {
        // The weak reference lets the helper outlive the activity without keeping it in memory.
        helper.requestShare(new WeakReference<>(this), 0, id);
    }

    public void onEventMainThread(LongHolder holder) {
        if (holder == null) {
            return;
        }
        // Only the event for this list's class shows the content view; events for other class ids
        // are ignored.
        if (holder.value == classId) {
            showContent();
        }
    }

    public void onEventMainThread(HomeworkDeletedEvent holder) {
        if (holder == null) {
            return;
        }
        // A new model carrying only the deleted homework id is handed to removeData to drop that
        // row.
        TXEClassZoomHomeworkModel model = new TXEClassZoomHomeworkModel();
        model.homeworkId = holder.homeworkId;
        listView.removeData(model);
    }

    @Override
    public void onShareClick(TXEClassZoomHomeworkModel homework) {
        HomeworkShareDialog.showDialog(getSupportFragmentManager(), homework, classId, this);
    }

    @Override
    public void onCommentClick(TXEClassZoomHomeworkModel homework) {
        // Moves the item's unsolved count into the running total and zeroes it before redrawing,
        // so opening the same item again adds nothing. For example, opening items with 2 and 3
        // gives 5.
        noSolveCount+=homework.noSolve;
        homework.noSolve = 0;
        listView.updateData(homework);
        TXEClassZoomHomeworkDetailActivity.start(this, homework.homeworkId, homework.type);
    }

    @Override
    public void onItemClick(TXEClassZoomHomeworkModel homework, View v) {
        if (homework == null) {
            return;
        }
        // Same bookkeeping as onCommentClick, but here the detail screen is opened through launch
        // instead of start.
        noSolveCount+=homework.noSolve;
        homework.noSolve = 0;
        listView.updateData(homework);
        TXEClassZoomHomeworkDetailActivity.launch(this, homework.homeworkId, homework.type);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishWithResult does the finishing so the count is
        // always returned.
        finishWithResult();
    }

    public static void performBack(TXEClassZoomListActivity context) {
        context.finishWithResult();
    }

    public final void finishWithResult() {
        // The launching Intent is reused as the result, so its input extras travel back along with
        // the count.
        Intent intent = getIntent();
        intent.putExtra(INTENT_OUT_INT_HANDLE_COUNT, noSolveCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static long getClassId(TXEClassZoomListActivity context) {
        return context.classId;
    }

    public void onEventMainThread(ZoomDraftState models) {
        // Only statuses 0 and 2 trigger a reload of the draft count; any other status leaves the
        // menu unchanged.
        if (models.status == 0 || models.status == 2) {
            presenter.loadDraftCount(classId);
        }
    }
}

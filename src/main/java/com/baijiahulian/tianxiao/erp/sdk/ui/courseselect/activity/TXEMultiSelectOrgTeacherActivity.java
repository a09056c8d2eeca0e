/*
 * Lets the user pick teachers from one unpaged, searchable list grouped under initial-letter
 * headers, and returns the picked teachers. Each search runs loadTeachers, which fetches the whole
 * list and passes it through groupByInitial to insert header rows. It then shows or hides the
 * container depending on whether any rows came back. Header rows use view type 100 for both their
 * cells and the section header, and clicks on them are ignored. Teachers passed in by the caller
 * are reported as selected but cannot be toggled.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.GroupTitleCellHolder;
import unnamed.OnSectionHeaderListener;
import unnamed.OrderService;
import unnamed.OrgTeacherCellHolder;
import unnamed.MultiSelectActivity;
import unnamed.RefreshEvent;
import unnamed.RequestHandle;
import unnamed.SelectionCallback;
import unnamed.ServiceDataRequester;
import unnamed.TextHighlighter;
import unnamed.ToastUtil;
import unnamed.CellHolder;

/**
 * 选择老师页面
 */
public class TXEMultiSelectOrgTeacherActivity extends MultiSelectActivity<TXEOrgTeacherModel> implements SelectionCallback<TXEOrgTeacherModel> {

    /**
     * Teacher source, set in preInit and called by every search.
     */
    public OrderService dataLoader;
    /**
     * Group filter sent with every teacher request.
     */
    public long groupId;

    @Override
    public boolean isParamsValid() {
        // Sets the layout before the base class looks up its views; always reports the parameters
        // as valid.
        setContentView(R.layout.txe_activity_teacher_multi_select);
        return true;
    }

    public static void start(Activity context, List<TXEOrgTeacherModel> list, int requestCode, CampusContext campus) {
        Intent intent = new Intent(context, TXEMultiSelectOrgTeacherActivity.class);
        // The caller's list is copied into an ArrayList before it goes into the intent.
        intent.putExtra("intent.in.str.data", new ArrayList<>(list));
        CampusUtils.putCampusToIntent(intent, campus);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 无分页查询
     */
    public final RequestHandle loadTeachers(String query) {
        return dataLoader.getOrgTeacherList(this, query, groupId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgTeacherListModel model, Object tag) {
                // Success needs both code 0 and a non-null model; anything else is reported as an
                // error and hides the container.
                if (response.code == 0 && model != null) {
                    List<TXEOrgTeacherModel> data = groupByInitial(model.list);
                    setData(data);

                    // The container is shown only when grouping produced at least one row.
                    if (data != null && !data.isEmpty()) {
                        showContainer();
                    } else {
                        hideContainer();
                    }
                } else {
                    notifyUpdate(response.code, response.message);
                    hideContainer();
                }
            }
        }, null);
    }

    @Override
    public void preInit() {
        super.preInit();
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_add_teacher_add_teacher));
        dataLoader = CampusComponents.getInstance(this).getOrderService();
    }

    /**
     * Teachers the caller already had can't be toggled, yet isSelected still shows them as checked.
     */
    @Override
    public boolean canSelect(TXEOrgTeacherModel item) {
        return !disabledItems.contains(item);
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgTeacherModel item) {
        // Null items get the normal teacher type, and headers get 100, the same type the section
        // header listener reports.
        if (item == null) {
            return 1;
        }
        if (item.isGroupTitle) {
            return 100;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isSelected(TXEOrgTeacherModel item) {
        return selectedItems.contains(item) || disabledItems.contains(item);
    }

    @Override
    public CellHolder<TXEOrgTeacherModel> onCreateCell(int cellType) {
        if (cellType == 100) {
            return new GroupTitleCellHolder();
        }
        // The activity is passed as the SelectionCallback for every teacher cell.
        return new OrgTeacherCellHolder(this, this);
    }

    /**
     * Any RefreshEvent switches the screen back to its content view.
     */
    public void onEventMainThread(RefreshEvent event) {
        showContent();
    }

    @Override
    public String getItemLabel(TXEOrgTeacherModel item) {
        return item.teacherName;
    }

    @Override
    public RequestHandle createSearchCall(String query) {
        // Builds the request from getCurrentQuery rather than from its parameter.
        return loadTeachers(getCurrentQuery());
    }

    @Override
    public void onConfirm() {
        // With nothing selected, a toast is shown and the screen stays open without a result.
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }

        Intent intent = new Intent();
        // This key matches what TXECourseTeacherGridActivity.onActivityResult reads.
        intent.putExtra("intent.out.list.teacher", new ArrayList<>(selectedItems));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(TXEOrgTeacherModel item, View view) {
        // Header rows and null items never reach the base selection handling.
        if (item == null || item.isGroupTitle) {
            return;
        }
        super.onItemClick(item, view);
    }

    /**
     * Expects players ordered by initial: a header is added each time the initial changes,
     * ignoring case, so unsorted input repeats headers. Models are changed in place. Initials A,
     * a, B, 3 give [header A, A, a, header B, B, header #, 3], with A, B and 3 marked isFirst.
     */
    public final List<TXEOrgTeacherModel> groupByInitial(List<TXEOrgTeacherModel> players) {
        String lastInitial = "";
        List<TXEOrgTeacherModel> ordered = new ArrayList<>();
        for (TXEOrgTeacherModel model : players) {
            // A null initial becomes empty, then any initial that TextHighlighter.isLetters
            // rejects becomes #, so digits and symbols share one group.
            if (model.initial == null) {
                model.initial = "";
            }
            if (!TextHighlighter.isLetters(model.initial)) {
                model.initial = "#";
            }
            if (!lastInitial.equalsIgnoreCase(model.initial)) {
                TXEOrgTeacherModel group = new TXEOrgTeacherModel();
                group.isGroupTitle = true;
                group.initial = model.initial;
                ordered.add(group);
                model.isGroupTitle = false;
                model.isFirst = true;
                ordered.add(model);
                lastInitial = model.initial;
            } else {
                model.isGroupTitle = false;
                ordered.add(model);
            }
        }
        return ordered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole list arrives in one request, so load-more is turned off.
        listView.setLoadMoreEnabled(false);
        // The sticky section header is type 100 and shows the header row's initial; the TextView
        // is kept from creation and reused on every bind.
        listView.setSectionHeaderListener(new OnSectionHeaderListener<TXEOrgTeacherModel>() {
            public TextView titleView;

            @Override
            public void onSectionViewCreated(View header) {
                titleView = (TextView) header;
            }

            @Override
            public void bindSection(TXEOrgTeacherModel header) {
                titleView.setText(header.initial);
            }

            @Override
            public int getSectionViewType() {
                return 100;
            }
        });
    }
}

/*
 * Builds the comment-record filter panel with three groups (source, time, score), each from a pair
 * of parallel label and value arrays. The constructor fills the arrays, so it must run before
 * loadData. loadData clears checkedModels, adds one group per category in a fixed order and hands
 * the list to setAllData. onRefresh reruns that same rebuild.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.filter;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterCheckedPanel;
import unnamed.FilterRefreshListener;

public class TXECommentRecordFilterViewModel extends FilterCheckedPanel implements FilterRefreshListener {

    /**
     * Parallel arrays: the label at index i pairs with the value at index i. addFilterGroup loops
     * over names.length, so each values array must be at least as long as its names array.
     */
    public String[] sourceNames = new String[2];
    public int[] sourceValues = new int[2];

    public String[] timeNames = new String[4];
    public int[] timeValues = new int[4];

    public String[] scoreNames = new String[3];
    public int[] scoreValues = new int[3];

    /**
     * Reused across loads; loadData clears it first, so each load replaces the groups rather than
     * adding to them.
     */
    public List<TXFilterCheckedDataModel> checkedModels = new ArrayList<>();

    public Context context;

    public TXECommentRecordFilterViewModel(final Context context, TXDropDownMenu menu) {
        super(context, menu);
        this.context = context;
        sourceNames[0] = context.getString(R.string.txe_from_teacher);
        sourceNames[1] = this.context.getString(R.string.txe_from_student);
        // Values are the ids each item reports through getId, not positions: the teacher item
        // reports 0 and the student item reports 2.
        sourceValues[0] = 0;
        sourceValues[1] = 2;

        timeNames[0] = this.context.getString(R.string.txe_nearly_seven_days);
        timeNames[1] = this.context.getString(R.string.txe_nearly_thirty_days);
        timeNames[2] = this.context.getString(R.string.txe_this_month);
        timeNames[3] = this.context.getString(R.string.txe_last_month);
        timeValues[0] = 0;
        timeValues[1] = 1;
        timeValues[2] = 2;
        timeValues[3] = 3;


        scoreNames[0] = this.context.getString(R.string.txe_score_good);
        scoreNames[1] = this.context.getString(R.string.txe_score_normal);
        scoreNames[2] = this.context.getString(R.string.txe_score_bad);
        // Score ids start at 1, so each id is its index plus one; for example, the third label
        // reports id 3.
        scoreValues[0] = 1;
        scoreValues[1] = 2;
        scoreValues[2] = 3;
    }

    @Override
    public void onRefresh() {
        loadData();
    }


    // Builds one filter group from parallel name/value arrays and adds it to the checked list.
    public final void addFilterGroup(final String title, final int spanCount, final int itemType, final String[] names, final int[] values, final int position) {
        final FilterCheckedPanel.GroupCell.GroupData dataModel = new FilterCheckedPanel.GroupCell.GroupData();
        dataModel.spanCount = spanCount;
        List<TXFilterDataModel> list = new ArrayList<>();
        // Each anonymous item keeps references to the names and values arrays and reads them when
        // getTitle or getId is called. Changes made to the field arrays before that call therefore
        // show up in the item.
        for (int i = 0; i < names.length; i++) {
            // A separate final copy of i is needed because the anonymous class can only capture
            // effectively final locals.
            final int itemIndex = i;
            list.add(new TXEBaseFilterDataModel() {

                @Override
                public String getTitle() {
                    return names[itemIndex];
                }

                @Override
                public long getId() {
                    // The int value widens to long; for example, the time item at index 2 reports
                    // id 2.
                    return values[itemIndex];
                }

                @Override
                public int getType() {
                    return itemType;
                }
            });
        }
        dataModel.items = list;

        TXFilterCheckedDataModel checkedModel = new TXFilterCheckedDataModel() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Object getData() {
                return dataModel;
            }

            @Override
            public long getId() {
                // The group's position becomes its id: source is 0, time is 1 and score is 2.
                return position;
            }

            @Override
            public int getType() {
                // Every group reports type 1 whatever itemType it was given; itemType is carried
                // only by the items inside the group.
                return 1;
            }
        };
        checkedModels.add(checkedModel);
    }

    public void loadData() {
        // Without this clear, a second refresh would leave six groups instead of three.
        checkedModels.clear();
        // The span count passed for each group equals its item count: 2 for source, 4 for time and
        // 3 for score.
        addFilterGroup(context.getString(R.string.txe_from), 2, 0, sourceNames, sourceValues, 0);
        addFilterGroup(context.getString(R.string.txe_time), 4, 1, timeNames, timeValues, 1);
        addFilterGroup(context.getString(R.string.txe_score), 3, 2, scoreNames, scoreValues, 2);
        setAllData(checkedModels);
    }
}

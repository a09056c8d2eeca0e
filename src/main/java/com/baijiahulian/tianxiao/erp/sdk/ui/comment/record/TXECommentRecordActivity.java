/*
 * Shows the list of comment records with their count and average score, narrowed by three filter
 * tabs. Tabs 0 and 1 are single-choice menus whose picks are held in selectedGradeFilter and
 * selectedTypeFilter. Tab 2 gathers several conditions into checkedFilters, which
 * applyCheckedFilters turns into gradeFilterId, subjectFilterId and statusFilterId. Each active
 * filter also appears as a removable label in tabContainer, and every change redraws or trims
 * those labels, then refreshes the list. onRefresh and onLoadMore pass all five values to the
 * presenter, and showComments, showStatistics and showCommentsError put the results on screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordStatisticsInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.filter.TXECommentRecordFilterViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.search.TXECommentRecordSearchActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SharedAudioPlayer;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.CellHolder;
import unnamed.LessonCommentRecordCell;
import unnamed.CommentListPresenter;
import unnamed.CommentRecordView;
import unnamed.TxeActivityCommentRecordBinding;
import unnamed.OnConfirmListener;
import unnamed.OnMediaClickListener;
import unnamed.RefreshEvent;
import unnamed.TeacherFilterMenu;
import unnamed.CommentListContract;
import unnamed.StudentFilterMenu;
import unnamed.ItemClickListener;

/**
 * 注释：点评记录
 */
public class TXECommentRecordActivity extends BaseListActivity<TXECommentRecordModel> implements CommentRecordView, TXDropDownMenu.TabViewProvider, OnMediaClickListener {

    /**
     * Assigned only in isParamsValid, which also sets the content view; every filter and
     * statistics method reaches its views through it.
     */
    public TxeActivityCommentRecordBinding binding;
    /**
     * Built in preInit and released in onDestroy.
     */
    public CommentListContract presenter;

    /**
     * Single-choice menus for tabs 0 and 1; initFilters starts both on their no-limit item.
     */
    public TeacherFilterMenu gradeFilterHelper;
    public StudentFilterMenu typeFilterHelper;
    /**
     * Drives tab 2 and hands its confirmed map to the listener set in initFilters.
     */
    public TXECommentRecordFilterViewModel confirmFilterModel;
    /**
     * Current pick of tab 0; a negative id gets no label.
     */
    public TXEBaseFilterDataModel selectedGradeFilter;
    public TXEBaseFilterDataModel selectedTypeFilter;
    /**
     * Tab 2 choices. The key is the condition, and its id 0, 1 or 2 selects gradeFilterId,
     * subjectFilterId or statusFilterId. The value is the option chosen for it.
     */
    public HashMap<TXFilterCheckedDataModel, Object> checkedFilters = new HashMap<>();
    /**
     * Set to -1 by resetFilters or by removing its label; otherwise it holds the id of the option
     * chosen for that condition.
     */
    public int gradeFilterId;
    public int subjectFilterId;
    public int statusFilterId;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXECommentRecordActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_comment_record);

        return false;
    }

    public final void initFilters() {
        String[] filterTitles = getResources().getStringArray(R.array.txe_comment_filter_v2);
        binding.dropDownMenu.setTabs(filterTitles);
        binding.dropDownMenu.setOnTabClickListener(this);
        gradeFilterHelper = new TeacherFilterMenu(this, binding.dropDownMenu);
        typeFilterHelper = new StudentFilterMenu(this, binding.dropDownMenu);
        confirmFilterModel = new TXECommentRecordFilterViewModel(this, binding.dropDownMenu);

        // These starting selections are read once. They must not be null, because the click
        // listeners and refresh calls call getId on them: both menus start on their "no limit" item.
        gradeFilterHelper.mSelectedItem = gradeFilterHelper.createNoLimitItem();
        typeFilterHelper.mSelectedItem = typeFilterHelper.createNoLimitFilter();
        selectedGradeFilter = (TXEBaseFilterDataModel) gradeFilterHelper.getSelectedItem();
        selectedTypeFilter = (TXEBaseFilterDataModel) typeFilterHelper.getSelectedItem();

        // Ignores null and a repeat of the current pick by id. A new pick replaces the old one,
        // redraws the labels and reloads.
        gradeFilterHelper.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel item) {
                if (item == null) return;
                if (selectedGradeFilter.getId() != item.getId()) {
                    selectedGradeFilter = (TXEBaseFilterDataModel) item;
                    refreshFilterLabelsView();
                    listView.refreshData();
                }
            }
        });

        // Same rule as tab 0, applied to tab 1.
        typeFilterHelper.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel item) {
                if (item == null) return;
                if (selectedTypeFilter.getId() != item.getId()) {
                    selectedTypeFilter = (TXEBaseFilterDataModel) item;
                    refreshFilterLabelsView();
                    listView.refreshData();
                }
            }
        });

        // Confirm clears every tab 2 condition first, so the returned map replaces the old one
        // rather than merging, and null data leaves tab 2 empty. refreshFilterLabelsView then
        // rebuilds the labels and sets the three ids again from the map.
        confirmFilterModel.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object data) {
                resetFilters();
                if (data != null) {
                    checkedFilters.putAll((Map<? extends TXFilterCheckedDataModel, ?>) data);
                }
                refreshFilterLabelsView();
                listView.refreshData();
            }
        });
    }

    /**
     * Puts the three extra conditions back to -1 and empties their map; the tab 0 and 1 picks are
     * untouched.
     */
    public final void resetFilters() {
        checkedFilters.clear();
        gradeFilterId = -1;
        subjectFilterId = -1;
        statusFilterId = -1;
    }

    public final void refreshFilterLabelsView() {
        // Labels are rebuilt from scratch on each call, in order: tab 0, then tab 1, then tab 2
        // entries.
        binding.tabContainer.removeAllViews();

        if (selectedGradeFilter != null && selectedGradeFilter.getId() >= 0) {
            addFilterLabel(selectedGradeFilter, 0);
        }
        if (selectedTypeFilter != null && selectedTypeFilter.getId() >= 0) {
            addFilterLabel(selectedTypeFilter, 1);
        }
        if (checkedFilters.size() > 0) {
            applyCheckedFilters(checkedFilters);
        }

        // The filter strip and its divider show only while at least one label is present.
        if (binding.tabContainer.getChildCount() <= 0) {
            binding.scrollView.setVisibility(View.GONE);
            binding.dividerFilter.setVisibility(View.GONE);
        } else {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.dividerFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTabView(int position) {
        // Each time a tab opens, its helper is given the current selection and reloaded, so it
        // shows what is already chosen. Positions other than 0 to 2 get no view.
        switch (position) {
            case 0:
                gradeFilterHelper.initData(position, selectedGradeFilter);
                gradeFilterHelper.loadData();
                return gradeFilterHelper.getView();
            case 1:
                typeFilterHelper.initData(position, selectedTypeFilter);
                typeFilterHelper.loadData();
                return typeFilterHelper.getView();
            case 2:
                confirmFilterModel.initData(position, checkedFilters);
                confirmFilterModel.loadData();
                return confirmFilterModel.getView();
        }
        return null;
    }

    /**
     * Label for a tab 0 or tab 1 pick; type says which tab, and the data is kept as the view's
     * tag.
     */
    public final void addFilterLabel(TXFilterDataModel data, final int type) {
        View labelLayout = getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3, binding.tabContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
        params.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        labelLayout.setLayoutParams(params);
        ((TextView) labelLayout.findViewById(R.id.tx_label_text)).setText(data.getTitle());
        labelLayout.setTag(data);
        binding.tabContainer.addView(labelLayout);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.dividerFilter.setVisibility(View.VISIBLE);
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    // deleteSelectedItem leaves the helper with no selection, so the filter goes
                    // back to its "no limit" item, as at the start.
                    gradeFilterHelper.deleteSelectedItem(data);
                    selectedGradeFilter = gradeFilterHelper.createNoLimitItem();
                }
                if (type == 1) {
                    typeFilterHelper.deleteSelectedItem(data);
                    selectedTypeFilter = typeFilterHelper.createNoLimitFilter();
                }
                // Removing the last label hides the strip, then the list reloads without that
                // filter.
                binding.tabContainer.removeView(v);
                if (binding.tabContainer.getChildCount() == 0) {
                    binding.scrollView.setVisibility(View.GONE);
                    binding.dividerFilter.setVisibility(View.GONE);
                }
                listView.refreshData();
            }
        });
    }

    /**
     * An option with an empty title gets no label, but applyCheckedFilters still records its id,
     * so the condition applies without a visible label.
     */
    public final void addCheckedFilterLabel(final TXFilterCheckedDataModel checkedModel,
                                            TXEBaseFilterDataModel model) {
        String label = model.getTitle();
        if (TextUtils.isEmpty(label)) return;
        View labelLayout = getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3, binding.tabContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
        params.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        labelLayout.setLayoutParams(params);

        ((TextView) labelLayout.findViewById(R.id.tx_label_text)).setText(label);
        labelLayout.setTag(checkedModel);
        binding.tabContainer.addView(labelLayout);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.dividerFilter.setVisibility(View.VISIBLE);
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click drops both the label and the condition behind it, then reloads.
                binding.tabContainer.removeView(v);
                removeCheckedFilterItem(checkedModel);
                if (binding.tabContainer.getChildCount() == 0) {
                    binding.scrollView.setVisibility(View.GONE);
                    binding.dividerFilter.setVisibility(View.GONE);
                }
                listView.refreshData();
            }
        });
    }

    /**
     * Removes the condition from the map and from the tab 2 view, then resets the matching id to
     * -1 by the key's id. Key ids outside 0 to 2 change no id field.
     */
    public final void removeCheckedFilterItem(final TXFilterCheckedDataModel checkedDataModel) {
        checkedFilters.remove(checkedDataModel);
        confirmFilterModel.removeSelectedValue(checkedDataModel);
        int id = (int) checkedDataModel.getId();
        switch (id) {
            case 0:
                gradeFilterId = -1;
                break;
            case 1:
                subjectFilterId = -1;
                break;
            case 2:
                statusFilterId = -1;
                break;
        }
    }

    /**
     * Adds a label only for a non-negative choice but sets the id field either way. Example: key
     * id 1 with value id 7 gives subjectFilterId 7 and a label, while value id -1 gives
     * subjectFilterId -1 and no label. Because this is a HashMap, tab 2 labels have no fixed
     * order.
     */
    public final void applyCheckedFilters(HashMap<TXFilterCheckedDataModel, Object> checkedFilters) {
        if (checkedFilters.size() == 0) return;
        for (Map.Entry<TXFilterCheckedDataModel, Object> entry : checkedFilters.entrySet()) {
            TXFilterCheckedDataModel checkedModel = entry.getKey();
            TXEBaseFilterDataModel model = (TXEBaseFilterDataModel) entry.getValue();
            int id = (int) model.getId();
            int checkedModelId = (int) checkedModel.getId();
            if (id >= 0) {
                addCheckedFilterLabel(checkedModel, model);
            }

            switch (checkedModelId) {
                case 0:
                    gradeFilterId = id;
                    break;
                case 1:
                    subjectFilterId = id;
                    break;
                case 2:
                    statusFilterId = id;
                    break;
            }
        }
    }

    @Override
    public CellHolder<TXECommentRecordModel> onCreateCell(int type) {
        return new LessonCommentRecordCell(this);
    }

    @Override
    public void setPresenter(CommentListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showComments(List<TXECommentRecordModel> recordList, int listType) {
        // listType 1 replaces the list, and any other value appends a page.
        if (listType == 1) {
            listView.setAllData(recordList);
        } else {
            listView.addData(recordList);
        }
    }

    @Override
    public void showStatistics(TXECommentRecordStatisticsInfoModel statisticsInfoModel) {
        // The count is shown as is; the average score goes through the txe_score_format string.
        binding.tvCount.setText(String.valueOf(statisticsInfoModel.count));
        binding.tvScore.setText(getString(R.string.txe_score_format, statisticsInfoModel
                .averageScore));
    }

    @Override
    public void clearStatistics() {
        // Both fields fall back to the same placeholder text.
        binding.tvCount.setText(getString(R.string.txe_comment_statistics_placeholder));
        binding.tvScore.setText(getString(R.string.txe_comment_statistics_placeholder));
    }

    @Override
    public void onRefresh() {
        // Statistics and the first page use the same five values; the tab 1 pick is passed before
        // the tab 0 pick.
        presenter.loadStatistics(selectedTypeFilter.getId(), selectedGradeFilter.getId(),
                gradeFilterId, subjectFilterId, statusFilterId);
        presenter.loadComments(selectedTypeFilter.getId(), selectedGradeFilter.getId(), gradeFilterId, subjectFilterId, statusFilterId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onLoadMore(TXECommentRecordModel lastItem) {
        // Later pages reuse the same five filter values, so they continue the first page's query.
        presenter.loadMoreComments(selectedTypeFilter.getId(), selectedGradeFilter.getId(), gradeFilterId, subjectFilterId, statusFilterId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared audio when the screen leaves the foreground.
        SharedAudioPlayer.getInstance().pause();
    }

    @Override
    public void preInit() {
        setTitleText(getString(R.string.txe_comment_record));
        setDefaultBackButton();
        // Adds one search icon with id 0, which opens the search screen.
        BaseTitleActivity.MenuItem menu = new BaseTitleActivity.MenuItem();
        menu.id = 0;
        menu.iconRes = R.drawable.tx_ic_search_blue_u2;
        menu.type = 2;
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menu}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int itemId, Object tag) {
                if (itemId == 0) {
                    TXECommentRecordSearchActivity.start(TXECommentRecordActivity.this);
                }
            }
        });
        // preInit leaves the no-limit picks and -1 ids in place, and a refresh sends these until
        // the user filters.
        initFilters();
        resetFilters();
        presenter = new CommentListPresenter(this);
    }

    public void onEventMainThread(RefreshEvent event) {
        // Any non-null RefreshEvent reloads the list.
        if (event != null) {
            listView.reload();
        }
    }

    @Override
    public void onMediaClick(View view, TXMediaModel mediaModel) {
        // Type 0 opens the image browser from the tapped view, and type 2 plays the video from its
        // url with its cover and size. Other types do nothing.
        if (mediaModel.getType() == 0) {
            TXMediaBrowserActivity.launchFromView(this, this, view, mediaModel);
        } else if (mediaModel.getType() == 2) {
            TXVideoPlayerActivity.startLocalVideoPlayer(this, mediaModel.getUrl(), mediaModel.getCoverUrl(), mediaModel.getFileSize
                    ());
        }
    }

    @Override
    public void showCommentsError(long code, String message, int listType) {
        // listType 1 is a first-page failure, and any other value a failed next page.
        if (listType == 1) {
            listView.showRefreshError(this, code, message);
        } else {
            listView.showLoadMoreError(this, code, message);
        }
    }

    @Override
    public void onItemClick(TXECommentRecordModel item, View view) {
        // Opens the detail screen for this record with its class, lesson, student user id, record
        // id and student name.
        TXECommentDetailActivityV2.LAUNCHER.launchWithTarget(this, item.classId, item.lessonId, item.comment.student.userId, item.id, item.comment.student.name);
    }
}

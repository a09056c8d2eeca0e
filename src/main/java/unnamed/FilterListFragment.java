/*
 * Abstract list fragment with a three-tab drop-down menu of filters, numbered 0, 1 and 2. Each tab
 * is backed by its own selection list: selectedRegions, selectedCategories and selectedSorts. When
 * a filter is confirmed, its list is replaced, the row of removable labels is rebuilt and
 * refreshList runs. Tapping a label removes that one entry and refreshes again. Subclasses read
 * the selections as JSON id arrays through the three getters. onActivityCreated must run before
 * getTabView or any label work, because it finds the views and creates the filters and lists.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 带筛选的课程基类
 */
public abstract class FilterListFragment<T> extends BaseTxListFragment<T> implements TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider {
    public TXDropDownMenu dropDownMenu;
    public HorizontalScrollView filterScrollView;
    public LinearLayout filterContainer;
    public View dividerView;
    public TeacherSearchMenu regionFilter;
    public RoomFilter categoryFilter;
    public CourseCategoryPresenter sortFilter;
    /**
     * Stay null until initFilterMenus runs. Labels and tab views read them by reference, so they
     * are cleared and refilled in place, never reassigned.
     */
    public List<TXFilterDataModel> selectedRegions, selectedCategories, selectedSorts;

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_base_filter_list;
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    /**
     * Every tab position gets the same fixed height.
     */
    @Override
    public int getContentHeight(int p) {
        return 100;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dropDownMenu = (TXDropDownMenu) getView().findViewById(R.id.drop_down_menu);
        filterScrollView = (HorizontalScrollView) getView().findViewById(R.id.hsv_filter);
        filterContainer = (LinearLayout) getView().findViewById(R.id.ll_filter);
        dividerView = getView().findViewById(R.id.divider_filter);
        // Takes the tab titles from a string array. getTabView handles only positions 0 to 2 and
        // returns null for any other position.
        dropDownMenu.setTabs(getResources().getStringArray(R.array.txc_choice_class_filter_title));
        dropDownMenu.setOnTabClickListener(this);
        dropDownMenu.setGetContentHeight(this);
        // Must come last, because the filters are built with the dropDownMenu found above.
        initFilterMenus();
    }

    @Override
    public View getTabView(int position) {
        // Each call re-initialises the filter with its current list, so the menu reflects entries
        // already removed through labels.
        if (position == 0) {
            regionFilter.initData(position, selectedRegions);
            return regionFilter.getView();
        } else if (position == 1) {
            categoryFilter.initData(position, selectedCategories);
            return categoryFilter.getView();
        } else if (position == 2) {
            sortFilter.initData(position, selectedSorts);
            return sortFilter.getView();
        }
        return null;
    }

    public final void initFilterMenus() {
        selectedRegions = new ArrayList<>();
        regionFilter = new TeacherSearchMenu(this, dropDownMenu);
        regionFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object result) {
                // A null result keeps the earlier selection. Any other result must be a
                // List<TXFilterDataModel>, because the cast below is unchecked and replaces the
                // whole list.
                if (result == null) return;
                selectedRegions.clear();
                selectedRegions.addAll((List<TXFilterDataModel>) result);
                rebuildFilterLabels();
                refreshList();
            }
        });

        selectedCategories = new ArrayList<>();
        categoryFilter = new RoomFilter(this, dropDownMenu);
        categoryFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object result) {
                if (result == null) return;
                selectedCategories.clear();
                selectedCategories.addAll((List<TXFilterDataModel>) result);
                rebuildFilterLabels();
                refreshList();
            }
        });

        selectedSorts = new ArrayList<>();
        sortFilter = new CourseCategoryPresenter(this, dropDownMenu);
        sortFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object result) {
                if (result == null) return;
                selectedSorts.clear();
                selectedSorts.addAll((List<TXFilterDataModel>) result);
                rebuildFilterLabels();
                refreshList();
            }
        });
    }

    public final void rebuildFilterLabels() {
        // Clears the row and rebuilds it from scratch, adding labels in tab order: regions, then
        // categories, then sorts.
        filterContainer.removeAllViews();
        for (TXFilterDataModel region : selectedRegions) {
            addFilterLabel(region, 0);
        }
        for (TXFilterDataModel category : selectedCategories) {
            addFilterLabel(category, 1);
        }
        for (TXFilterDataModel sort : selectedSorts) {
            addFilterLabel(sort, 2);
        }


        // The label row and its divider are visible only while at least one label exists.
        if (filterContainer.getChildCount() <= 0) {
            filterScrollView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            filterScrollView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public final void addFilterLabel(final TXFilterDataModel filter, final int type) {
        // Inflated against filterContainer without attaching it, so the label has
        // LinearLayout.LayoutParams for the cast below. It is added explicitly afterwards.
        final View label = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_label_blue_u3, filterContainer, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) label.getLayoutParams();
        lp.rightMargin = (int) getResources().getDimension(R.dimen.tx_padding_lr);
        label.setLayoutParams(lp);
        ((TextView) label.findViewById(R.id.tx_label_text)).setText(filter.getTitle());
        filterContainer.addView(label);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this label and the first model in its type's list with a matching
                // id. The break stops the loop right after remove, so the list is not iterated
                // again after it changed.
                filterContainer.removeView(label);
                if (0 == type) {
                    for (TXFilterDataModel model : selectedRegions) {
                        if (model.getId() == filter.getId()) {
                            selectedRegions.remove(model);
                            break;
                        }
                    }
                } else if (1 == type) {
                    for (TXFilterDataModel model : selectedCategories) {
                        if (model.getId() == filter.getId()) {
                            selectedCategories.remove(model);
                            break;
                        }
                    }
                } else if (2 == type) {
                    for (TXFilterDataModel model : selectedSorts) {
                        if (model.getId() == filter.getId()) {
                            selectedSorts.remove(model);
                            break;
                        }
                    }
                }
                // Only hides the row here, because removing a label can never make labels appear.
                if (filterContainer.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
                refreshList();
            }
        });

    }

    /**
     * Returns null when nothing is selected. Otherwise returns the ids in selection order,
     * serialised by JsonUtils.toJson.
     */
    public String getSelectedRegionIds() {
        List<TXFilterDataModel> models = selectedRegions;
        if (models == null || models.isEmpty())
            return null;

        List<Long> ids = new ArrayList<Long>();
        for (TXFilterDataModel model : models) {
            ids.add(model.getId());
        }

        return JsonUtils.toJson(ids);
    }

    /**
     * Same as getSelectedRegionIds, but for the category selection.
     */
    public String getSelectedCategoryIds() {
        List<TXFilterDataModel> models = selectedCategories;
        if (models == null || models.isEmpty())
            return null;

        List<Long> ids = new ArrayList<Long>();
        for (TXFilterDataModel model : models) {
            ids.add(model.getId());
        }

        return JsonUtils.toJson(ids);
    }

    /**
     * Same as getSelectedRegionIds, but for the sort selection.
     */
    public String getSelectedSortIds() {
        List<TXFilterDataModel> models = selectedSorts;
        if (models == null || models.isEmpty())
            return null;

        List<Long> ids = new ArrayList<Long>();
        for (TXFilterDataModel model : models) {
            ids.add(model.getId());
        }

        return JsonUtils.toJson(ids);
    }

}

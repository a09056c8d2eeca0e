/*
 * Builds a filter panel as a list of cells, each editing one filter criterion, and keeps the
 * choices in selectedValues keyed by that criterion's model. getContentView sets up the list and
 * registers the panel as cell factory and view-type source, and onCreateCell picks a radio-group,
 * range-slider or numeric-interval cell for each view type. Each cell reads its saved value
 * through getItemData when bound, and writes it back through setItemData or drops it through
 * onItemChecked, so choices outlive recycled views. initFilterData and resetSelectedChoice replace
 * or clear the map and redraw the list, and getSelectedItem hands out the map itself.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.TXRangeSeekBar;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXRadioGroup;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXToggleRadioButton;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FilterCheckedPanel extends BaseFilterView<TXFilterCheckedDataModel>
        implements CellFactory,
        ItemViewTypeListener<TXFilterCheckedDataModel>,
        BaseFilterView.FilterCheckedListener,
        OnRefreshListener,
        FilterStateHolder {
    public TXListView<TXFilterCheckedDataModel> listView;
    public Context context;

    /**
     * Values are a TXFilterDataModel for group rows and a RangeValue for slider and interval rows;
     * a missing key means the row has no choice.
     */
    public HashMap<TXFilterCheckedDataModel, Object> selectedValues = new HashMap<>();

    public FilterCheckedPanel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        this.context = context;
        this.setBottomVisible(true);
        this.setUpdateTitleEnabled(false);
        this.setSearchEnabled(false);
        this.setLoadMoreEnabled(false);
        // listView is assigned only in getContentView, so that must have run before this line; the
        // 70dp bottom padding is converted to pixels for the current screen.
        listView.setPaddingBottom(DisplayUtils.dip2px(context, 70f));
    }

    /**
     * Cells call this when a row's choice is cleared, so here it removes the row's entry rather
     * than storing anything.
     */
    @Override
    public void onItemChecked(TXFilterCheckedDataModel data) {
        removeSelectedValue(data);
    }

    /**
     * Called by the group cell's fold button: stores the flag in the row's GroupData.expanded and
     * rebinds only that row. Rows not in the list are ignored, and the cast throws for rows whose
     * data is not a GroupData.
     */
    @Override
    public void setChecked(TXFilterCheckedDataModel data, boolean checked) {
        if (listView.getAllData().contains(data)) {
            ((GroupCell.GroupData) data.getData()).expanded = checked;
            listView.notifyItemChanged(data);
        }
    }

    @Override
    public Object getItemData(TXFilterCheckedDataModel data) {
        return selectedValues.get(data);
    }

    /**
     * A later call for the same row replaces the earlier value.
     */
    @Override
    public void setItemData(TXFilterCheckedDataModel data, Object value) {
        selectedValues.put(data, value);
    }

    /**
     * The panel supplies cells, view types and refresh callbacks to the list; pull-to-refresh and
     * load-more are both off, so the list shows only what setAllData or insertDataToFront gives
     * it.
     */
    @Override
    public View getContentView(Context context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.tx_layout_filter_list, parent, false);
        listView = (TXListView) contentView.findViewById(R.id.tx_filter_list_lv);
        listView.setOnCreateCellListener(this);
        listView.setOnGetItemViewTypeListener(this);
        listView.setLoadMoreEnabled(false);
        listView.setPullToRefreshEnabled(false);
        listView.setOnRefreshListener(this);
        this.setBottomVisible(true);

        return contentView;
    }

    /**
     * Returns the live map, not a copy, so later edits in the panel show through to the caller.
     */
    @Override
    public Object getSelectedItem() {
        return selectedValues;
    }

    // 移除已选项
    public void removeSelectedValue(TXFilterCheckedDataModel data) {
        selectedValues.remove(data);
    }

    @Override
    public int getItemViewType(TXFilterCheckedDataModel data) {
        // A null row falls back to type 1, the group cell.
        if (data == null) {
            return 1;
        }
        return data.getType();
    }

    /**
     * Expects a Map keyed by TXFilterCheckedDataModel, the shape getSelectedItem returns; any
     * other non-null argument throws ClassCastException, and null leaves every row unselected. The
     * full redraw makes bound cells reread their values.
     */
    @Override
    public void initFilterData(Object object) {
        selectedValues.clear();
        if (object != null) {
            selectedValues.putAll((Map<TXFilterCheckedDataModel, Object>) object);
        }
        listView.notifyDataChanged();
    }

    // 插入数据
    public void insertDataToFront(List<TXFilterCheckedDataModel> datas) {
        listView.insertDataToFront(datas);
    }

    /*----------------------------------------
     * Cell
     ----------------------------------------*/

    @Override
    public CellHolder onCreateCell(int viewType) {
        switch (viewType) {
            case 1:
            default:
                return new GroupCell(context, this, this);
            case 3:
                return new SliderCell(this);
            case 2:
                return new IntervalCell(this);
        }
    }

    // 通用 Radio Cell
    public static class GroupCell implements CellHolder<TXFilterCheckedDataModel> {
        public Context context;
        public View headerSpace;
        public TextView titleView;
        public TXRadioGroup radioGroup;
        public ImageButton expandButton;

        /**
         * Holds the column count: spanCount capped by the number of items.
         */
        public int checkedIndex;
        public List<TXFilterDataModel> visibleItems = new ArrayList<>();
        public RadioGroup.OnCheckedChangeListener checkedListener;

        //监听回调
        public BaseFilterView.FilterCheckedListener listener;
        public FilterStateHolder cellListener;

        // 缓存已选
        public GroupData groupData;
        public TXFilterCheckedDataModel model;
        public TXFilterDataModel checkedFilter;

        public GroupCell(Context context, BaseFilterView.FilterCheckedListener listener, FilterStateHolder holder) {
            this.context = context;
            this.listener = listener;
            this.cellListener = holder;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_filter_checked_group;
        }

        @Override
        public void initView(View convertView) {
            headerSpace = convertView.findViewById(R.id.tx_filter_checked_header_space);
            titleView = (TextView) convertView.findViewById(R.id.tx_filter_checked_group_title_tv);
            radioGroup = (TXRadioGroup) convertView.findViewById(R.id.tx_filter_checked_group_sg);
            checkedListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Ids past the end of visibleItems are ignored. A negative id, which
                    // RadioGroup reports when the check is cleared, removes the row's saved
                    // choice; a valid id stores the item at that index.
                    if (visibleItems == null || checkedId >= visibleItems.size()) {
                        return;
                    }

                    if (checkedId < 0) {
                        if (listener != null) {
                            listener.onItemChecked(model);
                        }
                    } else {
                        checkedFilter = visibleItems.get(checkedId);
                        if (listener != null) {
                            listener.setItemData(model, checkedFilter);
                        }
                    }
                }
            };

            expandButton = (ImageButton) convertView.findViewById(R.id.tx_filter_fold_datas_btn);
        }

        @Override
        public void bindData(TXFilterCheckedDataModel data, boolean visible) {
            if (data == null) return;
            if (visible) {
                headerSpace.setVisibility(View.VISIBLE);
            } else {
                headerSpace.setVisibility(View.GONE);
            }

            // The saved choice is read before the buttons are built, so the matching button can be
            // prechecked.
            this.model = data;
            if (listener != null) {
                checkedFilter = (TXFilterDataModel) listener.getItemData(this.model);
            }

            titleView.setText(data.getTitle());
            groupData = (GroupData) this.model.getData();
            if (groupData == null) return;

            visibleItems.clear();
            // The listener is detached while buttons are rebuilt and prechecked, so restoring the
            // saved choice neither writes it back nor fires a clear; it is reattached at the end.
            radioGroup.setOnCheckedChangeListener(null);
            checkedIndex = Math.min(groupData.spanCount, groupData.items.size());

            radioGroup.removeAllViews();
            radioGroup.setSpanCount(checkedIndex);
            // When expanded is false every item is shown with the up arrow; when it is true only
            // the first two rows (columns times 2) are shown, with the down arrow.
            if (!groupData.expanded) {
                visibleItems.addAll(groupData.items);
                expandButton.setImageResource(R.drawable.tx_ic_arrow_up_v2);
            } else {
                List<TXFilterDataModel> items = groupData.items;
                // Example: spanCount 3 with 7 items gives 3 columns, so this branch shows items 0
                // to 5.
                visibleItems.addAll(items.subList(0, Math.min(checkedIndex * 2, items.size())));
                expandButton.setImageResource(R.drawable.tx_ic_arrow_down_v2);
            }

            for (int i = 0; i < visibleItems.size(); i++) {
                TXToggleRadioButton radioButton = (TXToggleRadioButton) LayoutInflater.from(context)
                        .inflate(R.layout.tx_layout_filter_checked_radio_button, radioGroup, false);
                radioButton.setText(visibleItems.get(i).getTitle());
                radioButton.setId(i);
                // Matches by id rather than by object, so a saved model with the same id as a
                // freshly built item still prechecks it.
                if (checkedFilter != null && checkedFilter.getId() == visibleItems.get(i).getId()) {
                    radioButton.setChecked(true);
                }
                // Width 0 with weight 1 gives every button in a row an equal share of the width.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
                radioGroup.addView(radioButton, params);
            }

            // The fold button appears only when the items exceed two rows. For example, 7 items in
            // 3 columns shows it (7 > 6), while 6 or fewer hides it.
            if (groupData.items.size() > checkedIndex * 2) {
                expandButton.setVisibility(View.VISIBLE);
            } else {
                expandButton.setVisibility(View.GONE);
            }

            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the inverse flag to the holder, which stores it and rebinds this row
                    // through notifyItemChanged.
                    cellListener.setChecked(data, !groupData.expanded);
                }
            });

            radioGroup.setOnCheckedChangeListener(checkedListener);
        }

        /**
         * Row payload for group cells: spanCount is the requested column count, items the choices,
         * and expanded the flag toggled by the fold button.
         */
        public static class GroupData {
            public int spanCount;
            public List<TXFilterDataModel> items;
            public boolean expanded;
        }
    }

    // 拖动的起始、最后值
    public static class RangeValue {
        /**
         * Numbers are kept as strings. Slider rows also use this type for their bounds, and
         * interval rows use "-1" to mark an empty side.
         */
        public String min;
        public String max;
    }

    /**
     * Payload of interval rows; its values serve only as input hints.
     */
    public static class RangeBounds {
        public String min;
        public String max;
    }

    // 滑块通用 Cell
    public static class SliderCell implements CellHolder<TXFilterCheckedDataModel> {
        public View headerSpace;
        public TextView titleView;
        public TXRangeSeekBar slider;

        public FilterCheckedListener listener;
        public RangeValue selectedRange, boundsRange;
        public TXFilterCheckedDataModel model;

        public SliderCell(FilterCheckedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_filter_checked_slider;
        }

        @Override
        public void initView(View convertView) {
            headerSpace = convertView.findViewById(R.id.tx_filter_checked_header_space);
            titleView = (TextView) convertView.findViewById(R.id.tx_filter_checked_slider_title_tv);
            slider = (TXRangeSeekBar) convertView.findViewById(R.id.tx_filter_checked_slider_bar);
            slider.setOnRangeSeekBarChangeListener(new TXRangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(TXRangeSeekBar bar, Object minValue, Object maxValue) {
                    // Created lazily, so the first drag on an unset row starts a new entry; later
                    // drags change the object already stored in the map.
                    if (selectedRange == null) {
                        selectedRange = new RangeValue();
                    }

                    selectedRange.min = String.valueOf(minValue);
                    selectedRange.max = String.valueOf(maxValue);
                    if (listener != null) {
                        listener.setItemData(model, selectedRange);
                    }
                }
            });
        }

        @Override
        public void bindData(TXFilterCheckedDataModel data, boolean visible) {
            if (data == null) return;
            if (visible) {
                headerSpace.setVisibility(View.VISIBLE);
            } else {
                headerSpace.setVisibility(View.GONE);
            }

            model = data;
            if (listener != null) {
                selectedRange = (RangeValue) listener.getItemData(model);
            }
            // The row's data must be a RangeValue whose strings parse as doubles, or the cast or
            // Double.parseDouble throws; a null payload leaves the slider as it was.
            boundsRange = (RangeValue) model.getData();
            titleView.setText(data.getTitle());
            if (boundsRange == null) return;
            slider.setNormalizedMinValue(Double.parseDouble(boundsRange.min));
            slider.setNormalizedMaxValue(Double.parseDouble(boundsRange.max));
            // Without a saved range the thumbs sit at the bounds, so bounds 0 and 100 select the
            // full range.
            if (selectedRange == null) {
                slider.setSelectedMinValue(Double.parseDouble(boundsRange.min));
                slider.setSelectedMaxValue(Double.parseDouble(boundsRange.max));
                return;
            }
            slider.setSelectedMinValue(Double.parseDouble(selectedRange.min));
            slider.setSelectedMaxValue(Double.parseDouble(selectedRange.max));
        }
    }

    // 数字区间 Cell
    public static class IntervalCell implements CellHolder<TXFilterCheckedDataModel> {
        public View headerSpace;
        public TextView titleView;
        public EditText fromEdit, toEdit;

        public FilterCheckedListener listener;
        public RangeBounds bounds;
        public RangeValue selectedRange;
        public TXFilterCheckedDataModel model;

        public IntervalCell(FilterCheckedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_filter_checked_interval;
        }

        @Override
        public void initView(View convertView) {
            headerSpace = convertView.findViewById(R.id.tx_filter_checked_header_space);
            titleView = (TextView) convertView.findViewById(R.id.tx_filter_checked_interval_title_tv);
            fromEdit = (EditText) convertView.findViewById(R.id.tx_filter_checked_interval_from_et);
            toEdit = (EditText) convertView.findViewById(R.id.tx_filter_checked_interval_to_et);
            fromEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Example: from "5" and to "10" store {5, 10}. Clearing from keeps the entry
                    // as {-1, 10}. Clearing to then finds min "-1", removes the entry and drops
                    // selectedRange, so the next typed value starts a fresh object.
                    if (TextUtils.isEmpty(text)) {
                        if (selectedRange != null) {
                            if ("-1".equals(selectedRange.max) || TextUtils.isEmpty(selectedRange.max)) {
                                listener.onItemChecked(model);
                                selectedRange = null;
                            } else {
                                selectedRange.min = "-1";
                            }
                        }
                        return;
                    }

                    // at least one non-empty
                    if (selectedRange == null) {
                        selectedRange = new RangeValue();
                    }
                    selectedRange.min = text;
                    if (listener != null) {
                        listener.setItemData(model, selectedRange);
                    }
                }
            });
            toEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Mirrors the from field, with min and max swapped.
                    if (TextUtils.isEmpty(text)) {
                        if (selectedRange != null) {
                            if ("-1".equals(selectedRange.min) || TextUtils.isEmpty(selectedRange.min)) {
                                listener.onItemChecked(model);
                                selectedRange = null;
                            } else {
                                selectedRange.max = "-1";
                            }
                        }
                        return;
                    }

                    // at least one non-empty
                    if (selectedRange == null) {
                        selectedRange = new RangeValue();
                    }
                    selectedRange.max = text;
                    if (listener != null) {
                        listener.setItemData(model, selectedRange);
                    }

                }
            });
        }

        @Override
        public void bindData(TXFilterCheckedDataModel data, boolean visible) {
            if (data == null) return;
            if (visible) {
                headerSpace.setVisibility(View.VISIBLE);
            } else {
                headerSpace.setVisibility(View.GONE);
            }

            // model and selectedRange are set before the texts, because setText fires the watchers
            // above and they must write to this row, not to the row the recycled view held before.
            model = data;
            if (listener != null) {
                selectedRange = (RangeValue) listener.getItemData(model);
            }
            bounds = (RangeBounds) model.getData();
            titleView.setText(data.getTitle());
            fromEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            toEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Values starting with "-", including the "-1" sentinel, are shown as empty fields.
            if (selectedRange != null) {
                if (!TextUtils.isEmpty(selectedRange.min) && !selectedRange.min.startsWith("-")) {
                    fromEdit.setText(String.valueOf(selectedRange.min));
                } else {
                    fromEdit.setText("");
                }
                if (!TextUtils.isEmpty(selectedRange.max) && !selectedRange.max.startsWith("-")) {
                    toEdit.setText(String.valueOf(selectedRange.max));
                } else {
                    toEdit.setText("");
                }
            } else {
                fromEdit.setText("");
                toEdit.setText("");
            }

            // Bounds only supply hints; a null payload leaves the previous hints in place.
            if (bounds == null) return;
            if (bounds != null) {
                fromEdit.setHint(String.valueOf(bounds.min));
                toEdit.setHint(String.valueOf(bounds.max));
            }
        }
    }

    /**
     * Forwards list refresh requests to the base view's refresh listener, if one is set.
     */
    @Override
    public void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Clears every choice and redraws the list, so bound cells reread empty values.
     */
    @Override
    public void resetSelectedChoice() {
        selectedValues.clear();
        listView.refreshList();
    }

    public void setAllData(List<TXFilterCheckedDataModel> datas) {
        if (datas == null) {
            listView.setAllData(null);
        } else {
            listView.setAllData(datas);
        }
    }

    /**
     * Forwards to the list, adding the panel's context.
     */
    public void showRefreshError(long type, String name) {
        listView.showRefreshError(context, type, name);
    }
}

/*
 * RecyclerView adapter for a 4-column grid of app shortcuts in four sections: the user's own apps,
 * then crm, erp and marketing. Each section has a title row. When a section's app count is not a
 * multiple of 4, it gets one placeholder cell whose span fills out the last row.
 * recalculatePadding stores those spans and sets a 0-or-1 placeholder count per section.
 * getItemViewType and onBindViewHolder decode a position from running totals of getXItemCount and
 * those counts. So appModel must be set, and recalculatePadding must run after any list size
 * change, before positions are read or notifications sent.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.model.TXMainAllAppModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;

import java.util.Collections;

/**
 * Position layout example, with 5 own apps and 3 crm apps: 0 is the title, 1 to 5 are apps, 6 is
 * the 3-span placeholder, 7 is the full-width divider, 8 is the crm title, 9 to 11 are crm apps,
 * 12 is the 1-span placeholder and 13 starts the next section.
 */
public class MainAllAppAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final int HEADER_COUNT = 1;

    private static final int TYPE_TITLE_MINE = 1;
    private static final int TYPE_TITLE_MINE_EMPTY = 2;
    private static final int TYPE_TITLE_CRM = 3;
    private static final int TYPE_TITLE_ERP = 4;
    private static final int TYPE_TITLE_MARKET = 5;
    private static final int TYPE_DIVIDE = 6;
    private static final int TYPE_DIVIDE_MINE = 7;
    private static final int TYPE_DIVIDE_CRM = 8;
    private static final int TYPE_DIVIDE_ERP = 9;
    private static final int TYPE_DIVIDE_MARKET = 10;
    private static final int TYPE_APP_MINE = 11;
    private static final int TYPE_APP_CRM = 12;
    private static final int TYPE_APP_ERP = 13;
    private static final int TYPE_APP_MARKET = 14;
    public View.OnLongClickListener longClickListener;
    public OnItemClickListener itemListener;
    public OnDeleteClickListener deleteListener;
    public OnAddClickListener addListener;
    public TXMainAllAppModel appModel;

    /**
     * Changing it does not notify the adapter, so existing rows keep their look until they are
     * rebound.
     */
    public boolean editMode = false;

    /**
     * Column spans of each section's placeholder cell, from paddingFor.
     */
    public int minePadding;
    public int marketingPadding;
    public int crmPadding;
    public int erpPadding;

    /**
     * 1 when the section has a placeholder cell, else 0; counted into positions beside the
     * section's item count.
     */
    public int crmHeader;
    public int erpHeader;
    public int marketingHeader;
    public int mineHeaderCount;

    public MainAllAppAdapter(View.OnLongClickListener longClickListener, OnItemClickListener itemListener, OnDeleteClickListener deleteListener, OnAddClickListener addListener) {
        this.longClickListener = longClickListener;
        this.itemListener = itemListener;
        this.deleteListener = deleteListener;
        this.addListener = addListener;
    }

    /**
     * Moves the app from the delete list back into the own list. The list size changes, so the
     * padding is recalculated before the full refresh.
     */
    public void addMineApp(TXMainWorkAppModel app) {
        appModel.mMineList.add(app);
        appModel.mMineDeleteList.remove(app);
        recalculatePadding();
        notifyDataSetChanged();
    }

    public void removeMineApp(TXMainWorkAppModel app) {
        appModel.mMineList.remove(app);
        appModel.mMineDeleteList.add(app);
        recalculatePadding();
        notifyDataSetChanged();
    }

    /**
     * Adapter positions are one ahead of list indices because of the title. Adjacent swaps carry
     * the item along, so moving from 1 to 3 swaps indices 0 and 1, then 1 and 2, which puts the
     * first app at index 2. The size is unchanged, so no padding is recalculated.
     */
    public void moveMineApp(int from, int to) {
        LogUtils.logDebug("TXMainAllAppAdapter", "from " + from + ", to " + to);
        if (from < to) {
            for (int i = from - HEADER_COUNT; i < to - HEADER_COUNT; i++) {
                Collections.swap(appModel.mMineList, i, i + 1);
            }
        } else {
            for (int i = from - HEADER_COUNT; i > to - HEADER_COUNT; i--) {
                Collections.swap(appModel.mMineList, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    public void setAppModel(TXMainAllAppModel appModel) {
        this.appModel = appModel;
        recalculatePadding();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Types 1 to 6 (titles, the empty hint and the section divider) take the full width.
     * Placeholders take their section's padding, and apps take one column.
     */
    public int getSpanSizeAt(int position) {
        int type = getItemViewType(position);
        if (type <= TYPE_DIVIDE) return getSpanCount();
        if (type == TYPE_DIVIDE_MINE) return minePadding;
        if (type == TYPE_DIVIDE_CRM) return crmPadding;
        if (type == TYPE_DIVIDE_ERP) return erpPadding;
        if (type == TYPE_DIVIDE_MARKET) return marketingPadding;
        return 1;
    }

    /**
     * Only own-app holders get a non-zero value.
     */
    public int getHolderSpanSize(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == TYPE_APP_MINE) return getFullSpanSize();
        return 0;
    }

    @Override
    public int getItemCount() {
        return getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader
                + getErpItemCount() + erpHeader + getMarketingItemCount() + marketingHeader;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because with no own apps position 1 holds the empty hint instead of an
        // app.
        if (position == HEADER_COUNT && appModel.mMineList.size() == 0)
            return TYPE_TITLE_MINE_EMPTY;
        if (position == 0) {
            return TYPE_TITLE_MINE;
        } else if (position < getMineItemCount() - 1) {
            return TYPE_APP_MINE;
        } else if (position < getMineItemCount() + mineHeaderCount - 1) {
            return TYPE_DIVIDE_MINE;
        } else if (position == getMineItemCount() + mineHeaderCount - 1) {
            return TYPE_DIVIDE;
        } else if (position == getMineItemCount() + mineHeaderCount) {
            // This first title after the own section belongs to the first non-empty later section.
            // When crm is empty its count and placeholder are both 0, so the later title checks
            // meet this same position and never run.
            if (getCrmItemCount() != 0) return TYPE_TITLE_CRM;
            if (getErpItemCount() != 0) return TYPE_TITLE_ERP;
            return TYPE_TITLE_MARKET;
        } else if (position < getMineItemCount() + mineHeaderCount + getCrmItemCount()) {
            return TYPE_APP_CRM;
        } else if (position < getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader) {
            return TYPE_DIVIDE_CRM;
        } else if (position == getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader) {
            if (getErpItemCount() != 0) return TYPE_TITLE_ERP;
            return TYPE_TITLE_MARKET;
        } else if (position < getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader + getErpItemCount()) {
            return TYPE_APP_ERP;
        } else if (position < getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader + getErpItemCount() + erpHeader) {
            return TYPE_DIVIDE_ERP;
        } else if (position == getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader + getErpItemCount() + erpHeader) {
            return TYPE_TITLE_MARKET;
        } else if (position < getMineItemCount() + mineHeaderCount + getCrmItemCount() + crmHeader + getErpItemCount() + erpHeader + getMarketingItemCount()) {
            return TYPE_APP_MARKET;
        } else {
            // Every remaining position is taken to be the marketing placeholder.
            return TYPE_DIVIDE_MARKET;
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_APP_MINE:
                MenuItemViewHolder menuItemViewHolder = ((MenuItemViewHolder) holder);
                // Subtracts the title row: position 1 is list index 0.
                TXMainWorkAppModel app = appModel.mMineList.get(position - HEADER_COUNT);
                ImageLoader.displayImage(app.iconUrl, menuItemViewHolder.icon, null);
                menuItemViewHolder.nameText.setText(app.name);
                if (editMode) {
                    menuItemViewHolder.dragView.setVisibility(View.VISIBLE);
                    menuItemViewHolder.newDotView.setVisibility(View.INVISIBLE);
                    menuItemViewHolder.newFunctionView.setVisibility(View.INVISIBLE);
                    menuItemViewHolder.itemView.setEnabled(false);
                } else {
                    menuItemViewHolder.dragView.setVisibility(View.INVISIBLE);
                    menuItemViewHolder.newDotView.setVisibility(View.INVISIBLE);
                    if (app.isShowNewFunction()) {
                        menuItemViewHolder.newFunctionView.setVisibility(View.VISIBLE);
                    } else {
                        menuItemViewHolder.newFunctionView.setVisibility(View.INVISIBLE);
                    }
                    menuItemViewHolder.itemView.setEnabled(true);
                }
                menuItemViewHolder.dragView.setTag(app);
                menuItemViewHolder.itemView.setTag(app);
                break;
            case TYPE_APP_CRM:
                // Skips the whole own section, its placeholder and the crm title; in the class
                // example, position 9 gives 9 - 7 - 1 - 1 = 0.
                TXMainWorkAppModel app1 = appModel.mCrmList.get(position - getMineItemCount() - mineHeaderCount - HEADER_COUNT);
                bindWorkItem((ChoiceItemViewHolder) holder, app1);
                break;
            case TYPE_APP_ERP:
                // Same offset rule, also skipping the crm apps, crm title and crm placeholder.
                TXMainWorkAppModel app2 = appModel.mErpList.get(position - getMineItemCount() - mineHeaderCount - getCrmItemCount() - crmHeader - HEADER_COUNT);
                bindWorkItem((ChoiceItemViewHolder) holder, app2);
                break;
            case TYPE_APP_MARKET:
                TXMainWorkAppModel app3 = appModel.mMarketingList.get(position - getMineItemCount() - mineHeaderCount - getCrmItemCount() - crmHeader - getErpItemCount() - erpHeader - HEADER_COUNT);
                bindWorkItem((ChoiceItemViewHolder) holder, app3);
                break;
            case TYPE_TITLE_CRM:
                bindTitle((TextViewHolder) holder, appModel.getCrmTitle());
                break;
            case TYPE_TITLE_ERP:
                bindTitle((TextViewHolder) holder, appModel.getErpTitle());
                break;
            case TYPE_TITLE_MARKET:
                bindTitle((TextViewHolder) holder, appModel.getMarketingTitle());
                break;
            case TYPE_TITLE_MINE_EMPTY:
                // The empty hint text depends on edit mode; the hint shown in edit mode is a
                // separate string resource.
                if (editMode)
                    ((TextViewHolder) holder).textView.setText(((TextViewHolder) holder).textView.getContext()
                            .getString(R.string.tx_main_work_app_empty_hint_drag));
                else
                    ((TextViewHolder) holder).textView.setText(((TextViewHolder) holder).textView.getContext()
                            .getString(R.string.tx_main_work_app_empty_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        ItemViewHolder holder = null;
        switch (viewType) {
            case TYPE_DIVIDE:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_divide, parent, false);
                holder = new ItemViewHolder(convertView);
                break;
            case TYPE_TITLE_MINE:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_mine_title, parent, false);
                holder = new TextViewHolder(convertView);
                break;
            case TYPE_TITLE_CRM:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_item_title, parent, false);
                holder = new TextViewHolder(convertView);
                break;
            case TYPE_TITLE_ERP:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_item_title, parent, false);
                holder = new TextViewHolder(convertView);
                break;
            case TYPE_TITLE_MARKET:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_item_title, parent, false);
                holder = new TextViewHolder(convertView);
                break;
            case TYPE_TITLE_MINE_EMPTY:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_main_all_app_mine_empty, parent, false);
                holder = new TextViewHolder(convertView);
                break;
            case TYPE_DIVIDE_MINE:
            case TYPE_DIVIDE_CRM:
            case TYPE_DIVIDE_ERP:
            case TYPE_DIVIDE_MARKET:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_main_placeholder_app, parent, false);
                holder = new PlaceholderAppViewHolder(convertView);
                break;
            case TYPE_APP_CRM:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_main_app_v2, parent, false);
                holder = new ChoiceItemViewHolder(convertView, itemListener, addListener);
                break;
            case TYPE_APP_ERP:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_main_app_v2, parent, false);
                holder = new ChoiceItemViewHolder(convertView, itemListener, addListener);
                break;
            case TYPE_APP_MARKET:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_main_app_v2, parent, false);
                holder = new ChoiceItemViewHolder(convertView, itemListener, addListener);
                break;
            case TYPE_APP_MINE:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_main_app_v2, parent, false);
                // Own apps get the long-click and delete listeners; the other sections get the
                // item and add listeners.
                holder = new MenuItemViewHolder(convertView, itemListener, longClickListener, deleteListener);
                break;
            // Unknown view types leave the holder null.
            default:
                break;
        }
        return holder;
    }

    /**
     * Counts the title, the apps (or 1 for the empty hint) and the trailing divider: 0 apps give 3
     * and 5 apps give 7. The placeholder cell is counted separately through mineHeaderCount.
     */
    public final int getMineItemCount() {
        int count = appModel.mMineList.size();
        if (count == 0) count = 1;//empty title hint
        return count + HEADER_COUNT + HEADER_COUNT;
    }

    public final int getCrmItemCount() {
        int count = appModel.mCrmList.size();
        // Title plus apps, or 0 when empty, so an empty section has neither a title nor rows.
        return count > 0 ? HEADER_COUNT + count : 0;
    }

    public final int getErpItemCount() {
        int count = appModel.mErpList.size();
        return count > 0 ? HEADER_COUNT + count : 0;
    }

    public final int getMarketingItemCount() {
        int count = appModel.mMarketingList.size();
        return count > 0 ? HEADER_COUNT + count : 0;
    }

    public final void bindWorkItem(ChoiceItemViewHolder workItemHolder, TXMainWorkAppModel app) {
        ImageLoader.displayImage(app.iconUrl, workItemHolder.thumbnail, null);
        workItemHolder.nameView.setText(app.name);
        // In edit mode the drag view shows a selected or add icon depending on isSelected, badges
        // are hidden and the item is disabled.
        if (editMode) {
            workItemHolder.dragView.setVisibility(View.VISIBLE);
            workItemHolder.newDot.setVisibility(View.INVISIBLE);
            workItemHolder.newFunctionBadge.setVisibility(View.INVISIBLE);
            workItemHolder.itemView.setEnabled(false);
            if (app.isSelected) {
                workItemHolder.dragView.setImageResource(R.drawable.tx_ic_main_work_selected);
            } else {
                workItemHolder.dragView.setImageResource(R.drawable.tx_ic_main_work_add);
            }
        } else {
            workItemHolder.dragView.setVisibility(View.INVISIBLE);
            // Outside edit mode the new-function badge wins: the new dot can show only when that
            // badge does not.
            if (app.isShowNewFunction()) {
                workItemHolder.newFunctionBadge.setVisibility(View.VISIBLE);
                workItemHolder.newDot.setVisibility(View.INVISIBLE);
            } else {
                workItemHolder.newFunctionBadge.setVisibility(View.INVISIBLE);
                if (app.isNewDot()) {
                    workItemHolder.newDot.setVisibility(View.VISIBLE);
                } else {
                    workItemHolder.newDot.setVisibility(View.INVISIBLE);
                }
            }
            workItemHolder.itemView.setEnabled(true);
        }
        // Both views carry the app as their tag.
        workItemHolder.dragView.setTag(app);
        workItemHolder.itemView.setTag(app);
    }

    public final void bindTitle(TextViewHolder textViewHolder, String title) {
        textViewHolder.textView.setText(title);
    }

    public final void recalculatePadding() {
        int spanCount = getSpanCount();
        minePadding = paddingFor(appModel.mMineList.size(), spanCount);
        crmPadding = paddingFor(appModel.mCrmList.size(), spanCount);
        erpPadding = paddingFor(appModel.mErpList.size(), spanCount);
        marketingPadding = paddingFor(appModel.mMarketingList.size(), spanCount);
        // A section gets a placeholder row only when its padding is positive; 6 crm apps give
        // padding 2 and crmHeader 1.
        mineHeaderCount = minePadding > 0 ? HEADER_COUNT : 0;
        crmHeader = crmPadding > 0 ? HEADER_COUNT : 0;
        erpHeader = erpPadding > 0 ? HEADER_COUNT : 0;
        marketingHeader = marketingPadding > 0 ? HEADER_COUNT : 0;
    }

    public final int paddingFor(int size, int spanCount) {
        // Columns left in the last row: 5 apps give 3, while 8 or 0 apps give 0. spanCount must
        // not be 0.
        int modCount = size % spanCount;
        return modCount > 0 ? spanCount - modCount : 0;
    }

    public int getSpanCount() {
        return 4;
    }

    public int getFullSpanSize() {
        return 51;
    }

    public interface OnAddClickListener {
        void onAddClick(View view);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view);
    }
}

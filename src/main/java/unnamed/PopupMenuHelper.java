/*
 * Builds and shows a popup menu. showMenu stores the items and click listener, then builds a fresh
 * content view, RecyclerView adapter and PopupWindowHelper; the show methods anchor that window
 * below or above a view. The helper and its adapter share one list object, so updateMenuItems
 * rewrites that list in place, notifies the adapter and wraps the same content view in a new
 * window helper. The nested adapter binds each item's icon, text, selection state and
 * position-based background, and forwards clicks to the listener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.views.TXDivider;

import java.util.List;

public class PopupMenuHelper {
    public Context context;
    public PopupWindowHelper popupWindow;
    public PopupMenuAdapter adapter;

    public List<TXPopupMenuModel> menuItems;
    public PopupMenuAdapter.OnMenuItemClickListener itemClickListener;

    public View contentView;
    /**
     * Vertical offset handed to every window helper built here.
     */
    public int verticalOffset;

    public PopupMenuHelper(@NonNull Context context) {
        this.context = context;
        // Defaults to the negative of a dimension; if tx_cell_space_20 resolves to 20px, the popup
        // is shifted by -20.
        this.verticalOffset = -context.getResources().getDimensionPixelSize(R.dimen.tx_cell_space_20);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showMenu(List<TXPopupMenuModel> menuItems, PopupMenuAdapter.OnMenuItemClickListener listener) {
        this.menuItems = menuItems;
        this.itemClickListener = listener;

        // Each call rebuilds the content view, adapter and window from the stored items.
        createPopupWindow();
    }

    public void showMenuWithOffset(List<TXPopupMenuModel> menuItems, PopupMenuAdapter.OnMenuItemClickListener listener, int yoff) {
        // The new offset stays in the field, so it also applies to later showMenu and
        // updateMenuItems calls.
        this.verticalOffset = yoff;
        showMenu(menuItems, listener);
    }

    public final void createPopupWindow() {
        // With no context, popupWindow, adapter and contentView keep their earlier values.
        if (context == null) return;
        contentView = LayoutInflater.from(context).inflate(R.layout.tx_main_popup_nemu, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.lv_popup_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The adapter keeps the caller's list object itself, which updateMenuItems relies on when
        // it edits that list.
        adapter = new PopupMenuAdapter(menuItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set after the adapter is attached; the adapter reads it only when an
        // item is clicked.
        adapter.setListener(itemClickListener);

        PopupWindowHelper popupWindowHelper = new PopupWindowHelper();
        popupWindowHelper.setContentView(contentView);
        popupWindowHelper.setVerticalOffset(verticalOffset);
        popupWindow = popupWindowHelper;
    }

    public boolean isEmpty() {
        // Both a null list and a list with no items count as empty.
        return menuItems == null || menuItems.isEmpty();
    }

    public void updateMenuItems(List<TXPopupMenuModel> menuModels) {
        // Nothing changes when either list is null or both hold equal items. The equality check
        // also covers the same list object being passed back, which clear followed by addAll would
        // otherwise empty.
        if (this.menuItems != null && menuModels != null && !this.menuItems.equals(menuModels)) {
            this.menuItems.clear();
            this.menuItems.addAll(menuModels);
            // menuItems is non-null only after showMenu, which has also created the adapter and
            // contentView used here.
            adapter.notifyDataSetChanged();

            PopupWindowHelper popupWindowHelper = new PopupWindowHelper();
            popupWindowHelper.setContentView(contentView);
            popupWindowHelper.setVerticalOffset(verticalOffset);
            popupWindow = popupWindowHelper;
        }
    }

    public void showBelow(View anchor) {
        // popupWindow exists only after showMenu has run, so showMenu must come before any show
        // method.
        popupWindow.setAnchor(anchor);
        popupWindow.showBelow();
    }

    public void showBelowHidden(View anchor) {
        popupWindow.setAnchor(anchor);
        // Same as showBelow except that the arrow is hidden.
        popupWindow.setArrowVisibility(View.GONE);
        popupWindow.showBelow();
    }

    public void showAbove(View anchor) {
        popupWindow.setAnchor(anchor);
        popupWindow.showAbove();
    }


    public static class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.ItemViewHolder> {
        public OnMenuItemClickListener listener;
        public List<TXPopupMenuModel> menuItems;

        public PopupMenuAdapter(List<TXPopupMenuModel> menuItems) {
            this.menuItems = menuItems;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.tx_item_popup_menu, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Positions outside the current list are skipped, so a list that shrank between layout
            // and bind does not throw.
            int count = menuItems.size();
            if (position < 0 || position >= count) {
                return;
            }
            final TXPopupMenuModel model = menuItems.get(position);
            // A resource id above 0 takes priority over a URL; with neither, both icon views are
            // hidden.
            if (model.iconResId > 0) {
                holder.icon.setImageResource(model.iconResId);
                holder.icon.setVisibility(View.VISIBLE);
                holder.urlIcon.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(model.iconUrl)) {
                ImageLoader.displayImage(model.iconUrl, holder.urlIcon, ImageHelper.createTransparentOptions());
                holder.icon.setVisibility(View.GONE);
                holder.urlIcon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.urlIcon.setVisibility(View.GONE);
            }
            holder.text.setText(model.text);
            // The model is captured per bind, and the listener is read at click time, so a
            // listener set later is still used.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(model);
                    }
                }
            });
            // Selection state goes to the text and the resource icon, not to the URL icon.
            holder.text.setSelected(model.isSelected);
            holder.icon.setSelected(model.isSelected);

            // Backgrounds follow position: with 3 items, 0 gets the top drawable with no divider,
            // 1 the middle and 2 the bottom. A single item takes the top branch.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(R.drawable.tx_sl_bg_pop_menu_top);
            } else if (position == menuItems.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.tx_sl_bg_pop_menu_bottom);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.tx_sl_bg_pop_menu_middle);
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports 0 items, so onBindViewHolder is never called without a list.
            return menuItems == null ? 0 : menuItems.size();
        }

        public void setListener(OnMenuItemClickListener listener) {
            this.listener = listener;
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public CommonImageView urlIcon;
            public TextView text;
            public TXDivider divider;

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
                urlIcon = (CommonImageView) itemView.findViewById(R.id.iv_item_url_icon);
                text = (TextView) itemView.findViewById(R.id.tv_item_content);
                divider = (TXDivider) itemView.findViewById(R.id.divider);
            }
        }

        public interface OnMenuItemClickListener {
            void onMenuItemClick(TXPopupMenuModel menuModel);
        }
    }
}

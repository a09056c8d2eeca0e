/*
 * RecyclerView adapter over one items list that adds synthetic rows around the data. These are an
 * optional header at position 0, a footer after the last item while hasMore is set, and a single
 * loading, error or empty row while the list is empty. Each mutation call posts a message to
 * DataHandler, whose handleMessage edits items, clears the loading and error flags, fires the
 * matching notify call, and then tells dataListener whether any data remains. getItemCount and
 * getItemViewType read the flags to pick view types 1001–1006, onCreateViewHolder builds the
 * matching view, and binding the 1001 row passes the last item to loadMoreListener. Subclasses
 * supply createItem, bindData and getDataType for the real data rows.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter implements ListContract {
    /**
     * Holds data rows only; header, footer and status rows are never stored here. Reads in
     * getItemViewType and in the load-more bind lock on this list.
     */
    public final List items = new ArrayList<>();
    /**
     * When true, getItemCount reserves one extra row after the data for the load-more or no-more
     * footer.
     */
    public boolean hasMore;
    /**
     * Starts true, so an empty list first shows the loading row (1003). Every DataHandler mutation
     * clears it; MSG_REFRESH leaves it alone and MSG_CLEAR sets it again.
     */
    public boolean showLoading = true;
    public boolean showError;
    /**
     * Stops onLoadMore from firing again while a request is pending. It is set when the 1001 row
     * is bound, and cleared by onLoadFailed and by the DataHandler mutations other than
     * MSG_REFRESH and MSG_CLEAR.
     */
    public boolean loadingMore;
    public boolean noData;
    public boolean hasHeader;
    /**
     * Chooses whether the footer is the load-more row (1001) or the no-more row (1002).
     * MSG_SET_ALL sets it when the new list has 20 or more items, and MSG_ADD_ALL sets it for any
     * non-empty batch.
     */
    public boolean pageFull;
    /**
     * cursor and cursorKey keep the reason code and tip message from onLoadFailed and are passed
     * to createErrorView.
     */
    public long cursor;
    public String cursorKey;

    /**
     * The handler is created with the no-argument Handler constructor, so it binds to the Looper
     * of the thread that constructs the adapter. Every queued mutation runs on that thread.
     */
    public DataHandler handler = new DataHandler(this);

    public LoadMoreCallback loadMoreListener;
    public OnDataChangedListener dataListener;
    public FirstLoadListener firstLoadListener;

    /**
     * The default maps every item, and null for an out-of-range position, to type 0. Types
     * 1001–1006 are routed to the synthetic views in onCreateViewHolder, and isFooter treats any
     * type of 1001 or more as a footer.
     */
    public int getDataType(Object item) {
        return 0;
    }

    public abstract SimpleViewHolder createItem(ViewGroup parent, int viewType);

    public abstract void bindData(SimpleViewHolder holder, int pos);

    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006: {
                // don't need to implement those types
                break;
            }
            // Binding the load-more row is what starts paging: the listener receives the last item
            // as its anchor. loadingMore stays true until a mutation or onLoadFailed resets it, so
            // a rebind does not send a second request. With an empty list, no call is made but
            // loadingMore is still set.
            case 1001: {
                if (loadMoreListener != null && !loadingMore) {
                    loadingMore = true;
                    synchronized (items) {
                        if (items.size() >= 1) {
                            loadMoreListener.onLoadMore(items.get(items.size() - 1));
                        }
                    }
                }
                break;
            }
            default: {
                // Data rows are shifted by the header; for example, adapter position 3 with a
                // header binds item 2.
                bindData(holder, toDataPosition(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning a SimpleViewHolder for every view type.
        onBindViewHolder((SimpleViewHolder) holder, position);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadMoreListener(LoadMoreCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setDataListener(OnDataChangedListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setFirstLoadListener(FirstLoadListener firstLoadListener) {
        this.firstLoadListener = firstLoadListener;
    }

    /**
     * Counts the data items plus the header row, leaving out footer and status rows; for example,
     * 5 items with a header gives 6.
     */
    public int getDataPositionCount() {
        int count = 0;
        count += items.size();
        if (hasHeader) {
            ++count;
        }
        return count;
    }

    /**
     * Reverses the header offset that DataHandler adds before its notify calls. Position 0 with a
     * header maps to -1, which getItemViewType's bounds check rejects.
     */
    public final int toDataPosition(int pos) {
        int dataPosition = pos;
        if (hasHeader) {
            --dataPosition;
        }
        return dataPosition;
    }

    /**
     * Header (1006) and status rows count as footers here too, since all synthetic types are at or
     * above 1001.
     */
    public boolean isFooter(int position) {
        return getItemViewType(position) >= 1001;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        // Each synthetic type gets its own view. The error view also receives the reason and
        // message saved by onLoadFailed, and every other type goes to the subclass's createItem.
        switch (viewType) {
            case 1001: {
                View view = createLoadMoreView(parent);
                holder = new SimpleViewHolder(view);
                break;
            }
            case 1002: {
                View v = createNoMoreView(parent);
                holder = new SimpleViewHolder(v);
                break;
            }
            case 1003: {
                View view = createLoadingView(parent);
                holder = new SimpleViewHolder(view);
                break;
            }
            case 1004: {
                View view = createEmptyView(parent);
                holder = new SimpleViewHolder(view);
                break;
            }
            case 1005: {
                View view = createErrorView(parent, cursor, cursorKey);
                holder = new SimpleViewHolder(view);
                break;
            }
            case 1006: {
                View view = createHeaderView(parent);
                holder = new SimpleViewHolder(view);
                break;
            }
            default: {
                holder = createItem(parent, viewType);
            }
        }
        return holder;
    }

    /**
     * Records the failure and redraws through MSG_REFRESH. noData records whether the list is
     * empty, which retry uses to choose between bringing back the loading row and re-arming the
     * footer.
     */
    public void onLoadFailed(long reason, String tipMsg) {
        loadingMore = false;
        showLoading = false;
        showError = true;
        noData = items.size() == 0;
        cursor = reason;
        cursorKey = tipMsg;
        refresh();
    }

    /**
     * Returns the live list itself; writes made through it bypass DataHandler and trigger no
     * notify call.
     */
    public List getAllData() {
        return items;
    }

    /**
     * Mutations are queued, not applied at once, so items shows a change only after the handler
     * has run the message. For example, isEmpty called right after setItems still sees the old
     * list.
     */
    public void setItems(List items) {
        handler.obtainMessage(DataHandler.MSG_SET_ALL, items).sendToTarget();
    }

    public void addAll(List items) {
        handler.obtainMessage(DataHandler.MSG_ADD_ALL, items).sendToTarget();
    }

    public void prependAll(List items) {
        handler.obtainMessage(DataHandler.MSG_PREPEND_ALL, items).sendToTarget();
    }

    public void add(Object item) {
        handler.obtainMessage(DataHandler.MSG_ADD, item).sendToTarget();
    }

    public void clear() {
        handler.obtainMessage(DataHandler.MSG_CLEAR).sendToTarget();
    }

    public void remove(Object item) {
        handler.obtainMessage(DataHandler.MSG_REMOVE, item).sendToTarget();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void update(Object item) {
        handler.obtainMessage(DataHandler.MSG_UPDATE, item).sendToTarget();
    }

    /**
     * The position is a data index from 0 to size, carried in arg1; the handler drops positions
     * outside that range.
     */
    public void insert(Object item, int position) {
        handler.obtainMessage(DataHandler.MSG_INSERT, position, 0, item).sendToTarget();
    }

    public void insertAll(List items, int position) {
        handler.obtainMessage(DataHandler.MSG_INSERT_ALL, position, 0, items).sendToTarget();
    }

    /**
     * Both objects travel in a Bundle, so they must implement Serializable or the cast throws
     * ClassCastException. The handler finds the anchor with indexOf, so the item's equals decides
     * which element matches.
     */
    public void insertBefore(Object item, Object position) {
        if (item == null || position == null) return;
        Bundle data = new Bundle();
        data.putSerializable("data", (Serializable) item);
        data.putSerializable("pos.data", (Serializable) position);
        Message msg = handler.obtainMessage(DataHandler.MSG_INSERT_BEFORE);
        msg.setData(data);
        msg.sendToTarget();
    }

    public void insertAfter(Object item, Object position) {
        if (item == null || position == null) return;
        Bundle data = new Bundle();
        data.putSerializable("data", (Serializable) item);
        data.putSerializable("pos.data", (Serializable) position);
        Message msg = handler.obtainMessage(DataHandler.MSG_INSERT_AFTER);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Deprecated
    public void replace(Object item, Object position) {
        if (item == null || position == null) return;
        Bundle data = new Bundle();
        data.putSerializable("data", (Serializable) item);
        data.putSerializable("pos.data", (Serializable) position);
        Message msg = handler.obtainMessage(DataHandler.MSG_REPLACE);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * With an empty list, the status row switches from error back to loading; otherwise a shown
     * error is cleared and loadingMore is set. In both cases the list is only redrawn, and no load
     * request is made here.
     */
    public void retry() {
        if (noData) {
            showError = false;
            showLoading = true;

        } else if (showError) {
            showError = false;
            loadingMore = true;
        }
        refresh();
    }

    public void refresh() {
        handler.obtainMessage(DataHandler.MSG_REFRESH).sendToTarget();
    }

    /**
     * An empty list always gives one status row, or two with a header (header, then loading, error
     * or empty). Otherwise the count is the items, plus one for a header, plus one footer while
     * hasMore is set; for example, 10 items with a header and hasMore gives 12.
     */
    @Override
    public int getItemCount() {
        int count = items.size();
        if (count == 0) {
            return hasHeader ? 2 : 1;
        }
        if (hasHeader) {
            ++count;
        }
        if (hasMore || (items.size() == 0 && showError)) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // initial or no data
        if (items.size() == 0) {
            if (hasHeader && position == 0) {
                return 1006;
            } else if (showLoading) {
                return 1003;
            } else if (showError) {
                return 1005;
            } else if (noData) {
                return 1004;
            }
        }

        if (hasHeader && position == 0) {
            return 1006;
        }

        // The row just past the data is a footer only while hasMore is set; pageFull picks
        // load-more (1001) over no-more (1002), and showError does not change the result. For
        // example, with 10 items and a header, position 11 maps to data position 10, which equals
        // the size.
        if (toDataPosition(position) == items.size() && hasMore) {
            if (showError && pageFull) {
                return 1001;
            }
            if (pageFull) {
                return 1001;
            }
            return 1002;
        }
        Object item = null;
        // The bounds check covers positions that no longer match the list, and such positions pass
        // null to getDataType.
        synchronized (items) {
            int dataPosition = toDataPosition(position);
            if (dataPosition >= 0 && dataPosition < items.size()) {
                item = items.get(dataPosition);
            }
        }
        return getDataType(item);
    }

    /**
     * Applies each queued mutation on the handler's Looper thread, so the list change and its
     * RecyclerView notification happen together. Each case turns a data index into an adapter
     * position by adding one when a header is shown.
     */
    public static class DataHandler extends Handler {

        static final int MSG_SET_ALL = 1;
        static final int MSG_ADD_ALL = 2;
        static final int MSG_PREPEND_ALL = 3;
        static final int MSG_ADD = 4;
        static final int MSG_INSERT = 5;
        static final int MSG_INSERT_ALL = 6;
        static final int MSG_REPLACE = 7;
        static final int MSG_UPDATE = 8;
        static final int MSG_REMOVE = 9;
        static final int MSG_REFRESH = 10;
        static final int MSG_CLEAR = 11;
        static final int MSG_INSERT_BEFORE = 12;
        static final int MSG_INSERT_AFTER = 13;

        public LoadMoreAdapter adapter;

        public DataHandler(LoadMoreAdapter adapter) {
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            // Works on the adapter's live list. An early return skips the dataListener call at the
            // end, but flags changed before that return stay changed.
            List items = adapter.items;
            int position;

            switch (msg.what) {

                // Replaces the first element that equals the new item, so the item's equals
                // decides which row is updated; items not in the list are ignored.
                case MSG_UPDATE:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Object newItem = msg.obj;
                        if (newItem == null) {
                            return;
                        }
                        int index = items.indexOf(newItem);
                        if (index < 0) {
                            return;
                        }
                        items.set(index, newItem);
                        adapter.noData = items.size() == 0;
                        index = adapter.hasHeader ? (index + 1) : index;
                        adapter.notifyItemChanged(index);
                    }
                    break;

                case MSG_REPLACE:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        Object newItem = data.getSerializable("data");
                        Object oldItem = data.getSerializable("pos.data");
                        if (newItem == null || oldItem == null) {
                            return;
                        }
                        int index = items.indexOf(oldItem);
                        if (index < 0) {
                            return;
                        }
                        items.set(index, newItem);
                        adapter.noData = items.size() == 0;
                        index = adapter.hasHeader ? (index + 1) : index;
                        adapter.notifyItemChanged(index);
                    }
                    break;

                // Removing the last item calls notifyDataSetChanged so the empty-state row can
                // appear. Otherwise only the removed row is notified; for example, index 4 with a
                // header becomes adapter position 5.
                case MSG_REMOVE:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Object item = msg.obj;
                        if (item == null) {
                            return;
                        }
                        int index = items.indexOf(item);
                        if (index < 0) {
                            return;
                        }
                        items.remove(index);
                        adapter.noData = items.size() == 0;
                        if (adapter.noData) {
                            adapter.notifyDataSetChanged();
                        } else {
                            index = adapter.hasHeader ? index + 1 : index;
                            adapter.notifyItemRemoved(index);
                        }
                    }
                    break;

                // Appending to an empty list redraws everything, because the status row becomes
                // the first data row. Otherwise the position is size − 1 plus the header; for
                // example, the 7th item with a header is position 7.
                case MSG_ADD:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Object item = msg.obj;
                        if (item == null) {
                            return;
                        }
                        boolean oldEmpty = items.size() == 0;
                        items.add(item);
                        int pos = items.size();
                        adapter.noData = pos == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            pos = pos - 1;
                            pos = adapter.hasHeader ? pos + 1 : pos;
                            adapter.notifyItemInserted(pos);
                        }
                    }
                    break;

                // A null or empty batch clears pageFull, which turns the footer into the no-more
                // row while hasMore is set. Any non-empty batch sets pageFull whatever its size,
                // and the whole list is redrawn either way.
                case MSG_ADD_ALL:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        List newItems = (List) msg.obj;
                        if (newItems == null || newItems.size() == 0) {
                            adapter.pageFull = false;
                        } else {
                            adapter.pageFull = true;
                            items.addAll(newItems);
                        }
                        adapter.noData = items.size() == 0;
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // Prepended items go to the top, after any header; for example, 3 new items with a
                // header notify the range starting at 1 with count 3.
                case MSG_PREPEND_ALL:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        List newItems = (List) msg.obj;
                        if (newItems == null || newItems.size() == 0) {
                            return;
                        }
                        boolean oldEmpty = items.size() == 0;
                        items.addAll(0, newItems);
                        adapter.noData = items.size() == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            position = adapter.hasHeader ? 1 : 0;
                            adapter.notifyItemRangeInserted(position, newItems.size());
                        }
                    }
                    break;

                // Positions outside 0..size are rejected, and a position equal to size appends.
                case MSG_INSERT:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Object item = msg.obj;
                        position = msg.arg1;
                        if (item == null || position < 0 || position > items.size()) {
                            return;
                        }
                        boolean oldEmpty = items.size() == 0;
                        items.add(position, item);
                        adapter.noData = items.size() == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            position = adapter.hasHeader ? position + 1 : position;
                            adapter.notifyItemInserted(position);
                        }
                    }
                    break;

                // Same bounds rule as a single insert, and an empty batch is also ignored; the
                // range starts at the data index plus the header.
                case MSG_INSERT_ALL:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        List newItems = (List) msg.obj;
                        position = msg.arg1;
                        if (newItems == null || newItems.size() == 0 || position < 0 || position > items.size()) {
                            return;
                        }
                        boolean oldEmpty = items.size() == 0;
                        items.addAll(position, newItems);
                        adapter.noData = items.size() == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            position = adapter.hasHeader ? position + 1 : position;
                            adapter.notifyItemRangeInserted(position, newItems.size());
                        }
                    }
                    break;

                // The new item goes at the anchor's index + 1, shifted by the header; for example,
                // an anchor at index 2 with a header gives adapter position 4. The full-redraw
                // choice reads the noData flag, not the list size before the insert.
                case MSG_INSERT_AFTER:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        Object newItem = data.getSerializable("data");
                        Object oldItem = data.getSerializable("pos.data");
                        if (newItem == null || oldItem == null) {
                            return;
                        }
                        int index = items.indexOf(oldItem);
                        if (index < 0) {
                            return;
                        }
                        boolean oldEmpty = adapter.noData;
                        items.add(index + 1, newItem);
                        adapter.noData = items.size() == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            index = adapter.hasHeader ? index + 1 + 1 : index + 1;
                            adapter.notifyItemInserted(index);
                        }
                    }
                    break;

                // The new item takes the anchor's index, pushing the anchor down one; for example,
                // an anchor at 0 with a header inserts at adapter position 1.
                case MSG_INSERT_BEFORE:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        Object newItem = data.getSerializable("data");
                        Object oldItem = data.getSerializable("pos.data");
                        if (newItem == null || oldItem == null) {
                            return;
                        }
                        int index = items.indexOf(oldItem);
                        if (index < 0) {
                            return;
                        }
                        boolean oldEmpty = adapter.noData;
                        items.add(index, newItem);
                        adapter.noData = items.size() == 0;
                        if (oldEmpty) {
                            adapter.refresh();
                        } else {
                            index = adapter.hasHeader ? index + 1 : index;
                            adapter.notifyItemInserted(index);
                        }
                    }
                    break;

                // A null or empty list puts the adapter into the empty state. Otherwise the old
                // rows are removed and the new ones added, pageFull is set when the new list has
                // 20 or more items, and firstLoadListener is called only in this non-empty case.
                case MSG_SET_ALL:
                    synchronized (this) {
                        adapter.showLoading = false;
                        adapter.showError = false;
                        adapter.loadingMore = false;
                        List newItems = (List) msg.obj;
                        if (newItems == null || newItems.size() == 0) {
                            adapter.noData = true;
                            adapter.pageFull = false;
                            items.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.noData = false;
                            position = items.size();
                            items.clear();
                            adapter.notifyItemRangeRemoved(0, position);
                            adapter.pageFull = newItems.size() >= 20;
                            items.addAll(newItems);
                            adapter.notifyDataSetChanged();
                            if (adapter.firstLoadListener != null) {
                                adapter.firstLoadListener.refresh();
                            }
                        }
                    }
                    break;

                // Only redraws; no flag changes, so the state set by retry or onLoadFailed is
                // kept.
                case MSG_REFRESH:
                    synchronized (this) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // Clearing shows the loading row, not the empty row, because getItemViewType
                // checks showLoading before noData.
                case MSG_CLEAR:
                    synchronized (this) {
                        adapter.noData = true;
                        adapter.showError = false;
                        adapter.showLoading = true;
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }

            // Reports whether any data remains after every message that runs to the end, including
            // refreshes and unknown message types.
            if (adapter.dataListener != null) {
                adapter.dataListener.onDataChanged(adapter.items.size() != 0);
            }
        }
    }

}

/*
 * Drives a four-column grid: an optional top row bound from workVpModel, the app icons ending in
 * an all-apps entry, blank placeholders that fill the last app row, and ad rows. Each setter
 * replaces one part of the state, refreshes the whole list and calls NotifyListener. getItemCount
 * and getItemViewType derive every row from the counters workVpEnabled, appCount, placeholderCount
 * and adCount, and the bind methods turn a position back into an index into appList or adList, so
 * the counters must stay in step with the lists.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.model.TXMainWorkAdResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.baijiahulian.tianxiao.model.TXMainWorkVpModel;

import java.util.ArrayList;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public CampusContext txContext;

    public TXMainWorkVpModel workVpModel = new TXMainWorkVpModel();
    public List<TXMainWorkAppModel> appList = new ArrayList<>();
    public List<TXMainWorkAdResultModel.TXMainWorkAdModel> adList = new ArrayList<>();
    /**
     * Either 0 or 1; it serves both as the row count of the top row and as the position offset of
     * everything after it.
     */
    public int workVpEnabled;
    public int adCount;
    public int appCount; // app 个数
    public int placeholderCount; // placeholder 个数
    public boolean showError;
    /**
     * Starts true so the first layout shows the loading row until apps arrive.
     */
    public boolean showLoading = true;

    public OnItemClickListener appItemListener;
    public ErrorRetryListener errorListener;
    public AdClickListener adClickListener;
    public NotifyListener notifyListener;

    public interface NotifyListener {
        void onNotify();
    }

    public interface ErrorRetryListener {
        void onRetry();
    }

    public interface AdClickListener {
        void onAdClick(View wv);
    }

    public int getSpanCount() {
        return 4;
    }

    public WorkAdapter(CampusContext context,
                       OnItemClickListener appItemListener,
                       ErrorRetryListener errorListener,
                       AdClickListener adClickListener,
                       NotifyListener notifyListener) {
        this.txContext = context;
        this.appItemListener = appItemListener;
        this.errorListener = errorListener;
        this.adClickListener = adClickListener;
        this.notifyListener = notifyListener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        count += workVpEnabled; //vp
        // With no apps yet, one row is still reserved for the loading or error view. Example: no
        // top row, 5 apps plus the all entry gives appCount 6, placeholderCount 2, and with 2 ads
        // the count is 0 + 6 + 2 + 2 = 10.
        count += appCount == 0 ? 1 : appCount; // app 或者 loading  error
        count += (placeholderCount + adCount); //占位和广告
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 app, 2 全部应用, 3 占位, 4 vp, 5 loading, 6 error, 7 广告
        if (workVpEnabled == 0) {
            // Error is tested before loading, so when both flags are set the error row wins.
            if (position == 0 && showError)
                return 6;
            if (position == 0 && showLoading)
                return 5;

            // With appCount 6 and placeholderCount 2, positions 0-4 are apps, 5 is the all entry
            // (the last of appList), 6-7 are placeholders and 8 onward are ads.
            if (position < appCount - 1)
                return 1;

            if (position == appCount - 1)
                return 2;

            if (position <= (appCount + placeholderCount - 1))
                return 3;

            return 7;
        }
        // With the top row shown every boundary shifts by one: for appCount 6, position 0 is the
        // top row, 1-5 are apps, 6 is the all entry, and ads start after appCount +
        // placeholderCount.
        if (position == 0)
            return 4;
        if (position == 1 && showError)
            return 6;
        if (position == 1 && showLoading)
            return 5;

        if (position < appCount)
            return 1;

        if (position == appCount)
            return 2;

        if (position <= (appCount + placeholderCount))
            return 3;

        return 7;
    }

    /**
     * Returns 4 for top, loading, error and ad rows so they fill a whole line, and 1 for app,
     * all-apps and placeholder cells.
     */
    public int getSpanSize(int position) {
        //判断item是否停满
        return isFullSpanItem(position) ? (getSpanCount()) : 1;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Placeholder, loading and error rows carry no per-position data, so they are not bound
        // here.
        switch (getItemViewType(position)) {
            case 1:
                bindAppItem((IconViewHolder) holder, position, false);
                break;
            case 2:
                bindAppItem((IconViewHolder) holder, position, true);
                break;
            case 4:
                bindWorkVp((ValueViewHolder) holder);
                break;
            case 7:
                bindAdItem((WorkAdViewHolder) holder, position);
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new IconViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_item_main_app_v2, parent, false), appItemListener);
            case 2:
                return new IconViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_item_main_all_app_v2, parent, false), appItemListener);
            case 3:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_item_main_placeholder_app, parent, false));
            case 4:
                return new ValueViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_layout_main_work_vp, parent, false));
            case 5:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_layout_main_work_app_loading, parent, false));
            case 6:
                return new WorkErrorViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_layout_main_work_app_error, parent, false), errorListener);
            case 7:
                return new WorkAdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tx_item_main_work_ad, parent, false), adClickListener);
        }
        return null;
    }

    public void setAdList(List<TXMainWorkAdResultModel.TXMainWorkAdModel> list) {
        adList = new ArrayList<>(list);
        adCount = adList.size();
        notifyDataSetChanged();
        if (notifyListener != null) notifyListener.onNotify();
    }

    public void setAppList(List<TXMainWorkAppModel> list, boolean showError) {
        // An error keeps the previous app list and counters and changes only the flag; because
        // getItemViewType tests showError first, the error row shows even while showLoading is
        // still set.
        if (showError) {
            this.showError = showError;
        } else {
            this.showError = false;
            this.showLoading = false;
            appList = new ArrayList<>(list);
            // The all-apps entry is always appended last, so appCount is at least 1 after a
            // successful load and its final position is the type 2 cell.
            appList.add(TXMainWorkAppModel.getAllItem(txContext));
            appCount = appList.size();
            int spanCount = getSpanCount();
            // Placeholders pad the last grid row: appCount 6 leaves 6 % 4 = 2 cells, so 2
            // placeholders; appCount 8 leaves 0, so none.
            int column = appCount % spanCount;
            if (column > 0) {
                placeholderCount = spanCount - column;
            } else {
                placeholderCount = 0;
            }
        }
        notifyDataSetChanged();
        if (notifyListener != null) notifyListener.onNotify();
    }

    public void setLoading() {
        this.showLoading = true;
        this.showError = false;
        notifyDataSetChanged();
        if (notifyListener != null) notifyListener.onNotify();
    }

    public void setWorkVp(TXMainWorkVpModel workVpModel, boolean showWorkVp) {
        // A null model keeps the previous one, so the flag can be toggled alone.
        if (workVpModel != null) {
            this.workVpModel = workVpModel;
        }
        this.workVpEnabled = showWorkVp ? 1 : 0;
        notifyDataSetChanged();
        if (notifyListener != null) notifyListener.onNotify();
    }


    public final void bindAdItem(WorkAdViewHolder holder, int position) {
        int index;
        // While loading or in error with no apps yet, one row stands in for the apps, so the ad
        // index is offset by one extra.
        if ((showLoading || showError) && appCount == 0) {
            // Example: no top row, loading, no apps and no placeholders puts the first ad at
            // position 1, giving index 1 - 0 - 0 - 1 - 0 = 0.
            index = position - workVpEnabled - appCount - 1 - placeholderCount;
        } else {
            index = position - workVpEnabled - appCount - placeholderCount;
        }
        TXMainWorkAdResultModel.TXMainWorkAdModel model = adList.get(index);
        ImageLoader.displayImage(model.imageUrl, holder.image, null);
        holder.itemView.setTag(model.url);
    }

    public final void bindAppItem(final IconViewHolder holder, int position, boolean isMarginBottom) {
        // Only the top row comes before the apps, so subtracting workVpEnabled gives the appList
        // index; the all entry, last in appList, lands on the type 2 position.
        TXMainWorkAppModel model = appList.get(position - workVpEnabled);
        holder.nameView.setText(model.name);
        // The all entry keeps the icon from its own layout, and there the new-function badge takes
        // precedence, with the dot shown only when the badge is absent. Regular apps load their
        // icon and always hide the dot.
        if (isMarginBottom) {
            if (model.isShowNewFunction()) {
                holder.newFunction.setVisibility(View.VISIBLE);
                holder.newDot.setVisibility(View.INVISIBLE);
            } else {
                holder.newFunction.setVisibility(View.INVISIBLE);
                if (model.isShowNewDot) {
                    holder.newDot.setVisibility(View.VISIBLE);
                } else {
                    holder.newDot.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            ImageLoader.displayImage(model.iconUrl, holder.icon, null);
            holder.newDot.setVisibility(View.INVISIBLE);
            if (model.isShowNewFunction()) {
                holder.newFunction.setVisibility(View.VISIBLE);
            } else {
                holder.newFunction.setVisibility(View.INVISIBLE);
            }
        }
        holder.itemView.setTag(model);
    }

    public final boolean isFullSpanItem(int position) {
        int type = getItemViewType(position);
        if (type > 3) {
            return true;
        }
        return false;
    }

    public final void bindWorkVp(ValueViewHolder holder) {

        // Empty values are set to null rather than skipped, so a rebound row doesn't keep earlier
        // text.
        if (!TextUtils.isEmpty(workVpModel.dayIncome)) {
            holder.valueView1.setText(workVpModel.dayIncome);
        } else {
            holder.valueView1.setText(null);
        }

        if (!TextUtils.isEmpty(workVpModel.monthIncome)) {
            holder.valueView2.setText(workVpModel.monthIncome);
        } else {
            holder.valueView2.setText(null);
        }
    }
}

/*
 * Shows a paged list of money items for one party, status and month. The items are fetched through
 * a repository and filled into an adapter. onCreate reads the status and party from the arguments
 * set by newInstance. onActivityCreated wires the load-more listener, the month picker and
 * EventBus registration, and onDestroyView undoes that registration. loadInitialData and
 * refreshData reset paging to page 1 and call loadData, whose callback fills the list, updates the
 * sum and posts counts on the bus.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyModel;

import java.util.Calendar;
import java.util.Date;

public class IntroduceMoneyWaitFragment extends BaseListFragment2 implements View.OnClickListener {

    public IntroduceRepository repository;
    public DatePickerDialogFragment timePicker;

    public DateFormatter currentMonth = new DateFormatter(new Date());
    public TXMConstant.TXMIntroduceMoneyStatus status = TXMConstant.TXMIntroduceMoneyStatus.Wait;
    public long partyId;

    public TextView emptyNoteView;
    public LinearLayout selectTimeLayout;
    public TextView selectTimeView;
    public TextView waitSumView;

    /**
     * Holds 0 until the first resetPaging. loadData sends it as the page to fetch, and each
     * successful result replaces it with the page number the server returned.
     */
    public long pageNum = 0;
    /**
     * Load-more requests are ignored once this is false. It is set from the result's hasMore flag
     * and reset to true by resetPaging.
     */
    public boolean hasMore = true;

    public static IntroduceMoneyWaitFragment newInstance(CampusContext campusContext, int statusId, long partyId) {
        IntroduceMoneyWaitFragment fragment = new IntroduceMoneyWaitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent-in-status-id", statusId);
        bundle.putLong("intent-in-party-id", partyId);
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the int stored by newInstance. Without arguments set that way, getArguments() is
        // null and this line throws.
        status = TXMConstant.TXMIntroduceMoneyStatus.valueOf(getArguments().getInt("intent-in-status-id"));
        partyId = getArguments().getLong("intent-in-party-id");
        Calendar calendar = Calendar.getInstance();
        currentMonth = new DateFormatter(calendar.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txm_fragment_introduce_money_wait, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // The listener fetches only while the last result reported more pages, and it
                // fetches whatever page pageNum currently holds.
                if (!hasMore) return;
                IntroduceMoneyWaitFragment.this.loadData();
            }
        });

        emptyNoteView = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        emptyNoteView.setText(R.string.txm_introduce_money_wait_list_empty);

        selectTimeLayout = (LinearLayout) getView().findViewById(R.id.txm_fragment_introduce_select_time_ll);
        selectTimeView = (TextView) getView().findViewById(R.id.txm_fragment_introduce_select_time_tv);
        waitSumView = (TextView) getView().findViewById(R.id.txm_fragment_introduce_money_wait_sum_tv);
        selectTimeLayout.setOnClickListener(this);

        // earliest selectable month: 11 months before the current one
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth.getDate());
        // Calendar is lenient by default, so a negative month rolls into the previous year: with
        // March as the current month (MONTH 2), 2 - 11 = -9 becomes April of the previous year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 11);
        selectTimeView.setText(currentMonth.format());
        // Announces the current month with a count of 0 before any data arrives.
        de.greenrobot.event.EventBus.getDefault().post(new LabeledCount(currentMonth.format(), 0));

        timePicker = new DatePickerDialogFragment();
        timePicker.setMinDate(calendar.getTime());
        timePicker.setCancelable(true);
        timePicker.setSelectedDate(currentMonth.getDate());
        timePicker.setOnTimeSelectListener(new DatePickerDialogFragment.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Picking a date whose formatted month equals the current one does nothing, so no
                // reload happens.
                if (null != currentMonth && currentMonth.format().equals(new DateFormatter(date).format()))
                    return;

                currentMonth = new DateFormatter(date);
                selectTimeView.setText(currentMonth.format());

                refreshData();
            }
        });
        // Registered here and unregistered in onDestroyView, so onEventMainThread receives
        // StringPair events only between the two.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public int getListViewId() {
        return R.id.txm_fragment_introduce_money_wait_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new IntroduceMoneyAdapter(this);
    }

    @Override
    public void loadInitialData() {
        // Both this and refreshData restart from page 1, so the first result clears the adapter.
        resetPaging();
        loadData();
    }

    @Override
    public void refreshData() {
        resetPaging();
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == selectTimeLayout.getId()) {
            if (null != currentMonth) {
                timePicker.setSelectedDate(currentMonth.getDate());
            }
            // Shows the picker with the activity's platform fragment manager, preselected on the
            // current month.
            timePicker.show(getActivity().getFragmentManager(), "select");
        }
    }

    public final void resetPaging() {
        pageNum = 1;
        hasMore = true;
    }

    /**
     * Creates the repository lazily on the first call. Requests page pageNum for partyId, the
     * status value and the formatted month. The callback changes nothing unless the result is
     * non-null with code 0 and the model is non-null; a non-zero code shows rt.message as a toast.
     */
    public final void loadData() {
        if (null == repository) {
            repository = DataManager.getInstance(this).getExerciseService();
        }
        repository.fetchMoneyList(this, partyId, status.value(), currentMonth.format(), pageNum, new ServiceDataRequester.ModelCallback<TXMIntroduceMoneyItemModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMIntroduceMoneyItemModel listModel, Object extra) {
                if (rt == null || rt.code != 0) {
                    if (rt != null) {
                        ToastUtil.showShortText(getActivity(), rt.message);
                    }
                    return;
                }
                if (listModel == null) {
                    return;
                }
                // Page 1 means a fresh load, so the old rows are dropped before adding. pageNum
                // still holds the requested page here because it is overwritten on the next line.
                if (pageNum == 1) {
                    adapter.clearData();
                }
                pageNum = listModel.pageNum;
                hasMore = listModel.hasMore != 0;

                // totalAmount is boxed and truncated by intValue, so 12.9 shows as 12 between the
                // label texts.
                waitSumView.setText("共计：" + String.valueOf(new Double(listModel.totalAmount).intValue()) + " 元");
                for (int i = 0; i < listModel.list.size(); i++) {
                    // Stamps each row with the month it was loaded for.
                    listModel.list.get(i).month = currentMonth.format();
                }
                adapter.addAll(listModel.list.toArray());

                // Posts the server's total count, then the month with this page's row count.
                de.greenrobot.event.EventBus.getDefault().post(new IntHolder(listModel.count));
                de.greenrobot.event.EventBus.getDefault().post(new LabeledCount(currentMonth.format(), listModel.list.size()));
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for StringPair events. It scans loaded rows in order and removes
     * only the first whose brokerPhone equals stringPair.value. It then posts the loaded row count
     * minus one, so 10 loaded rows post 9. The break keeps the loop from indexing past the
     * shortened list. A row with a null brokerPhone throws NullPointerException.
     */
    public void onEventMainThread(StringPair stringPair) {
        // 更新列表数据
        int count = adapter.getAllData().size();
        for (int i = 0; i < count; i++) {
            if (((TXMIntroduceMoneyModel) adapter.getItem(i)).brokerPhone.equals(stringPair.value)) {
                adapter.remove(adapter.getItem(i));

                de.greenrobot.event.EventBus.getDefault().post(new IntHolder(--count));
                break;
            }
        }
    }

    /**
     * Adapter whose rows are all IntroduceMoneyCell instances built with the context given here;
     * createAdapter passes the fragment itself.
     */
    public static class IntroduceMoneyAdapter extends BaseListDataAdapter<TXMIntroduceMoneyModel> {

        public CampusContext context;

        public IntroduceMoneyAdapter(CampusContext context) {
            this.context = context;
        }

        @Override
        public BaseListCell<TXMIntroduceMoneyModel> createCell(int viewType) {
            return new IntroduceMoneyCell(context);
        }
    }
}

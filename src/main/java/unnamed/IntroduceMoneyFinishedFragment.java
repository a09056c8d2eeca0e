/*
 * Shows one month's paged list of TXMIntroduceMoneyItemModel results for a party and status,
 * fetched through IntroduceRepository. onCreate reads the status and party id that newInstance put
 * in the arguments. onActivityCreated wires the views, load-more, the month picker and EventBus
 * registration. loadData requests pageNum for the selected month and appends the results.
 * Pull-to-refresh, picking a different month, or a StringPair event matching the month resets to
 * page 1, so the next result clears the list first.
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

public class IntroduceMoneyFinishedFragment extends BaseListFragment implements View.OnClickListener {

    // params
    public long partyId;
    /**
     * Page that the next loadData requests. The value 1 also means the result replaces the list,
     * and each response overwrites it with its own pageNum.
     */
    public long pageNum = 1;
    /**
     * Gates load-more: once a response reports no more, scrolling to the end triggers no request
     * until paging is reset.
     */
    public boolean hasMore = true;

    // data and state
    public TXMConstant.TXMIntroduceMoneyStatus status = TXMConstant.TXMIntroduceMoneyStatus.Wait;

    public TextView emptyNoteView;
    public LinearLayout selectTimeLayout;
    public TextView selectTimeText;
    public TextView sumText;
    /**
     * Set to the current time here and again in onCreate; its month text is the query key and the
     * label for events.
     */
    public DateFormatter selectedDate = new DateFormatter(new Date());
    public DatePickerDialogFragment timePicker;

    /**
     * Fetched lazily on the first loadData from DataManager, then reused.
     */
    public IntroduceRepository presenter;

    public static IntroduceMoneyFinishedFragment newInstance(CampusContext context, int status, long partyId) {
        IntroduceMoneyFinishedFragment fragment = new IntroduceMoneyFinishedFragment();
        Bundle args = new Bundle();
        // These argument keys are read back in onCreate, so the two must stay in step.
        args.putInt("intent-in-status-id", status);
        args.putLong("intent-in-party-id", partyId);
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    public final void resetPaging() {
        pageNum = 1;
        hasMore = true;
    }

    @Override
    public int getListViewId() {
        return R.id.txm_fragment_introduce_money_finished_list;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        // The fragment itself is passed as the CampusContext that each cell receives.
        return new FinishedListAdapter(this);
    }

    /**
     * 获取数据
     */
    public final void loadData() {
        if (presenter == null) {
            presenter = DataManager.of(this).getIntroduceRepository();
        }
        // The month text, not a date range, selects the data, so items are always fetched one
        // calendar month at a time.
        presenter.fetchMoneyList(this, partyId, status.value(), selectedDate.getMonthText(), pageNum, new ServiceDataRequester.ModelCallback<TXMIntroduceMoneyItemModel>() {
            @Override
            public void onModelResult(RequestResult error, TXMIntroduceMoneyItemModel model, Object tag) {
                // A code of 0 is success. Any other code only shows error.message as a toast and
                // leaves the list and paging unchanged.
                if (error.code == 0) {
                    if (model == null) {
                        return;
                    }
                    // Clearing only on page 1 makes a refresh replace the list, while load-more
                    // pages append to it.
                    if (pageNum == 1) {
                        adapter.clearData();
                    }

                    // pageNum takes whatever page number the response carries; the code itself
                    // never increments it.
                    pageNum = model.pageNum;
                    hasMore = model.hasMore != 0;
                    // Double.intValue truncates toward zero, so a total of 123.9 is shown as
                    // "共计：123 元".
                    sumText.setText("共计：" + String.valueOf(new Double(model.totalAmount).intValue()) + " 元");
                    for (int i = 0; i < model.list.size(); i++) {
                        // Each item is stamped with the month it was fetched for, so cells can use
                        // it.
                        model.list.get(i).month = selectedDate.getMonthText();
                    }
                    adapter.addAll(model.list.toArray());
                    // The count posted is this page's size only, not a running total.
                    de.greenrobot.event.EventBus.getDefault().post(new LabelCount(selectedDate.getMonthText(), model.list.size()));

                } else {
                    ToastUtil.showShortText(getActivity(), error.message);

                }
            }
        }, null);
    }

    @Override
    public void onPullRefresh() {
        resetPaging();
        loadData();
    }

    @Override
    public void refreshData() {
        resetPaging();
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // Without this check, reaching the end after the last page would keep requesting
                // the same page.
                if (!hasMore) {
                    return;
                }
                loadData();
            }
        });
        emptyNoteView = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        emptyNoteView.setText(R.string.txm_introduce_money_finished_list_empty);

        selectTimeLayout = (LinearLayout) getView().findViewById(R.id.txm_fragment_introduce_select_time_ll);
        selectTimeText = (TextView) getView().findViewById(R.id.txm_fragment_introduce_select_time_tv);
        sumText = (TextView) getView().findViewById(R.id.txm_fragment_introduce_money_finished_sum_tv);
        selectTimeLayout.setOnClickListener(this);
        // 最早可选到 11 个月前
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(selectedDate.getDate());
        // Calendar is lenient, so the month underflows into the previous year. A selected March
        // (month 2) gives 2 - 11 = -9, which rolls to April of the year before.
        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 11);

        selectTimeText.setText(selectedDate.getMonthText());
        // A zero count is posted up front so any listener shows the month before the first load
        // completes.
        de.greenrobot.event.EventBus.getDefault().post(new LabelCount(selectedDate.getMonthText(), 0));

        timePicker = new DatePickerDialogFragment();
        timePicker.setMinDate(minDate.getTime());
        timePicker.setCancelable(true);
        timePicker.setSelectedDate(selectedDate.getDate());
        timePicker.setOnTimeSelectListener(new DatePickerDialogFragment.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Picking the month already shown does nothing, which avoids a redundant reload
                // and list reset.
                if (selectedDate != null && selectedDate.getMonthText().equals(new DateFormatter(date).getMonthText())) {
                    return;
                }
                selectedDate = new DateFormatter(date);
                selectTimeText.setText(selectedDate.getMonthText());
                refreshData();
            }
        });

        // Registering here and unregistering in onDestroyView means events are handled only while
        // the view exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == selectTimeLayout.getId()) {
            if (selectedDate != null) {
                // The picker is re-seeded with the current month so it opens on the month actually
                // displayed.
                timePicker.setSelectedDate(selectedDate.getDate());
            }
            timePicker.show(getActivity().getFragmentManager(), "select");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance; getArguments() is dereferenced without a null
        // check.
        status = TXMConstant.TXMIntroduceMoneyStatus.valueOf(getArguments().getInt("intent-in-status-id"));
        partyId = getArguments().getLong("intent-in-party-id");
        //选择月份
        Calendar calendar = Calendar.getInstance();
        selectedDate = new DateFormatter(calendar.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txm_fragment_introduce_money_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(StringPair str) {
        // Only an event whose key equals the selected month text reloads the list; other months
        // are ignored.
        if (str.key.equals(selectedDate.getMonthText())) {
            refreshData();
        }
    }


    /**
     * Builds one IntroduceMoneyFinishedCell per row, each holding the CampusContext passed in.
     */
    public static class FinishedListAdapter extends BaseListDataAdapter<TXMIntroduceMoneyModel> {
        public CampusContext context;

        public FinishedListAdapter(CampusContext context) {
            this.context = context;
        }

        @Override
        public BaseListCell<TXMIntroduceMoneyModel> createCell(int index) {
            return new IntroduceMoneyFinishedCell(context);
        }
    }
}

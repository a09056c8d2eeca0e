/*
 * Paged list of recruit students for one category, whose type (0 to 3) is read from the arguments
 * in onCreate. The type chooses the adapter, the row cells and the label in the count title.
 * loadData requests the current page through the presenter and, on success, advances page and
 * hasMore. The load-more listener uses hasMore and loading to decide whether to fetch again.
 * refreshData and loadInitialData reset paging to page 1, and the success callback clears the list
 * before adding the new rows. Bus events refresh the list, with registration in onCreate and
 * unregistration in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRecruitStudentListModel;

public class StudentRecruitFragment extends BaseListFragment2 {

    /**
     * -1 until onCreate reads the argument; loadData ignores any value outside 0 to 3.
     */
    public int type = -1;
    /**
     * Next page to request, starting at 1.
     */
    public int page = 1;
    public boolean hasMore = true;
    /**
     * True while a page request is outstanding, so load-more does not start a second one.
     */
    public boolean loading = false;
    public TextView currentTypeView;
    public DashboardRecruitRepository presenter;

    public static StudentRecruitFragment newInstance(CampusContext host, int selectId) {
        StudentRecruitFragment fragment = new StudentRecruitFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, host);
        args.putInt("intent.type", selectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tx_fragment_recruit_student_selected, container, false);
        currentTypeView = (TextView) view.findViewById(R.id.tx_recruit_student_current_type_number);
        // Shows a count of 0 before any data arrives; this needs currentTypeView, which is bound
        // just above.
        updateCountTitle(0);
        return view;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_recruit_student_fragment_abs_listview;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        // Type 0 and any unknown type get the plain data adapter, while types 1 to 3 get the cell
        // adapter, which passes the type on to each cell. The fragment itself serves as the host.
        switch (type) {
            case 0:
                return new RecruitDataAdapter(this);
            case 1:
            case 2:
            case 3:
                return new RecruitCellAdapter(getActivity(), this);
            default:
                return new RecruitDataAdapter(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        presenter = PresenterFactory.getInstance(this).getOrderManager();
    }

    @Override
    public void refreshData() {
        resetPaging();
        loadData();
    }

    @Override
    public void loadInitialData() {
        resetPaging();
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                // Stopping here ends the load-more spinner when there are no more pages or a
                // request is already running.
                if (!hasMore || loading) {
                    listView.stopLoadMore();
                } else {
                    loadData();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.registerEvent(this);
        type = getArguments().getInt("intent.type", -1);
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    public final void resetPaging() {
        page = 1;
        hasMore = true;
    }

    /**
     * A type outside 0 to 3 starts no request, so loading stays false and the list is not changed.
     */
    public final void loadData() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                loading = true;
                presenter.getRecruitStudentList(StudentRecruitFragment.this, page, type, new ServiceDataRequester.ModelCallback<TXRecruitStudentListModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXRecruitStudentListModel data, Object cls) {
                        // Results that arrive after the fragment stops being active are dropped
                        // without touching the list or the loading flag.
                        if (!isActive()) return;
                        loading = false;
                        // The page sent with the request comes back as cls. This lets the result
                        // be judged against the page it was asked for, even if the page field was
                        // reset while the request was running.
                        int page = (int) cls;
                        if (rt.code == 0) {
                            // Only a first-page result replaces the list, and later pages are
                            // appended. Example: page 1 succeeds, so the list is cleared and
                            // refilled and page becomes 2.
                            if (page == 1) {
                                adapter.clearData();
                            }
                            StudentRecruitFragment.this.page = page + 1;
                            hasMore = data.pageInfo.hasMore;
                            updateCountTitle(data.total);

                            adapter.addAll(data.list.toArray());

                        } else {
                            ToastUtil.showShortText(getActivity(), rt.message);
                            // A failed first page shows the error state. A failed later page only
                            // tells the adapter that nothing changed, and the rows already loaded
                            // stay.
                            if (page == 1) {
                                showError(ErrorInfo.createWithMessage(rt.code, rt.message));
                            } else {
                                adapter.noDataChanged();
                            }
                        }
                    }
                }, page);
                break;
        }
    }

    /**
     * Builds number + unit + type label. A negative total leaves the number out, and a type
     * outside 0 to 3 adds no label. currentTypeView must already be bound.
     */
    public final void updateCountTitle(long total) {
        StringBuffer sb = new StringBuffer();
        sb.append(total >= 0 ? String.valueOf(total) : "");
        sb.append(getString(R.string.tx_unit_ge));
        switch (type) {
            case 0:
                sb.append(getString(R.string.watched_trainee));
                break;
            case 1:
                sb.append(getString(R.string.consult_trainee));
                break;
            case 2:
                sb.append(getString(R.string.desire_trainee));
                break;
            case 3:
                sb.append(getString( R.string.enroll_trainee));
                break;
        }
        currentTypeView.setText(sb.toString());
    }

    public void onEventMainThread( RecruitRefreshEvent event) {
        refreshData();
    }

    public void onEventMainThread( RecruitTypeEvent event) {
        // Only type events 1 and 3 reload this list.
        if (event.type == 1 || event.type == 3) {
            refreshData();
        }
    }

    public class RecruitCellAdapter extends CellListAdapter<TXRecruitStudentListModel.Data> {

        public Context aContext;
        public CampusContext host;

        /**
         * Keeps the context and host so that each new cell can be built with them.
         */
        public RecruitCellAdapter(Context context, CampusContext host) {
            this.aContext = context;
            this.host = host;
        }

        public TypedListCell<TXRecruitStudentListModel.Data> createTypedCell( int position) {
            // Each cell is given the fragment's type as it stands when the cell is created.
            return new RecruitStudentCell(aContext, host, type);
        }

        @Override
        public TypedListCell<TXRecruitStudentListModel.Data> createCell( int position) {
            return createTypedCell(position);
        }
    }

    public class RecruitDataAdapter extends BaseListDataAdapter<TXRecruitStudentListModel.Data> {

        public CampusContext host;
        public RecruitDataAdapter(CampusContext host) {
            this.host = host;
        }

        @Override
        public BaseListCell<TXRecruitStudentListModel.Data> createCell( int position) {
            return new StudentCell(host);
        }
    }
}

/*
 * Shows a paged list of consult students under header rows grouped by initial, for picking one.
 * loadPage asks the presenter for a page, cancelling any request still pending. Its callback
 * passes the models to setListData, which adds a group-title row each time the initial changes and
 * then replaces or appends the list; the callback then advances pageIndex. onRefresh restarts at
 * page 1, and onLoadMore fetches the next page. Tapping a student row posts it as an event, marked
 * with the forceSelect flag from the arguments; tapping a header does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectStudentFragment extends BaseTxListFragment<TXGroupDataModel> {

    public static SelectStudentFragment newInstance(CampusContext context, TXModelConst.BoolType disableDataScopeForTree, boolean forceSelect) {
        SelectStudentFragment fragment = new SelectStudentFragment();
        Bundle args = new Bundle();
        args.putInt("intent.in.int.disable.data.scope", disableDataScopeForTree.getValue());
        args.putBoolean("intent.bool.force.select", forceSelect);
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    public TXModelConst.BoolType disableDataScope = TXModelConst.BoolType.TRUE;
    public boolean forceSelect;
    public int pageIndex = 1;
    public CrmConsultApi presenter;
    /**
     * Initial of the last header added; it carries over between pages so that a group continuing
     * onto the next page gets no second header, and it is reset on the first page.
     */
    public String currentInitial = "";
    public RequestHandle pendingRequest;

    @Override
    public int getListViewId() {
        return R.id.txc_to_do_select_student_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // Falls back to TRUE when the argument is absent, matching the field's default.
            disableDataScope = TXModelConst.BoolType
                    .valueOf(getArguments().getInt("intent.in.int.disable.data.scope", TXModelConst.BoolType.TRUE.getValue()));
            forceSelect = getArguments().getBoolean("intent.bool.force.select", false);
        }
        presenter = PresenterFactory.getInstance(this).getClassManager();
    }

    public final void setListData(List<TXGroupDataModel> inputList, boolean isFirstPage) {
        ArrayList<TXGroupDataModel> data = new ArrayList<>();
        if (isFirstPage) {
            currentInitial = "";
        }
        for (int i = 0; i < inputList.size(); i++) {
            // Every item is cast to ConsultNewModel, so any other element type throws
            // ClassCastException.
            TXConsultListNewModel.ConsultNewModel item = (TXConsultListNewModel.ConsultNewModel) inputList.get(i);
            // A null initial becomes empty, and one that is not all ASCII letters becomes "#": "9"
            // goes under "#", while "ab" keeps its own group.
            if (item.initial == null) {
                item.initial = "";
            } else if (!isLetterInitial(item.initial)) {
                item.initial = "#";
            }
            // The comparison ignores case, so "A" followed by "a" shares one group, whose header
            // takes the first item's case.
            if (!currentInitial.equalsIgnoreCase(item.initial)) {
                TXConsultListNewModel.ConsultNewModel group = new TXConsultListNewModel.ConsultNewModel();
                group.isGroupTitle = true;
                group.initial = item.initial;
                group.groupTitle = item.initial;
                data.add(group);
                item.isGroupTitle = false;
                // isFirst marks the student directly under each new header.
                item.isFirst = true;
                data.add(item);
                currentInitial = item.initial;
            } else {
                item.isGroupTitle = false;
                data.add(item);
            }
        }
        if (isFirstPage) {
            mListView.setAllData(data);
        } else {
            mListView.appendData(data);
        }
    }

    // view types: 1 group title, 2 student
    @Override
    public int getItemViewType(@Nullable TXGroupDataModel data) {
        // Null data counts as a student row (type 2); onCreateCell maps 1 to GroupTitleCell and
        // anything else to ConsultStudentCell.
        if (data == null) {
            return 2;
        }
        if (data.isGroupTitle) {
            return 1;
        }
        return 2;
    }

    public final void resetPageIndex() {
        pageIndex = 1;
    }

    public boolean isLetterInitial(String str) {
        // matches() requires the whole string to be letters, so "a1" fails even though it starts
        // with one.
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public CellHolder<TXGroupDataModel> onCreateCell(int viewType) {
        if (viewType == 1) {
            return new GroupTitleCell(getActivity());
        } else {
            return new ConsultStudentCell(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txc_fragment_to_do_select_student, container, false);
    }

    @Override
    public void onRefresh() {
        resetPageIndex();
        loadPage(true);
    }

    public final void loadPage(final boolean isFirstPage) {
        // Cancelling the earlier request means only the latest load delivers results into the
        // list.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = presenter.getConsultListNew(this,
                TXCrmModelConst.ClueType.Underling, 0,
                disableDataScope, null, pageIndex,
                new ServiceDataRequester.ModelCallback<TXConsultListNewModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXConsultListNewModel model, Object object) {
                        // The callback object is cast to int as the page number of this response;
                        // page 1 clears the list before setListData refills it.
                        int pageCode = (int) object;
                        if (rt.code == 0L) {
                            if (pageCode == 1) {
                                mListView.setAllData(null);
                            }
                            setListData(new ArrayList<TXGroupDataModel>(model.list), isFirstPage);
                            // The next load asks for the page after the one just received: loading
                            // page 3 sets pageIndex to 4.
                            pageIndex = pageCode + 1;
                        } else {
                            // Failures on page 1 show the refresh error, and failures on later
                            // pages show the load-more error.
                            if (pageCode == 1) {
                                mListView.showRefreshError(getContext(), rt.code, rt.message);
                            } else {
                                mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                            }
                        }
                    }
                }, pageIndex);
    }

    @Override
    public void onItemClick(TXGroupDataModel data, View itemView) {
        if (data.isGroupTitle) {
            return;
        }
        TXConsultListNewModel.ConsultNewModel item = (TXConsultListNewModel.ConsultNewModel) data;
        // The flag travels with the posted item so that whoever receives the event knows whether
        // selection was forced.
        item.forceSelectForDraft = forceSelect;
        EventUtils.postEvent(item);
    }

    @Override
    public void onLoadMore(TXGroupDataModel lastData) {
        loadPage(false);
    }
}

/*
 * Shows a help-center list in a RecyclerView and acts as the view side of a presenter pair.
 * onActivityCreated sets up the adapter, picks a root or child presenter from the pos argument and
 * asks it for items; the presenter answers through showItems, showMessage, the loading methods and
 * openUrl. Taps on rows are passed straight to the presenter. A message arriving while the list is
 * empty shows a reload button that repeats the request, otherwise it appears as a toast.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.List;

public class HelpCenterListFragment extends TxBaseFragment implements HelpCenterView, ListItemClickListener<TXPHelpCenterModel> {

    private static final String ARG_POS = "intent.pos";
    private static final String ARG_INIT_TYPE = "intent.init.type";

    private RecyclerView recyclerView;
    private HelpCenterAdapter adapter;
    private View loadingView;
    private View reloadView;
    private ViewStub emptyStub;

    /**
     * Filled only through setPresenter; onActivityCreated, onItemClick, onDestroy and the reload
     * button all use it without a null check.
     */
    private HelpCenterPresenter presenter;

    public static HelpCenterListFragment newInstance(CampusContext context, int pos, int initType) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        args.putSerializable(ARG_POS, pos);
        args.putSerializable(ARG_INIT_TYPE, initType);
        HelpCenterListFragment fragment = new HelpCenterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(TXPHelpCenterModel item, View v) {
        presenter.onItemClick(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.txp_fragment_help_center_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.layout_loading);
        emptyStub = (ViewStub) root.findViewById(R.id.viewStub);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HelpCenterAdapter(this);
        recyclerView.setAdapter(adapter);

        // Defaults when no arguments exist: position 0 and init type -1.
        int pos = 0;
        int initType = -1;
        Bundle arg = getArguments();
        if (arg != null) {
            pos = arg.getInt(ARG_POS, 0);
            initType = arg.getInt(ARG_INIT_TYPE, -1);
        }

        // Position 0 gets the root presenter with the init type; any other position gets a child
        // presenter. The new object is not kept here, so the requestItems call below relies on the
        // field set through setPresenter.
        if (pos == 0) {
            new RootHelpCenterPresenter(this, initType);
        } else {
            new ChildHelpCenterPresenter(this);
        }
        // The first request passes null; the reload button repeats the same call.
        presenter.requestItems(null);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own destruction runs.
        presenter.destroy();
        super.onDestroy();
    }

    //########## HelpCenterView ##########//

    @Override
    public void showLoading() {
        LoadingDialogs.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
        // Hides both the dialog and the inline loading view, which the reload button makes visible
        // again.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showMessage(String message) {
        // An empty list gets the reload button instead of a toast, since there is nothing on
        // screen to keep.
        if (adapter.isEmpty()) {
            // A ViewStub can be inflated only once, so the reload view is found on the first call
            // and later calls just make it visible again.
            if (reloadView == null) {
                reloadView = emptyStub.inflate().findViewById(R.id.tx_ids_list_reload);
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swaps the reload button for the loading view before retrying.
                        loadingView.setVisibility(View.VISIBLE);
                        reloadView.setVisibility(View.GONE);
                        presenter.requestItems(null);
                    }
                });
            } else {
                reloadView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showShortText(getContext(), message);
        }
    }

    @Override
    public void showItems(List<TXPHelpCenterModel> models) {
        adapter.setModels(models);
    }

    @Override
    public void openUrl(String url) {
        TXWebViewFragment.launch(this, url);
    }

    @Override
    public void setPresenter(HelpCenterPresenter presenter) {
        this.presenter = presenter;
    }
}

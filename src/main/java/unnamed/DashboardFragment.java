/*
 * Shows a list of dashboard entries fetched from a service and opens an entry's URL when it is
 * tapped. onActivityCreated binds the list view, gets two services from PresenterFactory and
 * starts the dashboard request, whose callback fills the list or shows an error. Tapping an entry
 * flagged as WeChat first asks the binding service and opens the URL only for a bound and verified
 * account; other entries open at once. Both requests share requestTag, are cancelled in onDestroy,
 * and return early from their callbacks once the fragment is no longer active.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCDashboardModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCDashboardResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinBindInfoModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class DashboardFragment extends BaseFragment implements CellFactory<TXCDashboardModel>, ListItemClickListener<TXCDashboardModel> {

    public DashboardRecruitRepository dashboardService;
    public MenuManager wechatService;

    public TXListView<TXCDashboardModel> listView;

    /**
     * Tag sent with both requests; it is cleared in onDestroy after they are cancelled.
     */
    public Object requestTag = new Object();
    public RequestHandle dashboardRequest;
    public RequestHandle wechatBindRequest;

    /**
     * The campus context travels in the argument bundle, which the system keeps when it recreates
     * the fragment.
     */
    public static DashboardFragment newInstance(CampusContext context){
        DashboardFragment fragment = new DashboardFragment();

        Bundle arguments = new Bundle();
        CampusUtils.putCampusToBundle(arguments, context);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.txc_activity_dashboard, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        listView = (TXListView<TXCDashboardModel>) getView().findViewById(R.id.listView);
        listView.setOnCreateCellListener(this);
        listView.setOnItemClickListener(this);

        dashboardService = PresenterFactory.getInstance(this).getOrderManager();
        wechatService = PresenterFactory.getInstance(this).getStudentManager();

        // Any earlier dashboard request is cancelled, so only one load is outstanding if this runs
        // again.
        if (dashboardRequest != null) {
            dashboardRequest.cancel();
        }
        dashboardRequest = dashboardService.getDashboard(requestTag, new ServiceDataRequester.ModelCallback<TXCDashboardResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCDashboardResultModel model, Object tag) {
                // The response can arrive after the fragment is gone, and isActive guards every
                // view access that follows.
                if (!isActive()) {
                    return;
                }

                // Success means code 0 and a non-null model; anything else, including a null
                // model, shows the error on the list.
                if (0 == response.code && model != null) {
                    listView.setAllData(model.list);
                } else {
                    listView.showError(getContext(), response.code, response.message);
                }
            }
        });
    }

    @Override
    public CellHolder<TXCDashboardModel> onCreateCell(int position) {
        return new DashboardCell();
    }

    @Override
    public void onItemClick(final TXCDashboardModel item, View view) {
        if (item == null) return;

        if (item.isWechat) {
            LoadingDialogs.show(getContext());
            // A bind check still in flight is cancelled, so its late result cannot open a URL
            // after a newer tap.
            if (wechatBindRequest != null) {
                wechatBindRequest.cancel();
            }
            wechatBindRequest = wechatService.bindWechat(requestTag, new ServiceDataRequester.ModelCallback<TXWeixinBindInfoModel>() {
                @Override
                public void onModelResult(RequestResult response, TXWeixinBindInfoModel model, Object tag) {
                    if (!isActive()) {
                        return;
                    }

                    // The loading dialog is dismissed only while the fragment is still active,
                    // because the early return above skips this line.
                    LoadingDialogs.dismiss();
                    if (0 == response.code && model != null) {
                        // Both conditions are needed: an account that is bound but not verified
                        // still gets the no-permission dialog.
                        if (model.isBind() && model.isVerify == TXCrmModelConst.BindVerify.Yes) {
                            openUrl(item.url);
                        } else {
                            ConfirmDialog.show(getActivity(), null, getString(R.string.txc_dashboard_wechat_no_permission_msg),
                                    getString(R.string.txc_dashboard_wechat_no_permission_btn), new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfirmDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    } else {
                        response.handleError(null);
                    }
                }
            });
        } else {
            openUrl(item.url);
        }

        // The event is logged on every non-null click, before the WeChat check answers and whether
        // or not the URL is finally opened.
        AnalyticsHelper.getInstance().logEvent(item.eventKey);
    }

    public final void openUrl(String url) {
        // route returns false when no in-app handler takes the URL, and only then is a web view
        // launched.
        if (!ActionRouter.getInstance().route(this, url)) {
            TXWebViewFragment.launch(this, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dashboardRequest != null) {
            dashboardRequest.cancel();
        }

        if (wechatBindRequest != null) {
            wechatBindRequest.cancel();
        }

        requestTag = null;
    }
}

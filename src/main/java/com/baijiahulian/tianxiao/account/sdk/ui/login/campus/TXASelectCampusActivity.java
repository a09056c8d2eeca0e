/*
 * Lists the campuses of one org and switches the session to the one the user ticks. The start
 * methods put the org and campus ids and a local-list flag on the intent, and preInit hands them
 * to a CampusSelectPresenter. The presenter drives the screen through showCampusList, the loading
 * and error calls, and then bindCampus and openMainScreen. Each row asks the presenter which
 * campus is in use, which is ticked and whether others follow; a tap tells the presenter and
 * rebinds the list.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.login.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusCellBinding;
import unnamed.CampusContext;
import unnamed.CampusSelectPresenter;
import unnamed.CampusSelectView;
import unnamed.CampusSelectContract;
import unnamed.CampusSwitchEvent;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ContextRouter;
import unnamed.EntryListBinding;
import unnamed.LoadingDialog;

/**
 * Choose the campus to work in: after logging in to an org with several campuses, or to switch
 * campus later. The campus in use is listed first; "Enter" switches to the chosen one and opens
 * the main screen.
 */
public class TXASelectCampusActivity extends BaseListActivity<TXACampusModel> implements CampusSelectView, View.OnClickListener {

    /**
     * True when the campuses come from the org list kept at login instead of being loaded again.
     */
    public static final String INTENT_SEARCH_LOCAL = "intent.search.local";
    /**
     * A missing long extra reads as -1 in preInit, the same value the post-login start passes.
     */
    public static final String INTENT_SELECTED_ORG_ID = "intent.selected.org.id";
    public static final String INTENT_CAMPUS_ID = "intent.campus.id";
    /**
     * The org whose campuses are listed.
     */
    public static final String INTENT_ORG_ID = "intent.org.id";

    public EntryListBinding binding;
    /**
     * Assigned only through setPresenter, and null until then.
     */
    public CampusSelectContract presenter;

    /**
     * Right after login: the org's campuses come from the org list the login kept (searchLocal).
     */
    public static void startFromStatus(Activity activity, long orgId, boolean searchLocal) {
        Intent intent = new Intent(activity, TXASelectCampusActivity.class);
        intent.putExtra(INTENT_SEARCH_LOCAL, searchLocal);
        // -1 for both, because right after login there is no org or campus in use to list first.
        intent.putExtra(INTENT_SELECTED_ORG_ID, -1L);
        intent.putExtra(INTENT_CAMPUS_ID, -1L);
        intent.putExtra(INTENT_ORG_ID, orgId);
        activity.startActivity(intent);
    }

    /**
     * Switching from a campus in use: selectedOrgId and campusId name it, so it is listed first.
     */
    public static void start(CampusContext campusContext, long selectedOrgId, long campusId, long orgId) {
        // searchLocal false means the campuses are loaded again.
        start(campusContext, selectedOrgId, campusId, orgId, false);
    }

    /**
     * searchLocal: the org picker right after login hands on the org list the login kept (nobody
     * is signed in yet to load it again).
     */
    public static void start(CampusContext campusContext, long selectedOrgId, long campusId, long orgId, boolean searchLocal) {
        Context context = campusContext.getAndroidContext();
        Intent intent = new Intent(context, TXASelectCampusActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        intent.putExtra(INTENT_SEARCH_LOCAL, searchLocal);
        intent.putExtra(INTENT_SELECTED_ORG_ID, selectedOrgId);
        intent.putExtra(INTENT_CAMPUS_ID, campusId);
        intent.putExtra(INTENT_ORG_ID, orgId);
        // Without an activity to start from, Android requires NEW_TASK; unlike the login guide,
        // the existing task is kept.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txa_activity_select_campus);
        return true;
    }

    @Override
    public void preInit() {
        setCenterTitle(getString(R.string.txa_select_campus_title));
        setDefaultBackButton();
        binding.label.setOnClickListener(this);
        Intent intent = getIntent();
        // The new presenter is not stored by this line; init on the next line needs presenter
        // already set through setPresenter.
        new CampusSelectPresenter(this, intent.getBooleanExtra(INTENT_SEARCH_LOCAL, false),
                intent.getLongExtra(INTENT_SELECTED_ORG_ID, -1L), intent.getLongExtra(INTENT_CAMPUS_ID, -1L),
                intent.getLongExtra(INTENT_ORG_ID, -1L));
        presenter.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All campuses arrive in one list, so paging stays off and onLoadMore does nothing.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void setPresenter(CampusSelectContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Asks for the list again; the answer comes back through showCampusList or showError.
        presenter.requestCampus(null);
    }

    @Override
    public void onLoadMore(TXACampusModel lastData) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_entry) {
            // Switches to the chosen campus; the result comes back through bindCampus.
            presenter.switchCampus();
        }
    }

    @Override
    public void bindCampus(TXAOrgModel orgModel, TXACampusModel campusModel) {
        // The screen's campus is updated first, and then a CampusSwitchEvent goes out to event-bus
        // subscribers.
        setCampusInfo(campusModel.campusId, campusModel.campusName);
        EventUtils.postEvent(new CampusSwitchEvent());
    }

    @Override
    public void openMainScreen() {
        // The campus is switched: open the main screen for it and close the picker.
        ContextRouter.sendCommand(this, null, true);
        // RESULT_OK tells a caller that started this screen for a result that the switch went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCampusList(List<TXACampusModel> campusModelList) {
        listView.setAllData(campusModelList);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissAll();
    }

    @Override
    public void showError(long code, String message) {
        listView.showError(this, code, message);
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        binding.label.setEnabled(enabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes sure no loading dialog is left over a paused screen.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if the screen is destroyed before setPresenter was called.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public CellHolder<TXACampusModel> onCreateCell(int viewType) {
        return new CampusCell();
    }

    public class CampusCell implements CellHolder<TXACampusModel> {
        public CampusCellBinding cellBinding;

        @Override
        public int getLayoutRes() {
            return R.layout.txa_cell_campus;
        }

        @Override
        public void initView(View v) {
            // Bound once per row view; bindData reuses it for each campus the view shows.
            cellBinding = DataBindingUtil.bind(v);
        }

        @Override
        public void bindData(final TXACampusModel campus, boolean selected) {
            cellBinding.setCampus(campus);
            cellBinding.campusNameText.setText(campus.campusName);
            boolean current = presenter.isCurrentCampus(campus);
            cellBinding.currentSectionText.setVisibility(current ? View.VISIBLE : View.GONE);
            // The "others" header goes above the first campus after the one in use.
            List<TXACampusModel> all = listView.getAllData();
            // The campus in use sits at index 0, so only the row at index 1 can carry the header;
            // with a single campus, no row has index 1.
            boolean firstOther = presenter.hasOtherCampuses(campus) && all.indexOf(campus) == 1;
            cellBinding.otherSectionText.setVisibility(firstOther ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the tick's space, so the row does not shift when the choice moves.
            cellBinding.selectView.setVisibility(presenter.isChosenCampus(campus) ? View.VISIBLE : View.INVISIBLE);
            cellBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onCampusSelected(campus);
                    // Rebinds all rows so the tick leaves the previously chosen campus.
                    listView.notifyDataChanged();
                }
            });
        }
    }
}

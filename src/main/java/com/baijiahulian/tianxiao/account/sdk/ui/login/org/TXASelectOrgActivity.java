/*
 * Lists the account's orgs and moves on with the one the user picks. The start methods put the
 * cache flag and the ids in use on the intent, and preInit hands them to a SelectOrgPresenter that
 * calls back through the OrgSelectView methods. Tapping a row makes it the presenter's chosen org.
 * Enter asks the presenter to carry on: either it switches campus here and finishSelection opens
 * the main screen, or openCampusSelect hands off to the campus picker.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.login.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ContextRouter;
import unnamed.TxaActivitySelectOrgBinding;
import unnamed.LoadingDialog;
import unnamed.OrgItemBinding;
import unnamed.OrgSelectContract;
import unnamed.SelectOrgPresenter;
import unnamed.OrgSelectView;

/**
 * Choose the organisation to work in, when the account belongs to several (after login) or to
 * switch organisation from the settings. The org in use is listed first; "Enter" switches to the
 * chosen org's campus (or opens the campus picker when it has several).
 */
public class TXASelectOrgActivity extends BaseListActivity<TXAOrgModel> implements OrgSelectView, View.OnClickListener {

    /**
     * Also handed to the campus picker as its searchLocal flag in openCampusSelect.
     */
    public static final String INTENT_USE_CACHE = "intent.use.cache";
    /**
     * -1 when no org is in use yet, as right after login; preInit also reads a missing extra as
     * -1.
     */
    public static final String INTENT_ORG_ID = "intent.org.id";
    public static final String INTENT_CAMPUS_ID = "intent.campus.id";

    public TxaActivitySelectOrgBinding binding;
    public OrgSelectContract presenter;

    /**
     * Right after login: the orgs come from the list the login kept.
     */
    public static void startFromIntent(Activity activity) {
        // No campus goes on the intent here, unlike in start, and an activity context needs no
        // task flags.
        Intent intent = new Intent(activity, TXASelectOrgActivity.class);
        intent.putExtra(INTENT_USE_CACHE, true);
        intent.putExtra(INTENT_ORG_ID, -1L);
        intent.putExtra(INTENT_CAMPUS_ID, -1L);
        activity.startActivity(intent);
    }

    /**
     * Switching from the org and campus in use: the orgs are loaded again.
     */
    public static void start(CampusContext campusContext, long orgId, long campusId) {
        Context context = campusContext.getAndroidContext();
        Intent intent = new Intent(context, TXASelectOrgActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        intent.putExtra(INTENT_USE_CACHE, false);
        intent.putExtra(INTENT_ORG_ID, orgId);
        intent.putExtra(INTENT_CAMPUS_ID, campusId);
        // A non-activity context needs NEW_TASK; the existing task is kept.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txa_activity_select_org);
        return true;
    }

    @Override
    public void preInit() {
        setCenterTitle(getString(R.string.txa_select_org_title));
        setDefaultBackButton();
        binding.tvEntry.setOnClickListener(this);
        Intent intent = getIntent();
        // Not stored by this line; init below needs presenter already set through setPresenter.
        new SelectOrgPresenter(this, intent.getBooleanExtra(INTENT_USE_CACHE, false),
                intent.getLongExtra(INTENT_ORG_ID, -1L), intent.getLongExtra(INTENT_CAMPUS_ID, -1L));
        presenter.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orgs arrive in one list, so paging stays off.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void setPresenter(OrgSelectContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Loads the orgs again; they come back through showOrgs, or through showError on failure.
        presenter.loadOrgs();
    }

    @Override
    public void onLoadMore(TXAOrgModel lastData) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_entry) {
            presenter.selectCampus();
        }
    }

    @Override
    public void showOrgs(List<TXAOrgModel> list) {
        listView.setAllData(list);
    }

    @Override
    public void onOrgSelected(TXAOrgModel model) {
        // Only rebinds the rows; the choice is held by the presenter and read in bindData through
        // isCurrentOrg.
        listView.notifyDataChanged();
    }

    /**
     * Whether an org is chosen, so "Enter" can go on.
     */
    @Override
    public void setEntryEnabled(boolean enabled) {
        binding.tvEntry.setEnabled(enabled);
    }

    /**
     * Called as the switch to the org's only campus starts.
     */
    @Override
    public void showProgress() {
        LoadingDialog.show(this);
    }

    /**
     * Called when the switch has answered.
     */
    @Override
    public void hideProgress() {
        LoadingDialog.dismissAll();
    }

    @Override
    public void onCampusSelected(TXAOrgModel orgModel, TXACampusModel campus) {
        // Updates the screen's campus; the main screen opens only later, in finishSelection.
        setCampusInfo(campus.campusId, campus.campusName);
    }

    /**
     * Called after the switch succeeded: open the main screen for the new campus.
     */
    @Override
    public void finishSelection() {
        // Same exit as the campus picker: route to the main screen, report RESULT_OK, then close.
        ContextRouter.sendCommand(this, null, true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The chosen org has several campuses: choose one of them (after login, from the kept list).
     */
    @Override
    public void openCampusSelect(long selectedOrgId, long campusId, long orgId) {
        // This screen stays open under the campus picker; the cache flag passes on, so after login
        // the picker also reads the kept list.
        TXASelectCampusActivity.start(this, selectedOrgId, campusId, orgId, getIntent().getBooleanExtra(INTENT_USE_CACHE, false));
    }

    @Override
    public void showError(long code, String errorMsg) {
        listView.showError(this, code, errorMsg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog as hideProgress does, so none outlives the visible screen.
        LoadingDialog.dismissAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public CellHolder<TXAOrgModel> onCreateCell(int viewType) {
        return new OrgCell();
    }

    public class OrgCell implements CellHolder<TXAOrgModel> {
        public OrgItemBinding cellBinding;

        @Override
        public int getLayoutRes() {
            return R.layout.txa_cell_org_card;
        }

        @Override
        public void initView(View v) {
            // Bound once per row view and reused by every bindData call.
            cellBinding = DataBindingUtil.bind(v);
        }

        @Override
        public void bindData(final TXAOrgModel org, boolean selected) {
            cellBinding.setOrg(org);
            boolean current = presenter.isDefaultOrg(org);
            cellBinding.tvCurrentSection.setVisibility(current ? View.VISIBLE : View.GONE);
            // The "others" header goes above the first org after the one in use.
            boolean firstOther = !current && presenter.hasMore(org) && listView.getAllData().indexOf(org) == 1;
            // Example: orgs [A in use, B, C] with more to show put the header on B only; C fails
            // the index check.
            cellBinding.tvOtherSection.setVisibility(firstOther ? View.VISIBLE : View.GONE);
            // Highlights the chosen org (isCurrentOrg), which can differ from the org in use
            // (isDefaultOrg).
            cellBinding.container.setSelected(presenter.isCurrentOrg(org));
            cellBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is not rebound here; onOrgSelected does that.
                    presenter.setCurrentOrg(org);
                }
            });
        }
    }
}

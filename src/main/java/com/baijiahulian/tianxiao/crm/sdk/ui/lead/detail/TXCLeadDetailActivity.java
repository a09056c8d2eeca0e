/*
 * Shows one lead with a collapsing header, tabbed pages and an action menu, and acts as the view
 * for LeadDetailPresenterImpl: the presenter loads the data, answers the can* permission checks
 * and calls back into the show*, update* and on*Success methods here. The static start helpers put
 * the lead id, status and invalid flag into the intent. onCreate reads them, builds the presenter,
 * wires the pager and header, and then asks for the detail. When the detail arrives, onLeadLoaded
 * fills the header, rebuilds the menu and resizes the first button container. Choices made in
 * pickers, confirm dialogs and other screens go back to the presenter through listeners,
 * onActivityResult request codes or EventBus callbacks.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXInvalidClueActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.record.TXCLeadPullRecordActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCAddToDoActivity;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.AttrPickerDialog;
import unnamed.ClueCallHelper;
import unnamed.CommentActions;
import unnamed.ConfirmDialog;
import unnamed.DatePickerFragment;
import unnamed.DateFormatter;
import unnamed.DensityUtil;
import unnamed.DismissListener;
import unnamed.EventBus;
import unnamed.ImageHelper;
import unnamed.IntentUtils;
import unnamed.JsonUtils;
import unnamed.LeadDetailPagerAdapter;
import unnamed.LeadDetailContract;
import unnamed.LeadDetailPresenterImpl;
import unnamed.LeadDetailView;
import unnamed.LoadingDialogs;
import unnamed.OnRefreshListener;
import unnamed.PickerDialog;
import unnamed.TabsPageBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXCLeadDetailActivity extends BaseTitleActivity implements LeadDetailView {
    /**
     * Fragment tag shared by the status, source and intention pickers and by the date picker shown
     * from this screen.
     */
    public static final String TAG5 = TXCLeadDetailActivity.class.getSimpleName();
    /**
     * Shared by every instance: onResume stores the id of the lead last brought to the front, and
     * the start helpers compare against it to decide whether to add FLAG_ACTIVITY_SINGLE_TOP. It
     * stays 0 until a detail screen has resumed.
     */
    public static long lastLeadId = 0L;

    /**
     * Assigned only in setPresenter and cleared in onDestroy; the view callbacks below all
     * dereference it.
     */
    public LeadDetailContract presenter;
    /**
     * Created in isParamsValid by inflating the layout; setPresenter, onStatusBarHeight and
     * initViews all read it.
     */
    public TabsPageBinding binding;
    public AttrPickerDialog statusPicker; // 意向状态选择器
    public AttrPickerDialog sourcePicker; // 来源选择器
    public AttrPickerDialog intentionPicker; // 意向选择器
    /**
     * Built once in initViews; later loads only change it through setReadOnly and updateSearch.
     */
    public LeadDetailPagerAdapter pagerAdapter;
    /**
     * Read from the intent in readIntentExtras and copied to lastLeadId on each resume.
     */
    public long leadId;

    /**
     * Uses the same values readIntentExtras falls back to: status 3 and the invalid flag true.
     */
    public static void start(CampusContext context, long leadId) {
        startWithStatus(context, leadId, 3, true);
    }

    /**
     * Packs the lead id, status and invalid flag under the keys readIntentExtras reads. When this
     * lead is the one last resumed, SINGLE_TOP lets an instance already at the top of the task
     * receive the intent in onNewIntent instead of stacking a second copy. Campus data is added to
     * the intent before it is started from the campus context's Android context.
     */
    public static void startWithStatus(CampusContext context, long leadId, int status, boolean isInvalid) {
        Intent intent = new Intent(context.getAndroidContext(), TXCLeadDetailActivity.class);
        intent.putExtra("intent.id", leadId);
        intent.putExtra("intent.status", status);
        intent.putExtra("intent.in.bool.invalid", isInvalid);
        if (lastLeadId == leadId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Carries only the lead id, so the opened screen falls back to status 3 and invalid true. The
     * caller's onActivityResult gets whatever finish or onDeleteLeadSuccess sets.
     */
    public static void startForResult(Activity activity, CampusContext context,
                                      long leadId, int requestCode) {
        Intent intent = new Intent(activity, TXCLeadDetailActivity.class);
        intent.putExtra("intent.id", leadId);
        if (lastLeadId == leadId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // This inflation creates binding, which setPresenter, onStatusBarHeight and initViews
        // depend on.
        binding = DataBindingUtil.setContentView(this, R.layout.txc_activity_lead_detail);
        return true;
    }

    @Override
    public int getTitleBarType() {
        return 5;
    }

    @Override
    public void onStatusBarHeight(int height) {
        super.onStatusBarHeight(height);
        // 顶部头像的顶部边距根据标题栏高度动态修改
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                binding.rlInfo.getLayoutParams();
        // The info block sits below the status bar plus the title bar. For example, a 24 px status
        // bar and a 48 px title dimension give a top margin of 72 px.
        layoutParams.topMargin = height + getResources().getDimensionPixelSize(R.dimen.TX_DI_TITLE_HEIGHT);
        binding.rlInfo.setLayoutParams(layoutParams);

        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams)
                binding.bottomDivider.getLayoutParams();
        // The divider sits a further 112 dp below the same offset, so both move together when the
        // status bar height changes.
        lp.topMargin = DisplayUtils.dip2px(this, 112) + height +
                getResources().getDimensionPixelSize(R.dimen.TX_DI_TITLE_HEIGHT);
        binding.bottomDivider.setLayoutParams(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: readIntentExtras creates the presenter, initViews reads presenter state
        // to build the pager, and only after that is the detail requested.
        readIntentExtras();
        initViews();
        presenter.loadDetail();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        presenter = null;
        // A callback that showAddTrace or showAddGrowth left waiting would otherwise hold this
        // screen after it is gone.
        EventBus.getInstance().unregister("event.add.trace");
        EventBus.getInstance().unregister("event.add.growth");
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes readIntentExtras read the new lead id and flags
        // instead of those from the first launch.
        setIntent(intent);
        // A new presenter is built for the new extras and the detail is reloaded. The pager
        // adapter made in initViews is kept.
        readIntentExtras();
        presenter.loadDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume so the start helpers can tell whether the requested lead is the
        // one last shown.
        lastLeadId = leadId;
    }

    public final void readIntentExtras() {
        // A missing id reads as 0. Status defaults to 3 and the invalid flag to true, which match
        // the values start passes.
        leadId = getIntent().getLongExtra("intent.id", 0);
        final int status =
                getIntent().getIntExtra("intent.status", 3);
        final boolean isInvalid =
                getIntent().getBooleanExtra("intent.in.bool.invalid", true);
        // The constructed presenter is not stored here. presenter is assigned only in
        // setPresenter, and initViews reads it right after this, so the presenter has to pass
        // itself back through setPresenter during construction.
        new LeadDetailPresenterImpl(this, leadId, status, isInvalid);
    }

    public final void initViews() {
        setDefaultBackButton();
        // The title starts fully transparent; the offset listener below fades it in as the header
        // collapses.
        setTitleAlpha(0);
        binding.viewPager.setCanScroll(true);
        // Keeping three pages off screen on each side keeps the tab fragments alive instead of
        // recreating them while the user swipes.
        binding.viewPager.setOffscreenPageLimit(3);
        // The flag is true only for a held lead that is not invalid. onLeadLoaded recomputes the
        // same expression after each load.
        pagerAdapter = new LeadDetailPagerAdapter(getSupportFragmentManager(), this, presenter.getLeadId(),
                presenter.isHeld() && !presenter.isInvalid());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabStrip.setViewPager(binding.viewPager);

        // 顶部的改变标题和透明度等
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Height of the info block, captured on the first callback after the block has been
            // laid out. While it reads 0, the listener only updates the title alpha.
            public int cachedHeight;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                final int absVerticalOffset = Math.abs(verticalOffset);
                // Fraction of the collapse: 0 when the header is fully expanded and 1 when it is
                // fully collapsed, because verticalOffset runs from 0 down to minus the scroll
                // range.
                final float alpha = (float) absVerticalOffset / totalScrollRange;
                setTitleAlpha(alpha);
                if (cachedHeight <= 0) cachedHeight = binding.clInfo.getHeight();
                if (cachedHeight <= 0) return;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        binding.clInfo.getLayoutParams();
                if (alpha <= 0) {
                    // The early returns at both ends skip setLayoutParams when the margin is
                    // already in place, so a resting header does not request a layout on every
                    // callback.
                    if (lp.topMargin == 0) return;
                    lp.topMargin = 0;
                } else if (alpha >= 1f) {
                    if (lp.topMargin == -cachedHeight) return;
                    lp.topMargin = -cachedHeight;
                } else {
                    // The info block slides up on two slopes, 0.8 of its height per unit of alpha
                    // up to halfway and 0.92 beyond that, and then snaps fully out at alpha 1.
                    // With a 200 px block, alpha 0.25 gives -40, 0.5 gives -80, 0.75 gives -(80 +
                    // 46) = -126, and 1 gives -200.
                    if (alpha <= 0.5f) {
                        lp.topMargin = (int) -(cachedHeight * alpha * 0.8f);
                    } else {
                        lp.topMargin = (int) -((double) (cachedHeight * 0.4f) +
                                (double) (cachedHeight * (alpha - 0.5f)) * 0.92);
                    }
                }
                binding.clInfo.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void setPresenter(LeadDetailContract leadDetailPresenter) {
        presenter = leadDetailPresenter;
        // Binding the presenter as the view model needs binding to exist, so the layout must
        // already be inflated when the presenter is attached.
        binding.setViewModel(presenter);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.hide();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void onTransferSuccess() {
        ToastUtil.showShortResId(this, R.string.clue_passto_success);
    }

    /*****************************************  action for menu *******************************************/

    @Override
    public void buildMenu() {
        // Each entry is added only when the presenter allows that action. The order is fixed but
        // differs from the numeric ids: growth (id 4) comes before enroll (id 2). Every item uses
        // type 0 with a drawable and a string resource.
        final ArrayList<MenuItem> items = new ArrayList<>();
        MenuItem item;
        if (presenter.canSendMessage()) {
            item = new MenuItem();
            item.id = 0;
            item.iconRes = R.drawable.txc_ic_menu_message; // 发送消息
            item.title = getString(R.string.txc_lead_menu_message);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canCopyWechat()) {
            item = new MenuItem();
            item.id = 1;
            item.iconRes = R.drawable.txc_ic_menu_wechat; // 复制微信
            item.title = getString(R.string.txc_lead_menu_wechat);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canAddGrowth()) { // 客户成长
            item = new MenuItem();
            item.id = 4;
            item.iconRes = R.drawable.txc_ic_menu_growth;
            item.title = getString(R.string.txc_lead_menu_growth);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canEnroll()) { // 转为报名
            item = new MenuItem();
            item.id = 2;
            item.iconRes = R.drawable.txc_ic_menu_enroll;
            item.title = getString(R.string.txc_lead_menu_enroll);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canRecharge()) { // 转为充值
            item = new MenuItem();
            item.id = 3;
            item.iconRes = R.drawable.txc_ic_menu_recharge;
            item.title = getString(R.string.txc_lead_menu_recharge);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canPushLead()) { // 推送线索
            item = new MenuItem();
            item.id = 5;
            item.iconRes = R.drawable.txc_ic_menu_push_lead;
            item.title = getString(R.string.txc_lead_menu_push_lead);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canSetInvalid()) {
            item = new MenuItem();
            item.id = 6;
            item.iconRes = R.drawable.txc_ic_menu_set_invalid;
            item.title = getString(R.string.txc_lead_menu_set_invalid);
            item.type = 0;
            items.add(item);
        }

        if (presenter.canTransfer()) { // 转移
            item = new MenuItem();
            item.id = 7;
            item.iconRes = R.drawable.txc_ic_menu_transfer;
            item.title = getString(R.string.txc_lead_menu_transfer);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canShowPullRecord()) { // 拉入记录
            item = new MenuItem();
            item.id = 8;
            item.iconRes = R.drawable.txc_ic_menu_pull_record;
            item.title = getString(R.string.txc_lead_menu_pull_record);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canActivate()) { // 激活线索
            item = new MenuItem();
            item.id = 9;
            item.iconRes = R.drawable.txc_ic_menu_activate;
            item.title = getString(R.string.txc_lead_menu_activate);
            item.type = 0;
            items.add(item);
        }
        if (presenter.canDelete()) {
            item = new MenuItem();
            item.id = 10;
            item.iconRes = R.drawable.tx_ic_menu_delete;
            item.title = getString(R.string.txc_lead_menu_delete);
            item.type = 0;
            items.add(item);
        }
        setCustomMenu(items, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, Object value) {
                // The cases carry the same numbers as the ids given to the items above. Push (5)
                // and delete (10) go through the presenter's confirm methods; showFreeClueConfirm
                // and showDeleteConfirm below are the dialogs whose confirm buttons call pushLead
                // and deleteLead.
                switch (position) {
                    case 0: presenter.sendMessage(); break;
                    case 1: presenter.copyWechat(); break;
                    case 2: presenter.enroll(); break;
                    case 3: presenter.recharge(); break;
                    case 4: presenter.addGrowth(); break;
                    case 5: presenter.confirmPushLead(); break;
                    case 6: presenter.setInvalid(); break;
                    case 7: presenter.chooseTransferStaff(); break;
                    case 8: presenter.showPullRecord(); break;
                    case 9: presenter.activate(); break;
                    case 10: presenter.confirmDelete(); break;
                }
            }
        });
        // The more-actions icon is set on every rebuild, even when no item qualified.
        setRightImage(R.drawable.tx_ic_title_more_action);
    }

    /**
     * 判断页面是否有选择赋值操作，并设置结果的是选择的赋值和头像（当且仅当都有值的时候）
     */
    @Override public void finish() {
        // A result is set only when both name and avatar are non-empty; otherwise any earlier
        // result stays as it was. onDeleteLeadSuccess sets RESULT_OK with no data and then calls
        // finish, where this block can replace it with a result that carries the name and avatar.
        if (!TextUtils.isEmpty(presenter.getName())
                && !TextUtils.isEmpty(presenter.getAvatarUrl())) {
            Intent intent = new Intent();
            intent.putExtra("result.todo.student.name", presenter.getName());
            intent.putExtra("result.todo.student.avatar", presenter.getAvatarUrl());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /***************************************** view for LeadDetailView *******************************************/

    @Override
    public void onLeadLoaded() {
        setCenterTitle(presenter.getName());
        // The presenter is bound again after the load so the bound header fields pick up the
        // loaded data.
        binding.setViewModel(presenter);
        ImageLoader.displayImage(presenter.getAvatarUrl(), binding.avatarView,
                ImageHelper.createAvatarOptions());
        // The menu is rebuilt on each load because every item depends on the presenter's can*
        // answers for the loaded lead.
        buildMenu();
        // Uses the same held and not-invalid expression as the adapter's constructor argument in
        // initViews.
        pagerAdapter.setReadOnly(presenter.isHeld() && !presenter.isInvalid());
        pagerAdapter.updateSearch(presenter.getName(), presenter.getAvatarUrl());
        adjustLayoutWidth();
    }

    /**
     * 按展示的按钮调整首个容器的宽度
     */
    public final void adjustLayoutWidth() {
        if (presenter.isInvalid()) {
            return;
        }
        // The first container is set to 192 dp (two 96 dp slots) in two cases. The first is a lead
        // in the pool with none of pull, call record or chat allowed. The second is a held lead
        // with none of the intention, source or follow-status changes allowed. Otherwise the width
        // is left alone, so a later load does not undo an earlier narrowing.
        if (presenter.isInPool() && !presenter.canPullLead() &&
                !presenter.canUseCallRecord() && !presenter.canChat()) {
            binding.firstContainer.getLayoutParams().width =
                    DensityUtil.dpToPx(96 * 2);
        } else if (presenter.isHeld() && !presenter.canChangeIntentionLevel() &&
                !presenter.canChangeSource() && !presenter.canChangeFollowStatus()) {
            binding.firstContainer.getLayoutParams().width =
                    DensityUtil.dpToPx(96 * 2);
        }
    }

    @Override public void updateStatusOptions(List<TXAttrModel> models) {
        // A new list is applied only while the picker exists and is added. After dismissal the
        // field is null and the list is discarded.
        if (statusPicker != null && statusPicker.isAdded()) {
            statusPicker.setItems(models);
        }
    }

    @Override public void updateIntentionOptions(List<TXAttrModel> models) {
        // Same guard as updateStatusOptions, for the intention picker.
        if (intentionPicker != null && intentionPicker.isAdded()) {
            intentionPicker.setItems(models);
        }
    }

    @Override public void updateSourceOptions(List<TXAttrModel> models) {
        // Same guard as updateStatusOptions, for the source picker.
        if (sourcePicker != null && sourcePicker.isAdded()) {
            sourcePicker.setItems(models);
        }
    }

    @Override public void onPullLeadSuccess() {
        ToastUtil.showShortText(this, getString(R.string.txc_lead_pull_lead_success));
    }

    @Override public void onPushLeadSuccess() {
        ToastUtil.showShortResId(this, R.string.txc_lead_push_lead_success);
    }

    @Override public void onActivateLeadSuccess() {
        ToastUtil.showShortResId(this, R.string.txc_lead_activate_lead_success);
    }

    @Override public void onDeleteLeadSuccess() {
        ToastUtil.showShortText(this, getString(R.string.txc_lead_delete_lead_success));
        // RESULT_OK tells a caller that used startForResult that the lead was deleted; finish may
        // add the name and avatar to it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onChangeNextTraceTimeSuccess() {
        ToastUtil.showShortResId(this, R.string.txc_lead_change_next_trace_time_success);
    }

    @Override
    public void updateIntentionPickerTime(long timestamp, String dateText) {
        if (intentionPicker != null && intentionPicker.isAdded()) {
            // The time goes to the open intention picker's loadPage; it is dropped when that
            // picker is closed.
            intentionPicker.loadPage(timestamp, dateText);
        }
    }

    @Override
    public void updateStatusPickerTime(long timestamp, String dateText) {
        if (statusPicker != null && statusPicker.isAdded()) {
            // Same as updateIntentionPickerTime, for the status picker.
            statusPicker.loadPage(timestamp, dateText);
        }
    }

    @Override
    public void updateSourcePickerTime(long timestamp, String dateText) {
        if (sourcePicker != null && sourcePicker.isAdded()) {
            // Same as updateIntentionPickerTime, for the source picker.
            sourcePicker.loadPage(timestamp, dateText);
        }
    }

    @Override
    public void playLoadingAnimation(float speed) {
        // The same value serves as the maximum progress and as the playback speed.
        binding.loadingAnimation.setMaxProgress(speed);
        binding.loadingAnimation.setSpeed(speed);
        binding.loadingAnimation.playAnimation();
    }

    @Override
    public void showStatusPicker(TXAttrModel status) {
        // A new picker is built on each call and kept in statusPicker so that updateStatusOptions
        // and updateStatusPickerTime can reach it.
        statusPicker = AttrPickerDialog.newInstance(getString(R.string.txc_lead_pick_status_title),
                null, status);
        // A refresh asks the presenter to reload the statuses; updateStatusOptions is the method
        // that applies a new list to this dialog.
        statusPicker.setListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFollowStatuses();
            }
        });
        statusPicker.setOnItemClickListener(new PickerDialog.OnPickerItemClickListener() {
            @Override
            public <T> void onItemClick(PickerDialog dialog, View view, T item) {
                dialog.dismiss();
                // The dialog always closes first; items that are not TXAttrModel are then ignored.
                if (item instanceof TXAttrModel) {
                    presenter.changeFollowStatus((TXAttrModel) item);
                }
            }
        });
        statusPicker.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field on dismiss makes the update methods skip a closed picker, and
                // the next call builds a fresh one.
                statusPicker = null;
            }
        });
        statusPicker.show(getSupportFragmentManager(), TAG5);
    }

    @Override
    public void showSourcePicker(TXAttrModel source) {
        // Same setup as showStatusPicker, except that a refresh calls loadSources, a choice calls
        // changeSource and dismissal clears sourcePicker.
        sourcePicker = AttrPickerDialog.newInstance(getString(R.string.txc_lead_pick_source_title),
                null, source);
        sourcePicker.setListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadSources();
            }
        });
        sourcePicker.setOnItemClickListener(new PickerDialog.OnPickerItemClickListener() {
            @Override
            public <T> void onItemClick(PickerDialog dialog, View view, T item) {
                dialog.dismiss();
                if (item instanceof TXAttrModel) {
                    presenter.changeSource((TXAttrModel) item);
                }
            }
        });
        sourcePicker.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sourcePicker = null;
            }
        });
        sourcePicker.show(getSupportFragmentManager(), TAG5);
    }

    @Override
    public void showIntentionPicker(TXAttrModel intention) {
        // Same setup as showStatusPicker, except that a refresh calls loadIntentionLevels, a
        // choice calls changeIntentionLevel and dismissal clears intentionPicker.
        intentionPicker = AttrPickerDialog.newInstance(getString(R.string.txc_lead_pick_intention_title),
                null, intention);
        intentionPicker.setListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadIntentionLevels();
            }
        });
        intentionPicker.setOnItemClickListener(new PickerDialog.OnPickerItemClickListener() {
            @Override
            public <T> void onItemClick(PickerDialog dialog, View view, T item) {
                dialog.dismiss();
                if (item instanceof TXAttrModel) {
                    presenter.changeIntentionLevel((TXAttrModel) item);
                }
            }
        });
        intentionPicker.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                intentionPicker = null;
            }
        });
        intentionPicker.show(getSupportFragmentManager(), TAG5);
    }

    @Override
    public void showNextTraceTimePicker(long startTimeStamp) {
        final Calendar now = Calendar.getInstance();
        final DateFormatter nowDate = new DateFormatter(now.getTimeInMillis());
        DateFormatter startDate = nowDate;
        // The picker opens on now, or on startTimeStamp when that lies in the future.
        if (startTimeStamp >= now.getTimeInMillis()) {
            startDate = new DateFormatter(startTimeStamp);
        }
        final DateFormatter minDate = startDate;

        DatePickerFragment.fromDateTime(null, startDate, nowDate.getDateTime())
                .showWithDateTimeListener(getSupportFragmentManager(), TAG5, new DatePickerFragment.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(DatePickerFragment picker, Date date) {
                        // A selection earlier than the current time is reset to minDate, which can
                        // be later than now. For example, with startTimeStamp one day ahead,
                        // picking an hour ago jumps to that day-ahead time, while a pick between
                        // now and that time is kept.
                        if (date.getTime() < nowDate.getTimeInMillis()) {
                            picker.setDateTime(minDate);
                        }
                    }
                }, new DatePickerFragment.OnDateListener() {
                    @Override
                    public void onDate(Date date) {
                        // The confirmed date goes to the presenter as epoch milliseconds.
                        presenter.setNextFollowTime(date.getTime());
                    }
                });
    }

    @Override
    public void deleteComment(long clueId) {
        getTxContext();
        CommentActions.deleteComment(this, clueId);
    }

    @Override
    public void setCommentLiked(long recordId) {
        getTxContext();
        CommentActions.setCommentLiked(this, recordId, 1, 102, false);
    }

    @Override public void shareToPlatform(long clueId, String iconUrl, String desc) {
        getTxContext();
        CommentActions.shareToPlatform(this, this, iconUrl, desc, clueId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 comes from showTransfer and 1002 from showSetInvalid. Other codes,
        // including 1003 from sendComment, are ignored here.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The chosen workmate arrives as JSON under intent.item, and its cascadeId and name
            // are handed to the transfer. This branch reads data without a null check.
            final TXWorkmateListDataModel.Data item = JsonUtils.fromJson(
                    data.getStringExtra("intent.item"), TXWorkmateListDataModel.Data.class);
            presenter.transferLead(item.cascadeId, item.name);
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            presenter.markInvalid();
        }
    }

    @Override
    public void showEditLead(long leadId) {
        TXCLeadAddEditActivity.startEdit(this, leadId);
    }

    @Override
    public void showCall(long leadId, String number, String name, String account) {
        ClueCallHelper.showCallOptions(this, this, leadId, -1L, number, name, account);
    }

    @Override
    public void sendComment(long clueId, String iconUrl, String nickname, String content) {
        getTxContext();
        CommentActions.sendComment(this, this,
                clueId, iconUrl, nickname, content, 1003);
    }

    @Override
    public void showTransfer(long leadId) {
        // 1001 is the request code that onActivityResult matches to read the selected workmate.
        TXWorkmateActivity.startForConsulter(this, this, TXCrmModelConst.AccountSource.CLUE, leadId,
                1001);
    }

    @Override
    public void showAddTodo(long leadId, String name, String avatar) {
        TXCAddToDoActivity.startForStudent(this, leadId, name, avatar,
                TXCrmModelConst.StudentType.CONSULT);
    }

    @Override
    public void showPullRecord(long clueId) {
        TXCLeadPullRecordActivity.start(this, clueId);
    }

    @Override
    public void showSetInvalid(long clueId, String name, String avatar) {
        // 1002 is the request code that makes onActivityResult call markInvalid.
        TXInvalidClueActivity.start(this, this,
                clueId, name, avatar, 1002);
    }

    // 进入跟进情况编辑界面
    @Override
    public void showAddTrace(long clueId, String name, String avatar) {
        // The callback is registered under the same event name passed to the comment screen below,
        // and it releases the pager adapter when that event fires. onDestroy unregisters the name.
        EventBus.getInstance().register("event.add.trace", new EventBus.ContentCallback() {
            @Override
            public void onEvent(String eventName, Object content) {
                if (pagerAdapter != null) {
                    pagerAdapter.release();
                }
            }
        });
        // The last argument is false here and true in showAddGrowth; apart from that and the event
        // name, the two flows match.
        TXCAddEditCommentActivity.start(this,
                clueId, avatar, name, null,
                "event.add.trace", TXCrmModelConst.StudentType.CONSULT, false);
    }

    @Override
    public void showAddGrowth(long clueId, String name, String avatar) {
        // Same registration as showAddTrace, under the growth event name.
        EventBus.getInstance().register("event.add.growth", new EventBus.ContentCallback() {
            @Override
            public void onEvent(String eventName, Object content) {
                if (pagerAdapter != null) {
                    pagerAdapter.release();
                }
            }
        });
        TXCAddEditCommentActivity.start(this,
                clueId, avatar, name, null,
                "event.add.growth", TXCrmModelConst.StudentType.CONSULT, true);
    }

    @Override
    public void showFreeClueConfirm() {
        // Cancel only closes the dialog; confirm closes it and then asks the presenter to push the
        // lead.
        ConfirmDialog.showConfirm(this, null,
                getString(R.string.free_clue_confirm_msg),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                    }
                },
                getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                        presenter.pushLead();
                    }
                });
    }

    @Override
    public void showDeleteConfirm() {
        // Only the confirm button reaches deleteLead; cancel just closes the dialog.
        ConfirmDialog.showConfirm(TXCLeadDetailActivity.this,
                null,
                getString(R.string.txc_lead_delete_confirm_message),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                    }
                },
                getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                        presenter.deleteLead();
                    }
                });
    }

    @Override
    public void sendSms(final String studentPhone, final String parentPhone) {
        // 有一个没有则直接跳转，两个都没有则提示，都有则选择
        if (!TextUtils.isEmpty(studentPhone) && TextUtils.isEmpty(parentPhone)) {
            IntentUtils.sendSms(this, studentPhone, "");
        } else if (TextUtils.isEmpty(studentPhone) && !TextUtils.isEmpty(parentPhone)) {
            IntentUtils.sendSms(this, parentPhone, "");
        } else if (!TextUtils.isEmpty(studentPhone) && !TextUtils.isEmpty(parentPhone)) {
            // Item 0 is the student number and item 1 the parent number, so the chosen position
            // picks the matching phone.
            final String[] items = new String[2];
            items[0] = String.format(getString(R.string.txc_third_student_mobile), studentPhone);
            items[1] = String.format(getString(R.string.txc_third_parent_mobile), parentPhone);
            ConfirmDialog.showItemChooser(this, getString(R.string.txc_sms_choose_mobile), items,
                    new ConfirmDialog.OnItemChooseListener() {
                        @Override
                        public void onItemChoose(ConfirmDialog dialog, int position) {
                            dialog.close();
                            IntentUtils.sendSms(TXCLeadDetailActivity.this,
                                    position == 0 ? studentPhone : parentPhone, "");
                        }
                    }
            );
        } else {
            // Reached only when both numbers are empty.
            ToastUtil.showShortResId(this, R.string.txc_have_not_add_student_mobile);
        }
    }
}

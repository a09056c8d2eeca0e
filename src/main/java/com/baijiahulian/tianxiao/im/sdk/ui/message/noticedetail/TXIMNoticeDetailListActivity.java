/*
 * Shows the notices of one sender as a list, backed by a NoticeDetailPresenter that loads,
 * filters, marks read and deletes them and reports back through the NoticeDetailView callbacks.
 * Companion.start packs the title, sender id, sender type and target message id into the intent.
 * preInit reads them back, builds the drop-down filter menu, and then creates the presenter with
 * the menu's initial filter id. List refresh and paging from BaseListActivity are forwarded to the
 * presenter, and its results reach the list through showNoticeList, showNoticeListWithTarget,
 * onNewNotices and onNoticeDeleted. Taps mark unread notices read and route their action; long
 * presses offer deletion after a confirm dialog.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeData;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRouter;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusFilterMenu;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TxiActivityNoticeDetailListBinding;
import unnamed.FilterMenuBase;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ItemClickListener;
import unnamed.ListPopupHelper;
import kotlin.collections.CollectionsKt;
import unnamed.NoticeBoxEvent;
import unnamed.NoticeDetailHolder;
import unnamed.NoticeDetailPresenter;
import unnamed.NoticeDetailPresenterImpl;
import unnamed.NoticeDetailView;
import unnamed.NoticeNoSupportCellHolder;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public final class TXIMNoticeDetailListActivity extends BaseListActivity<TXIMNoticeTuple> implements NoticeDetailView, TXDropDownMenu.TabViewProvider {
    public static final TXIMNoticeDetailListActivity.Companion companion = new TXIMNoticeDetailListActivity.Companion((DefaultConstructorMarker)null);
    public TxiActivityNoticeDetailListBinding binding;
    /**
     * Sender id, sender type and target message id come from the intent in preInit and default to
     * 0 when the extra is missing.
     */
    public long senderId;
    public int senderType;
    /**
     * Passed to every refresh; reset to 0 once a targeted list has been shown, so later refreshes
     * no longer pass the original target.
     */
    public long targetMsgId;
    /**
     * Set through setPresenter; every use null-checks it because it is null until that call.
     */
    public NoticeDetailPresenter presenter;
    public String title;
    public CampusFilterMenu dropMenuPresenter;
    /**
     * Current drop-down selection; its id is the filter handed to the presenter.
     */
    public TXFilterDataModel filterModel;
    /**
     * Never assigned in this class, so it stays 0 and only tab 0 gets a view in getTabView.
     */
    public int selectedIndex;

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and keeps the binding, which initDropMenu needs for the drop-down
        // menu; always reports the parameters as valid.
        this.binding = (TxiActivityNoticeDetailListBinding)DataBindingUtil.setContentView(this, R.layout.txi_activity_notice_detail_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the title that preInit reads from the intent; it is null if that extra was absent.
        this.setTitleText(this.title);
        this.setDefaultBackButton();
        this.setRightTextButton(this.getResources().getString(R.string.txi_notice_detail_list_all_read), (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reached through the static getter from inside the anonymous listener; nothing
                // happens if no presenter has been set yet.
                NoticeDetailPresenter currentPresenter = TXIMNoticeDetailListActivity.getPresenter(TXIMNoticeDetailListActivity.this);
                if (currentPresenter != null) {
                    currentPresenter.markAllRead();
                }

            }
        }));
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = this.getIntent();
        if (intent != null) {
            this.title = intent.getStringExtra("intent.notice.detail.list.title");
            this.senderId = intent.getLongExtra("intent.notice.detail.list.sender.id", 0L);
            this.senderType = intent.getIntExtra("intent.notice.detail.list.sender.type", 0);
            this.targetMsgId = intent.getLongExtra("intent.notice.detail.list.target.msg.id", 0L);
        }

        // Must run before the presenter is created so that filterModel already holds the menu's
        // initial item; if the menu gave no item, the presenter starts with filter id 0.
        this.initDropMenu();
        TXFilterDataModel currentModel = this.filterModel;
        // The presenter attaches itself to this view, so the instance is not kept here.
        new NoticeDetailPresenterImpl(this.senderId, this.senderType, currentModel != null ? currentModel.getId() : 0L, this);
    }

    @Override
    public void setPresenter(NoticeDetailPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void onNewNotices(ArrayList<TXIMNoticeTuple> newTupleList) {
        Intrinsics.checkNotNullParameter(newTupleList, "newTupleList");
        // New notices go to the top of the list, which is the row onEventMainThread reads as the
        // latest one.
        this.listView.prependData(newTupleList);
    }

    @Override
    public CellHolder<TXIMNoticeTuple> onCreateCell(int itemType) {
        return itemType == 1 ? new NoticeDetailHolder(this) : new NoticeNoSupportCellHolder();
    }

    @Override
    public int getItemViewType(TXIMNoticeTuple data) {
        // Only templateId 1 gets view type 1 and a NoticeDetailHolder; a null tuple, a null
        // templateId or any other value, say 2, falls to type 0 and NoticeNoSupportCellHolder.
        Integer templateId = data != null ? data.templateId : null;
        int viewType;
        if (templateId != null && templateId == 1) {
            viewType = 1;
        } else {
            viewType = 0;
        }

        return viewType;
    }

    @Override
    public void showResultMessage(long msgId, String message, boolean isSuccess) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Either outcome shows the message as the same short toast.
        if (isSuccess) {
            ToastUtil.showShortText(this, message);
        } else {
            ToastUtil.showShortText(this, message);
        }

    }

    @Override
    public void onNoticeDeleted(TXIMNoticeTuple tuple) {
        Intrinsics.checkNotNullParameter(tuple, "tuple");
        this.listView.removeData(tuple);
    }

    @Override
    public void onRefresh() {
        NoticeDetailPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            // Passes targetMsgId, which holds the intent's value only until
            // showNoticeListWithTarget resets it to 0.
            currentPresenter.refresh(this.targetMsgId);
        }

    }

    @Override
    public void onLoadMore(TXIMNoticeTuple lastData) {
        Intrinsics.checkNotNullParameter(lastData, "lastData");
        NoticeDetailPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            // The last loaded tuple is the paging cursor: its sender id, sender type and msgId go
            // to loadMore, and a null in any of them throws NullPointerException before the call.
            Long lastSenderId = lastData.senderId;
            Intrinsics.checkNotNullExpressionValue(lastSenderId, "lastData.senderId");
            long senderIdValue = lastSenderId;
            Integer lastSenderType = lastData.senderType;
            Intrinsics.checkNotNullExpressionValue(lastSenderType, "lastData.senderType");
            int senderTypeValue = lastSenderType;
            Long msgId = lastData.msgId;
            Intrinsics.checkNotNullExpressionValue(msgId, "lastData.msgId");
            currentPresenter.loadMore(senderIdValue, senderTypeValue, msgId);
        }

    }

    @Override
    public void showNoticeList(List<? extends TXIMNoticeTuple> noticeTupleList, boolean isMore) {
        Intrinsics.checkNotNullParameter(noticeTupleList, "noticeTupleList");
        // isMore true appends a page below the current rows; false replaces every row.
        if (isMore) {
            TXListView<TXIMNoticeTuple> list = this.listView;
            if (list != null) {
                list.appendData((List<TXIMNoticeTuple>) noticeTupleList);
            }
        } else {
            TXListView<TXIMNoticeTuple> list = this.listView;
            if (list != null) {
                list.setAllData((List<TXIMNoticeTuple>) noticeTupleList);
            }
        }

    }

    @Override
    public void showNoticeListWithTarget(List<? extends TXIMNoticeTuple> noticeTupleList, TXIMNoticeTuple targetTuple) {
        Intrinsics.checkNotNullParameter(noticeTupleList, "noticeTupleList");
        TXListView<TXIMNoticeTuple> list = this.listView;
        if (list != null) {
            list.setAllData((List<TXIMNoticeTuple>) noticeTupleList);
        }

        // Cleared so that later refreshes pass 0 rather than the original target.
        this.targetMsgId = 0L;
        // Without a target tuple the list stays at its default position.
        if (targetTuple != null) {
            TXListView<TXIMNoticeTuple> targetList = this.listView;
            if (targetList != null) {
                targetList.scrollToData(targetTuple);
            }
        }

    }

    @Override
    public int getDataCount() {
        TXListView<TXIMNoticeTuple> list = this.listView;
        // Throws if listView is null, unlike the list methods above, which skip a null list.
        Intrinsics.checkNotNullExpressionValue(list, "mListView");
        return list.getAllData().size();
    }

    @Override
    public void onItemClick(final TXIMNoticeTuple data, View view) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(view, "view");
        super.onItemClick(data, view);
        Integer readFlag = data.readFlag;
        // Only unread notices (readFlag 0) change: the row is first flipped to read and redrawn
        // locally, then the presenter is asked to markRead by msgId; a null or 1 flag skips both
        // steps.
        if (readFlag != null && readFlag == 0) {
            data.readFlag = 1;
            this.listView.updateData(data);
            NoticeDetailPresenter currentPresenter = this.presenter;
            if (currentPresenter != null) {
                Long msgId = data.msgId;
                Intrinsics.checkNotNullExpressionValue(msgId, "data.msgId");
                currentPresenter.markRead(msgId);
            }
        }

        TXIMNoticeData noticeData = data.data;
        // A notice with data routes its action string; a null action throws NullPointerException
        // before routing.
        if (noticeData != null) {
            String action = noticeData.action;
            Intrinsics.checkNotNullExpressionValue(action, "it.action");
            this.handleAction(action);
        }

    }

    @Override
    public boolean onItemLongClick(final TXIMNoticeTuple tuple, View view) {
        // Returning false leaves the long press unconsumed when there is no tuple.
        if (tuple == null) {
            return false;
        } else {
            AdapterView.OnItemClickListener menuListener = new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Position 0 is the delete entry of the popup built below; any other position,
                    // such as cancel at 1, is ignored.
                    if (position == 0) {
                        // Cancel only dismisses through AlertDismissListener; OK dismisses and
                        // asks the presenter to delete this tuple, which is captured as final from
                        // the long-press call.
                        ConfirmDialog.show(TXIMNoticeDetailListActivity.this, "", TXIMNoticeDetailListActivity.this.getString(R.string.txi_notification_delete_tips), TXIMNoticeDetailListActivity.this.getString(R.string.cancel), new AlertDismissListener(), TXIMNoticeDetailListActivity.this.getString(R.string.ok), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog alert) {
                                Intrinsics.checkNotNullParameter(alert, "alert");
                                alert.dismiss();
                                NoticeDetailPresenter currentPresenter = TXIMNoticeDetailListActivity.getPresenter(TXIMNoticeDetailListActivity.this);
                                if (currentPresenter != null) {
                                    currentPresenter.deleteNotice(tuple);
                                }

                            }
                        });
                    }

                }
            };
            ListPopupHelper.showListPopup(this, view, CollectionsKt.listOf(new String[]{this.getString(R.string.tx_delete), this.getString(R.string.tx_cancel)}), true, menuListener);
            return true;
        }
    }

    public final void onEventMainThread(NoticeBoxEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Events with no tuple list are ignored.
        List<TXIMNoticeTuple> newTuples = event.noticeTuples;
        if (newTuples != null) {
            // latestMsgId is the msgId of the first row, where new notices are prepended, or 0
            // when the list is empty; for example, rows headed by msgId 42 pass 42, and an empty
            // list passes 0.
            long latestMsgId = 0L;
            if (this.getDataCount() > 0) {
                TXListView<TXIMNoticeTuple> list = this.listView;
                Intrinsics.checkNotNullExpressionValue(list, "mListView");
                Long msgId = ((TXIMNoticeTuple)list.getAllData().get(0)).msgId;
                Intrinsics.checkNotNullExpressionValue(msgId, "mListView.allData[0].msgId");
                latestMsgId = msgId;
            }

            NoticeDetailPresenter currentPresenter = this.presenter;
            if (currentPresenter != null) {
                currentPresenter.handleNewNotices(newTuples, latestMsgId);
            }
        }

    }

    public final void initDropMenu() {
        TXIMBaseFilterDataModel defaultModel = null;
        TxiActivityNoticeDetailListBinding currentBinding = this.binding;
        // If binding is still null here, the menu gets a null view, and the tab listener and tab
        // titles below are skipped.
        this.dropMenuPresenter = new CampusFilterMenu(this, currentBinding != null ? currentBinding.dropDownMenu : null);
        TxiActivityNoticeDetailListBinding bindingRef = this.binding;
        TXDropDownMenu dropDownMenu;
        if (bindingRef != null) {
            dropDownMenu = bindingRef.dropDownMenu;
            if (dropDownMenu != null) {
                dropDownMenu.setOnTabClickListener(this);
            }
        }

        bindingRef = this.binding;
        if (bindingRef != null) {
            dropDownMenu = bindingRef.dropDownMenu;
            if (dropDownMenu != null) {
                dropDownMenu.setTabs(this.getResources().getStringArray(R.array.txi_notice_detail_drop_menu_title));
            }
        }

        CampusFilterMenu menu = this.dropMenuPresenter;
        // The initial selection is whatever createAllCampusItem returns; it stays null when there
        // is no menu.
        this.filterModel = menu != null ? menu.createAllCampusItem() : defaultModel;
        menu = this.dropMenuPresenter;
        if (menu != null) {
            menu.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
                @Override
                public final void onItemClick(TXFilterDataModel model) {
                    if (model != null) {
                        long id = model.getId();
                        TXFilterDataModel currentModel = TXIMNoticeDetailListActivity.getFilterModel(TXIMNoticeDetailListActivity.this);
                        // Selecting the already active id does nothing: with id 5 selected,
                        // picking 5 again is skipped, while picking 7 stores it, calls
                        // changeFilter(7) and calls showContent.
                        if (currentModel == null || id != currentModel.getId()) {
                            TXIMNoticeDetailListActivity.setFilterModel(TXIMNoticeDetailListActivity.this, model);
                            if (TXIMNoticeDetailListActivity.getFilterModel(TXIMNoticeDetailListActivity.this) != null) {
                                NoticeDetailPresenter currentPresenter = TXIMNoticeDetailListActivity.getPresenter(TXIMNoticeDetailListActivity.this);
                                if (currentPresenter != null) {
                                    currentPresenter.changeFilter(model.getId());
                                }
                            }
                            TXIMNoticeDetailListActivity.this.showContent();
                        }
                    }
                }
            });
        }

    }

    @Override
    public View getTabView(int tabIndex) {
        View tabView;
        // Each request for the selected tab re-initialises the menu with the current filterModel
        // and reloads its data before returning the menu view; other tabs get null.
        if (this.selectedIndex == tabIndex) {
            FilterMenuBase filterMenu = this.dropMenuPresenter;
            if (filterMenu != null) {
                filterMenu.initData(this.selectedIndex, this.filterModel);
            }

            CampusFilterMenu menu = this.dropMenuPresenter;
            if (menu != null) {
                menu.loadData();
            }

            filterMenu = this.dropMenuPresenter;
            if (filterMenu != null) {
                tabView = filterMenu.getView();
            } else {
                tabView = null;
            }
        } else {
            tabView = null;
        }

        return tabView;
    }

    public final void handleAction(String action) {
        // Actions the router cannot handle produce a no-such-action toast instead.
        if (!ActionRouter.getInstance().route(this, action)) {
            ToastUtil.showShortText(this, this.getString(R.string.txi_notification_no_such_action));
        }

    }

    /**
     * These static accessors give the anonymous listeners access to the fields.
     */
    public static final TXFilterDataModel getFilterModel(TXIMNoticeDetailListActivity activity) {
        return activity.filterModel;
    }

    public static final void setFilterModel(TXIMNoticeDetailListActivity activity, TXFilterDataModel model) {
        activity.filterModel = model;
    }

    public static final NoticeDetailPresenter getPresenter(TXIMNoticeDetailListActivity activity) {
        return activity.presenter;
    }

    public static final class Companion {
        /**
         * These keys are repeated as literals in preInit, so a change must be made in both places.
         */
        private final String EXTRA_NOTICE_DETAIL_TITLE = "intent.notice.detail.list.title";
        private final String EXTRA_NOTICE_DETAIL_TARGET_MESSAGE_ID = "intent.notice.detail.list.target.msg.id";
        private final String EXTRA_NOTICE_DETAIL_SENDER_ID = "intent.notice.detail.list.sender.id";
        private final String EXTRA_NOTICE_DETAIL_SENDER_TYPE = "intent.notice.detail.list.sender.type";

        /**
         * title must be non-null; the remaining values are primitives, and a targetMsgId of 0
         * reads back the same as a missing extra.
         */
        public final void start(CampusContext txContext, String title, long senderId, int senderType, long targetMsgId) {
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(txContext.getAndroidContext(), TXIMNoticeDetailListActivity.class);
            intent.putExtra(this.EXTRA_NOTICE_DETAIL_TITLE, title);
            intent.putExtra(this.EXTRA_NOTICE_DETAIL_SENDER_ID, senderId);
            intent.putExtra(this.EXTRA_NOTICE_DETAIL_SENDER_TYPE, senderType);
            intent.putExtra(this.EXTRA_NOTICE_DETAIL_TARGET_MESSAGE_ID, targetMsgId);
            CampusUtils.putCampusToIntent(intent, txContext);
            txContext.getAndroidContext().startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

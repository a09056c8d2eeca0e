package unnamed;

import android.arch.lifecycle.Observer;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTupleNoDisturb;
import com.baijiahulian.tianxiao.im.sdk.ui.message.nodisturb.TXIMNoDisturbMessageListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail.TXIMNoticeDetailListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists notice box tuples; isNoDisturb picks both the data source and which long-click menu is
 * shown.
 */
public class NoticeListFragment extends BaseListFragment2<TXIMNoticeBoxTuple>
        implements NoticeBoxViewHolder.OnNoticeLongClickListener {
    public boolean isNoDisturb;
    public TextView headerView;
    public LiveData<List<TXIMNoticeBoxTuple>> noticeLiveData;

    /**
     * The flag is stored under "notice.is.no.disturb", which initViews reads back.
     */
    public static NoticeListFragment newInstance(final CampusContext campusContext, boolean isNoDisturb){
        NoticeListFragment fragment = new NoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("notice.is.no.disturb", isNoDisturb);
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // With no arguments, isNoDisturb stays false and the regular notice box LiveData is used.
        if(getArguments() != null){
            isNoDisturb = getArguments().getBoolean("notice.is.no.disturb");
        }
        if(isNoDisturb){
            noticeLiveData = TXIMManager.getInstance().getNoticeBoxTuples();
        }else{
            noticeLiveData = TXIMManager.getInstance().getNoticeBoxLiveData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txi_notification_list_fragment, container, false);
    }

    @Override
    public void onLoadMore(final TXIMNoticeBoxTuple lastSession) {
        //no operation
    }

    @Override
    public void onCreateHeaderView(View headerView) {
        // setHeaderText dereferences headerView, so it can only be called after this has set it.
        if (headerView == null) return;
        this.headerView = (TextView) headerView.findViewById(R.id.tv_header);
    }

    @Override
    public CellHolder<TXIMNoticeBoxTuple> onCreateCell(int type) {
        return new NoticeBoxViewHolder(getActivity(), this, isNoDisturb);
    }

    @Override
    public void onItemLongClick(@NonNull final View anchor, @NonNull final TXIMNoticeBoxTuple model) {
        //免打扰，不显示"置顶"菜单
        if (isNoDisturb) {
            showRemoveMenu(anchor,model);
            return;
        }
        String[] items;
        // The menu text depends on stickTime, but the click handler below only looks at the
        // position. Position 0 is the stick or cancel-stick entry, and any other position is the
        // delete entry.
        if (model.stickTime == null) {
            items = getResources().getStringArray(R.array.txi_notice_detail_stick_and_delete);
        } else {
            items = getResources().getStringArray(R.array.txi_notice_detail_cancel_stick_and_delete);
        }
        final ServiceDataRequester.DataCallback dataCallback = new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response2, Object result) {
                // A code of 0 means success and is ignored; only a non-zero code reaches
                // handleError.
                if (response2.code != 0L) {
                    response2.handleError();
                }
            }
        };
        ListPopupHelper.showListPopup(getActivity(), anchor, Arrays.asList(items),true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    if (model.stickTime == null) {
                        // true is passed when the tuple has no stickTime, false when it has one.
                        TXIMManager.getInstance().updateNoticeRead(model.senderId, model.senderType, true, dataCallback, null);
                    } else {
                        TXIMManager.getInstance().updateNoticeRead(model.senderId, model.senderType, false, dataCallback, null);
                    }
                }else {
                    TXIMManager.getInstance().queryUnread(model.senderId, model.senderType, dataCallback, null);
                }
            }
        });
    }


    @Override
    public void onItemClick(final TXIMNoticeBoxTuple sessionModel, View view) {
        super.onItemClick(sessionModel, view);
        // No-disturb tuples open their own list screen; every other tuple opens the detail list
        // starting from 0L.
        if(sessionModel instanceof TXIMNoticeBoxTupleNoDisturb){
            TXIMNoticeBoxTupleNoDisturb noticeBoxTupleNoDisturb = (TXIMNoticeBoxTupleNoDisturb) sessionModel;
            TXIMNoDisturbMessageListActivity.companion.start(this, noticeBoxTupleNoDisturb);
        }else {
            TXIMNoticeDetailListActivity.companion.start(this, sessionModel.senderName, sessionModel.senderId, sessionModel.senderType, 0L);
        }
    }

    @Override
    public void onRefresh() {
        if (noticeLiveData == null) {
            return;
        }
        // observeForever has no lifecycle owner, so the callback checks mListView before using it.
        noticeLiveData.observeForever(new Observer<List<TXIMNoticeBoxTuple>>() {

            @Override
            public void onChanged(@Nullable List<TXIMNoticeBoxTuple> noticeBoxTuples) {
                if (mListView != null) {
                    mListView.setAllData(noticeBoxTuples);
                }
            }
        });
    }

    /**
     * start counts list positions that include one header row, so position i reads data index i-1,
     * and positions 0 and 1 both read index 0. The scroll goes to the first tuple that is not
     * no-disturb and has unReadNum > 0. If nothing is found from a non-zero start, the search
     * wraps once from 0. A start at or past the tuple count returns with no scroll and no wrap,
     * and an empty list always returns here. Example: with 3 tuples and start 2, indexes 1 and 2
     * are checked, then 0, 0, 1 and 2.
     */
    public final void selectUnreadFrom(int start) {
        List<TXIMNoticeBoxTuple> tuples = new ArrayList<>(mListView.getAllData());
        int size = tuples.size() + 1;
        if (start >= size - 1) {
            return;
        }
        for (int i = start; i < size; i++) {
            int j = i == 0 ? 0 : i - 1;
            TXIMNoticeBoxTuple noticeBoxTuple;
            //跳过免打扰
            if(!(tuples.get(j) instanceof TXIMNoticeBoxTupleNoDisturb)){
                noticeBoxTuple = tuples.get(j);
                if (noticeBoxTuple != null && noticeBoxTuple.unReadNum > 0) {
                    mListView.scrollToData(tuples.get(j));
                    return;
                }
            }

        }
        if (start != 0) {
            selectUnreadFrom(0);
        }
    }

    public void setHeaderText(String text, boolean show) {
        if (show) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(text);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * allCount adds the header row. The search starts one position after the first visible one, so
     * firstVisible 4 gives position 5, which is data index 4. Once the last row is visible, the
     * search restarts from the top.
     */
    public void scrollToUnread() {
        int allCount = mListView.getAllData().size() + 1;
        int uiState;
        int uiHeaderCount = 1;
        uiState = mListView.getFirstVisiblePosition();
        int currentPos = uiState + uiHeaderCount;
        if (mListView.getLastVisiblePosition() >= allCount - uiHeaderCount) {
            currentPos = 0;
        }
        selectUnreadFrom(currentPos);
    }

    /**
     * A single-entry menu for no-disturb rows; its one item makes the same queryUnread call as the
     * delete entry in onItemLongClick.
     */
    public final void showRemoveMenu(final View v, final TXIMNoticeBoxTuple model) {
        final ServiceDataRequester.DataCallback dataCallback = new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response2, Object result) {
                if (response2.code != 0L) {
                    response2.handleError();
                }
            }
        };
        ListPopupHelper.showListPopup(getActivity(), v, Collections.singletonList(getString(R.string.tx_remove)),true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    TXIMManager.getInstance().queryUnread(model.senderId, model.senderType, dataCallback, null);
                }

            }
        });

    }
}

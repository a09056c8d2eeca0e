/*
 * Shows a paged list of a campus's classrooms, filtered by a status tab and an order tab in a
 * drop-down menu, and lets the user delete, reuse, clear one or clear all deleted rooms.
 * isParamsValid builds the views and must run before preInit, which hands the drop-down menu to
 * the two view models and seeds statusFilter and orderFilter from their first entries. loadRooms
 * reads both filters and pageIndex, replacing the list for page 1 and appending otherwise. Row
 * actions and bus events edit the list in place, and after most removals a posted check disables
 * the clear-all text when the list is empty. Each request handle is cancelled before being
 * replaced and again in onDestroy.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassroomRecordCountModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.viewmodel.TXEClassroomOrderViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.viewmodel.TXEClassroomStatusViewModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassroomRoomApi;
import unnamed.ClassroomUsingCell;
import unnamed.ConfirmDialog;
import unnamed.DeletedClassroomCell;
import unnamed.ItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.RequestHandle;
import unnamed.RoomChangedEvent;
import unnamed.RoomDeletedEvent;
import unnamed.RoomUpdatedEvent;
import unnamed.RoomUsingEvent;
import unnamed.ServiceDataRequester;
import unnamed.TimestampHolder;
import unnamed.ToastUtil;
import unnamed.RequestResult;

/**
 * desc:教室列表
 */

public class TXEClassroomListActivity extends BaseListActivity<TXEOrgRoomModel>
        implements TXDropDownMenu.TabViewProvider,TXDropDownMenu.ContentHeightProvider
        , ClassroomUsingCell.OnRoomClickListener, DeletedClassroomCell.DeletedClassroomListener {

    /**
     * The drop-down with the status tab at position 0 and the order tab at position 1; getTabView,
     * setTabText and both view models rely on that order.
     */
    public TXDropDownMenu dropDownMenu3;
    /**
     * Bar holding the clear-all text; made visible only while the DELETED status is selected.
     */
    public View clearView;
    /**
     * Starts batchClearRooms; enabled when a first page arrives with rows and disabled when it
     * arrives empty or when removals empty the list.
     */
    public TextView clearTextView;

    /**
     * Room service obtained in preInit; every network call on this screen goes through it.
     */
    public ClassroomRoomApi roomApi;
    public TXEClassroomStatusViewModel statusViewModel;
    public TXEClassroomOrderViewModel orderViewModel;

    /**
     * Current selections, compared by getType() in the item listeners and turned into
     * ClassroomStatus and ClassroomOrderType in loadRooms, so both must be set before the first
     * load.
     */
    public TXFilterDataModel statusFilter;
    public TXFilterDataModel orderFilter;

    /**
     * One handle per kind of request; each is cancelled before a new one of the same kind is
     * stored, so at most one of each is pending, and onDestroy cancels all six.
     */
    public RequestHandle listRequest;
    public RequestHandle deleteRequest;
    public RequestHandle clearRequest;
    public RequestHandle reuseRequest;
    public RequestHandle recordCountRequest;
    public RequestHandle batchClearRequest;

    /**
     * Next page to ask for; reset to 1 by onRefresh and moved to index+1 only after a successful
     * page, so a failed load-more asks for the same page again.
     */
    public int pageIndex = 1;


    /**
     * Opens the list for the given campus, storing the campus in the intent with CampusUtils
     * before starting it from the campus's Android context.
     */
    public static void start(CampusContext campusContext){
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassroomListActivity.class);
        CampusUtils.putCampusToIntent(intent,campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }


    @Override
    public int getListViewId() {
        return R.id.txe_classroom_list;
    }

    /**
     * Inflates the layout and wires the drop-down and the clear text here, then always returns
     * true; preInit passes dropDownMenu3 to the view models, so this has to run first.
     */
    @Override
    public boolean isParamsValid() {

        //初始化视图
        setContentView(R.layout.txe_activity_classroom_list);

        dropDownMenu3 = (TXDropDownMenu) findViewById(R.id.txe_classroom_filter);

        clearView = findViewById(R.id.txe_classroom_clear_rl);

        clearTextView = (TextView) findViewById(R.id.txe_classroom_clear_tv);

        String[] tabTexts = this.getResources().getStringArray(R.array.txe_classroom_filter_tab);

        // Tabs are set only when the array has entries.
        if (tabTexts != null && tabTexts.length > 0) {
            //动态初始化顶部tab
            dropDownMenu3.setTabs(tabTexts);
        }

        //允许点击监听
        dropDownMenu3.setOnTabClickListener(this);

        //内容高度自定义
        dropDownMenu3.setGetContentHeight(this);

        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                batchClearRooms();
            }
        });

        return true;
    }

    @Override
    public void preInit() {
        // The view models are built around dropDownMenu3, so it must already be found; the filters
        // are seeded only after both listeners are wired.
        roomApi = CampusComponents.getInstance(this).getClassService();
        statusViewModel = new TXEClassroomStatusViewModel(this,dropDownMenu3);
        orderViewModel = new TXEClassroomOrderViewModel(this,dropDownMenu3);
        // Null picks are ignored and picking the status already selected does nothing. A new
        // status is stored, passed to the order model, and resets orderFilter and the order tab's
        // label before showContent is called.
        statusViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null) {
                    return;
                }

                if (data.getType() != statusFilter.getType()) {
                    statusFilter = data;

                    orderViewModel.setStatus(TXErpModelConst.ClassroomStatus.valueOf(statusFilter.getType()));

                    // Order types are read after setStatus; if that list is null or empty,
                    // orderFilter keeps its old value.
                    if (orderViewModel.getOrderTypes() != null && orderViewModel.getOrderTypes().size() > 0) {

                        orderFilter = buildFilterFromId(orderViewModel.getOrderTypes().get(0).getId());
                    }

                    dropDownMenu3.setTabText(getString(R.string.txe_classroom_order), 1);

                    // The clear-all bar belongs only to the DELETED status; every other status
                    // hides it.
                    if(data.getType() == TXErpModelConst.ClassroomStatus.DELETED.getValue()){
                        clearView.setVisibility(View.VISIBLE);
                    }else{
                        clearView.setVisibility(View.GONE);
                    }

                    showContent();
                }
            }
        });
        // Order picks only replace orderFilter and call showContent; null or unchanged picks do
        // nothing.
        orderViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null) {
                    return;
                }

                if (data.getType() != orderFilter.getType()) {
                    orderFilter = data;
                    showContent();
                }
            }
        });

        // Filters are built from ids, so getType() of each seed equals the first entry's id cast
        // to int.
        if(statusViewModel.getStatusList() != null && statusViewModel.getStatusList().size() >0){
            statusFilter = buildFilterFromId(statusViewModel.getStatusList().get(0).getId());
        }
        if(orderViewModel.getOrderTypes() != null && orderViewModel.getOrderTypes().size() > 0){
            orderFilter = buildFilterFromId(orderViewModel.getOrderTypes().get(0).getId());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search action opens the search screen with request code 1001, which onActivityResult
        // checks; the add icon opens the add-classroom screen.
        setDefaultBackButton();

        setSearchText(getString(R.string.txe_classroom_search));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜素
                TXESearchClassroomListActivity.start(TXEClassroomListActivity.this, 1001, TXEClassroomListActivity.this);
            }
        });
        setRightIcon(R.drawable.tx_ic_add_blue_u2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXEAddAndEditClassroomActivity.launchAdd(TXEClassroomListActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(final TXEOrgRoomModel item, View view) {
        //进入详情
        TXEClassroomDetailActivity.start(this,item.roomId);
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgRoomModel item) {
        // The room's status value doubles as the view type and a null item maps to
        // ClassroomStatus.NULL, so onCreateCell receives one type per status.
        return item !=null?item.status.getValue(): TXErpModelConst.ClassroomStatus.NULL.getValue();
    }

    @Override
    public CellHolder<TXEOrgRoomModel> onCreateCell(int type) {
        // Only DELETED rows get DeletedClassroomCell, which reports clear and reuse clicks; every
        // other type, NULL included, gets ClassroomUsingCell, which reports room clicks.
        if(type == TXErpModelConst.ClassroomStatus.DELETED.getValue()){
            return new DeletedClassroomCell(this,false,this,null);
        }
        return new ClassroomUsingCell(this,this,null);
    }

    /*
     *【3】关联tab
     **/
    @Override
    public View getTabView(int position) {
        // Position 0 is the status panel and 1 the order panel, each initialised with its current
        // filter; any other position gets no view.
        if (position == 0) {
            //全部状态列表
            statusViewModel.initData(position,statusFilter);
            return statusViewModel.getView();
        } else if(position == 1){
            //筛选
            orderViewModel.initData(position,orderFilter);
            return orderViewModel.getView();
        }
        return null;
    }

    public final void loadRooms(){
        // Cancelling the previous list request keeps an older page from landing after a newer one
        // when filters change quickly; an answer already on its way when it was cancelled is dropped.
        if(listRequest != null){
            listRequest.cancel();
        }
        // A one-slot array lets the callback see its own handle, so it can tell whether
        // listRequest has been replaced since it was sent.
        final RequestHandle[] self = new RequestHandle[1];
        // pageIndex is also passed as the trailing argument and read back from o, so the callback
        // knows which page it asked for even if onRefresh has reset pageIndex meanwhile.
        listRequest = self[0] = roomApi.getRoomsByStatus(this, null, -1, TXErpModelConst.ClassroomStatus.valueOf(statusFilter.getType()), TXErpModelConst.ClassroomOrderType.valueOf(orderFilter.getType()),pageIndex, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgRoomListModel txOrgRoomListModel, Object o) {
                if(isFinishing() || listRequest != self[0]){
                    return;
                }
                int index = (int) o;
                if(response.code ==0  && txOrgRoomListModel != null){
                    // Page 1 replaces the list and sets the clear-all text by whether it has rows;
                    // later pages are appended. Example: a refresh sends 1, success replaces the
                    // list and sets pageIndex to 2; the next load-more sends 2 and on success
                    // leaves pageIndex at 3.
                    if(index == 1){
                        listView.setAllData(txOrgRoomListModel.list);
                        //设置是否允许一键清空
                        if(txOrgRoomListModel.list == null || txOrgRoomListModel.list.size() == 0){
                            clearTextView.setEnabled(false);
                        }else{
                            clearTextView.setEnabled(true);
                        }
                    }else{
                        listView.appendData(txOrgRoomListModel.list);
                    }

                    pageIndex = index+1;
                }else{

                    // On failure pageIndex is left alone, and the error goes to the refresh or
                    // load-more slot according to the page that was asked for.
                    if(index == 1){
                        listView.showRefreshError(TXEClassroomListActivity.this, response.code, response.message);
                    }else{
                        listView.showLoadMoreError(TXEClassroomListActivity.this, response.code, response.message);
                    }
                }

            }
        },pageIndex);

    }





    /**
     * Builds a filter from a bare id: getId returns the id and getType the id cast to int, so id 2
     * gives type 2, while an id outside int range loses its high bits in getType.
     */
    public final TXFilterDataModel buildFilterFromId(final long id){
        return new TXFilterDataModel(){

            @Override
            public long getId() {
                return id;
            }

            @Override
            public int getType() {
                return (int)id;
            }

            @Override
            public String getTitle() {
                return "";
            }
        };
    }

    @Override
    public int getContentHeight(int position) {
        // Returns -1 for every tab position.
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code the search screen is started with; showContent runs only
        // when it returns RESULT_OK.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            showContent();
        }
    }


    @Override
    public void onDestroy() {
        // Each pending request is cancelled and its field cleared before super.onDestroy runs.
        if(batchClearRequest != null){
            batchClearRequest.cancel();
            batchClearRequest = null;
        }
        if(recordCountRequest != null){
            recordCountRequest.cancel();
            recordCountRequest = null;
        }

        if(deleteRequest != null){
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if(reuseRequest != null){
            reuseRequest.cancel();
            reuseRequest = null;
        }
        if(listRequest != null){
            listRequest.cancel();
            listRequest = null;
        }
        if(clearRequest != null){
            clearRequest.cancel();
            clearRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore(TXEOrgRoomModel item) {
        // Continues from the stored pageIndex.
        loadRooms();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next loadRooms replace the list rather than append to it.
        pageIndex = 1;
        loadRooms();
    }

    /**
     * Any room change calls showContent rather than editing rows in place.
     */
    public void onEventMainThread(RoomChangedEvent event){
        if(event != null){
            showContent();
        }
    }

    /**
     * Finds the row with the same roomId: if its status differs from the event's room it is
     * removed, otherwise name, counts, minutes, records and size are copied onto it and it is
     * redrawn. Only the first match is handled.
     */
    public void onEventMainThread(RoomUpdatedEvent event){
        if(event == null || event.room == null){
            return;
        }

        List<TXEOrgRoomModel> list = listView.getAllData();
        if(list == null){
            return;
        }
        for(int i=0;i<list.size();i++){

            TXEOrgRoomModel item = list.get(i);
            if(item != null && item.roomId == event.room.roomId){

                if(item.status != event.room.status){
                    listView.removeData(item);
                }else{
                    item.roomName = event.room.roomName;
                    item.arrangedCount = event.room.arrangedCount;
                    item.arrangedMinutes = event.room.arrangedMinutes;
                    item.classRecord = event.room.classRecord;
                    item.roomSize = event.room.roomSize;
                    listView.updateData(item);
                }

                return;
            }
        }

    }

    public void onEventMainThread(RoomUsingEvent event){

        // Ids of zero or below are ignored. A matching row is removed unless its status is
        // DELETED, and scanning stops at the first match.
        if(event == null || event.roomId <= 0){
            return;
        }

        List<TXEOrgRoomModel> list = listView.getAllData();
        if(list == null){
            return;
        }

        for(int i=0;i<list.size();i++){
            TXEOrgRoomModel item = list.get(i);
            if(item != null && item.roomId == event.roomId){
                if(item.status != TXErpModelConst.ClassroomStatus.DELETED){
                    listView.removeData(item);
                }
                return;
            }
        }
    }

    public void onEventMainThread(RoomDeletedEvent event){
        // A matching row is removed unless its status is USING; afterwards, whether or not
        // anything matched, a posted check disables the clear-all text if the list is empty.
        if(event == null || event.roomId <=0){
            return;
        }

        List<TXEOrgRoomModel> list = listView.getAllData();
        if(list == null){
            return;
        }

        for(int i=0;i<list.size();i++){
            TXEOrgRoomModel item = list.get(i);
            if(item != null && item.roomId == event.roomId){
                if(item.status != TXErpModelConst.ClassroomStatus.USING){
                    listView.removeData(item);
                }
                break;
            }
        }
        // Posting runs the emptiness check on a later pass of the main thread, after this handler
        // has returned.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if(listView.getAllData() == null || listView.getAllData().size() == 0){
                    clearTextView.setEnabled(false);
                }
            }
        });

    }



    /**
     * Matches rows whose roomId equals event.timestamp, ignoring values of zero or below; the
     * first match is removed whatever its status, then the same posted emptiness check runs.
     */
    public void onEventMainThread(TimestampHolder event){
        if(event == null || event.timestamp <=0){
            return;
        }

        List<TXEOrgRoomModel> list = listView.getAllData();
        if(list == null){
            return;
        }

        for(int i=0;i<list.size();i++){
            TXEOrgRoomModel item = list.get(i);
            if(item != null && item.roomId == event.timestamp){
               listView.removeData(item);
                break;
            }
        }

        listView.post(new Runnable() {
            @Override
            public void run() {
                if(listView.getAllData() == null || listView.getAllData().size() == 0){
                    clearTextView.setEnabled(false);
                }
            }
        });

    }

    @Override
    //已删除列表中点击清空按钮
    public void onClearClick(final TXEOrgRoomModel item) {
        if(item == null) {
            return;
        }
        // Rooms with class records are not cleared one by one; the user only gets a toast.
        if(item.classRecord > 0){
            ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_has_record_tips));
            return;
        }
        ConfirmDialog.show(TXEClassroomListActivity.this, null, getString(R.string.txe_classroom_clear_tips), getString(R.string.tx_cancel),new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                final LoadingDialogs loading = LoadingDialogs.show(TXEClassroomListActivity.this, getString(R.string.tx_data_loading));
                if(clearRequest !=null){
                    clearRequest.cancel();
                }
                // Sends the clear request for this roomId; on success the row is removed, a toast
                // shown and a posted check disables the clear-all text once the list is empty.
                // When the activity is finishing the callback returns before dismissing the
                // loading dialog.
                clearRequest = roomApi.getRoomAttendance(TXEClassroomListActivity.this, item.roomId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object o) {
                        if (isFinishing()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if(response.code == 0){
                            listView.removeData(item);

                            ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_clear_success_tips));

                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listView.getAllData() == null || listView.getAllData().size() == 0){
                                        clearTextView.setEnabled(false);
                                    }
                                }
                            });

                        }else{
                            ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_clear_failed_tips));

                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRoomClick(final TXEOrgRoomModel item) {
        if(item == null){
            return;
        }
        // Delete asks for confirmation, then sends getRoomCounts with the roomId; success removes
        // the row and shows a toast, failure only shows a toast, and no emptiness check follows.
        ConfirmDialog.show(TXEClassroomListActivity.this, null, getString(R.string.txe_classroom_delete_tips), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_delete), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                final LoadingDialogs loading = LoadingDialogs.show(TXEClassroomListActivity.this, getString(R.string.tx_data_loading));
                if (deleteRequest != null) {
                    deleteRequest.cancel();
                }
                deleteRequest = roomApi.getRoomCounts(TXEClassroomListActivity.this, item.roomId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object o) {
                        if(isFinishing()){
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if(response.code == 0){
                            listView.removeData(item);
                            ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_delete_success_tips));


                        }else{
                            ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_delete_failed_tips));

                        }
                    }
                });

            }
        });
    }

    @Override
    public void onReuseClick(final TXEOrgRoomModel item) {
        if(item == null){
            return;
        }

        // Reuse skips any confirmation and sends the request straight away.
        LoadingDialogs.show(TXEClassroomListActivity.this, getString(R.string.tx_data_loading));
        if(reuseRequest !=null){
            reuseRequest.cancel();
        }
        reuseRequest = roomApi.getRoomStatus(TXEClassroomListActivity.this, item.roomId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object o) {
                // This callback checks isActive() rather than isFinishing(). On success the reused
                // row leaves this list and the emptiness check follows.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();

                if (response.code == 0) {

                    listView.removeData(item);
                    ToastUtil.showShortText(TXEClassroomListActivity.this,getString(R.string.txe_classroom_reuse_success_tips));

                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listView.getAllData() == null || listView.getAllData().size() == 0){
                                clearTextView.setEnabled(false);
                            }


                        }
                    });

                } else {
                    ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_reuse_failed_tips));
                }
            }
        });

    }


    public final void batchClearRooms(){
        // Batch clearing takes two requests: first the record counts, then, after confirmation,
        // the clear itself.
        LoadingDialogs.show(TXEClassroomListActivity.this, getString(R.string.tx_loading_hard));

        if(recordCountRequest != null){
            recordCountRequest.cancel();
        }
        recordCountRequest = roomApi.getRecordCounts(TXEClassroomListActivity.this, new ServiceDataRequester.ModelCallback<TXEClassroomRecordCountModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEClassroomRecordCountModel txeClassroomRecordCountModel, Object o) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if(response.code == 0 && txeClassroomRecordCountModel != null){
                    // If every deleted room has class records nothing can be cleared, so only a
                    // toast is shown. Example: 3 records of 3 deleted stops here; 2 of 5 goes on
                    // with the count in the message; 0 records uses the plain message.
                    if(txeClassroomRecordCountModel.classRecordCount > 0 && txeClassroomRecordCountModel.classRecordCount == txeClassroomRecordCountModel.allDeletedCount ){

                        ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_all_room_has_record_tips));
                        return;
                    }

                    String messageTips = txeClassroomRecordCountModel.classRecordCount > 0?getString(R.string.txe_classroom_batch_clear_record_count_tips,txeClassroomRecordCountModel.classRecordCount):getString(R.string.txe_classroom_batch_clear_tips);
                    ConfirmDialog.show(TXEClassroomListActivity.this, null, messageTips, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            final LoadingDialogs loading = LoadingDialogs.show(TXEClassroomListActivity.this, getString(R.string.tx_data_loading));
                            if (batchClearRequest != null) {
                                batchClearRequest.cancel();
                            }
                            // After the batch clear succeeds the list goes through showContent
                            // instead of having rows removed one by one.
                            batchClearRequest = roomApi.getRoomStates(TXEClassroomListActivity.this, new ServiceDataRequester.DataCallback() {
                                @Override
                                public void onDataBack(RequestResult response, Object o) {
                                    if(isFinishing()){
                                        return;
                                    }
                                    LoadingDialogs.dismiss();
                                    if(response.code == 0){

                                        showContent();
                                        ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_clear_success_tips));
                                    }else{
                                        ToastUtil.showShortText(TXEClassroomListActivity.this, getString(R.string.txe_classroom_clear_failed_tips));
                                    }
                                }
                            });
                        }
                    });

                }else{
                    // A failed count request, or a missing model, shows the server's message as it
                    // came back.
                    ToastUtil.showShortText(TXEClassroomListActivity.this, response.message);
                }
            }
        });
    }







}

/*
 * Shows one classroom's name and capacity, reloads it on every start, and offers a title-bar menu
 * whose actions depend on the room's status. The room id arrives in the launch intent. loadRoom
 * fetches the room through roomService, and updateView redraws the labels and rebuilds the menu. A
 * room in use gets edit and delete; a deleted room gets reuse and clear, and a clear that succeeds
 * posts a TimestampHolder and closes the screen. Successful delete and reuse calls raise
 * changeCount and reload, and leaving by either back path lets postStatusEvent report whether the
 * net effect flipped the room.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;

import java.util.ArrayList;

import unnamed.RequestResult;
import unnamed.Callbacks;
import unnamed.ClassroomRoomApi;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CampusComponents;
import unnamed.LoadingDialog;
import unnamed.RoomDeletedEvent;
import unnamed.RoomUsingEvent;
import unnamed.TimestampHolder;
import unnamed.ToastUtil;
import unnamed.TXAccountManager;
import unnamed.ActionBarConfig;
import unnamed.AlertDialogHelper;

/**
 *课室详情
 */
public class TXEClassroomDetailActivity extends ActionBarConfig {

    /**
     * Bound in isParamsValid; updateView and the click listener rely on them being set first.
     */
    public TextView nameView;
    public TextView capacityView;
    public TextView classTableView;
    public View classTableLayout;
    /**
     * Created in onCreate with only roomId set, then replaced by each model a successful load
     * returns.
     */
    public TXEOrgRoomModel room;
    /**
     * Counts successful delete and reuse calls. Each one moves the room between in use and
     * deleted, so postStatusEvent only looks at whether the count is odd. Clearing does not add to
     * it.
     */
    public int changeCount = 0;
    /**
     * Stays NULL until the first successful load. It keeps following the server while changeCount
     * is 0 and is frozen once a delete or reuse has succeeded.
     */
    public TXErpModelConst.ClassroomStatus status = TXErpModelConst.ClassroomStatus.NULL;
    public ClassroomRoomApi roomService;
    /**
     * One handle per request kind, so a repeated request can cancel its predecessor and onDestroy
     * can cancel whatever is still pending.
     */
    public RequestHandle loadTask;
    public RequestHandle clearTask;
    public RequestHandle reuseTask;
    public RequestHandle deleteTask;

    /**
     * Launches the screen for roomId and copies campus data into the intent; the extra key must
     * match the one read in onCreate.
     */
    public static void start(CampusContext context, long roomId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEClassroomDetailActivity.class);
        intent.putExtra("intent.in.id", roomId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Inflates the layout, binds the views and always returns true. A tap on the class-table text
     * opens the course table for the current room's id and name.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_classroom_detail);
        nameView = (TextView) findViewById(R.id.txe_classroom_detail_name_tv);
        capacityView = (TextView) findViewById(R.id.txe_classroom_detail_capacity_tv);
        classTableView = (TextView) findViewById(R.id.txe_classroom_detail_class_table_tv);
        classTableLayout = findViewById(R.id.txe_classroom_detail_class_table_ll);
        classTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (room == null) return;
                TXCourseTableActivity.launchForClassroom(TXEClassroomDetailActivity.this, room.roomId, room.roomName);
            }
        });
        return true;
    }

    /**
     * Gets the room service and wires the title back button, so leaving that way reports changes
     * just as a hardware back press does.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomService = CampusComponents.getInstance(this).getClassService();
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postStatusEvent();
                finish();
            }
        });
        setCenterTitle(getString(R.string.txe_classroom_detail));

        room = new TXEOrgRoomModel();
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra the id becomes -1, and that value is still what loadRoom sends.
            room.roomId = intent.getLongExtra("intent.in.id", -1);
        }
    }

    /**
     * Reports the change before the default back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        postStatusEvent();
        super.onBackPressed();
    }

    /**
     * Because the load runs on each start, the screen refreshes after returning from the edit
     * screen or the course table.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadRoom();
    }

    /**
     * Shows a loading dialog and fetches the room. The callback does nothing once the activity is
     * no longer active; otherwise it hides the dialog and either stores and draws the model or
     * toasts the server message.
     */
    public final void loadRoom() {
        if (room == null) return;
        LoadingDialog.show(this, getString(R.string.tx_loading_hard));
        // Cancelling the earlier request keeps an older response from overwriting a newer one.
        if (loadTask != null) loadTask.cancel();
        loadTask = roomService.getOrgRoom(this, room.roomId, new Callbacks.ItemCallback<TXEOrgRoomModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEOrgRoomModel model, Object data) {
                if (!isActive()) return;
                LoadingDialog.dismissAll();
                // A non-zero code or a null model leaves room and the screen as they were.
                if (response.code == 0 && model != null) {
                    // keep the status seen on first load so the change can be reported on exit
                    if (changeCount == 0)
                        status = model.status;
                    room = model;
                    updateView();
                } else {
                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, response.message);
                }
            }
        });
    }

    /**
     * Cancels and drops each request handle that is still held before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (clearTask != null) {
            clearTask.cancel();
            clearTask = null;
        }
        if (reuseTask != null) {
            reuseTask.cancel();
            reuseTask = null;
        }
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
        }
        super.onDestroy();
    }

    /**
     * Called from both back paths. Example: starting from USING, delete, reuse, delete gives
     * changeCount 3, which is odd, so an event is posted; delete then reuse gives 2 and nothing is
     * posted.
     */
    public final void postStatusEvent() {
        // an even number of changes leaves the room in its original state
        if (changeCount % 2 == 0) return;
        // The event follows status, the value recorded before the first change, not room.status. A
        // NULL status posts nothing.
        if (status == TXErpModelConst.ClassroomStatus.DELETED) {
            RoomDeletedEvent event = new RoomDeletedEvent();
            event.roomId = room.roomId;
            EventUtils.postEvent(event);
        } else if (status == TXErpModelConst.ClassroomStatus.USING) {
            RoomUsingEvent event = new RoomUsingEvent();
            event.roomId = room.roomId;
            EventUtils.postEvent(event);
        }
    }


    /**
     * Redraws the labels and rebuilds the menu from room.status. Any status other than USING or
     * DELETED leaves the menu and the class-table row as they were.
     */
    public final void updateView() {
        if (room == null) return;
        // An empty name keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(room.roomName)) nameView.setText(room.roomName);
        capacityView.setText(String.valueOf(room.roomSize));
        if (room.status == TXErpModelConst.ClassroomStatus.USING) {
            // Ids 1 and 2 here and 3 and 4 below are the values the menu listeners branch on, so
            // the two must stay in step.
            ArrayList<ActionItem> list = new ArrayList<>();
            ActionItem action1 = new ActionItem();
            action1.type = 0;
            action1.iconRes = R.drawable.txe_ic_course_edit_u2;
            action1.title = getString(R.string.txe_classroom_edit);
            action1.id = 1;
            ActionItem action2 = new ActionItem();
            action2.type = 0;
            action2.iconRes = R.drawable.txe_ic_course_delete_u2;
            action2.title = getString(R.string.txe_classroom_delete_room);
            action2.id = 2;
            list.add(action1);
            list.add(action2);
            // Edit hands the whole room model to the edit screen. Delete asks for confirmation
            // first, and cancel only closes the dialog.
            setCustomMenu(list, new ActionListener() {
                @Override
                public void onMenuClick(int menuId, Object data) {
                    if (room == null) return;
                    if (menuId == 1) {
                        TXEAddAndEditClassroomActivity.launchEdit(TXEClassroomDetailActivity.this, room);
                    } else if (menuId == 2) {
                        AlertDialogHelper.createDialog(TXEClassroomDetailActivity.this, null,
                                getString(R.string.txe_classroom_delete_tips), getString(R.string.tx_cancel),
                                new AlertDialogHelper.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(AlertDialogHelper dialog) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.tx_delete), new AlertDialogHelper.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(AlertDialogHelper dialog) {
                                        dialog.dismiss();
                                        LoadingDialog.show(TXEClassroomDetailActivity.this, getString(R.string.tx_data_loading));
                                        if (deleteTask != null) deleteTask.cancel();
                                        // On success the delete counts as a change and the room is
                                        // reloaded, which redraws the screen and menu from the
                                        // server's answer. On failure a fixed message is shown,
                                        // not the server's.
                                        deleteTask = roomService.getRoomCounts(TXEClassroomDetailActivity.this, room
                                                .roomId, new Callbacks.DataCallback() {
                                            @Override
                                            public void onDataBack(RequestResult response, Object data) {
                                                if (!isActive()) return;
                                                LoadingDialog.dismissAll();
                                                if (response.code == 0) {
                                                    changeCount++;
                                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_delete_success_tips));
                                                    loadRoom();
                                                } else {
                                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_delete_failed_tips));
                                                }
                                            }
                                        });
                                    }
                                });

                    }
                }
            });
            setRightImage(R.drawable.tx_ic_title_more_blue);
            // The class-table row is shown only when the account holds permission 128.
            if (TXAccountManager.getInstance().hasPermission(128L)) {
                classTableLayout.setVisibility(View.VISIBLE);
            } else {
                classTableLayout.setVisibility(View.GONE);
            }
        } else if (room.status == TXErpModelConst.ClassroomStatus.DELETED) {
            ArrayList<ActionItem> list = new ArrayList<>();
            ActionItem action1 = new ActionItem();
            action1.type = 0;
            action1.iconRes = R.drawable.txe_ic_class_reuse;
            action1.title = getString(R.string.txe_classroom_reuse);
            action1.id = 3;
            ActionItem action2 = new ActionItem();
            action2.type = 0;
            action2.iconRes = R.drawable.txe_ic_course_delete_u2;
            action2.title = getString(R.string.txe_classroom_clear_room);
            action2.id = 4;
            list.add(action1);
            list.add(action2);
            setCustomMenu(list, new ActionListener() {
                @Override
                public void onMenuClick(int menuId, Object data) {
                    if (room == null) return;
                    if (menuId == 3) {
                        LoadingDialog loading =
                                LoadingDialog.show(TXEClassroomDetailActivity.this, getString(R.string.tx_data_loading));
                        if (reuseTask != null) reuseTask.cancel();
                        // Reuse follows the same pattern as delete. On success it adds to
                        // changeCount and reloads; no confirmation dialog comes first.
                        reuseTask = roomService.getRoomStatus(TXEClassroomDetailActivity.this, room.roomId, new Callbacks.DataCallback() {
                            @Override
                            public void onDataBack(RequestResult response, Object data) {
                                if (isFinishing()) return;
                                LoadingDialog.dismissAll();
                                if (response.code == 0) {
                                    changeCount++;
                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_reuse_success_tips));
                                    loadRoom();
                                } else {
                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_reuse_failed_tips));
                                }
                            }
                        });
                    } else if (menuId == 4) {
                        // Clearing is refused on the device while room.classRecord is above zero;
                        // no dialog or request follows.
                        if (room.classRecord > 0) {
                            ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string
                                    .txe_classroom_has_record_tips));
                            return;
                        }
                        AlertDialogHelper.createDialog(TXEClassroomDetailActivity.this, null,
                                getString(R.string.txe_classroom_clear_tips), getString(R.string.tx_cancel),
                                new AlertDialogHelper.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(AlertDialogHelper dialog) {
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(AlertDialogHelper dialog) {
                                        dialog.dismiss();
                                        LoadingDialog.show(TXEClassroomDetailActivity.this, getString(R.string.tx_data_loading));
                                        if (clearTask != null) clearTask.cancel();
                                        clearTask = roomService.getRoomAttendance(TXEClassroomDetailActivity.this, room
                                                .roomId, new Callbacks.DataCallback() {
                                            @Override
                                            public void onDataBack(RequestResult response, Object data) {
                                                if (!isActive()) return;
                                                LoadingDialog.dismissAll();
                                                if (response.code == 0) {
                                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_clear_success_tips));
                                                    // Instead of reloading, a successful clear posts a
                                                    // TimestampHolder whose timestamp field carries the
                                                    // room id. It then finishes directly, so
                                                    // postStatusEvent does not run on this path.
                                                    TimestampHolder holder = new TimestampHolder();
                                                    holder.timestamp = room.roomId;
                                                    EventUtils.postEvent(holder);
                                                    finish();
                                                } else {
                                                    ToastUtil.showShortText(TXEClassroomDetailActivity.this, getString(R.string.txe_classroom_clear_failed_tips));
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                }
            });
            setRightImage(R.drawable.tx_ic_title_more_blue);
            // A deleted room never shows the class-table row.
            classTableLayout.setVisibility(View.GONE);
        }
    }

}

/*
 * Renders one discussion message as a data-bound cell and turns the user's taps into moderation
 * actions sent to a MessageActionListener. bindData sets the model on the binding, shows or hides
 * the wall button from type and role, and wires two buttons. The wall button opens a confirmation
 * dialog. The more button opens a popup menu whose items come from buildMenuItems, and picking an
 * item opens the matching confirmation dialog. Only the confirm button of each dialog calls the
 * listener; cancel just dismisses. initView must run before bindData, because binding writes
 * through the holder it creates.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.view.View;

import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.ArrayList;
import java.util.List;

public class DiscussMessageItem implements CellHolder<TXWLMessageModel> {
    /**
     * Each callback fires only after the user confirms the matching dialog, and receives the
     * message that dialog was opened for.
     */
    public interface MessageActionListener {
        void onPutOnWall(TXWLMessageModel model);

        void onDeleteMessage(TXWLMessageModel model);

        void onStopSpeak(TXWLMessageModel model);

        void onReleaseStopSpeak(TXWLMessageModel model);
    }

    /**
     * Generated binding for the cell layout, set in initView.
     */
    public TxwlItemDiscussBinding holder;
    /**
     * Created lazily on the first tap of the more button and reused for every later tap on this
     * cell.
     */
    public PopupMenuHelper popupMenu;
    /**
     * Message from the most recent more-button tap. The shared popup's item handler reads it, so a
     * reused popup acts on the current message rather than the one it was created for.
     */
    private TXWLMessageModel menuModel;

    /**
     * Together with role, this decides wall button visibility in bindData: a value of 1 in either
     * one hides the button.
     */
    public int type;
    public int role;
    public MessageActionListener listener;

    public DiscussMessageItem(int type, int role, MessageActionListener listener) {
        this.type = type;
        this.role = role;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_discuss;
    }

    @Override
    public void initView(View layout) {
        holder = (TxwlItemDiscussBinding) DataBindingUtil.bind(layout);
    }

    /**
     * Both buttons dismiss the dialog first. Only confirm then forwards to onDeleteMessage, and
     * with a null listener confirm just closes the dialog.
     */
    public final void showDeleteDialog(Context context, final TXWLMessageModel model) {
        ConfirmDialog.showDialog(context, null,
                context.getString(R.string.txwl_discuss_message_delete_tip),
                context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if(listener != null){
                            listener.onDeleteMessage(model);
                        }
                    }
                });
    }

    /**
     * Menu event codes are 1 for stop speak, 2 for release stop speak and 3 for delete. A student
     * message gets exactly one of 1 or 2, chosen by isStopSpeak, followed by delete; for a muted
     * student the list is [2, 3]. Any other sender gets delete alone.
     */
    public final List<TXPopupMenuModel> buildMenuItems(Context context, TXWLMessageModel model){
        List<TXPopupMenuModel> items = new ArrayList<>(2);
        if(model.isStudent()) {
            if (model.isStopSpeak()) {
                items.add(new TXPopupMenuModel(2, context.getString(R.string.txwl_release_stop_speak)));
            } else {
                items.add(new TXPopupMenuModel(1, context.getString(R.string.txwl_stop_speak)));
            }
        }
        // Delete is added for every message and always comes last.
        items.add(new TXPopupMenuModel(3, context.getString(R.string.tx_delete)));

        return items;
    }

    /**
     * Follows the same confirm-then-forward pattern as the delete dialog, but calls onPutOnWall.
     */
    public final void showOnWallDialog(Context context, final TXWLMessageModel model){
        ConfirmDialog.showDialog(context, null,
                context.getString(R.string.txwl_on_wall_tip),
                context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if(listener != null){
                            listener.onPutOnWall(model);
                        }
                    }
                });
    }


    /**
     * Confirming forwards to onReleaseStopSpeak; cancelling only closes the dialog.
     */
    public final void showReleaseStopSpeakDialog(Context context, final TXWLMessageModel model) {
        ConfirmDialog.showDialog(context, null,
                context.getString(R.string.txwl_release_stop_speak_tip),
                context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if(listener != null){
                            listener.onReleaseStopSpeak(model);
                        }
                    }
                });
    }

    /**
     * Confirming forwards to onStopSpeak; cancelling only closes the dialog.
     */
    public final void showStopSpeakDialog(Context context, final TXWLMessageModel model) {
        ConfirmDialog.showDialog(context, null,
                context.getString(R.string.txwl_stop_speak_tip),
                context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if(listener != null){
                            listener.onStopSpeak(model);
                        }
                    }
                });
    }

    @Override
    public void bindData(final TXWLMessageModel model, boolean selected) {
        // A null model leaves the cell as previously bound, including its old click listeners.
        if(model == null){
            return;
        }

        holder.setModel(model);

        // For example, type 0 with role 1 hides the button; the button shows only when neither
        // value is 1.
        if(type == 1 || role == 1){
            holder.wallButton.setVisibility(View.GONE);
        }else{
            holder.wallButton.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind so their closures capture this bind's model,
        // since the cell may be rebound to a different message.
        holder.wallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnWallDialog(v.getContext(), model);
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is built once per cell. Its click callback captures the view from that
                // first click and reads the model of the latest click, so later binds only refresh
                // the item list.
                menuModel = model;
                if(popupMenu == null){
                    popupMenu = new PopupMenuHelper(view.getContext());
                    popupMenu.showMenu(buildMenuItems(view.getContext(), model), new PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(TXPopupMenuModel item) {
                            popupMenu.dismiss();

                            // These codes match the ones buildMenuItems assigns; an unknown code
                            // only dismisses the popup.
                            switch (item.event){
                                case 3:
                                    showDeleteDialog(view.getContext(), menuModel);
                                    break;
                                case 1:
                                    showStopSpeakDialog(view.getContext(), menuModel);
                                    break;
                                case 2:
                                    showReleaseStopSpeakDialog(view.getContext(), menuModel);
                                    break;
                            }
                        }
                    });
                }else{
                    // The list is rebuilt on each tap because the message's mute state may have
                    // changed, which swaps item 1 for item 2 or back.
                    popupMenu.updateMenuItems(buildMenuItems(view.getContext(), model));
                }

                // The popup is shown on every tap, anchored to the view tapped now.
                popupMenu.showBelowHidden(view);
            }
        });

    }
}

/*
 * Shows the chat quick-reply phrases, lets the user add, edit and delete them, and returns a
 * tapped phrase to the caller. preInit loads the list from the per-context cache and seeds it from
 * a string-array resource when nothing is cached yet. onCreate then gives the list view its own
 * copy of that list. Every change is applied to both the list view and quickReplies, and the whole
 * quickReplies list is then written back under the same cache key. The isAdding flag is set before
 * the shared edit dialog is shown, and onSave reads it to tell whether the saved model is new or
 * edited.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMQuickReplyItemModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.BaseListActivity;
import unnamed.CacheManager;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.QuickReplyViewHolder;
import unnamed.QuickReplyEditDialog;
import unnamed.ToastUtil;

/**
 * class des:聊天室快捷用语列表
 */

public class TXIMQuickReplyListActivity extends BaseListActivity<TXIMQuickReplyItemModel> implements QuickReplyEditDialog.OnQuickReplySaveListener, QuickReplyViewHolder.QuickReplyListener {
    // ---------------------------------------- static
    private static final String TAG = TXIMQuickReplyListActivity.class.getSimpleName();

    static {
        String cacheKey = TXAccountManager.getInstance().getFullAccountId() + "_" + TAG;
    }

    // ---------------------------------------- instance
    private boolean fromBottom = false; //是否从底部弹出打开
    /**
     * Backing list that gets persisted. It is a separate list from the list view's data, so each
     * change below updates both.
     */
    private List<TXIMQuickReplyItemModel> quickReplies = new ArrayList<>();
    /**
     * Set to true by the add menu and to false by onEditClick before the dialog opens. onSave
     * reads it to choose between appending and replacing.
     */
    private boolean isAdding;
    /**
     * Created on the first add or edit and reused afterwards. updateItem switches its content,
     * with null standing for a new entry.
     */
    private QuickReplyEditDialog editDialog;

    // ---------------------------------------- lifecycle
    @Override
    public boolean isParamsValid() {
        // Installs the layout during the parameter check and never rejects the launch.
        setContentView(R.layout.txi_activity_quick_reply_list);
        return true;
    }

    @Override
    public void preInit() {
        // Reads the cached list through a Gson TypeToken so the generic element type survives
        // deserialization. A null result means nothing has been cached yet.
        List<TXIMQuickReplyItemModel> replies = (List<TXIMQuickReplyItemModel>)
                CacheManager.getInstance().forContext(this).get("txim.cache.message.quick.reply.key", new TypeToken<List<TXIMQuickReplyItemModel>>(){}.getType());
        if (replies == null) {
            replies = new ArrayList<>();
            String[] defaultReplies = getResources().getStringArray(R.array.txi_message_quick_reply_default);
            // Default ids run from 0 upward in array order, so a three-entry array yields ids 0, 1
            // and 2.
            int index = 0;
            for (String reply : defaultReplies) {
                TXIMQuickReplyItemModel model = new TXIMQuickReplyItemModel();
                model.id = index ++;
                model.content = reply;
                replies.add(model);
            }
            // Stores the seeded defaults at once, so later launches read them from the cache
            // instead of the resources.
            CacheManager.getInstance().forContext(this).put("txim.cache.message.quick.reply.key", replies);
        }
        quickReplies = replies;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title bar is set up. A screen opened from the bottom gets a right-hand
        // close button instead of a back button.
        fromBottom = getIntent().getBooleanExtra("INTENT_IN_BOOL_FROM_BOTTOM", false);
        //title
        setTitleText(getString(R.string.txi_quick_reply_title));
        if (fromBottom) {
            setRightText(R.string.tx_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        } else {
            setDefaultBackButton();
        }
        MenuItem menuItem = new MenuItem();
        menuItem.id = 0;
        menuItem.iconRes = R.drawable.tx_ic_main_message_add_blue_u2;
        menuItem.type = 2;
        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object tag) {
                // Menu id 0 is the only icon built above, the add icon. Once 20 replies exist, a
                // toast is shown and the dialog does not open.
                if (id == 0) {
                    //添加
                    if (quickReplies.size() >= 20) {
                        ToastUtil.showShortText(TXIMQuickReplyListActivity.this, "\u5feb\u6377\u56de\u590d\u5df2\u8fbe20\u6761");
                        return;
                    }
                    isAdding = true;
                    if (editDialog == null) {
                        editDialog = new QuickReplyEditDialog();
                        editDialog.show(TXIMQuickReplyListActivity.this);
                    } else {
                        editDialog.updateItem(null);
                    }
                    editDialog.dialog.show();
                }
            }
        });

        // Passes a new ArrayList rather than quickReplies itself, because the handlers below
        // update the view and quickReplies separately.
        List<TXIMQuickReplyItemModel> quickReplyCopy = new ArrayList<>(quickReplies);
        listView.setAllData(quickReplyCopy);
    }

    @Override
    public int getListViewId() {
        return R.id.txi_activity_quick_reply_list_lv;
    }

    @Override
    public CellHolder<TXIMQuickReplyItemModel> onCreateCell(int itemViewType) {
        return new QuickReplyViewHolder(this);
    }

    /**
     * Left empty because the whole list comes from the cache, so refresh and load-more have
     * nothing to fetch.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(TXIMQuickReplyItemModel lastItem) {

    }

    // ---------------------------------------- impl listeners
    @Override
    public void onItemClick(TXIMQuickReplyItemModel model, View view) {
        if (model == null) {
            return;
        }
        // Returns the chosen phrase text to the caller that used launch, then closes with the
        // matching animation.
        Intent intent = new Intent();
        intent.putExtra("INTENT_OUT_STR_QUICK_REPLY", model.content);
        setResult(Activity.RESULT_OK, intent);
        close();
    }

    @Override
    public void onDeleteClick(TXIMQuickReplyItemModel model) {
        listView.removeItem(model);
        quickReplies.remove(model);
        // Writes the full remaining list over the cached one.
        CacheManager.getInstance().forContext(this).put("txim.cache.message.quick.reply.key", quickReplies);
    }

    @Override
    public void onEditClick(TXIMQuickReplyItemModel model) {
        isAdding = false;
        if (editDialog == null) {
            editDialog = new QuickReplyEditDialog();
            editDialog.showWithItem(this, model);
        } else {
            editDialog.updateItem(model);
        }
        editDialog.dialog.show();
    }

    @Override
    public void onSave(TXIMQuickReplyItemModel model) {
        if (isAdding) {
            //列表添加
            listView.appendItem(model);
            quickReplies.add(model);
        } else {
            //列表修改
            listView.updateItem(model);
            // indexOf matches through the model's equals. When the edited model is not found, the
            // method returns before the cache write.
            int idx = quickReplies.indexOf(model);
            if (idx < 0 || idx >= quickReplies.size()) {
                return;
            }
            quickReplies.set(idx, model);
        }
        CacheManager.getInstance().forContext(this).put("txim.cache.message.quick.reply.key", quickReplies);
    }

    @Override
    public void onBackPressed() {
        // Goes through close so the slide-down exit is used when the screen was opened from the
        // bottom.
        close();
    }

    // ---------------------------------------- inner methods
    private void close() {
        // finish comes first, and overridePendingTransition then applies to this exit: no enter
        // animation for the screen underneath and a slide-down for this one.
        finish();
        if (fromBottom) {
            overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
        }
    }

    // ---------------------------------------- external method
    public static void launch(Activity activity, CampusContext campusContext,
                              int requestCode, boolean isFromBottom) {
        // Started for a result, so the RESULT_OK intent from onItemClick reaches the caller's
        // onActivityResult with requestCode. The slide-up enter pairs with the slide-down exit in
        // close.
        Intent intent = new Intent(activity, TXIMQuickReplyListActivity.class);
        intent.putExtra("INTENT_IN_BOOL_FROM_BOTTOM", isFromBottom);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
        if (isFromBottom) {
            activity.overridePendingTransition(R.anim.tx_in_bottom_to_up, 0);
        }
    }
}

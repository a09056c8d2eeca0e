/*
 * Lets the user add, rename, delete and drag-reorder lesson categories. The list arrives as JSON
 * in the intent. Server work goes through the presenter, which this view receives via
 * setPresenter. The presenter's callbacks addCategory, updateCategory and removeCategory update
 * the adapter; the last two also post an event carrying the category. Any drag sets dataChanged.
 * On leaving, exitFromBack either asks the presenter to save the new order or calls
 * finishWithResult, which returns the adapter's list as JSON under the same key the caller reads.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LessonCategoryManageAdapter;
import unnamed.CategoryHolder;
import unnamed.CategoryRemovedEvent;
import unnamed.CategoryPresenter;
import unnamed.CategoryContract;
import unnamed.CustomDialog;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.CategoryManageView;

public class TXWLLessonCategoryManageActivity extends BaseTitleActivity implements CategoryManageView, View.OnClickListener, LessonCategoryManageAdapter.ActionListener, LessonCategoryManageAdapter.DragListener {

    /**
     * Alternative state views; showCategories and showErrorState switch which of them is visible.
     */
    public View errorView, emptyView, noNetworkView, loadingView, listView;
    public RecyclerView recyclerView;
    public LessonCategoryManageAdapter adapter;
    public CategoryContract presenter;
    /**
     * Set by any drag move and never cleared; decides whether leaving saves the order first.
     */
    public boolean dataChanged;

    public String categoryListJson;
    public List<TXWLCategoryModel> categories;

    public static void startForResult(Activity activity, String categoryListJson, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXWLLessonCategoryManageActivity.class);
        intent.putExtra("intent.data.list.str", categoryListJson);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txwl_activity_lesson_manage_category);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFromBack();
            }
        });
        setCenterTitle(getString(R.string.txwl_lesson_manage_category_title));
        categoryListJson = getIntent().getStringExtra("intent.data.list.str");
        // A null or empty parsed list leads to the empty state below instead of the list.
        categories = JsonUtils.listFromJson(this.categoryListJson, new TypeToken<List<TXWLCategoryModel>>(){}.getType());

        initViews();

        new CategoryPresenter(this);

        if(categories != null && categories.size() > 0){

            showCategories(categories);
        }else {
            // This code is the one showErrorState maps to the empty view.
            showErrorState(1012021014L, getString(R.string.txwl_lesson_none_category_tip));
        }

    }

    public final void initViews() {
        errorView = findViewById(R.id.layout_error);
        emptyView = findViewById(R.id.layout_empty);
        noNetworkView = findViewById(R.id.layout_error_no_network);
        loadingView = findViewById(R.id.layout_loading);
        listView = findViewById(R.id.layout_list);

        errorView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);

        findViewById(R.id.btn_add_category).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.txwl_welive_category_rv);
        // A vertical linear layout, so getMovementFlags takes its up/down branch.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new LessonCategoryManageAdapter(this, this);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grids could drag in four directions, lists only vertically; swipe flags are 0,
                // so rows never swipe away.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the row by adjacent swaps, shifting the rows in between. Example:
                // [A,B,C,D] from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B].
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.getAllData(), i, i + 1);
                    }
                    dataChanged = true;
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.getAllData(), i, i - 1);
                    }
                    dataChanged = true;
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start a drag; drags start only through onStartDrag.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A drag or other non-idle state flags the holder as dragging; clearView resets
                // the flag.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder instanceof LessonCategoryManageAdapter.DragViewHolder) {
                        ((LessonCategoryManageAdapter.DragViewHolder) viewHolder).setDragging(true);
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof LessonCategoryManageAdapter.DragViewHolder) {
                    ((LessonCategoryManageAdapter.DragViewHolder) viewHolder).setDragging(false);
                }
                // Rebinds every row once the drop finishes, after notifyItemMoved has only moved
                // single rows.
                adapter.notifyDataSetChanged();
                super.clearView(recyclerView, viewHolder);
            }
        };
        // Assigned here; onStartDrag checks it for null in case a drag is requested before
        // initViews has run.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        exitFromBack();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showShortText(msg);
    }

    @Override
    public void onEdit(final TXWLCategoryModel item, int position) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.txwl_lesson_edit_category_dialog_title));
        builder.setContent(item.categoryName);
        builder.setHint(getString(R.string.txwl_lesson_category_name_tip));
        builder.setCancelListener(new CustomDialog.CancelListener() {
            @Override
            public void onAction(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onAction(CustomDialog dialog) {
                dialog.dismiss();
                String result = builder.getInputText();
                if (!TextUtils.isEmpty(result)) {
                    dialog.dismiss();
                    if (result.length() > 20)
                        ToastUtil.showShortResId(R.string.txwl_lesson_category_name_over_length);
                    else if (!result.equals(item.categoryName))
                        presenter.renameCategory(item, result);
                } else {
                    ToastUtil.showShortText(TXWLLessonCategoryManageActivity.this, getString(R.string.txwl_lesson_category_name_tip));
                }
            }
        });
        builder.build().show();
    }

    @Override
    public void onDelete(final TXWLCategoryModel item, int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("");
        // The confirmation text includes the category's lesson count.
        builder.setMessage(String.format(getString(R.string.txwl_lesson_delete_category_dialog_tip), String.valueOf(item.lessonCount)));
        builder.setCancelText(getString(R.string.tx_cancel));
        builder.setConfirmText(getString(R.string.tx_confirm));
        builder.setCancelListener(new CustomDialog.CancelListener() {
            @Override
            public void onAction(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onAction(CustomDialog dialog) {
                dialog.dismiss();
                presenter.deleteCategory(item);
            }
        });
        builder.build().show();
    }

    @Override
    public void removeCategory(TXWLCategoryModel category) {
        adapter.removeItem(category);
        CategoryRemovedEvent event = new CategoryRemovedEvent();
        event.category = category;
        EventUtils.postEvent(event);
    }

    @Override
    public void updateCategory(TXWLCategoryModel category) {
        adapter.updateItem(category);
        CategoryHolder event = new CategoryHolder();
        event.category = category;
        EventUtils.postEvent(event);
    }

    @Override
    public void addCategory(TXWLCategoryModel category) {
        List<TXWLCategoryModel> list = adapter.getAllData();
        // An empty adapter means the empty state is showing, so showCategories is used to switch
        // the list back into view. Otherwise the item is added and the list scrolls to the first
        // row.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(category);
            showCategories(list);
        } else {
            adapter.addItem(category);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(CategoryContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Reached by tapping the error or no-network view.
     */
    public final void showListState() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        presenter.hideLoading();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // The adapter's current rows, in their dragged order, become the result JSON.
        // TXWLLessonCategoryActivity reads it under request code 1001.
        String ret = JsonUtils.toJson(adapter.getAllData());
        intent.putExtra("intent.data.list.str", ret);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMessageWithContext(final String msg) {
        ToastUtil.showShortText(this, msg);
    }

    public void showCategories(final List<TXWLCategoryModel> list) {
        // Runs on the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.setItems(list);
            }
        });
    }

    public void showErrorState(final long errorCode, final String msg) {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Only the two listed codes get their own view; any other code shows the generic error
        // view.
        if(errorCode == 1012021014L) {
            emptyView.setVisibility(View.VISIBLE);
        }else if(errorCode == 1012020010L){
            noNetworkView.setVisibility(View.VISIBLE);
        }else {
            errorView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_error || id == R.id.layout_error_no_network) {
            showListState();
        } else if (id == R.id.btn_add_category) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(getString(R.string.txwl_add_new_category));
            builder.setHint(getString(R.string.txwl_lesson_category_name_tip));
            builder.setCancelListener(new CustomDialog.CancelListener() {
                @Override
                public void onAction(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.setConfirmListener(new CustomDialog.ConfirmListener() {
                @Override
                public void onAction(CustomDialog dialog) {
                    dialog.dismiss();
                    String result = builder.getInputText();
                    // Empty input shows the name hint instead of adding.
                    if (!TextUtils.isEmpty(result)) {
                        dialog.dismiss();
                        // New names follow the same 20-character limit as renaming. Valid input
                        // goes to the presenter, which adds the category.
                        if (result.length() > 20)
                            ToastUtil.showShortResId(R.string.txwl_lesson_category_name_over_length);
                        else
                            TXWLLessonCategoryManageActivity.this.presenter.addCategory(result);
                    } else {
                        ToastUtil.showShortText(getString(R.string.txwl_lesson_category_name_tip));
                    }
                }
            });
            builder.build().show();
        }
    }

    /**
     * Both the title back button and the system back key route here.
     */
    public final void exitFromBack() {
        if (dataChanged) {
            // A changed order goes to the presenter to be saved; finishWithResult is not called on
            // this path.
            presenter.saveOrder(adapter.getAllData());
        } else {
            finishWithResult();
        }
    }

    public ItemTouchHelper touchHelper;

    @Override
    public void onStartDrag(View view, TXWLCategoryModel item, LessonCategoryManageAdapter.DragViewHolder viewHolder) {
        // Called by the adapter's drag handle, since long-press drag is disabled.
        if (touchHelper != null) touchHelper.startDrag(viewHolder);
    }
}

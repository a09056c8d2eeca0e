/*
 * Lists course categories and lets the user drag them into a new order, rename, delete or add
 * them, or open one to see its courses. loadCategories fetches the list through the account
 * service and shows one of the loading, empty, error, no-network or list views; every reload goes
 * through it. The adapter's edit mode drives the title bar: the right button enters edit mode, and
 * pressing it again saves the dragged order with saveCategories, but only when the modified flag
 * is set. Drag moves reorder the adapter's own data list in place, so getCategoryIds reads the new
 * order straight from it. Results from the add, rename and course-list screens come back through
 * onActivityResult by request code.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CategoryAdapter;
import unnamed.RemovedEvent;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

/**
 * The screen is its own click, item-click and drag listener, so the adapter's callbacks land in
 * onItemClick, onItemDelete and onItemDragStart below.
 */
public class TXECourseCategoryManageActivity extends BaseTitleActivity implements View.OnClickListener, CategoryAdapter.ClickListener, CategoryAdapter.DragListener {

    private AccountService presenter;
    private TextView addButton;
    private View loadingView;
    private View emptyView;
    private View noNetworkView;
    private View errorView;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by any drag move and cleared only after a successful save; it decides whether leaving
     * edit mode calls the server or only switches the mode.
     */
    private boolean modified = false;

    /**
     * Only the campus goes into the intent; the screen loads its categories itself once it starts.
     */
    public static void launch(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECourseCategoryManageActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout here and always returns true; no intent extras are checked.
        setContentView(R.layout.txe_activity_course_category_manage);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One service instance handles loading, saving the order and deleting categories.
        presenter = CampusComponents.getInstance(this).getAccountService();

        loadingView = findViewById(R.id.layout_loading);
        emptyView = findViewById(R.id.layout_empty);
        noNetworkView = findViewById(R.id.layout_error_no_network);
        errorView = findViewById(R.id.layout_error);
        errorView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);

        addButton = (TextView) findViewById(R.id.txe_course_category_tv_add);
        addButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.txe_edit_course_category_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // Long-press drag is off and the swipe flags are zero, so rows move only when
        // onItemDragStart starts a drag, and the helper does nothing but reorder.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Left and right moves apply only to a grid; this list uses a LinearLayoutManager,
                // so only up and down take effect.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The item moves one swap at a time, which shifts the rows in between. For
                // example, moving from 1 to 3 swaps 1 with 2 and then 2 with 3, so the dragged
                // item lands at 3 and the old items at 2 and 3 move up to 1 and 2.
                int fromPos = viewHolder.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(adapter.getAllData(), i, i + 1);
                    }
                    modified = true;
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(adapter.getAllData(), i, i - 1);
                    }
                    modified = true;
                }
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Marks the row as selected while it is held; clearView clears the mark when the
                // drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder instanceof CategoryAdapter.CategoryViewHolder) {
                        ((CategoryAdapter.CategoryViewHolder) viewHolder).setItemSelected(true);
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof CategoryAdapter.CategoryViewHolder) {
                    ((CategoryAdapter.CategoryViewHolder) viewHolder).setItemSelected(false);
                }
                // After the drop, every row is rebound, on top of the per-step notifyItemMoved
                // calls made during the drag.
                adapter.notifyDataSetChanged();
                super.clearView(recyclerView, viewHolder);
            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        loadCategories();
        setupTitleBar();
    }

    private void loadCategories() {
        // Only the loading view is visible while the request runs; the callback then shows exactly
        // one of the list, empty, no-network or error views.
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        presenter.loadCategories(this, new ServiceDataRequester.PageCallback<TXECourseCategoryModel>() {
            @Override
            public void onPageResult(RequestResult rt, TXPageModel page, List<TXECourseCategoryModel> arrayList, Object object) {
                // The callback can arrive after the screen has closed; in that case it returns
                // without touching any view.
                if (!isActive()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                if (rt.code == 0) {
                    if (arrayList == null || arrayList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        // Data reaches the adapter only when the result is non-empty.
                        adapter.setAllData(arrayList);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (rt.code == 1012020010L) {
                    // this error code shows the no-network view
                    noNetworkView.setVisibility(View.VISIBLE);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        }, null);
    }

    private void setupTitleBar() {
        setDefaultBackButton();
        // The title, the add button and the right button text all depend on edit mode, so this
        // method runs again after every mode change to keep them in step. The add button is hidden
        // while editing.
        setTitleText(getString(adapter.isEditMode() ? R.string.txe_course_manage_category : R.string.txe_course_category_manage));
        addButton.setVisibility(adapter.isEditMode() ? View.GONE : View.VISIBLE);
        setRightTextButton(getString(adapter.isEditMode() ? R.string.tx_complete : R.string.tx_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isEditMode()) {
                    // If the order has not changed, leaving edit mode sends no request.
                    if (modified) {
                        LoadingDialogs.show(TXECourseCategoryManageActivity.this, getString(R.string.tx_loading));
                        // Sends the ids in their current display order.
                        presenter.saveCategories(TXECourseCategoryManageActivity.this, getCategoryIds(), new ServiceDataRequester.DataCallback() {
                            @Override
                            public void onDataBack(RequestResult rt, Object object) {
                                if (!isActive()) {
                                    return;
                                }
                                LoadingDialogs.dismiss();
                                // On failure the screen stays in edit mode with modified still
                                // set, so pressing the button again retries the save.
                                if (rt.code == 0) {
                                    adapter.setEditMode(false);
                                    modified = false;
                                    setupTitleBar();
                                } else {
                                    rt.showErrorToast();
                                }
                            }
                        }, null);
                    } else {
                        adapter.setEditMode(false);
                        setupTitleBar();
                    }
                } else {
                    adapter.setEditMode(true);
                    setupTitleBar();
                }
            }
        });
    }

    /**
     * Maps the adapter rows to their ids in display order; an empty adapter gives an empty list.
     */
    private List<Long> getCategoryIds() {
        List<Long> categoryIds = new ArrayList<>();
        List<TXECourseCategoryModel> categoryModels = adapter.getAllData();
        for (int i = 0; i < categoryModels.size(); i++) {
            categoryIds.add(categoryModels.get(i).id);
        }
        return categoryIds;
    }

    @Override
    public void onItemDragStart(View rootView, TXECourseCategoryModel data, CategoryAdapter.CategoryViewHolder holder) {
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(holder);
        }
    }

    @Override
    public void onItemClick(View rootView, final TXECourseCategoryModel data, int position) {
        // In edit mode, a tap opens the rename screen with request code 101 and passes the row
        // position, which comes back in the result so the name can be updated in place. Otherwise
        // it opens the category's course list with request code 102.
        if (adapter.isEditMode()) {
            TXEAddEditCourseCategoryActivity.startEditCategory(TXECourseCategoryManageActivity.this, 2, data.id, position, data.name, 101, this);
        } else {
            TXECategoryCourseListActivity.startForResult(this, data.id, data.name, true, 102, this);
        }
    }

    @Override
    public void onItemDelete(View rootView, final TXECourseCategoryModel data, int position) {
        // Deleting needs confirmation; cancel only closes the dialog.
        ConfirmDialog.show(this, null, getString(R.string.txe_course_delete_category_confirm), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                LoadingDialogs.show(TXECourseCategoryManageActivity.this, getString(R.string.tx_delete));
                presenter.deleteCategory(TXECourseCategoryManageActivity.this, data.id, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object object) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // The row is removed locally only after the server confirms. The empty
                        // view appears once no rows are left, and the posted event carries the
                        // removed id and name to other listeners.
                        if (rt.code == 0) {
                            adapter.removeCategory(data);
                            if (adapter.getItemCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            EventUtils.postEvent(new RemovedEvent(data.id, data.name));
                        } else {
                            rt.showErrorToast();
                        }
                    }
                }, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            // A rename updates the name in the adapter's list at the returned position and redraws
            // only that row, with no reload.
            String newName = data.getStringExtra("categoryName");
            int position = data.getIntExtra("return_position", -1);
            List<TXECourseCategoryModel> categories = adapter.getAllData();
            categories.get(position).name = newName;
            adapter.notifyItemChanged(position);

        } else if (requestCode == 103) {
            // Both a new category (103) and a return from the course list (102) refetch the whole
            // list.
            loadCategories();
        } else if (requestCode == 102) {
            loadCategories();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping either error view retries the load; the add button opens the add screen with
        // request code 103.
        if (view.getId() == R.id.layout_error_no_network || view.getId() == R.id.layout_error) {
            loadCategories();
        } else if (view.getId() == R.id.txe_course_category_tv_add) {
            TXEAddEditCourseCategoryActivity.startWithType(TXECourseCategoryManageActivity.this, 1, 103, this);
        }
    }
}

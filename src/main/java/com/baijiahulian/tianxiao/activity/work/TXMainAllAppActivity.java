/*
 * Shows the full grid of work apps and lets the user pick, remove and reorder the ones kept in
 * their own list. It works on a clone of the model from WorkAppManager and keeps that clone across
 * instance state. The clone's mine and mine-delete lists are written back to the manager when the
 * user leaves edit mode. Edit mode is switched through setEditMode, the toolbar's right button and
 * a long press. The adapter handles the grid, add, delete and drag work and reports clicks back to
 * this activity.
 */
package com.baijiahulian.tianxiao.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.model.TXMainAllAppModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;

import unnamed.AppComponentProvider;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ItemDragCallback;
import unnamed.ItemOffsetDecoration;
import unnamed.MainAllAppAdapter;
import unnamed.OnItemClickListener;
import unnamed.VideoDragHelper;
import unnamed.WorkAppManager;

public class TXMainAllAppActivity extends BaseTitleActivity implements View.OnLongClickListener, MainAllAppAdapter.OnAddClickListener,
        MainAllAppAdapter.OnDeleteClickListener, OnItemClickListener {

    public RecyclerView recyclerView;
    public MainAllAppAdapter adapter;
    public View.OnClickListener rightClickListener;
    public WorkAppManager dataManager;
    public TXMainAllAppModel appModel;
    public RecyclerView.ItemDecoration itemDecoration;

    /**
     * Puts the campus context into the intent and starts this screen from the fragment with the
     * given request code.
     */
    public static void startForResult(Fragment fragment, CampusContext context, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TXMainAllAppActivity.class);
        CampusUtils.writeToIntent(intent, context);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_main_all_app);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = AppComponentProvider.getInstance(this).getWorkAppManager();
        setupToolbar();
        // Order matters: setupToolbar creates rightClickListener and setupRecyclerView creates the
        // recycler view and adapter. setEditMode, called from loadAppModel, uses all three.
        setupRecyclerView();
        loadAppModel();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a saved model replaces the freshly cloned one and keeps unsaved
        // picks across recreation.
        this.appModel = (TXMainAllAppModel) savedInstanceState.getSerializable("key.app.model");
        if (this.appModel != null) {
            this.adapter.setAppModel(this.appModel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (appModel != null) {
            outState.putSerializable("key.app.model", appModel);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item whenever the screen comes back to the foreground.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        // setEditMode(false) is the call that turns the adapter's edit mode on.
        setEditMode(false);
        return true;
    }

    @Override
    public void onAddClick(View v) {
        TXMainWorkAppModel model = (TXMainWorkAppModel) v.getTag();
        // Tapping add on an app already selected does nothing, which keeps it from being added
        // twice.
        if (model.isSelected) {
            return;
        }
        model.isSelected = true;
        this.adapter.addMineApp(model);
        // Unlike delete, adding is also sent to WorkAppManager at once, not only to the adapter.
        dataManager.addApp(model);
    }

    @Override
    public void onDeleteClick(View v) {
        TXMainWorkAppModel model = (TXMainWorkAppModel) v.getTag();
        model.isSelected = false;
        this.adapter.removeMineApp(model);
    }

    @Override
    public void onItemClick(View v) {
        TXMainWorkAppModel model = (TXMainWorkAppModel) v.getTag();
        if (model != null) {
            dataManager.openApp(this, model);
        }
    }

    public final void loadAppModel() {
        // Starts out of edit mode and gives the adapter a clone of the manager's model.
        setEditMode(true);
        this.appModel = dataManager.getAllAppModel().clone();
        this.adapter.setAppModel(this.appModel);
    }

    public final void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        adapter = new MainAllAppAdapter(this, this, this, this);

        // Span count and each position's span come from the adapter, so an item can fill more than
        // one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, adapter.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSizeAt(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
        // Created here but attached only while editing; setEditMode adds and removes it.
        itemDecoration = new ItemOffsetDecoration();
        VideoDragHelper helper = new VideoDragHelper(new ItemDragCallback(adapter));
        helper.attachToRecyclerView(recyclerView);
    }

    public final void setupToolbar() {
        this.setCenterTitle(getString(R.string.tx_main_work_all_app));
        this.setDefaultBackButton();

        rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the button leaves it and saves the order; otherwise it enters edit
                // mode.
                if (adapter.isEditMode()) {
                    setEditMode(true);
                    saveAppOrder();
                } else {
                    setEditMode(false);
                }
            }
        };
    }

    /**
     * The flag is inverted for the adapter. True gives the manager label, no decoration and
     * adapter edit mode off; false gives the complete label, the decoration and edit mode on. The
     * decoration is removed before being added, so repeated calls never attach it twice.
     */
    public final void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            this.setRightTextButton(getString(R.string.tx_main_all_app_manager), rightClickListener);
            recyclerView.removeItemDecoration(itemDecoration);
        } else {
            this.setRightTextButton(getString(R.string.tx_complete), rightClickListener);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }
        this.adapter.setEditMode(!isEditMode);
        this.adapter.notifyDataSetChanged();
    }

    public final void saveAppOrder() {
        // Saves the mine list and the mine-delete list of the model held here, the same object
        // given to the adapter.
        this.dataManager.saveMineApps(appModel.mMineList, appModel.mMineDeleteList);
    }
}

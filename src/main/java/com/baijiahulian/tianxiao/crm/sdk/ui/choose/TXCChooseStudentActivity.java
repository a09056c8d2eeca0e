/*
 * Lets the user pick student statuses (groups) and individual students as receivers, then returns
 * the choice to the caller as JSON. preInit parses the caller's JSON into the two selection lists,
 * and those lists are the shared state for the whole screen. The tab fragment and list cells ask
 * isItemSelected and report toggles through onItemSelectChanged. The search screen can replace the
 * student list through onActivityResult, and the bottom bar shows both counts. A collapsible panel
 * lists the current picks, and confirming converts both lists back to receiver models before
 * finishing.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.JsonUtils;
import unnamed.TxcActivityChooseStudentBinding;
import unnamed.MultiSelectCallback;
import unnamed.ChoiceTabsFragment;
import unnamed.StudentChoiceViewHolder;
import unnamed.StudentStatusCell;
import android.databinding.DataBindingUtil;

public class TXCChooseStudentActivity extends BaseListActivity implements MultiSelectCallback, View.OnClickListener {
    public static final String TAG = TXCChooseStudentActivity.class.getSimpleName();

    /**
     * preInit fills both lists, and updateSelection keeps them ordered with the most recent pick
     * first. Membership tests use List.contains, so they depend on the models' equals.
     */
    public List<TXCStudentStatusModel> selectedGroups; //已选中的学生状态
    public List<TXCStudentItemModel> selectedStudents; //已选中的学生
    public TxcActivityChooseStudentBinding binding;
    public ChoiceTabsFragment studentFragment;


    /**
     * A null or empty json adds no "intent.data" extra. The result comes back to the caller's
     * onActivityResult under this requestCode.
     */
    public static void start(Activity activity, CampusContext campusContext, String json, int requestCode) {
        Intent intent = new Intent(activity, TXCChooseStudentActivity.class);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra("intent.data", json);
        }
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and always reports the parameters as valid.
        // onCreate, updateCounts and both panel methods read this binding, so it must be set
        // before any of them runs.
        binding = (TxcActivityChooseStudentBinding) DataBindingUtil.setContentView(this, R.layout.txc_activity_choose_student);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txc_choice_choose_student);
        addSearchMenu();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment under TAG, so it
        // is reused instead of adding a second copy. commitAllowingStateLoss lets the add go
        // through even after state was saved.
        if (savedInstanceState != null) {
            studentFragment = (ChoiceTabsFragment) fragmentManager.findFragmentByTag(TAG);
        }
        if (studentFragment == null) {
            studentFragment = ChoiceTabsFragment.newInstance(this);
            fragmentManager.beginTransaction().add(R.id.fl_container, studentFragment, TAG).commitAllowingStateLoss();
        }
        // Reads the lists that preInit built, so preInit must have run before this point.
        updateCounts(selectedGroups.size(), selectedStudents.size());
        binding.tvConfirm.setOnClickListener(this);
        binding.llChosenCount.setOnClickListener(this);
        binding.vmExpandShadow.setOnClickListener(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        selectedGroups = new ArrayList<>();
        selectedStudents = new ArrayList<>();

        // Groups and students from the caller are converted into this screen's models. Missing
        // lists and null entries are skipped.
        TXSelectedReceiversModel receiversModel = JsonUtils.fromJson(getIntent().getStringExtra("intent.data"), TXSelectedReceiversModel.class);
        if (receiversModel != null) {
            if (receiversModel.studentGroupList != null && !receiversModel.studentGroupList.isEmpty()) {
                for (TXReceiverModel model : receiversModel.studentGroupList) {
                    if (model != null) {
                        selectedGroups.add(toStatusModel(model));
                    }
                }
            }
            if (receiversModel.studentList != null && !receiversModel.studentList.isEmpty()) {
                for (TXReceiverModel model : receiversModel.studentList) {
                    if (model != null) {
                        selectedStudents.add(toStudentItem(model));
                    }
                }
            }
        }
    }

    @Override
    public CellHolder onCreateCell(int viewType) {
        // These view types match getItemViewType: 0 is a status row and 1 is a student row. Any
        // other type yields no cell.
        if (viewType == 0) {
            return new StudentStatusCell(this);
        } else if (viewType == 1) {
            return new StudentChoiceViewHolder(this, null);
        }
        return null;
    }

    @Override
    public int getListViewId() {
        return R.id.lv_expand;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(Object viewModel) {

    }

    @Override
    public boolean isItemSelected(Object data) {
        if (data == null) {
            return false;
        }
        // Null data and any other type count as not selected.
        if (data instanceof TXCStudentStatusModel) {
            return selectedGroups.contains(data);
        } else if (data instanceof TXCStudentItemModel) {
            return selectedStudents.contains(data);
        }
        return false;
    }

    @Override
    public int getItemViewType(@Nullable Object data) {
        // Anything that is not a status, including null, is treated as a student row.
        if (data instanceof TXCStudentStatusModel) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onItemSelectChanged(View v, Object data, boolean isSelected) {
        if (data == null) {
            return;
        }
        // The local lists change before the fragment is told, so any isItemSelected call it makes
        // already sees the new state.
        updateSelection(data, isSelected);

        studentFragment.onSelectionChanged(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code addSearchMenu uses for the search screen. On success the
        // student list is replaced, not merged: a null intent or an empty result clears it, while
        // the status list is left unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            selectedStudents.clear();

            if (data != null) {
                Collection<TXCStudentItemModel> list = JsonUtils.listFromJson(data.getStringExtra("intent.data"), new TypeToken<Collection<TXCStudentItemModel>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    selectedStudents.addAll(list);
                }
            }
            studentFragment.refreshSelection();
            updateCounts(selectedGroups.size(), selectedStudents.size());
        }
    }

    @Override
    public void onBackPressed() {
        // The arrow's selected state doubles as the "panel open" flag. Back first closes an open
        // panel and only leaves the screen once the panel is closed.
        if (binding.ivChosenArrow.isSelected()) {
            binding.ivChosenArrow.setSelected(false);
            //隐藏已选面板
            hideChosenPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            //确定
            Intent intent = new Intent();

            // buildSelectedReceivers returns null when nothing is chosen. The result is still
            // RESULT_OK, just without the data extra.
            TXSelectedReceiversModel model = buildSelectedReceivers();
            if (model != null) {
                intent.putExtra("intent.data", JsonUtils.toJson(model));
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.ll_chosen_count) {
            //展开
            binding.ivChosenArrow.setSelected(!binding.ivChosenArrow.isSelected());
            // The arrow state has just been flipped, so the panel follows it: selected opens the
            // panel, unselected closes it.
            if (binding.ivChosenArrow.isSelected()) {
                showChosenPanel();
            } else {
                hideChosenPanel();
            }
        } else if (v.getId() == R.id.vm_expand_shadow) {
            binding.ivChosenArrow.setSelected(false);
            hideChosenPanel();
        }
    }

    /**
     * 添加搜索按钮
     */
    public final void addSearchMenu() {
        BaseTitleActivity.MenuItem action = new BaseTitleActivity.MenuItem();
        action.type = 2;
        action.id = 0;
        action.iconRes = R.drawable.tx_ic_search_blue_u2;

        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{action}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, Object data) {
                // Position 0 is the only item added above. It opens the search with the current
                // students under request code 1001, which onActivityResult handles.
                if (position == 0) {
                    //搜索
                    TXCChooseStudentSearchActivity.start(TXCChooseStudentActivity.this, TXCChooseStudentActivity.this, selectedStudents, 1001);
                }
            }
        });
    }

    public final void updateCounts(int statusCount, int studentCount) {
        binding.tvGroupCount.setSecondText(String.valueOf(statusCount));
        binding.tvStudentCount.setSecondText(String.valueOf(studentCount));
    }

    /**
     * Selecting removes the item and re-inserts it at the front, so it never appears twice and the
     * latest pick comes first. For example, with students [A, B], selecting B gives [B, A], and
     * deselecting A then gives [B]. Data of any other type changes no list, but the counts are
     * still refreshed.
     */
    public void updateSelection(Object data, boolean isSelected) {
        if (data == null) {
            return;
        }
        if (data instanceof TXCStudentStatusModel) {
            if (isSelected) {
                selectedGroups.remove(data);
                selectedGroups.add(0, (TXCStudentStatusModel) data);
            } else {
                selectedGroups.remove(data);
            }
        } else if (data instanceof TXCStudentItemModel) {
            if (isSelected) {
                selectedStudents.remove(data);
                selectedStudents.add(0, (TXCStudentItemModel) data);
            } else {
                selectedStudents.remove(data);
            }
        }
        updateCounts(selectedGroups.size(), selectedStudents.size());
    }

    public final void showChosenPanel() {
        // The panel lists groups first, then students, each in its stored order.
        List<Object> data = new ArrayList<>();
        data.addAll(selectedGroups);
        data.addAll(selectedStudents);

        listView.setAllData(data);
        binding.rlExpand.setVisibility(View.VISIBLE);

        //动画出现
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.tx_in_bottom_to_up);
        // Both animations run for 400 ms, so the sheet and the shadow move together.
        translateAnimation.setDuration(400);
        binding.llExpandList.startAnimation(translateAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.tx_fade_in);
        alphaAnimation.setDuration(400);
        binding.vmExpandShadow.startAnimation(alphaAnimation);
    }

    public final void hideChosenPanel() {
        //动画消失
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.tx_out_up_to_bottom);
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only after the slide-out finishes, so it stays visible while
                // it animates away.
                binding.rlExpand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.llExpandList.startAnimation(translateAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.tx_fade_out);
        alphaAnimation.setDuration(400);
        binding.vmExpandShadow.startAnimation(alphaAnimation);
    }

    public final TXCStudentStatusModel toStatusModel(@NonNull TXReceiverModel m) {
        TXCStudentStatusModel model = new TXCStudentStatusModel();
        // The receiver id carries the status value and is narrowed to int by the cast.
        // toReceiverFromStatus puts it back into the id.
        model.status = (int) m.id;
        model.name = m.name;
        return model;
    }

    public final TXReceiverModel toReceiverFromItem(@NonNull TXCStudentItemModel m) {
        TXReceiverModel model = new TXReceiverModel();
        model.id = m.id;
        model.name = m.name;
        model.avatarUrl = m.avatar;
        // Bind status 1 maps to 1 and anything else maps to 2. toStudentItem maps 1 back to 1 and
        // anything else to 0, so a student with status 0 goes out as 2 and comes back as 0.
        model.bindWechatStatus = m.studentCenterBindStatus == 1 ? 1 : 2;
        // Students are tagged with type 1 here, and status groups with type 11 in
        // toReceiverFromStatus.
        model.setType(1);
        return model;
    }

    public final TXReceiverModel toReceiverFromStatus(@NonNull TXCStudentStatusModel m) {
        TXReceiverModel model = new TXReceiverModel();
        model.id = m.status;
        model.name = m.name;
        model.setType(11);
        return model;
    }

    public final TXCStudentItemModel toStudentItem(@NonNull TXReceiverModel m) {
        TXCStudentItemModel model = new TXCStudentItemModel();
        model.id = m.id;
        model.name = m.name;
        model.studentCenterBindStatus = m.bindWechatStatus == 1 ? 1 : 0;
        model.avatar = m.avatarUrl;
        return model;
    }

    public final TXSelectedReceiversModel buildSelectedReceivers() {
        // Returns null when both lists are empty, and onClick then returns no data extra.
        // Otherwise both lists are copied in their current order, most recent picks first.
        if (selectedGroups.isEmpty() && selectedStudents.isEmpty()) {
            return null;
        } else {
            TXSelectedReceiversModel model = new TXSelectedReceiversModel();
            model.receiverType = 1;
            for (TXCStudentStatusModel status : this.selectedGroups) {
                model.studentGroupList.add(toReceiverFromStatus(status));
            }

            for (TXCStudentItemModel status : this.selectedStudents) {
                model.studentList.add(toReceiverFromItem(status));
            }
            return model;
        }
    }
}

/*
 * Lets the user pick classes for a receiver selection and returns them as a
 * TXSelectedReceiversModel JSON extra. preInit turns the caller's earlier classList into
 * TXCClassModel entries in selectedClasses, the one list every other method reads and edits. Ticks
 * from the embedded ChooseClassFragment go through updateSelection. The search screen started from
 * the menu replaces the whole list when it returns. The bottom counters and the expandable
 * selected-list panel are redrawn from that list, and confirming converts each entry back to a
 * TXReceiverModel and finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.TxcActivityChooseClassBinding;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ChooseClassFragment;
import unnamed.ChooseClassItemHolder;
import unnamed.CellHolder;
import unnamed.JsonUtils;
import unnamed.MultiSelectCallback;
import android.databinding.DataBindingUtil;

public class TXCChooseClassActivity extends BaseListActivity<TXCClassModel> implements MultiSelectCallback<TXCClassModel>, View.OnClickListener {

    /**
     * Tag under which the list fragment is added, so onCreate can find the existing instance after
     * recreation instead of adding a second one.
     */
    public static final String TAG2 = TXCChooseClassActivity.class.getSimpleName();

    public TxcActivityChooseClassBinding binding;
    public ChooseClassFragment listFragment;
    /**
     * Current selection, newest first; built in preInit and shared by the counters, the expand
     * panel, the search screen and the returned result.
     */
    public List<TXCClassModel> selectedClasses;

    /**
     * The json extra is only put when non-empty, so preInit finds no "intent.data" for a fresh
     * selection; the result reaches the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, CampusContext campus, String json, int requestCode) {
        Intent intent = new Intent(activity, TXCChooseClassActivity.class);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra("intent.data", json);
        }
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Checking removes any equal entry before inserting at index 0, so an item is kept once and
     * moves to the front; unchecking just removes it. The counters are refreshed either way.
     */
    public void updateSelection(TXCClassModel item, boolean checked) {
        if (item == null) {
            return;
        }
        if (checked) {
            selectedClasses.remove(item); // replace old one
            selectedClasses.add(0, item);
        } else {
            selectedClasses.remove(item);
        }
        updateCounts();
    }

    /**
     * Id 0 is what the click listener compares against; the search screen gets the current
     * selection and request code 1001, which onActivityResult must match.
     */
    public final void setupMenu() {
        BaseTitleActivity.MenuItem searchItem = new BaseTitleActivity.MenuItem();
        searchItem.id = 0;
        searchItem.iconRes = R.drawable.tx_ic_search_blue_u2;
        searchItem.type = 2;
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{searchItem}, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int itemId, Object o) {
                if (itemId == 0) {
                    TXCChooseClassSearchActivity.start(TXCChooseClassActivity.this, TXCChooseClassActivity.this,
                            selectedClasses, 1001);
                }
            }
        });
    }

    @Override
    public boolean isParamsValid() {
        // binding is only assigned here; onCreate, updateCounts and the panel methods all
        // dereference it, so this must have run before them.
        binding = DataBindingUtil.setContentView(this, R.layout.txc_activity_choose_class);
        return true;
    }

    public final void showSelectedList() {
        // A copy is handed to the list so the panel shows a snapshot; later ticks don't change its
        // rows until it is shown again.
        List<TXCClassModel> list = new ArrayList<>(selectedClasses);
        listView.setAllData(list);

        // The panel is made visible before the slide-up and fade-in start, both at 400 ms, the
        // same durations hideSelectedList uses.
        binding.rlExpand.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.tx_in_bottom_to_up);
        bottomUp.setDuration(400);
        binding.llExpandContent.startAnimation(bottomUp);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.tx_fade_in);
        fadeIn.setDuration(400);
        binding.vmExpandShadow.startAnimation(fadeIn);
    }

    /**
     * Shows the number of selected classes and the sum of their bound-WeChat student counts; e.g.
     * two classes with counts 3 and 5 show 2 and 8, and an empty selection shows 0 and 0.
     */
    public final void updateCounts() {
        int wechatCount = 0;
        for (TXCClassModel group : selectedClasses) {
            wechatCount += group.bindWechatStudentCount;
        }
        binding.tvClassCount.setSecondText(String.valueOf(selectedClasses.size()));
        binding.tvStudentCount.setSecondText(String.valueOf(wechatCount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The search screen returns a JSON list of TXCClassModel that replaces the selection
        // outright: the list is cleared first, so a result with no extra or an empty list leaves
        // nothing selected.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            selectedClasses.clear();
            if (intent != null) {
                Collection<TXCClassModel> result = JsonUtils.listFromJson(intent.getStringExtra("intent.data"),
                        new TypeToken<Collection<TXCClassModel>>() {
                        }.getType());
                if (result != null && !result.isEmpty()) {
                    selectedClasses.addAll(result);
                }
            }
            listFragment.clearData();
            updateCounts();
        }
    }

    @Override
    public void onBackPressed() {
        // The icon's selected state tracks whether the expand panel is open, so Back closes the
        // panel first and only leaves the screen when it is already closed.
        if (binding.icon.isSelected()) {
            binding.icon.setSelected(false);
            hideSelectedList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            Intent intent = new Intent();
            // With nothing selected the builder returns null, and the activity still finishes with
            // RESULT_OK but without the "intent.data" extra.
            TXSelectedReceiversModel result = buildSelectedReceivers();
            if (result != null) {
                intent.putExtra("intent.data", JsonUtils.toJson(result));
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.ll_chosen_count) {
            // Toggling the icon and the panel together keeps them in step with onBackPressed and
            // the shadow tap, which both clear the icon before hiding.
            binding.icon.setSelected(!binding.icon.isSelected());
            if (binding.icon.isSelected()) {
                showSelectedList();
            } else {
                hideSelectedList();
            }
        } else if (v.getId() == R.id.vm_expand_shadow) {
            binding.icon.setSelected(false);
            hideSelectedList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txc_choice_choose_class);
        setupMenu();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment, so it is looked up by TAG2
        // first and only created when absent.
        if (savedInstanceState != null) {
            listFragment = (ChooseClassFragment) fm.findFragmentByTag(TAG2);
        }
        if (listFragment == null) {
            listFragment = ChooseClassFragment.newInstance(this);
            fm.beginTransaction()
                    .add(R.id.fl_container, listFragment, TAG2)
                    .commitAllowingStateLoss();
        }
        // The counters are drawn once from the selection read in preInit, before any tick happens.
        updateCounts();
        binding.tvConfirm.setOnClickListener(this);
        binding.llChosenCount.setOnClickListener(this);
        binding.vmExpandShadow.setOnClickListener(this);
    }

    /**
     * The list in this activity is the selected-items panel, filled only by showSelectedList, so
     * there is nothing to page or refresh.
     */
    @Override
    public void onLoadMore(TXCClassModel loadMore) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public CellHolder<TXCClassModel> onCreateCell(int itemViewType) {
        return new ChooseClassItemHolder(this);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_expand;
    }

    @Override
    public void preInit() {
        super.preInit();
        selectedClasses = new ArrayList<>();
        TXSelectedReceiversModel model = JsonUtils.fromJson(getIntent().getStringExtra("intent.data"),
                TXSelectedReceiversModel.class);
        if (model != null) {
            if (model.classList != null && !model.classList.isEmpty()) {
                for (TXReceiverModel item : model.classList) {
                    if (item != null) {
                        selectedClasses.add(toClassModel(item));
                    }
                }
            }
        }
    }

    /**
     * Maps a receiver back into a class model: bindWechatCount becomes bindWechatStudentCount and
     * totalCount becomes studentCount. toReceiverModel applies the reverse mapping and tags the
     * type as 3.
     */
    public final TXCClassModel toClassModel(@NonNull TXReceiverModel model) {
        TXCClassModel result = new TXCClassModel();
        result.id = model.id;
        result.name = model.name;
        result.bindWechatStudentCount = model.bindWechatCount;
        result.studentCount = model.totalCount;
        return result;
    }

    public final TXReceiverModel toReceiverModel(@NonNull TXCClassModel model) {
        TXReceiverModel result = new TXReceiverModel();
        result.id = model.id;
        result.name = model.name;
        result.bindWechatCount = model.bindWechatStudentCount;
        result.totalCount = model.studentCount;
        result.setType(3);
        return result;
    }

    /**
     * Returns null for an empty selection; otherwise each class is converted in selection order,
     * newest first, into classList with receiverType 3, the same value toReceiverModel sets on
     * each item.
     */
    public final TXSelectedReceiversModel buildSelectedReceivers() {
        if (!selectedClasses.isEmpty()) {
            TXSelectedReceiversModel result = new TXSelectedReceiversModel();
            result.receiverType = 3;
            for (TXCClassModel item : selectedClasses) {
                result.classList.add(toReceiverModel(item));
            }
            return result;
        }
        return null;
    }

    /**
     * rlExpand is set to GONE only in onAnimationEnd, so the panel stays on screen while it slides
     * down; the shadow fades out over the same 400 ms.
     */
    public final void hideSelectedList() {
        Animation bottomUp = AnimationUtils.loadAnimation(TXCChooseClassActivity.this, R.anim.tx_out_up_to_bottom);
        bottomUp.setDuration(400);
        bottomUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.rlExpand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.llExpandContent.startAnimation(bottomUp);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.tx_fade_out);
        fadeOut.setDuration(400);
        binding.vmExpandShadow.startAnimation(fadeOut);
    }

    @Override
    public boolean isItemSelected(TXCClassModel item) {
        if (item == null) {
            return false;
        }
        return selectedClasses.contains(item);
    }

    /**
     * Updates this activity's selection and counters first, then passes the item to the fragment's
     * selectClass.
     */
    @Override
    public void onItemSelectChanged(View v, TXCClassModel item, boolean checked) {
        if (item == null) {
            return;
        }
        updateSelection(item, checked);
        listFragment.selectClass(item);
    }
}

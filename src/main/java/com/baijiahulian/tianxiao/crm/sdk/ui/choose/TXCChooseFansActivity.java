/*
 * Lets the user pick WeChat fans, plus a synthetic "all fans" entry with id -100, and returns them
 * as a TXSelectedReceiversModel JSON extra. preInit restores the earlier selection from the intent
 * and creates the single allFansModel instance. That instance is both the list's first row and the
 * selection's "all fans" entry. loadFans pages through fans via MenuManager; the first page gets
 * allFansModel prepended, and it is drawn with its own cell type. Confirming splits the selection
 * into a fan group entry for "all fans" and a fan list for everyone else.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.choose;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.GroupSelectCell;
import unnamed.JsonUtils;
import unnamed.TxcActivityChooseFansBinding;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.MultiSelectCallback;
import unnamed.ServiceDataRequester;
import android.databinding.DataBindingUtil;
import unnamed.WechatFansViewHolder;

/**
 * 选择粉丝
 */
public class TXCChooseFansActivity extends BaseListActivity<TXCWechatFansModel> implements MultiSelectCallback<TXCWechatFansModel>, View.OnClickListener {

    public TxcActivityChooseFansBinding binding;
    public MenuManager loader;
    /**
     * Handle of the in-flight fans request; loadFans cancels it before issuing another, and
     * onDestroy cancels it.
     */
    public RequestHandle request;
    public Object requestTag;
    /**
     * Next page to fetch; onRefresh resets it to 1.
     */
    public int page = 1;
    /**
     * Current selection, with allFansModel at index 0 when present and other fans newest first
     * after it.
     */
    public List<TXCWechatFansModel> selectedFans;
    /**
     * Single instance used both as the list's first row and as the selection entry; ticking any
     * row with id -100 adds this object.
     */
    public TXCWechatFansModel allFansModel; // 全体粉丝

    public static void start(Activity activity, CampusContext campus, String json, int requestCode) {
        Intent intent = new Intent(activity, TXCChooseFansActivity.class);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra("intent.data", json);
        }
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isItemSelected(TXCWechatFansModel item) {
        if (item == null) {
            return false;
        }
        return selectedFans.contains(item);
    }

    /**
     * Fetches one page of fans, passing page as the callback extra so the response knows which
     * page it answers. On success page 1 replaces the list, prepending allFansModel and showing
     * the confirm view when non-empty, or clears it when empty; later pages append. E.g. a
     * successful page 1 sets page to 2. Failures show a refresh error on page 1 and a load-more
     * error later, leaving page unchanged.
     */
    public final void loadFans() {
        if (request != null) {
            request.cancel();
        }
        request = loader.getWechatFans(requestTag, page, null, 1,
                new ServiceDataRequester.ModelCallback<TXCWechatFansListDataModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCWechatFansListDataModel data, Object extra) {
                        // Results arriving after the activity stops being active are dropped.
                        if (!isActive()) {
                            return;
                        }
                        int pg = (int) extra;
                        if (response.code == 0 && data != null) {
                            if (pg == 1) {
                                if (data.list != null && !data.list.isEmpty()) {
                                    binding.confirmView.setVisibility(View.VISIBLE);
                                    data.list.add(0, allFansModel);
                                    listView.setAllData(data.list);
                                } else {
                                    listView.setAllData(null);
                                }
                            } else {
                                listView.appendData(data.list);
                            }
                            page = pg + 1;
                        } else {
                            if (pg == 1) {
                                listView.showRefreshError(TXCChooseFansActivity.this, response.code, response.message);
                            } else {
                                listView.showLoadMoreError(TXCChooseFansActivity.this, response.code, response.message);
                            }
                        }
                    }
                }, page);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txc_activity_choose_fans);
        return true;
    }

    @Override
    public void onItemSelectChanged(View v, TXCWechatFansModel item, boolean checked) {
        if (item == null) {
            return;
        }
        // Only items not yet selected are added. An id of -100 goes to the front; other fans go to
        // index 1 when "all fans" is selected, else index 0. E.g. with [All, X], ticking Y gives
        // [All, Y, X].
        if (checked) {
            if (!selectedFans.contains(item)) {
                if (item.id == -100) {
                    selectedFans.add(0, allFansModel); // 加在最前面
                } else {
                    if (selectedFans.contains(allFansModel)) { // 如果当前已经有了“全部粉丝”，全部放在位置2，在全部粉丝之后
                        selectedFans.add(1, item);
                    } else {
                        selectedFans.add(0, item);
                    }
                }
            }
        } else {
            selectedFans.remove(item);
        }
    }

    @Override
    public void onLoadMore(TXCWechatFansModel loadMore) {
        loadFans();
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the activity still returns RESULT_OK, only without the extra.
        if (v.getId() == R.id.tv_confirm) { // confirm
            Intent result = new Intent();
            TXSelectedReceiversModel model = buildSelectedReceivers();
            if (model != null) {
                result.putExtra("intent.data", JsonUtils.toJson(model));
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txc_choice_choose_fans);
        binding.confirmView.setOnClickListener(this);
    }

    @Override
    public CellHolder<TXCWechatFansModel> onCreateCell(int itemViewType) {
        // Type 1, which getItemViewType gives the -100 entry, gets the group cell; every other
        // row, including a null one, gets the fan cell.
        if (itemViewType == 1) {
            return new GroupSelectCell(this);
        } else {
            return new WechatFansViewHolder(this);
        }
    }

    /**
     * Cancelling here keeps a late response from reaching a destroyed activity; the tag is dropped
     * as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        requestTag = null;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadFans();
    }

    @Override
    public int getItemViewType(@Nullable TXCWechatFansModel item) {
        if (item == null) {
            return 2;
        }
        if (item.id == -100) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    /**
     * Rebuilds the selection from the caller's JSON: only the first fanGroupList entry is checked
     * for id -100, which maps to allFansModel, and each non-null fanList entry becomes a fans
     * model. allFansModel is created first so that check can add it.
     */
    @Override
    public void preInit() {
        super.preInit();
        selectedFans = new ArrayList<>();
        allFansModel = createAllFansModel();
        TXSelectedReceiversModel model = JsonUtils.fromJson(getIntent().getStringExtra("intent.data"), TXSelectedReceiversModel.class);
        if (model != null) {
            if (model.fanGroupList != null && !model.fanGroupList.isEmpty()) {
                if (model.fanGroupList.get(0).id == -100) {
                    selectedFans.add(allFansModel);
                }
            }
            if (model.fanList != null && !model.fanList.isEmpty()) {
                for (TXReceiverModel item : model.fanList) {
                    if (item != null) {
                        selectedFans.add(toFansModel(item));
                    }
                }
            }
        }
        requestTag = new Object();
        loader = PresenterFactory.getInstance(this).getStudentManager();
    }

    /**
     * toFansModel and toReceiverModel copy id, openId, name and avatarUrl in opposite directions;
     * the receiver form is tagged with type 2.
     */
    public final TXCWechatFansModel toFansModel(@NonNull TXReceiverModel model) {
        TXCWechatFansModel result = new TXCWechatFansModel();
        result.id = model.id;
        result.openId = model.openId;
        result.name = model.name;
        result.avatarUrl = model.avatarUrl;
        return result;
    }

    public final TXReceiverModel toReceiverModel(@NonNull TXCWechatFansModel model) {
        TXReceiverModel result = new TXReceiverModel();
        result.id = model.id;
        result.openId = model.openId;
        result.name = model.name;
        result.avatarUrl = model.avatarUrl;
        result.setType(2);
        return result;
    }

    public final TXCWechatFansModel createAllFansModel() {
        TXCWechatFansModel result = new TXCWechatFansModel();
        result.id = -100;
        result.openId = "";
        result.name = getString(R.string.txc_choice_all_fans);
        return result;
    }

    /**
     * Receiver form of "all fans", tagged with type 12 and placed in fanGroupList rather than
     * fanList.
     */
    public final TXReceiverModel createAllFansReceiver() {
        TXReceiverModel result = new TXReceiverModel();
        result.id = -100;
        result.openId = "";
        result.name = getString(R.string.txc_choice_all_fans);
        result.setType(12);
        return result;
    }

    /**
     * Returns null for an empty selection. Otherwise receiverType is 2, and allFansModel goes to
     * fanGroupList and is removed from selectedFans so the loop puts only real fans into fanList.
     * That removal changes the selection, and onClick finishes the activity right after.
     */
    public final TXSelectedReceiversModel buildSelectedReceivers() {
        if (!selectedFans.isEmpty()) {
            TXSelectedReceiversModel result = new TXSelectedReceiversModel();
            result.receiverType = 2;
            if (selectedFans.contains(allFansModel)) {
                result.fanGroupList.add(createAllFansReceiver());
                selectedFans.remove(allFansModel);
            }
            for (TXCWechatFansModel item : selectedFans) {
                result.fanList.add(toReceiverModel(item));
            }
            return result;
        }
        return null;
    }
}

/*
 * Single-select list for choosing or changing a lesson's category; the chosen category goes back
 * to the caller under "intent.item". Searches and paging go through the presenter, which preInit
 * creates with this view and the lesson from the intent. The presenter field itself is filled only
 * through setPresenter. Unfiltered results get a default entry with id 0 at the top. Users with
 * permission 272 can open the manage screen. The default entry is stripped from the list sent
 * there and put back when the edited list returns with request code 1001.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.TXAccountManager;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CategoryCell;
import unnamed.ItemCell;
import unnamed.JsonUtils;
import unnamed.LessonCategoryPresenter;
import unnamed.LoadingDialogs;
import unnamed.MvpPresenter;
import unnamed.SingleSelectActivity;
import unnamed.ToastUtil;
import unnamed.WeLiveCategoryView;

/**
 * 选择或修改直播课分类
 */
public class TXWLLessonCategoryActivity extends SingleSelectActivity<TXWLCategoryModel> implements WeLiveCategoryView {
    /**
     * Set only through setPresenter; onDestroy and every query dereference it.
     */
    public MvpPresenter presenter;
    public TXWLLessonModel currentLesson;
    /**
     * True only when opened through startForUpdate; read in onCreate from "intent.update".
     */
    public boolean isUpdate;

    public static void startForResult(Activity activity, TXWLLessonModel model, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXWLLessonCategoryActivity.class);
        intent.putExtra("intent.item", model);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startForResult plus "intent.update" = true, which makes onItemClick send a
     * changed category to the presenter.
     */
    public static void startForUpdate(Activity activity, TXWLLessonModel model, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXWLLessonCategoryActivity.class);
        intent.putExtra("intent.item", model);
        intent.putExtra("intent.update", true);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txwl_activity_lesson_category);
        return true;
    }

    @Override
    public RequestHandle createSearchTask(String keyword) {
        return presenter.queryCategory(keyword);
    }

    @Override
    public int getItemViewType(@Nullable TXWLCategoryModel item) {
        // View type 1 marks the row that matches the lesson's current category, and every other
        // row is type 0. Example: a lesson in category 5 makes item 5 type 1 and item 0 type 0. A
        // negative current id never matches.
        if (item == null)
            return 0;
        if (currentLesson != null) {
            long categoryId = currentLesson.category.categoryId;
            if (categoryId >= 0 && categoryId == item.categoryId) return 1;
        }
        return 0;
    }

    @Override
    public void showCategoryList(List<TXWLCategoryModel> models, String keyword) {
        // The default entry (id 0) is added only for the unfiltered list, so keyword results never
        // contain it. The models list must be modifiable for add(0, ...).
        if(TextUtils.isEmpty(keyword)){
            TXWLCategoryModel m = new TXWLCategoryModel();
            m.categoryId = 0;
            m.categoryName = getString(R.string.txwl_lesson_category_default);
            models.add(0, m);

        }
        setItems(models);
    }

    @Override
    public void onItemClick(TXWLCategoryModel item, View childView) {
        if(item == null) return;
        if(isUpdate){
            // In update mode, the default entry or the lesson's current category is returned
            // directly. A different category first goes to presenter.showCategory. Example:
            // current category 5, tapping 7 goes to the presenter, while tapping 5 or 0 returns at
            // once.
            if(item.getId() == 0){
                showCategory(item);
            }else if(item.getId() != currentLesson.category.getId()){
                presenter.showCategory(item);
            }else {
                showCategory(item);
            }
        }else {
            showCategory(item);
        }
        super.onItemClick(null, childView);
    }

    @Override
    public RequestHandle createLoadMoreTask(TXWLCategoryModel lastItem) {
        // Paging ignores lastItem and queries with a null keyword.
        return presenter.queryCategory(null);
    }

    @Override
    public void setPresenter(MvpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategory(TXWLCategoryModel category) {
        // Returns the category under "intent.item" with RESULT_OK and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("intent.item", category);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortText(msg);
    }

    @Override
    public void hideProgress() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    @Override
    public void setSelectedCategory(long categoryId, String categoryName) {
        listView.showError(this, categoryId, categoryName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening the manage screen, which returns the JSON
        // list under "intent.data.list.str". The default entry is put back because it was removed
        // before sending.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            String str = data.getStringExtra("intent.data.list.str");
            List<TXWLCategoryModel> list = JsonUtils.listFromJson(str,
                    new TypeToken<List<TXWLCategoryModel>>() {
                    }.getType());
            if (list != null) {
                TXWLCategoryModel model = new TXWLCategoryModel();
                model.categoryId = 0;
                model.categoryName = getString(R.string.txwl_lesson_category_default);
                list.add(0, model);
                listView.setAllData(list);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txwl_lesson_select_category_title));
        if(TXAccountManager.getInstance().hasPermission(272L)){
            setRightTextButton(getString(R.string.txwl_lesson_category_setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到分类管理页面
                    List<TXWLCategoryModel> list = listView.getAllData();
                    // Drops the default entry only when it sits at index 0 with id 0, so the
                    // manage screen receives real categories only.
                    if (list != null && list.size() >= 1 && list.get(0).categoryId == 0)
                        list.remove(0);
                    String str = JsonUtils.toJson(list);
                    TXWLLessonCategoryManageActivity.startForResult(TXWLLessonCategoryActivity.this, str, 1001, TXWLLessonCategoryActivity.this);
                }
            });
        }
        isUpdate = getIntent().getBooleanExtra("intent.update", false);
    }

    @Override
    public ItemCell<TXWLCategoryModel> onCreateCell(int itemType) {
        return new CategoryCell(itemType, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void preInit() {
        super.preInit();
        // Read here, before the presenter is built with it; it may be null, which getItemViewType
        // allows for.
        currentLesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.item");
        new LessonCategoryPresenter(this, currentLesson);
    }
}

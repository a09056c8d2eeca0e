/*
 * Shows a read-only list of course information models passed in through the intent, with a tip
 * line above it. The tip text comes from the intent, or from a built-in string when the intent's
 * text is empty. The next button only sets RESULT_OK and closes. Refreshing puts the whole passed
 * list into the list view, and loading more adds nothing.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseInfoModel;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CourseEnrollInfoCell;

public class TXEEnrollCourseSupplyInfoActivity extends BaseListActivity<TXEEnrollCourseInfoModel> {

    public String headerTips;
    public List<TXEEnrollCourseInfoModel> courseInfoList;

    /**
     * The list is cast to Serializable for the extra, so the runtime list type must implement it
     * or the cast fails. The activity is started without a request code.
     */
    public static void start(CampusContext campusContext, List<TXEEnrollCourseInfoModel> courseInfoList, String headerTips) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEEnrollCourseSupplyInfoActivity.class);
        intent.putExtra("intent.in.data.list", (Serializable) courseInfoList);
        intent.putExtra("intent.in.str.header.tips", headerTips);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_course_supply_info);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_course_supply_info_title));

        findViewById(R.id.txe_activity_enroll_course_supply_info_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        TextView headerTipsTV = (TextView) findViewById(R.id.txe_activity_enroll_course_supply_info_tv_header_tips);
        // An empty or missing tip string falls back to the default tip resource.
        if (TextUtils.isEmpty(headerTips)) {
            headerTipsTV.setText(R.string.txe_enroll_course_info_tips);
        } else {
            headerTipsTV.setText(headerTips);
        }
    }

    @Override
    public CellHolder<TXEEnrollCourseInfoModel> onCreateCell(int cellType) {
        return new CourseEnrollInfoCell(this);
    }

    @Override
    public void onRefresh() {
        // The full list from the intent is shown in one go; there is no paging, which is why
        // onLoadMore is empty.
        listView.setAllData(courseInfoList);
    }

    @Override
    public void onLoadMore(TXEEnrollCourseInfoModel oldestData) {

    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_enroll_course_supply_info_lv;
    }

    @Override
    public void preInit() {
        super.preInit();
        if (getIntent() != null) {
            courseInfoList = (List<TXEEnrollCourseInfoModel>) getIntent().getSerializableExtra("intent.in.data.list");
            headerTips = getIntent().getStringExtra("intent.in.str.header.tips");
        }
    }
}

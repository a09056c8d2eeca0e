/*
 * Inflates a row layout with a selection icon, a title and a time text into itself, and exposes
 * setters that write straight into those child views. The constructor fills the fields through
 * bindViews, so every setter depends on that having run first.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class SignTableSelectTimeView extends RelativeLayout{

    public ImageView selectIcon;
    public TextView titleText;
    public TextView timeContentText;

    public SignTableSelectTimeView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.tx_sign_table_select_time_view,this);
        bindViews(root);
    }

    public final void bindViews(View view){
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        timeContentText = (TextView) view.findViewById(R.id.tv_time_content);
    }

    /**
     * Joins the two parts with a hyphen, so start "09:00" and end "10:30" display as
     * "09:00-10:30"; a null part appears as "null" through StringBuilder.append.
     */
    public void setTimeRange(String start,String end){
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append("-");
        builder.append(end);
        timeContentText.setText(builder);
    }

    public void setContent(String content){
        timeContentText.setText(content);
    }

    @Override
    public void setSelected(boolean isSelected){
        selectIcon.setSelected(isSelected);
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

}

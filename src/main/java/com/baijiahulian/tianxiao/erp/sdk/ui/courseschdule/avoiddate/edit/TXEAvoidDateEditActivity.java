/*
 * Lets the user add or edit one avoid date and save it to the server. onCreate fills a fresh
 * avoidDate from the intent's model, or for a new date with today as both start and end, and shows
 * it. pickDate replaces the start or end as the user picks days. save checks the name and the
 * order of the days, sends them through the settings service and, on success, posts an event and
 * closes. avoidDate is the state all three share, and its id decides whether the save counts as
 * new.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.edit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

import java.util.Calendar;

import unnamed.RequestResult;
import unnamed.ApiResult;
import unnamed.AvoidDateDetailEvent;
import unnamed.AvoidDateItem;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusComponents;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.DateRangeEditBinding;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.ResponseInfo;
import unnamed.ApiResultListener;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * Adds (no model) or edits one campus avoid date: a name and a start and end day. A saved new
 * date is posted as AvoidDateItem, a saved edit as AvoidDateDetailEvent.
 */
public class TXEAvoidDateEditActivity extends BaseTitleActivity {

    /**
     * Assigned in isParamsValid; onCreate reads its views right after super.onCreate, so that
     * assignment must have happened by then.
     */
    public DateRangeEditBinding binding;
    /**
     * Working copy of the avoid date on this screen, never the object read from the intent; an id
     * of zero or less marks a new one.
     */
    public TXEAvoidDateModel avoidDate;

    public static void start(CampusContext context, TXEAvoidDateModel avoidDate) {
        Intent intent = new Intent(context.getAndroidContext(), TXEAvoidDateEditActivity.class);
        // Passing null adds a new avoid date; onCreate tells the two cases apart by this extra
        // being null.
        intent.putExtra("intent.data", avoidDate);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_avoid_date_edit);
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TXEAvoidDateModel model = (TXEAvoidDateModel) getIntent().getSerializableExtra("intent.data");
        // The fields are copied into a new model, so changes made on this screen stay in avoidDate
        // until they are saved.
        avoidDate = new TXEAvoidDateModel();
        if (model != null) {
            avoidDate.id = model.id;
            avoidDate.name = model.name;
            avoidDate.startAvoidDate = model.startAvoidDate;
            avoidDate.endAvoidDate = model.endAvoidDate;
        } else {
            // Clearing the calendar and setting only year, month and day gives local midnight of
            // today, the same form pickDate produces, so save compares whole days.
            Calendar now = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            today.clear();
            today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            avoidDate.startAvoidDate = new DateFormatter(today.getTimeInMillis());
            // Sharing one DateFormatter is harmless here because pickDate replaces the field
            // rather than changing the object.
            avoidDate.endAvoidDate = avoidDate.startAvoidDate;
        }
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_avoid_date_manager));
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        binding.etName.setText(avoidDate.name);
        binding.tvStartDate.setText(avoidDate.startAvoidDate.toDateString());
        binding.tvEndDate.setText(avoidDate.endAvoidDate.toDateString());
        binding.tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        binding.tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
    }

    public void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the day currently stored for the side being picked.
        calendar.setTimeInMillis((start ? avoidDate.startAvoidDate : avoidDate.endAvoidDate).getMillis());
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the time of day, so the picked day is stored as local midnight;
                // picking the same day for start and end gives equal millis, which save accepts.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                DateFormatter date = new DateFormatter(picked.getTimeInMillis());
                TextView text = start ? binding.tvStartDate : binding.tvEndDate;
                text.setText(date.toDateString());
                if (start) {
                    avoidDate.startAvoidDate = date;
                } else {
                    avoidDate.endAvoidDate = date;
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void save() {
        final String name = binding.etName.getText().toString().trim();
        // End before start is refused and equal days pass: a start on the 10th with an end on the
        // 9th shows the invalid toast and sends nothing. A blank or whitespace-only name is
        // refused too, since it is trimmed first.
        if (TextUtils.isEmpty(name) || avoidDate.endAvoidDate.getMillis() < avoidDate.startAvoidDate.getMillis()) {
            ToastUtil.showShortText(getString(R.string.txe_avoid_date_invalid));
            return;
        }
        avoidDate.name = name;
        // Decided before the request, because the model the server returns may carry a new id.
        final boolean isNew = avoidDate.id <= 0;
        LoadingDialogs.show(this);
        final LessonService requester = CampusComponents.getInstance(this).getSettingsService();
        requester.courseApi.saveAvoidDate(this, avoidDate.id, name, avoidDate.startAvoidDate.getMillis(),
                avoidDate.endAvoidDate.getMillis(), new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        requester.requestModel(result, TXEAvoidDateModel.class, new ServiceDataRequester.ModelCallback<TXEAvoidDateModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXEAvoidDateModel saved, Object data) {
                                // The callback may arrive after the screen has gone; it then does
                                // nothing.
                                if (!isActive()) {
                                    return;
                                }
                                LoadingDialogs.dismiss();
                                if (response.code != 0) {
                                    response.showError();
                                    return;
                                }
                                // Prefers the model returned by the server when it has a positive
                                // id; otherwise it falls back to the local avoidDate, which
                                // already holds the trimmed name and the chosen days.
                                TXEAvoidDateModel model = saved != null && saved.id > 0 ? saved : avoidDate;
                                if (isNew) {
                                    EventUtils.postEvent(new AvoidDateItem(model));
                                } else {
                                    AvoidDateDetailEvent event = new AvoidDateDetailEvent();
                                    event.model = model;
                                    EventUtils.postEvent(event);
                                }
                                finish();
                            }
                        }, null);
                    }
                });
    }
}

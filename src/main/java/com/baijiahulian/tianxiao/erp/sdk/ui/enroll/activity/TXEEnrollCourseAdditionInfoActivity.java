/*
 * Collects pricing details for one enrollment course and sends them to the student service. The
 * course model arrives through the intent and prefills the form. Nothing can be submitted until
 * the user picks a charge type: term (total fee, session count, people) or class hour (single
 * fee). On completion, validateInput gates the submit and calculateFees copies the fields into the
 * model and derives the payable and discount amounts. Only then does requestCourse run. A zero
 * result code hands the updated model back to the caller with RESULT_OK and closes the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DurationFormatter;
import unnamed.EnrollApi;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXEEnrollCourseAdditionInfoActivity extends BaseTitleActivity {

    public TextView courseNameTextView;
    public TextView chargeTypeTextView;
    public View mainLayout;

    public View hourTypeLayout;
    public EditText singleFeeEditText;

    public View termTypeLayout;
    public EditText totalFeeEditText;
    public EditText countEditText;
    public EditText personCountEditText;

    public TXEEnrollCourseModel courseModel;
    public Object lock = new Object();
    public EnrollApi presenter;

    /**
     * Opens the screen for a result; the caller reads the edited model back from the
     * "intent.out.course.model" extra when RESULT_OK arrives.
     */
    public static void start(Activity activity, TXEEnrollCourseModel courseModel, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollCourseAdditionInfoActivity.class);
        intent.putExtra("intent.in.course.model", courseModel);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds the views, fills them from courseModel and wires the charge-type picker and the
     * complete button, so courseModel must already be loaded.
     */
    public final void initViews() {
        courseNameTextView = (TextView) findViewById(R.id.txe_activity_enroll_course_add_info_course_name_tv);
        chargeTypeTextView = (TextView) findViewById(R.id.txe_activity_enroll_course_add_info_charge_type_tv);
        mainLayout = findViewById(R.id.txe_activity_enroll_course_add_info_main_ll);

        hourTypeLayout = findViewById(R.id.txe_activity_enroll_course_add_info_hour_type_ll);
        termTypeLayout = findViewById(R.id.txe_activity_enroll_course_add_info_term_type_ll);

        singleFeeEditText = (EditText) findViewById(R.id.txe_activity_enroll_course_add_info_course_single_fee_et);
        totalFeeEditText = (EditText) findViewById(R.id.txe_activity_enroll_course_add_info_course_total_fee_et);
        countEditText = (EditText) findViewById(R.id.txe_activity_enroll_course_add_info_course_count_et);
        personCountEditText = (EditText) findViewById(R.id.txe_activity_enroll_course_add_info_course_person_count_et);

        // The fee and count sections stay hidden until a charge type is chosen in the picker
        // below.
        mainLayout.setVisibility(View.GONE);
        courseNameTextView.setText(courseModel.courseName);

        personCountEditText.setText(String.valueOf(courseModel.maxStudent));
        countEditText.setText(String.valueOf(courseModel.tempCount));
        // The same price prefills both fee fields, so whichever charge type is picked starts with
        // the existing price.
        totalFeeEditText.setText(DurationFormatter.format(Double.valueOf(courseModel.price)));
        singleFeeEditText.setText(DurationFormatter.format(Double.valueOf(courseModel.price)));

        // Moves the cursor to the end of each prefilled field; the length check skips fields that
        // came out empty.
        if (personCountEditText.length() > 0) {
            personCountEditText.setSelection(personCountEditText.length());
        }
        if (countEditText.length() > 0) {
            countEditText.setSelection(countEditText.length());
        }
        if (totalFeeEditText.length() > 0) {
            totalFeeEditText.setSelection(totalFeeEditText.length());
        }
        if (singleFeeEditText.length() > 0) {
            singleFeeEditText.setSelection(singleFeeEditText.length());
        }

        chargeTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.showList(TXEEnrollCourseAdditionInfoActivity.this, "", new CharSequence[]{getString(R.string.txe_enroll_course_add_info_charge_type_term),
                        getString(R.string.txe_enroll_course_add_info_charge_type_hour)}, new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int chosen) {
                        dialog.dismiss();

                        mainLayout.setVisibility(View.VISIBLE);
                        // The chosen index follows the order of the list above, so 0 is term and 1
                        // is class hour; reordering the list would swap the meanings.
                        switch (chosen) {
                            case 0:
                                // The term choice shows only the term section (total fee, count,
                                // people) and hides the single-fee section.
                                courseModel.chargeType = TXModelConst.ChargeType.TERM;
                                courseModel.chargeMode = TXModelConst.ChargeMode.COUNT;

                                hourTypeLayout.setVisibility(View.GONE);
                                termTypeLayout.setVisibility(View.VISIBLE);
                                chargeTypeTextView.setText(getString(R.string.txe_enroll_course_add_info_charge_type_term));
                                break;
                            case 1:
                                // The class-hour choice shows only the single-fee field; the
                                // session count is then taken from tempCount rather than from user
                                // input.
                                courseModel.chargeType = TXModelConst.ChargeType.CLASS_HOUR;
                                //目前只支持按课次收费
                                courseModel.chargeMode = TXModelConst.ChargeMode.COUNT;

                                hourTypeLayout.setVisibility(View.VISIBLE);
                                termTypeLayout.setVisibility(View.GONE);
                                chargeTypeTextView.setText(getString(R.string.txe_enroll_course_add_info_charge_type_hour));
                                break;
                        }
                    }
                });
            }
        });

        setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must pass before calculateFees runs, because calculateFees parses the
                // text without catching number format errors.
                if (!validateInput()) {
                    return;
                }

                calculateFees();

                LoadingDialogs.show(TXEEnrollCourseAdditionInfoActivity.this);
                // The request sends the values calculateFees has just written into courseModel, so
                // that call must come first.
                presenter.requestCourse(lock, courseModel.orgCourseId, courseModel.chargeType,
                        courseModel.price, courseModel.maxStudent, courseModel.freq, new ServiceDataRequester.ListCallback<TXEEnrollCourseModel>() {
                            @Override
                            public void onListResult(RequestResult result, List<TXEEnrollCourseModel> dataArray, Object userData) {
                                // A result that arrives after the screen is no longer active is
                                // dropped, before the loading dialog is touched.
                                if (!isActive())
                                    return;
                                LoadingDialogs.dismiss();
                                // Only code 0 counts as success; any other code shows the server
                                // message and keeps the form open for another try.
                                if (result.code == 0L) {
                                    Intent intent = new Intent();
                                    intent.putExtra("intent.out.course.model", courseModel);

                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showShortText(TXEEnrollCourseAdditionInfoActivity.this, result.message);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Copies the visible fields into courseModel for the current charge type and derives
     * tempPayPrice and tempPreferential; an empty field leaves the earlier model value in place.
     */
    public final void calculateFees() {
        if (TXModelConst.ChargeType.TERM == courseModel.chargeType) {
            if (!TextUtils.isEmpty(totalFeeEditText.getText().toString().trim())) {
                courseModel.price = Double.parseDouble(totalFeeEditText.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(countEditText.getText().toString().trim())) {
                courseModel.freq = Integer.parseInt(countEditText.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(personCountEditText.getText().toString().trim())) {
                courseModel.maxStudent = Integer.parseInt(personCountEditText.getText().toString().trim());
            }
            // For a term course the payable amount is the whole price. With price 200 and
            // tempDiscount 80, tempPreferential is (20000 - 16000) / 100 = 40.
            courseModel.tempCount = courseModel.freq;
            courseModel.tempPayPrice = courseModel.price;
            courseModel.tempPreferential = (100 * courseModel.tempPayPrice - courseModel.tempPayPrice
                    * courseModel.tempDiscount) / 100;
        } else if (TXModelConst.ChargeType.CLASS_HOUR == courseModel.chargeType) {
            if (!TextUtils.isEmpty(singleFeeEditText.getText().toString().trim())) {
                courseModel.price = Double.parseDouble(singleFeeEditText.getText().toString().trim());
            }
            // For class hour the model records a frequency of 1 and multiplies the single fee by
            // tempCount. For example, fee 50 times count 10 gives tempPayPrice 500, and with
            // tempDiscount 90 tempPreferential is (50000 - 45000) / 100 = 50.
            courseModel.freq = 1;
            courseModel.tempPayPrice = courseModel.price
                    * courseModel.tempCount;
            courseModel.tempPreferential = (100 * courseModel.tempPayPrice - courseModel.tempPayPrice
                    * courseModel.tempDiscount) / 100;
        }
    }

    /**
     * Sets the layout and never rejects the launch parameters.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_course_add_info);
        return true;
    }

    @Override
    public void finish() {
        // Clears the object that was passed as the first argument of requestCourse before the
        // activity closes.
        if (lock != null) {
            lock = null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_course_supply_info_title));

        // Must run before initViews, which reads courseModel fields and registers a click handler
        // that uses presenter.
        loadCourseModel();

        initViews();
    }

    /**
     * Shows a toast and returns false on the first failing rule. Accepted ranges are price 0.01 to
     * 1,000,000, session count 1 to 3650 and people 1 to 100,000; limits are inclusive.
     * Non-numeric text such as "." is rejected with the matching toast.
     */
    public final boolean validateInput() {
        // Submitting before any charge type has been picked stops here with the select-charge-type
        // tip.
        if (courseModel.chargeType == TXModelConst.ChargeType.NULL) {
            ToastUtil.showShortText(this, getString(R.string.txe_enroll_course_add_info_select_charge_type_tips));
            return false;
        } else if (courseModel.chargeType == TXModelConst.ChargeType.TERM) {
            String priceStr = totalFeeEditText.getText().toString().trim();
            String countStr = countEditText.getText().toString().trim();
            String countPersonStr = personCountEditText.getText().toString().trim();
            if (TextUtils.isEmpty(priceStr)) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
            if (TextUtils.isEmpty(countStr)) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_times_error));
                return false;
            }
            if (TextUtils.isEmpty(countPersonStr)) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_people_error));
                return false;
            }
            double price;
            int count;
            int countPerson;
            try {
                price = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_times_error));
                return false;
            }
            try {
                countPerson = Integer.parseInt(countPersonStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_people_error));
                return false;
            }
            if (price < 0.01 || price > 1000000) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
            if (count < 1 || count > 3650) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_times_error));
                return false;
            }
            if (countPerson < 1 || countPerson > 100000) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_people_error));
                return false;
            }
        } else if (courseModel.chargeType == TXModelConst.ChargeType.CLASS_HOUR) {
            String priceStr = singleFeeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(priceStr)) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
            double price;
            try {
                price = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
            if (price < 0.01 || price > 1000000) {
                ToastUtil.showShortText(this, getString(R.string.tx_add_course_price_error));
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the student service and reads the course model from the intent, falling back to a fresh
     * model so later code never sees null.
     */
    public final void loadCourseModel() {
        presenter = CampusComponents.getInstance(this).getStudentService();

        if (getIntent() != null) {
            courseModel = (TXEEnrollCourseModel) getIntent().getSerializableExtra("intent.in.course.model");
        }
        if (courseModel == null) {
            courseModel = new TXEEnrollCourseModel();
        }
    }
}

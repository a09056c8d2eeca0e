/*
 * Lets the user pick group-SMS receivers, as students or as classes, and send the choice back to
 * the calling screen. The shared GroupSmsManager from getInstance holds the selection. onCreate
 * loads its draft and reads the initial counts; the event handlers and the select-all button
 * change the selection and refresh the counts; confirm saves it through saveReceivers and then
 * finishes with RESULT_OK. mode decides which tab the select-all button and count line speak for,
 * and ReceiverPagerFragment is told to redraw its lists after a bulk change.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.GroupSmsManager;
import unnamed.GroupSmsReceiverHolder;
import unnamed.LoadingDialogs;
import unnamed.ReceiverEnabledEvent;
import unnamed.ReceiverPagerFragment;
import unnamed.ServiceDataRequester;
import unnamed.StudentCountEvent;
import unnamed.TxmActivitySelectReceiverBinding;
import android.databinding.DataBindingUtil;
import unnamed.RequestResult;

public class TXMSelectReceiverActivity extends BaseTitleActivity implements View.OnClickListener {

    public Fragment listFragment;
    public TxmActivitySelectReceiverBinding binding;
    public GroupSmsManager selector;

    // 0 = students, 1 = classes
    public int mode = 0;
    /**
     * These hold the counts last returned by the selector, so updateCountText can show both totals
     * while only one tab is visible.
     */
    public int studentCount;
    public int classCount;

    /**
     * The caller gets RESULT_OK for this requestCode once receivers are saved, or once the search
     * screen reports success.
     */
    public static void start(Activity activity, CampusContext campus, int requestCode) {
        Intent intent = new Intent(activity, TXMSelectReceiverActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // onCreate uses binding right after super.onCreate, so this must have run by then;
        // returning true lets creation go on.
        binding = (TxmActivitySelectReceiverBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_select_receiver);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.txm_select_receiver));
        setRightIcon(R.drawable.tx_ic_search_blue_u2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult, which closes this
                // screen with RESULT_OK when the search screen succeeds.
                TXMSearchReceiverActivity.start(TXMSelectReceiverActivity.this, TXMSelectReceiverActivity.this, 100);
            }
        });
        selector = GroupSmsManager.getInstance(this);
        // The draft is loaded before the counts are read, so the first count text reflects it.
        selector.loadDraft();

        binding.tvSelectAll.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);

        // init count text
        studentCount = selector.toggleStudent(null);
        classCount = selector.toggleClass(null);
        updateSelectAllText();
        updateCountText();

        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag first keeps a recreated activity from stacking a second pager on top
        // of the one the FragmentManager restored.
        listFragment = fm.findFragmentByTag("TXMSelectReceiverActivity");
        if (listFragment == null) {
            listFragment = ReceiverPagerFragment.newInstance(this);
            fm.beginTransaction().add(R.id.fl_content, listFragment, "TXMSelectReceiverActivity").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back does not save anything; it resets the shared selector, while saving goes only
        // through submit.
        selector.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful search result closes this screen; a cancelled search leaves the user
        // here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void onEventMainThread(ReceiverEnabledEvent event) {
        // The isEnabled check makes this act once: the first event enables select-all and
        // recolours it, and later events do nothing.
        if (!binding.tvSelectAll.isEnabled()) {
            binding.tvSelectAll.setEnabled(true);
            binding.tvSelectAll.setTextColor(ContextCompat.getColor(TXMSelectReceiverActivity.this, R.color.TX_CO_BTHREE));
        }
    }

    public void onEventMainThread(StudentCountEvent event) {
        // The toggle's return value becomes the new student total; the count line is redrawn but
        // the select-all label is not.
        studentCount = selector.toggleStudent(event.receiver);
        updateCountText();
    }

    public void onEventMainThread(GroupSmsReceiverHolder holder) {
        // This works like the student handler but for classes, using the receiver carried by the
        // holder.
        classCount = selector.toggleClass(holder.receiver);
        updateCountText();
    }

    public final void submit() {
        // The callback returns early when the activity is no longer active, before it touches the
        // dialog or any view.
        LoadingDialogs.show(TXMSelectReceiverActivity.this, getString(R.string.tx_loading));
        selector.saveReceivers(this, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult responseEntity, TXMGroupSmsReceiverResultModel item, Object response) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // Code 0 means the receivers were saved, so the caller gets RESULT_OK; any other
                // code shows the server error and keeps the screen open.
                if (responseEntity.code == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    responseEntity.showError();
                }
            }
        });
    }

    public void setMode(int mode) {
        // Values other than 0 and 1 leave mode unchanged, but both texts are still redrawn.
        if (mode == 0) {
            this.mode = 0;
        } else if (mode == 1) {
            this.mode = 1;
        }

        updateSelectAllText();
        updateCountText();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_select_all) {
            // Select-all toggles: if every receiver on the current tab is already selected, the
            // tap deselects them all; otherwise it selects them all. The fragment is then
            // refreshed so its rows match.
            if (mode == 0) {
                boolean isSelected = selector.isAllStudentsSelected();
                studentCount = selector.selectAllStudents(!isSelected);
            } else if (mode == 1) {
                boolean isSelected = selector.isAllClassesSelected();
                classCount = selector.selectAllClasses(!isSelected);
            }
            ((ReceiverPagerFragment) listFragment).refreshAdapters(mode);
            updateSelectAllText();
            updateCountText();
        } else if (resId == R.id.tv_confirm) {
            submit();
        }
    }

    /**
     * The label reads cancel when everything on the current tab is selected; otherwise it shows
     * that tab's select-all text.
     */
    public final void updateSelectAllText() {
        if (mode == 0) {
            if (selector.isAllStudentsSelected()) {
                binding.tvSelectAll.setText(getString(R.string.tx_cancel));
            } else {
                binding.tvSelectAll.setText(getString(R.string.txm_all_student));
            }
        } else if (mode == 1) {
            if (selector.isAllClassesSelected()) {
                binding.tvSelectAll.setText(getString(R.string.tx_cancel));
            } else {
                binding.tvSelectAll.setText(getString(R.string.txm_all_class));
            }
        }
    }

    /**
     * The combined line is shown whenever the other tab also has picks. Example: mode 0 with
     * studentCount 3 and classCount 0 uses the student-only string with 3; with classCount 2 it
     * uses the combined string with 3 and 2.
     */
    public final void updateCountText() {
        if (mode == 0) {
            if (classCount > 0) {
                binding.tvSelectedCount.setText(String.format(getString(R.string.txm_select_student_x_count_and_class_x_count),
                        studentCount, classCount));
            } else {
                binding.tvSelectedCount.setText(String.format(getString(R.string.txm_select_student_x_count),
                        studentCount));
            }
        } else if (mode == 1) {
            if (studentCount > 0) {
                binding.tvSelectedCount.setText(String.format(getString(R.string.txm_select_student_x_count_and_class_x_count),
                        studentCount, classCount));
            } else {
                binding.tvSelectedCount.setText(String.format(getString(R.string.txm_select_class_x_count),
                        classCount));
            }
        }
    }
}

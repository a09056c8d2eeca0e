package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category.TXWLLessonCategoryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.AlertDialogHelper;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.DatePickerFragment;
import unnamed.ImageCompressor;
import unnamed.ImagePickerHelper;
import unnamed.TxwlActivityLessonEditBinding;
import unnamed.LessonPresenter;
import unnamed.LessonView;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.WeLiveLessonContract;

/**
 * Edits a lesson that exists: logo, title, introduction, category, start time and whether it is
 * public or private. Each change is saved when it is made.
 */
public class TXWLLessonEditActivity extends BaseTitleActivity implements LessonView, View.OnClickListener {
    private static final int NAME_REQUEST = 1002;
    private static final int DESC_REQUEST = 1003;
    private static final int LOGO_REQUEST = 1004;
    private static final int CATEGORY_REQUEST = 1005;

    public TxwlActivityLessonEditBinding binding;
    public WeLiveLessonContract presenter;
    public Subscription compressSubscription;

    public static void start(CampusContext campusContext, TXWLLessonModel lesson) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWLLessonEditActivity.class);
        intent.putExtra("intent.lesson", lesson);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_edit);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_edit_lesson));
        setDefaultBackButton();
        for (int id : new int[]{R.id.rl_logo, R.id.rl_name, R.id.rl_desc, R.id.rl_category, R.id.rl_start_time, R.id.rl_type}) {
            findViewById(id).setOnClickListener(this);
        }
        new LessonPresenter(this, (TXWLLessonModel) getIntent().getSerializableExtra("intent.lesson"));
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(WeLiveLessonContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLesson(TXWLLessonModel lesson) {
        binding.setLesson(lesson);
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void showStartTimeError() {
        ToastUtil.showShortText(this, getString(R.string.txwl_lesson_start_time_error));
    }

    @Override
    public void showPasswordEmptyTip() {
        ToastUtil.showShortText(this, getString(R.string.txwl_lesson_password_empty_tip));
    }

    @Override
    public void showPasswordErrorTip() {
        ToastUtil.showShortText(this, getString(R.string.txwl_lesson_password_error_tip));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TXWLLessonModel lesson = presenter.getCurrentLesson();
        if (id == R.id.rl_logo) {
            ImagePickerHelper.pickCroppedImage(this, 16.0F, 9.0F, LOGO_REQUEST);
        } else if (id == R.id.rl_name) {
            TXWLLessonTitleEditActivity.startForResult(this, lesson, NAME_REQUEST, this);
        } else if (id == R.id.rl_desc) {
            TXWLLessonDescEditActivity.startForResult(this, lesson, DESC_REQUEST, this);
        } else if (id == R.id.rl_category) {
            TXWLLessonCategoryActivity.startForResult(this, lesson, CATEGORY_REQUEST, this);
        } else if (id == R.id.rl_start_time) {
            showStartTimePicker(lesson);
        } else if (id == R.id.rl_type) {
            showTypeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == NAME_REQUEST) {
            presenter.setName(data.getStringExtra("intent.name"));
        } else if (requestCode == DESC_REQUEST) {
            presenter.setDescription(data.getStringExtra("intent.content"));
        } else if (requestCode == CATEGORY_REQUEST) {
            presenter.setCategory((TXWLCategoryModel) data.getSerializableExtra("intent.item"));
        } else if (requestCode == LOGO_REQUEST) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images == null || images.isEmpty()) {
                return;
            }
            compressSubscription = ImageCompressor.compress(this, images.get(0)).subscribe(new Action1<TXImageModel>() {
                @Override
                public void call(TXImageModel image) {
                    // uploads the new logo and saves it
                    presenter.setLogo(image.getFilePath());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.showShortText(TXWLLessonEditActivity.this, throwable.getMessage());
                }
            });
        }
    }

    public final void showStartTimePicker(TXWLLessonModel lesson) {
        int fromYear = Calendar.getInstance().get(Calendar.YEAR);
        DatePickerFragment picker = DatePickerFragment.fromDateTimeWithYearRange(getString(R.string.txwl_start_time),
            lesson.startTime != null ? lesson.startTime : new DateFormatter(new Date()), fromYear, fromYear + 100);
        picker.showWithDateTimeListener(getSupportFragmentManager(), "DATETIME", null, new DatePickerFragment.OnDateListener() {
            @Override
            public void onDate(Date date) {
                presenter.setStartTime(new DateFormatter(date));
            }
        });
    }

    /** public (0) at once; private (1) once a valid password is typed */
    public final void showTypeDialog() {
        ConfirmDialog.showListDialog(this, null, getResources().getStringArray(R.array.txwl_live_lesson_type), new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int position) {
                dialog.dismiss();
                if (position == 0) {
                    presenter.setType(0);
                } else if (position == 1) {
                    AlertDialogHelper.createInputDialog(TXWLLessonEditActivity.this, getString(R.string.txwl_lesson_password_empty_tip), "", null,
                        getString(R.string.tx_cancel), null, getString(R.string.tx_confirm), new AlertDialogHelper.TextInputListener() {
                            @Override
                            public void onInput(AlertDialogHelper dialogHelper, Object input) {
                                if (presenter.savePassword(input == null ? null : input.toString().trim())) {
                                    dialogHelper.dismiss();
                                }
                            }
                        });
                }
            }
        });
    }
}

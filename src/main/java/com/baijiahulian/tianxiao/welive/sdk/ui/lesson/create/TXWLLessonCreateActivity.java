/*
 * Screen where a user fills in a new live lesson's logo, name, description, start time, public or
 * password type and category, then publishes it. Every edit goes through the presenter, which
 * holds the lesson model and hands it back to the layout through showLesson. The view callbacks
 * here only show toasts, loading and navigation. Name, description and category come back from
 * child screens through onActivityResult, while the logo goes through an asynchronous compression
 * whose subscription is cancelled in onDestroy. The presenter field is assigned only by
 * setPresenter, so every click, result and event handler depends on that call having happened
 * first.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.TXWLLessonIntroduceActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category.TXWLLessonCategoryActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit.TXWLLessonDescEditActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit.TXWLLessonTitleEditActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CategoryHolder;
import unnamed.CategoryRemovedEvent;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.DatePickerFragment;
import unnamed.ImagePickerHelper;
import unnamed.ImageCompressor;
import unnamed.LessonCreateBinding;
import unnamed.LessonCreatePresenter;
import unnamed.LessonPasswordBinding;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.LessonCreateView;
import unnamed.LessonCreateContract;

public class TXWLLessonCreateActivity extends BaseTitleActivity
        implements LessonCreateView, View.OnClickListener {

    /**
     * Request codes sent with each child screen; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int NAME_REQUEST = 1002;
    private static final int DESC_REQUEST = 1003;
    private static final int LOGO_REQUEST = 1004;
    private static final int CATEGORY_REQUEST = 1005;

    public LessonCreateBinding binding;
    public LessonCreateContract presenter;
    public DatePickerFragment datePicker;
    public AlertDialog passwordDialog;
    public LessonPasswordBinding passwordBinding;
    /**
     * Holds only the most recent logo compression; picking again before the first one finishes
     * replaces this reference.
     */
    public Subscription compressSubscription;

    /**
     * Started with startActivity rather than for a result, so the caller gets nothing back when
     * the lesson is published.
     */
    public static void launch(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWLLessonCreateActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated and binding assigned here, not in onCreate; onCreate uses binding
        // right after super.onCreate, so this must already have run by then. Returning true means
        // no intent extras are checked.
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_create);
        return true;
    }


    @Override
    public void showTitleEmptyTip() {
        ToastUtil.showShortResId(this,R.string.txwl_lesson_title_empty_tip);
    }

    /*
    * 响应手机返回键，直接结束掉课程创建页
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showPasswordEmptyTip() {
        ToastUtil.showShortText(this,getString(R.string.txwl_lesson_password_empty_tip));

    }

    @Override
    public void showIntroduceEmptyTip() {
        ToastUtil.showShortResId(this,R.string.txwl_lesson_introduce_empty_tip);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showPasswordErrorTip() {
        ToastUtil.showShortText(this,getString(R.string.txwl_lesson_password_error_tip));
    }


    @Override
    public void showLesson(TXWLLessonModel lesson) {
        // The form shows whatever lesson the presenter passes here, through data binding.
        binding.setLessonModel(lesson);
    }

    @Override
    public void showCategoryEmptyTip() {
        ToastUtil.showShortText(this,getString(R.string.txwl_lesson_category_empty_tip));
    }

    @Override
    public void showLogoEmptyTip() {
        ToastUtil.showShortResId(this,R.string.txwl_lesson_logo_empty_hint);
    }

    @Override
    public void showStartTimeError() {
        ToastUtil.showShortText(this,getString(R.string.txwl_lesson_start_time_error));
    }

    @Override
    public void onPublishSuccess() {
        //跳转到课程详情页
        TXWLLessonIntroduceActivity.start(this, presenter.getLesson());
        // Finishing after opening the introduce screen means Back does not return to the filled-in
        // form.
        finish();
    }

    @Override
    public void setPresenter(LessonCreateContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_create_lesson));
        setDefaultBackButton();
        //点击事件
        binding.logoRow.setOnClickListener(this);
        binding.nameRow.setOnClickListener(this);
        binding.descRow.setOnClickListener(this);
        binding.startTimeRow.setOnClickListener(this);
        binding.typeRow.setOnClickListener(this);
        binding.passwordRow.setOnClickListener(this);
        binding.categoryRow.setOnClickListener(this);
        binding.publishButton.setOnClickListener(this);

        // The new presenter is not stored here; the field is filled only when setPresenter is
        // called, which the handlers below rely on.
        new LessonCreatePresenter(this);

    }

    //activity 销毁时取消订阅

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
        // The presenter is torn down first and the pending compression is unsubscribed after, so
        // its success callback cannot call setLogo once the screen is gone.
        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of a child screen, leaves the
        // lesson unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NAME_REQUEST: {
                    if (data != null) {
                        // Child screens return their value under these keys: "intent.name" for the
                        // title, "intent.content" for the description and "intent.item" for the
                        // category.
                        String name = data.getStringExtra("intent.name");
                        presenter.setName(name);
                    }
                    break;
                }
                case DESC_REQUEST: {
                    if (data != null) {
                        String desc = data.getStringExtra("intent.content");
                        presenter.setDescription(desc);
                    }
                    break;
                }
                case LOGO_REQUEST: {

                    ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
                    // Only the first picked image is used; a null or empty pick returns without
                    // touching the logo.
                    if (images == null || images.isEmpty()) return;
                    // setLogo receives the compressed file's path; on failure only a debug log is
                    // written, so the previous logo stays.
                    compressSubscription = ImageCompressor.compress(TXWLLessonCreateActivity.this, images.get(0)).subscribe(new Action1<TXImageModel>() {
                        @Override
                        public void call(TXImageModel image) {
                            presenter.setLogo(image.getFilePath());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.logDebug("TXWLLessonCreateActivity", "compressImage onError");
                        }
                    });
                    break;
                }
                case CATEGORY_REQUEST: {
                    if (data != null) {
                        TXWLCategoryModel category = (TXWLCategoryModel) data.getSerializableExtra("intent.item");
                        presenter.setCategory(category);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_logo) {
            // The picker is asked for a crop at a 16:9 aspect ratio, with LOGO_REQUEST so the
            // result lands in the logo case above.
            ImagePickerHelper.pickCroppedImage(this, 16.0F, 9.0F, LOGO_REQUEST);
        } else if (id == R.id.rl_name) {
            // Title, description and category screens each receive the current lesson and return
            // through onActivityResult with their own request code.
            TXWLLessonTitleEditActivity.startForResult(this, presenter.getLesson(), NAME_REQUEST, this);
        } else if (id == R.id.rl_desc) {
            TXWLLessonDescEditActivity.startForResult(this, presenter.getLesson(), DESC_REQUEST, this);
        } else if (id == R.id.rl_start_time) {
            showStartTimePicker();
        } else if (id == R.id.tv_publish) {
            // Validation and the publish request are left to the presenter; this screen changes
            // only through the view callbacks it receives.
            presenter.publish();
        } else if (id == R.id.rl_type) {
            showTypeDialog();
        } else if (id == R.id.rl_password) {
            showPasswordDialog();
        } else if (id == R.id.rl_category) {
            TXWLLessonCategoryActivity.startForResult(this, presenter.getLesson(), CATEGORY_REQUEST, this);
        }
    }

    //EventBus 分类更新事件

    public void onEventMainThread(CategoryHolder event) {
        TXWLCategoryModel category = event.category;
        if (category == null) return;
        TXWLCategoryModel current = presenter.getLesson().category;
        // An edited category replaces the lesson's category only when its id matches the one
        // already chosen; edits to other categories are ignored.
        if (current != null && current.categoryId == category.categoryId) {
            presenter.setCategory(category);
        }
    }

    //EventBus 当前分类被移除时重置分类
    public void onEventMainThread(CategoryRemovedEvent event) {
        TXWLCategoryModel category = event.category;
        if (category == null) return;
        TXWLCategoryModel current = presenter.getLesson().category;
        if (current != null && current.categoryId == category.categoryId) {
            // Same id match as above, but here the lesson gets a fresh empty category model, so it
            // no longer points at the removed category.
            presenter.getLesson().category = new TXWLCategoryModel();
            presenter.setCategory(presenter.getLesson().category);
        }
    }

    //填写隐私课程密码
    public final void showPasswordDialog() {
        // The dialog view and its listeners are built once and reused on later opens; only the
        // bound lesson is refreshed each time.
        if (passwordBinding == null) {
            passwordBinding = LessonPasswordBinding.inflatePasswordView(LayoutInflater.from(this));
            passwordBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPasswordDialog();
                }
            });
            passwordBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = passwordBinding.passwordEdit.getText().toString().trim();
                    // Type becomes 1 only when checkPassword accepts the trimmed text; a rejected
                    // password keeps the dialog open and the previous type.
                    if (presenter.checkPassword(password)) {
                        presenter.setLessonType(1);
                        dismissPasswordDialog();
                        // Posted so the scroll runs on a later pass of the UI thread rather than
                        // inside the click handler.
                        binding.scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }
            });
        }
        if (passwordDialog == null) {
            passwordDialog = new AlertDialog.Builder(this).setView(passwordBinding.getRoot()).create();
        }
        // Rebinding on every open makes the dialog reflect the presenter's current lesson.
        passwordBinding.setLesson(presenter.getLesson());
        //光标移到末尾
        passwordBinding.passwordEdit.post(new Runnable() {
            @Override
            public void run() {

                passwordBinding.passwordEdit.setSelection(passwordBinding.passwordEdit.getText().toString().length());
            }
        });
        passwordDialog.show();
        // The keyboard request is posted after show so the field is attached to the dialog's
        // window when the input method is asked for.
        passwordBinding.passwordEdit.post(new Runnable() {
            @Override
            public void run() {
                BaseTitleActivity.showInputMethod(passwordBinding.passwordEdit);
            }
        });
    }

    //关闭密码弹窗
    public final void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    public final void showStartTimePicker() {
        int fromYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, the picker offers Y through Y+100, starting at the lesson's
        // existing start time.
        int toYear = fromYear + 100;
        datePicker = DatePickerFragment.fromDateTimeWithYearRange(getString(R.string.txwl_start_time), presenter.getLesson().startTime, fromYear, toYear);
        datePicker.showWithDateTimeListener(getSupportFragmentManager(), "DATETIME", new DatePickerFragment.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(DatePickerFragment datePicker, Date date) {
                // This listener only rejects a past choice with a toast and resets the picker to
                // the stored start time; saving happens in the OnDateListener below.
                if (Calendar.getInstance().getTime().after(date)) {
                    ToastUtil.showShortText(TXWLLessonCreateActivity.this, getString(R.string.txc_to_do_cannot_select_past_time));
                    datePicker.setDateTime(presenter.getLesson().startTime);
                }
            }
        }, new DatePickerFragment.OnDateListener() {
            @Override
            public void onDate(Date date) {
                presenter.setStartTime(new DateFormatter(date));
            }
        });
        // The cancel action gets an empty listener, so cancelling leaves the start time as it was.
        datePicker.setLeftDateAction(getString(R.string.tx_cancel), new DatePickerFragment.OnDateListener() {
            @Override
            public void onDate(Date date) {

            }
        });
    }

    //公开课和私有课的切换

    public final void showTypeDialog() {
        ConfirmDialog.showListDialog(this, null, getResources().getStringArray(R.array.txwl_live_lesson_type), new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int pos) {
                dialog.dismiss();
                // Position 0 makes the lesson public (type 0) at once; position 1 sets no type
                // itself but opens the password dialog, which sets type 1 only after a valid
                // password.
                if (pos == 0) {
                    presenter.setLessonType(0);
                } else if (pos == 1) {
                    showPasswordDialog();
                }
            }
        });

    }
}

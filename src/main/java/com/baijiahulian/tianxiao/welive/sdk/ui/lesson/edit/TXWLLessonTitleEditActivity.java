/*
 * Screen where the user types a lesson's title and hands it to a LessonNameEditPresenter. The
 * presenter then drives the view through showLesson, the loading calls, showToast, showEmpty and
 * showFailure. The Save button hides the keyboard and passes the trimmed text to the presenter.
 * showFailure ends the screen with the title in "intent.name" under RESULT_OK. The lesson arrives
 * serialized under "intent.lesson" together with the campus context, as startForResult puts them
 * there.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxwlActivityLessonNameBinding;
import unnamed.LessonEditView;
import unnamed.LessonNameEditPresenter;
import unnamed.LoadingDialogs;
import unnamed.LessonNameEditContract;
import unnamed.ToastUtil;

/**
 * Edits the title of a lesson; a lesson that exists already is saved at once
 * ({@link LessonNameEditPresenter}). The title goes back to the caller under "intent.name".
 */
public class TXWLLessonTitleEditActivity extends BaseTitleActivity implements LessonEditView {
    /**
     * Created in isParamsValid together with the content view; onCreate and the Save listener read
     * lessonNameInput from it.
     */
    public TxwlActivityLessonNameBinding binding;
    /**
     * Filled only through setPresenter; the presenter built in onCreate is not stored anywhere
     * else, so Save and onDestroy depend on that call having come.
     */
    public LessonNameEditContract presenter;

    /**
     * The request code comes back in the caller's onActivityResult; CampusUtils writes the campus
     * context into the same intent.
     */
    public static void startForResult(Activity activity, TXWLLessonModel lesson, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXWLLessonTitleEditActivity.class);
        intent.putExtra("intent.lesson", lesson);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_name);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_lesson_name));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(TXWLLessonTitleEditActivity.this);
                // trim() turns a title of only spaces into an empty string before the presenter
                // sees it.
                presenter.saveName(binding.lessonNameInput.getText().toString().trim());
            }
        });
        // A missing extra gives null here; the third argument is then false, just as for a lesson
        // whose id is 0 or below.
        TXWLLessonModel lesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.lesson");
        // a lesson with an id exists on the server and is saved there
        new LessonNameEditPresenter(this, lesson, lesson != null && lesson.id > 0);
    }

    @Override
    public void onDestroy() {
        // The presenter must have been set by now; it is released before the activity's own
        // teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(LessonNameEditContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLesson(TXWLLessonModel lesson) {
        binding.bindLesson(lesson);
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortText(this, message);
    }

    /** the title is kept: it goes back to the caller */
    @Override
    public void showFailure(String name) {
        // setResult comes before finish so that the caller's onActivityResult receives the name.
        Intent intent = new Intent();
        intent.putExtra("intent.name", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEmpty() {
        // Only a toast: the screen stays open for another try.
        ToastUtil.showShortResId(this, R.string.txwl_lesson_title_empty_tip);
    }
}

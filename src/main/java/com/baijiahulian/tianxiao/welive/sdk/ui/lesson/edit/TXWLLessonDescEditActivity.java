package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LessonEditPresenter;
import unnamed.LessonDescEditView;
import unnamed.LoadingDialogs;
import unnamed.LessonDescEditContract;
import unnamed.ToastUtil;

/**
 * Edits the introduction of a lesson; a lesson that exists already is saved at once
 * ({@link LessonEditPresenter}). The text goes back to the caller under "intent.content".
 */
public class TXWLLessonDescEditActivity extends BaseTitleActivity implements LessonDescEditView {
    public EditText contentInput;
    public LessonDescEditContract presenter;

    public static void startForResult(Activity activity, TXWLLessonModel lesson, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXWLLessonDescEditActivity.class);
        intent.putExtra("intent.lesson", lesson);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txwl_activity_lesson_desc);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_lesson_desc));
        setDefaultBackButton();
        contentInput = (EditText) findViewById(R.id.et_content);
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(TXWLLessonDescEditActivity.this);
                presenter.saveDescription(contentInput.getText().toString().trim());
            }
        });
        TXWLLessonModel lesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.lesson");
        // a lesson with an id exists on the server and is saved there
        new LessonEditPresenter(this, lesson, lesson != null && lesson.id > 0);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(LessonDescEditContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLesson(TXWLLessonModel lesson) {
        if (lesson.description != null) {
            contentInput.setText(lesson.description);
            contentInput.setSelection(lesson.description.length());
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    /** the introduction is kept: it goes back to the caller */
    @Override
    public void finishWithDescription(String content) {
        Intent intent = new Intent();
        intent.putExtra("intent.content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void showEmpty() {
        ToastUtil.showShortResId(this, R.string.txwl_lesson_introduce_empty_tip);
    }
}

/*
 * Lesson detail screen: start() passes a lesson model in the intent, and onCreate shows its detail
 * page in a web fragment. It also shows or hides an edit link by owner type and permission. The
 * web page is loaded again on each resume. The "into live" button chooses among the live,
 * other-live and history screens from the lesson's owner type and status. Share results are
 * reported as a toast.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit.TXWLLessonEditActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveHistoryActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonOtherLiveActivity;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.ShareView;
import unnamed.TxwlActivityLessonIntroduceBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 直播课详情页
 */
public class TXWLLessonIntroduceActivity extends BaseTitleActivity implements View.OnClickListener,ShareView {
    public TXWLLessonModel lesson;
    public TXWebViewFragment webFragment;
    public TxwlActivityLessonIntroduceBinding binding;

    public static void start(CampusContext context, TXWLLessonModel model) {
        // Nothing starts unless the model exists and has both a name (used as the title) and a
        // detail URL (used for the page).
        if (model == null || TextUtils.isEmpty(model.name) || TextUtils.isEmpty(model.detailUrl)) return;
        Intent intent = new Intent(context.getAndroidContext(), TXWLLessonIntroduceActivity.class);
        // The model is read back with getSerializableExtra, so TXWLLessonModel has to be
        // Serializable.
        intent.putExtra("intent.item", model);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_introduce);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing the screen closes at once and none of the setup below runs.
        lesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.item");
        if (lesson == null) {
            finish();
            return;
        }
        setCenterTitle(lesson.name);
        setDefaultBackButton();
        binding.tvEditIntroduce.setOnClickListener(this);
        binding.tvIntoLive.setOnClickListener(this);
        // The edit-introduce link and its divider show for owner type 0, or for owner type 1 when
        // permission 229 is held; in every other case both are hidden.
        if(lesson.getOwnerType() == 0){
            binding.tvEditIntroduce.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
        }else if(lesson.getOwnerType() == 1 && TXAccountManager.getInstance().hasPermission(229L)){
            binding.tvEditIntroduce.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
        }else {
            binding.tvEditIntroduce.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
        }

        // Kept in a field so onResume can reload the same page.
        webFragment = TXWebViewFragment.newInstance(this, lesson.detailUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, webFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page is fetched again whenever the user comes back, for
        // example from the edit screen.
        webFragment.loadUrl(lesson.detailUrl);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_edit_introduce) {
            TXWLLessonEditActivity.start(this, lesson);
        } else if (id == R.id.tv_into_Live) {
            // Routing: owner type 0 opens the live screen for status 0 and history for status 1,
            // while any other status does nothing. Any other owner type opens the other-live
            // screen for status 0 and history for every other status. Example: owner type 0 with
            // status 2 does nothing; owner type 1 with status 2 opens history.
            if(lesson.getOwnerType() == 0){
                if(lesson.getStatus() == 0){
                    TXWLLessonLiveActivity.start3(this, lesson);
                }else if(lesson.getStatus() == 1){
                    TXWLLessonLiveHistoryActivity.launch(this, lesson);
                }
            }else{
                if(lesson.getStatus() == 0){
                    TXWLLessonOtherLiveActivity.start(this,lesson);
                }else{
                    TXWLLessonLiveHistoryActivity.launch(this, lesson);
                }
            }
        }
    }

    @Override
    public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
        // Every share result, success or not, is shown as a short toast of errorInfo.message.
        ToastUtil.showShortText(errorInfo.message);
    }
}

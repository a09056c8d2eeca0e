/*
 * Plays one audio file from its url on a screen that shows its name. The caller passes the name,
 * url and length in seconds through start. onCreate hands them to the audio view, and leaving the
 * screen pauses playback.
 */
package com.baijiahulian.tianxiao.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

import unnamed.TxActivityAudioPreviewBinding;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

/**
 * 资料库音频预览：显示音频名称，点击播放；关闭按钮退出。
 */
public class TXAudioPreviewActivity extends BaseTitleActivity {

    public TxActivityAudioPreviewBinding binding;

    public static void start(CampusContext campus, String name, String url, int seconds) {
        Intent intent = new Intent(campus.getAndroidContext(), TXAudioPreviewActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        intent.putExtra("intent.in.string.name", name);
        intent.putExtra("intent.in.string.url", url);
        intent.putExtra("intent.in.int.seconds", seconds);
        // A context that is not an activity has no task to start in, so the intent needs a new
        // task.
        if (!(campus.getAndroidContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout and binding are set here, and onCreate reads binding, so it relies on this
        // having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_audio_preview);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.label.setText(getIntent().getStringExtra("intent.in.string.name"));
        // A missing length comes in as 0 seconds.
        binding.audio.loadAudio(getIntent().getStringExtra("intent.in.string.url"), null,
                getIntent().getIntExtra("intent.in.int.seconds", 0));
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback when the screen is covered or left.
        binding.audio.pauseAudio();
    }
}

/*
 * Confirms that a homework was published and offers two follow-ups. onCreate reads the ids, type,
 * title and class name from the intent into final locals, which the click listeners capture. The
 * notice button passes them on to the student picker. The share button hands the homework id to
 * ClassZoomShareHelper. The view binding used for the tip and both buttons is inflated in
 * isParamsValid.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

import java.lang.ref.WeakReference;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassZoomShareHelper;
import unnamed.TripleTextBinding;
import android.databinding.DataBindingUtil;

public class TXEClassZoomPublishSuccessActivity extends BaseTitleActivity {

    public TripleTextBinding binding;

    public ClassZoomShareHelper helper;

    /**
     * Each value goes under an extra key that onCreate reads back, so a key changed here must be
     * changed there too.
     */
    public static void start(CampusContext campus, long classId, long homeworkId,
                             int type, String title, String className) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEClassZoomPublishSuccessActivity.class);
        intent.putExtra("intent.in.long.class.id", classId);
        intent.putExtra("intent.in.long.homework.id", homeworkId);
        intent.putExtra("intent.type", type);
        intent.putExtra("intent.title", title);
        intent.putExtra("intent.name", className);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflating the binding here, rather than in onCreate, is what gives onCreate the tip view
        // and the two buttons.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_publish_success);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ClassZoomShareHelper(this);

        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_class_zoom_publish_success));

        // Missing numeric extras fall back to 0, while missing strings come back as null and are
        // still formatted into the tip.
        final long classId = getIntent().getLongExtra("intent.in.long.class.id", 0);
        final long homeworkId = getIntent().getLongExtra("intent.in.long.homework.id", 0);
        final int type = getIntent().getIntExtra("intent.type", 0);
        final String title = getIntent().getStringExtra("intent.title");
        final String name = getIntent().getStringExtra("intent.name");

        binding.tvTips.setText(getString(R.string.txe_class_zoom_publish_success_tips, title, name));

        binding.tvNoticeStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student picker takes homeworkId before classId, the reverse of the order
                // used to start this screen.
                TXEClassZoomNoticeStudentActivity.start(TXEClassZoomPublishSuccessActivity.this, homeworkId, classId, type);
            }
        });

        binding.tvShareToWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed inside a WeakReference, so the helper's reference alone
                // does not keep it alive.
                helper.requestShare(new WeakReference<>(TXEClassZoomPublishSuccessActivity.this), 0, homeworkId);
            }
        });
    }
}

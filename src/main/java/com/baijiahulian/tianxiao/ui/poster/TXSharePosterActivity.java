/*
 * Lets the user pick one of two poster templates and share it. Two thumbnail images act as a
 * toggle: the selected one decides which template fragment is visible in the container and whose
 * savePoster runs when the share button is pressed. start packs the campus and poster model into
 * the launching intent. onCreate reads the model back, finishing at once if it is absent, and
 * selects the first template. Each template fragment is created and added once under a tag, then
 * hidden or shown on later switches, and is looked up by tag after recreation.
 */
package com.baijiahulian.tianxiao.ui.poster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;

import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.ImagePairBinding;
import unnamed.SharePosterFragment;
import unnamed.SharePosterTemplate2Fragment;

public class TXSharePosterActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Set in isParamsValid; onCreate uses it right after super.onCreate, so it relies on
     * isParamsValid having run by then.
     */
    public ImagePairBinding binding;

    public SharePosterFragment template1Fragment;
    public SharePosterTemplate2Fragment template2Fragment;

    public TXSharePosterModel posterModel;

    public static void start(CampusContext campusContext, TXSharePosterModel posterModel) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXSharePosterActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        // onCreate reads the model back under this same key.
        intent.putExtra("intent.in.share.poster.model", posterModel);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = (ImagePairBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_share_poster);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();

        binding.leftImage.setOnClickListener(this);
        binding.rightImage.setOnClickListener(this);

        posterModel = (TXSharePosterModel) getIntent().getSerializableExtra("intent.in.share.poster.model");
        // Without a model the screen finishes before any listener runs or any template is shown.
        if (posterModel == null) {
            finish();
            return;
        }

        // Type 0 picks the growth title; any other value picks the course-rate title.
        if (posterModel.type == 0) setTitle(R.string.tx_poster_title_growth);
        else setTitle(R.string.tx_poster_title_course_rate);

        setRightTextButton(getString(R.string.tx_poster_share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves from the fragment whose image is selected; if neither applies, the button
                // does nothing.
                if (binding.leftImage.isSelected() && template1Fragment != null)
                    template1Fragment.savePoster();
                else if (binding.rightImage.isSelected() && template2Fragment != null)
                    template2Fragment.savePoster();
            }
        });

        // After recreation the fragment manager restores the fragments under their tags, so they
        // are fetched again here and not added a second time.
        if (savedInstanceState != null) {
            template1Fragment = (SharePosterFragment) getSupportFragmentManager().findFragmentByTag("poster.1");
            template2Fragment = (SharePosterTemplate2Fragment) getSupportFragmentManager().findFragmentByTag("poster.2");
        }

        // Goes through onClick, so template 1 is selected and shown exactly as if the user had
        // tapped it.
        binding.leftImage.performClick();
    }

    @Override
    public void onClick(View v) {
        // A tap on the image that is already selected does nothing, so no extra transaction is
        // committed.
        if (v.getId() == R.id.iv_template_1 && !binding.leftImage.isSelected()) {
            binding.leftImage.setSelected(true);
            binding.rightImage.setSelected(false);
            showTemplate1();
        } else if (v.getId() == R.id.iv_template_2 && !binding.rightImage.isSelected()) {
            binding.leftImage.setSelected(false);
            binding.rightImage.setSelected(true);
            showTemplate2();
        }
    }

    public final void showTemplate1() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other template is hidden, not removed, so it keeps its state when switched back.
        if (template2Fragment != null && template2Fragment.isAdded()) {
            transaction.hide(template2Fragment);
        }

        if (template1Fragment == null) {
            template1Fragment = SharePosterFragment.newInstance(this, posterModel);
        }
        if (!template1Fragment.isAdded()) {
            // Adding only when not yet added keeps a single instance under the "poster.1" tag.
            transaction.add(R.id.fl_container, template1Fragment, "poster.1");
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change may not be restored.
        transaction.show(template1Fragment).commitAllowingStateLoss();
    }

    public final void showTemplate2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (template1Fragment != null && template1Fragment.isAdded()) {
            transaction.hide(template1Fragment);
        }

        // Created lazily on the first switch to template 2, then reused.
        if (template2Fragment == null) {
            template2Fragment = SharePosterTemplate2Fragment.newInstance(this, posterModel);
        }
        if (!template2Fragment.isAdded()) {
            transaction.add(R.id.fl_container, template2Fragment, "poster.2");
        }
        transaction.show(template2Fragment).commitAllowingStateLoss();
    }

}

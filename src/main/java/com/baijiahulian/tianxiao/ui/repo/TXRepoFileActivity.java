package com.baijiahulian.tianxiao.ui.repo;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.MediaSelection;
import unnamed.RepoFileListFragment;
import unnamed.RepoFileSelectedBinding;

/**
 * One folder of the repository (a repository root when dirId is -1). Picks go into the
 * MediaSelection shared under helperCode. Opening a sub folder starts another screen of this kind;
 * every screen passes a 1001 result (boolean "intent.type": true apply, false leave) back to the
 * one that opened it, up to the index.
 */
public class TXRepoFileActivity extends BaseTitleActivity implements RepoFileListFragment.RepoActionListener {

    public RepoFileSelectedBinding binding;
    public MediaSelection selection;
    public int helperCode;

    public static void launchForResult(Activity activity, CampusContext campus, long repoId, long dirId, String name, int helperCode, int requestCode) {
        Intent intent = new Intent(activity, TXRepoFileActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        intent.putExtra("intent.in.long.repo.id", repoId);
        intent.putExtra("intent.in.long.dir.id", dirId);
        intent.putExtra("intent.in.string.name", name);
        intent.putExtra("intent.in.int.helper.code", helperCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_repo_file);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getIntent().getStringExtra("intent.in.string.name"));
        helperCode = getIntent().getIntExtra("intent.in.int.helper.code", 0);
        selection = MediaSelection.getInstance(helperCode);
        RepoFileListFragment fragment;
        if (savedInstanceState == null) {
            fragment = RepoFileListFragment.newInstance(this, getIntent().getLongExtra("intent.in.long.repo.id", -1),
                    getIntent().getLongExtra("intent.in.long.dir.id", -1), helperCode, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_file_container, fragment, "repo").commitAllowingStateLoss();
        } else {
            fragment = (RepoFileListFragment) getSupportFragmentManager().findFragmentByTag("repo");
        }
        if (fragment != null) {
            fragment.setActionListener(this);
        }
        binding.selectedInfoView.setListener(new TXRepoFileSelectedInfoView.SelectionListener() {
            @Override
            public void onSelectedClick() {
                TXRepoFileSelectedActivity.launch(TXRepoFileActivity.this, TXRepoFileActivity.this, helperCode, 1001);
            }

            @Override
            public void onApplyClick() {
                if (selection.getSelectedCount() > 0) {
                    finishWithType(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.selectedInfoView.updateCounts(selection);
    }

    @Override
    public void onRepoOpened(long dirId, long itemId, String name, boolean isDir) {
        launchForResult(this, this, dirId, itemId, name, helperCode, 1001);
    }

    @Override
    public void onRepoItemChanged(TXRepoFileModel model) {
        binding.selectedInfoView.updateCounts(selection);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            finishWithType(data.getBooleanExtra("intent.type", false));
        }
    }

    public final void finishWithType(boolean apply) {
        Intent data = new Intent();
        data.putExtra("intent.type", apply);
        setResult(RESULT_OK, data);
        finish();
    }
}

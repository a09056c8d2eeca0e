/*
 * Hub screen for the school's mini website: three rows open basic-info editing, the photo gallery
 * and template management, and a title-bar button previews the current template in a web view. On
 * create it fetches share info and, on success, attaches a share fragment into share_container,
 * titled with the campus name when one is set. onResume reads the service's guide flag each time
 * the screen shows to toggle ivShare. Opening website management marks the feature as enabled on
 * the service.
 */
package com.baijiahulian.tianxiao.netschool.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.netschool.sdk.R;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSOrgShareInfoModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusDataManager;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.HomeEntryBinding;
import unnamed.OrgInfoRepository;
import unnamed.ServiceDataRequester;
import unnamed.ShareFragment;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXNSMiniOfficialWebsiteActivity extends BaseTitleActivity implements View.OnClickListener{

    /**
     * Supplies share info, both web URLs and the guide flag.
     */
    public OrgInfoRepository service;
    public HomeEntryBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        service = CampusDataManager.getInstance(this).getDataService();

        setTitleText(getString(R.string.txns_mini_official_website));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.txns_preview), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXWebViewFragment.launch(TXNSMiniOfficialWebsiteActivity.this, service.getTemplatePreviewUrl());
            }
        });
        // A failed request is ignored, so no share fragment is attached.
        service.getOrgShareInfo(this, new ServiceDataRequester.ModelCallback<TXNSOrgShareInfoModel>() {
            @Override
            public void onModelResult(RequestResult header, TXNSOrgShareInfoModel t, Object extraData) {
                // Responses arriving after the screen is inactive are dropped.
                if(!isActive()){
                    return;
                }

                if(header.code == 0L){
                    final String campusName = getCampusName();
                    if(!TextUtils.isEmpty(campusName)){
                        // A non-empty campus name overrides the share title; otherwise the
                        // server's title is kept.
                        t.shareModel.title = campusName;
                    }
                    ShareFragment.attach(TXNSMiniOfficialWebsiteActivity.this, getSupportFragmentManager(),
                            R.id.share_container, t.shareModel)
                            .setShareListener(new ShareFragment.ShareListener() {
                                @Override
                                public void onClick() {

                                }

                                @Override
                                public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                                    // The share outcome is reported only by toasting the error's
                                    // message.
                                    ToastUtil.showText(error.message);
                                }
                            });
                }
            }
        });
    }

    @Override
    public boolean isParamsValid() {
        // binding is assigned here and used by onResume and the click listeners.
        binding = (HomeEntryBinding) DataBindingUtil.setContentView(this, R.layout.txns_activity_mini_official_website);
        binding.llBasicInfo.setOnClickListener(this);
        binding.llPhotoGallery.setOnClickListener(this);
        binding.llWebsiteManagement.setOnClickListener(this);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the indicator reflects the flag after returning from other
        // screens.
        if(service.isWebsiteManagementGuideNeeded()){
            binding.ivShare.setVisibility(View.VISIBLE);
        }else{
            binding.ivShare.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_basic_info) {
            openBasicInfo();
        } else if (id == R.id.ll_photo_gallery) {
            openPhotoGallery();
        } else if (id == R.id.ll_website_management) {
            openWebsiteManagement();
        }
    }

    public final void openBasicInfo() {
        TXNSBasicInfoActivity.launch(this);
    }

    public final void openPhotoGallery() {
        TXNSPhotoGalleryActivity.start(this);
    }

    public final void openWebsiteManagement() {
        TXWebViewFragment.launch(this, service.getTemplateListUrl());
        // Marked as enabled as soon as the web view is launched, whether or not anything is
        // changed there.
        service.markWebsiteManagementEnabled();
    }

    /**
     * Static entry point: puts the campus into the intent and starts this screen.
     */
    public static void launch(CampusContext campusContext){
        Intent intent = new Intent(campusContext.getAndroidContext(), TXNSMiniOfficialWebsiteActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }
}

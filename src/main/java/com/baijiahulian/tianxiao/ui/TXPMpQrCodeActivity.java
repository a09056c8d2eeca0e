/*
 * Shows the campus's mini-program code card from the signed-in account's stored data rather than
 * from intent extras. start packs only the campus, and onCreate fills the org name, both logo
 * views and the code image.
 */
package com.baijiahulian.tianxiao.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.R;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ImageHelper;
import unnamed.TxpActivityMpQrCodeBindingImpl;

/**
 * The campus's mini-program code card: org logo and name with the code of the signed-in account's
 * campus.
 */
public class TXPMpQrCodeActivity extends BaseTitleActivity {

    public TxpActivityMpQrCodeBindingImpl binding;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXPMpQrCodeActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txp_activity_mp_qr_code);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txp_person_mp_qrcode));
        setDefaultBackButton();
        // All card data comes from the account singleton, so the card shows whatever was last
        // stored there.
        TXAccountManager account = TXAccountManager.getInstance();
        binding.tvOrgName.setText(account.getOrgName());
        // The same logo url fills two image views, each loaded with the campus options.
        ImageLoader.displayImage(account.getOrgLogo(), binding.ivOrgLogo, ImageHelper.createCampusOptions());
        ImageLoader.displayImage(account.getOrgLogo(), binding.ivOrgCardLogo, ImageHelper.createCampusOptions());
        // The code image is loaded with the placeholder options instead.
        ImageLoader.displayImage(account.getMpQrCodeUrl(), binding.ivMpCode, ImageHelper.createPlaceholderOptions());
    }
}

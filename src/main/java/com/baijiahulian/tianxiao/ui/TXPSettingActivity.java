/*
 * Runs the settings screen. It shows account, campus and version details, shows or hides rows by
 * account permission, and sends taps to logout, update checks, password screens, environment
 * switching, device info and web pages. Changing the avatar or logo runs as a chain: a tap opens a
 * square crop picker with code 1001 or 1002, and onActivityResult compresses the first image into
 * an AvatarPickAction, which uploads it. UploadCallback then saves the file, and
 * SaveAvatarCallback or SaveOrgLogoCallback fills uploadResult and reloads the image. Those
 * helpers reach this activity through its static accessors.
 */
package com.baijiahulian.tianxiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXCampusInfoModel;
import com.baijiahulian.tianxiao.ui.card.TXPOrgCardSettingActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

import java.util.ArrayList;

import rx.Subscription;

import unnamed.TXAccountManager;
import unnamed.AnalyticsHelper;
import unnamed.RequestResult;
import unnamed.AppUpdateManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusInfoRepository;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.ConnectedEvent;
import unnamed.DatabaseExporter;
import unnamed.DeployUrlProvider;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.LogUtils;
import unnamed.LoadingDialogs;
import unnamed.MediaUploader;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.SettingsNavigator;
import unnamed.ToastUtil;

public class TXPSettingActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Log tag used when building the device info fails.
     */
    public static final String TAG22 = TXPSettingActivity.class.getSimpleName();

    public TextView versionText;
    public TextView orgNameText;
    public TextView hasNewText;
    /**
     * Container for the environment label; showEnvironmentLabel shows it only in a test
     * environment.
     */
    public LinearLayout testLayout;
    public TextView testText;
    public RelativeLayout orgCardLayout;
    public RelativeLayout campusLogoLayout;
    public RelativeLayout payPasswordLayout;
    public CommonImageView orgCardImage;
    public CommonImageView campusLogoImage;
    public CommonImageView accountAvatarImage;
    /**
     * Id and url of the last avatar or logo the server saved. initViews creates it, and the save
     * callbacks write into it.
     */
    public UploadResult uploadResult;
    /**
     * Set in onCreate; AvatarPickAction reads it through getFileUploader to start each upload.
     */
    public MediaUploader fileUploader;
    /**
     * Subscription to the running image compression, kept so onDestroy can cancel it.
     */
    public Subscription uploadSubscription;

    /**
     * Static accessors for the upload helper classes; each only forwards to, or returns, the named
     * member of the given activity.
     */
    public static void setCampusLogo(TXPSettingActivity activity, String url) {
        activity.loadCampusLogo(url);
    }

    public static TextView getHasNewText(TXPSettingActivity activity) {
        return activity.hasNewText;
    }

    public static UploadResult getUploadResult(TXPSettingActivity activity) {
        return activity.uploadResult;
    }

    public static void setAccountAvatar(TXPSettingActivity activity, String url) {
        activity.loadAccountAvatar(url);
    }

    public static MediaUploader getFileUploader(TXPSettingActivity activity) {
        return activity.fileUploader;
    }

    /**
     * Starts the screen from the context's Android context and stores the campus in the Intent.
     */
    public static void launch(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXPSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * An empty or null url keeps the image already shown. loadCampusLogo and loadOrgCard follow
     * the same rule but use campus display options.
     */
    public final void loadAccountAvatar(String url) {
        if (TextUtils.isEmpty(url))
            return;
        ImageLoader.displayImage(url, accountAvatarImage, ImageHelper.createAvatarOptions());
    }

    public final void loadCampusLogo(String url) {
        if (TextUtils.isEmpty(url))
            return;
        ImageLoader.displayImage(url, campusLogoImage, ImageHelper.createCampusOptions());
    }

    public final void loadOrgCard(String url) {
        if (TextUtils.isEmpty(url))
            return;
        ImageLoader.displayImage(url, orgCardImage, ImageHelper.createCampusOptions());
    }

    @Override
    public boolean isParamsValid() {
        // initViews looks up its views in this layout, so the layout must be applied before
        // onCreate runs it. Returning true accepts any intent.
        setContentView(R.layout.txp_activity_setting);
        return true;
    }

    /**
     * Rebuilds the rows from the account manager. Permission 263 controls the org card row, 264
     * the campus logo row and 102 the pay password row. The campus logo comes from the campus
     * service, not from a cached value.
     */
    public final void refreshSettingItems() {
        //名片设置
        if (TXAccountManager.getInstance().hasPermission(263L)) {
            orgCardLayout.setVisibility(View.VISIBLE);
            loadOrgCard(TXAccountManager.getInstance().getOrgLogo());
        } else {
            orgCardLayout.setVisibility(View.GONE);
        }
        //校区logo设置
        if (TXAccountManager.getInstance().hasPermission(264L)) {
            campusLogoLayout.setVisibility(View.VISIBLE);
            CampusInfoRepository.getInstance(this).getCampusService().getCampusInfo(
                    this, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {
                        @Override
                        public void onModelResult(RequestResult response, TXCampusInfoModel model, Object extraData) {
                            // Code 0 and the one listed non-zero code both load model.logo; any
                            // other code leaves the logo image as it is.
                            if (response.code == 0 || response.code == 1012020018L) {
                                loadCampusLogo(model.logo);
                            }
                        }
                    });
        } else {
            campusLogoLayout.setVisibility(View.GONE);
        }
        //账号头像设置
        loadAccountAvatar(TXAccountManager.getInstance().getAccountAvatar());
        //支付密码
        if (TXAccountManager.getInstance().hasPermission(102L))
            payPasswordLayout.setVisibility(View.VISIBLE);
        else
            payPasswordLayout.setVisibility(View.GONE);
        //版本号
        String version = TXAccountManager.getInstance().getVersionName();
        String app_id = TXDeployManager.getAppId();
        // Without a version name, txp_setting_version shows only the app id. Otherwise
        // txp_setting_version_name takes the app id, then the version.
        if (TextUtils.isEmpty(version)) {
            versionText.setText(String.format(getString(R.string.txp_setting_version), app_id));
        } else {
            versionText.setText(String.format(getString(R.string.txp_setting_version_name), app_id, version));
        }
        //学校名字
        orgNameText.setText(TXAccountManager.getInstance().getOrgName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1001: account avatar, 1002: campus logo
                case 1001:
                case 1002:
                    // Both request codes share this path. The code rides along in AvatarPickAction
                    // so UploadCallback can tell the avatar from the logo. Only the first picked
                    // image is used, and a missing or empty list returns before any dialog shows.
                    ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
                    if (images == null || images.isEmpty())
                        break;
                    // This dialog stays up through compression and upload; UploadCallback
                    // dismisses it when the upload result arrives.
                    LoadingDialogs.show(this);
                    // The subscription is kept so onDestroy can cancel a compression that is still
                    // running.
                    uploadSubscription = ImageCompressor.compress(this, images.get(0))
                            .subscribe(new AvatarPickAction(this, requestCode));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Branches are chosen by view id, and ids not listed do nothing. Logout logs an analytics
        // event, starts the logout with an empty before-logout hook, and then closes this screen.
        if (v.getId() == R.id.setting_tv_logout) {
            AnalyticsHelper.Companion.getInstance().logEvent("app-me-setting-quit");
            TXAccountManager.getInstance().logout(new TXAccountManager.LogoutListener() {
                @Override
                public void onBeforeLogout() {

                }
            });
            finish();
        } else if (v.getId() == R.id.setting_rl_check_update) {
            AppUpdateManager.getInstance().checkUpdate(new AppUpdateManager.UpdateListener() {
                @Override
                public void onUpdateInfo(String newVersion, String desc, boolean UpdateFirst, boolean forceUpdate) {
                    // When UpdateFirst is true, the download dialog opens with forceUpdate passed
                    // through; otherwise a toast says there is no newer version.
                    if (UpdateFirst) {
                        AppUpdateManager.getInstance().showDownloadDialog(TXPSettingActivity.this, newVersion, desc, forceUpdate);
                    } else
                        ToastUtil.showShortText(TXPSettingActivity.this, getString(R.string.txp_has_no_update_version));
                }
            });
        } else if (v.getId() == R.id.setting_tv_test) {
            com.baijiahulian.common.views.dialog.TXDialogTemplate.showItem(TXPSettingActivity.this, null, true, getResources().getStringArray(R.array.tx_choose_environment),
                    new com.baijiahulian.common.views.dialog.TXDialog.TXDialogItemOnclickListener() {
                        @Override
                        public void onClick(com.baijiahulian.common.views.dialog.TXDialog dialog, int position) {
                            // Positions follow the order of R.array.tx_choose_environment. 0 asks
                            // for a custom local server url; 1 to 4 switch straight to test, dev,
                            // beta and online with an empty url; any other position does nothing.
                            if (position == 0) {
                                ConfirmDialog.showInputDialog(TXPSettingActivity.this,
                                        getString(R.string.tx_local_host_title), TXDeployManager.getCustomId(), getString(R.string.tx_local_host_hint), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ConfirmDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.tx_confirm), new ConfirmDialog.InputListener() {
                                            @Override
                                            public void onInput(ConfirmDialog dialog, Object extra) {
                                                String serverUrl = (String) extra;
                                                // An empty url only shows a hint toast and keeps the
                                                // current environment.
                                                if (TextUtils.isEmpty(serverUrl))
                                                    ToastUtil.showShortResId(R.string.tx_local_host_empty_tips);
                                                else
                                                    ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_LOCAL, serverUrl);
                                            }
                                        });

                            } else if (position == 1) {
                                ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_TEST, "");
                            } else if (position == 2) {
                                ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_DEV, "");
                            } else if (position == 3) {
                                ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_BETA, "");
                            } else if (position == 4) {
                                ((DeployUrlProvider) getApplication()).setEnvironment(TXDeployManager.EnvironmentType.TYPE_ONLINE, "");
                            }
                        }
                    });
        } else if (v.getId() == R.id.setting_tv_test_device) {
            // Any exception while building or showing the device info is logged and reported in a
            // toast, so the tap does not crash the screen.
            try {
                String DeviceInfo = buildDeviceInfo();
                ConfirmDialog.showMessageDialog(this, getString(R.string.txp_device_info), DeviceInfo, getString(R.string.txp_setting_ok), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });

            } catch (Exception e) {
                LogUtils.logInfo(TAG22, "catch exception when get device info");
                ToastUtil.showShortText(TXPSettingActivity.this, getString(R.string.txp_device_info_error));
            }
        } else if (v.getId() == R.id.setting_rl_login_password) {
            SettingsNavigator.openLoginPassword(TXPSettingActivity.this);
        } else if (v.getId() == R.id.setting_rl_pay_password) {
            SettingsNavigator.openPayPassword(TXPSettingActivity.this);
        } else if (v.getId() == R.id.setting_tv_export_database) {
            DatabaseExporter.backupDatabases(this);
        } else if (v.getId() == R.id.rl_org_card) {
            TXPOrgCardSettingActivity.start(this);
        } else if (v.getId() == R.id.rl_campus_logo) {
            // Logo and avatar both open a 1:1 crop picker. The request code, 1002 for the logo and
            // 1001 for the avatar, is what onActivityResult and UploadCallback later branch on.
            ImagePickerHelper.pickCroppedImage(this, 1.0f, 1.0f, 1002);
        } else if (v.getId() == R.id.rl_account_avatar) {
            ImagePickerHelper.pickCroppedImage(this, 1.0f, 1.0f, 1001);
        } else if (v.getId() == R.id.tv_image_picker_demo) {
            SettingsNavigator.openImagePickerDemo(this);
        } else if (v.getId() == R.id.ll_switch_org) {
            SettingsNavigator.openSwitchOrg(this, TXAccountManager.getInstance().getOrgId(), getCampusId());
        } else if (v.getId() == R.id.setting_tv_test_switch_campus) {
            SettingsNavigator.openSwitchCampus(this, TXAccountManager.getInstance().getOrgId(), -1000L, TXAccountManager.getInstance().getOrgId());
        } else if (v.getId() == R.id.tv_analytics_send_realtime) {
            // Enables real-time analytics sending and confirms it with a fixed toast.
            AnalyticsHelper.Companion.getInstance().setEnabledFlag(true);
            ToastUtil.showShortText("已打开数据统计实时发送");
        } else if (v.getId() == R.id.rl_user_agreement) {
            TXWebViewFragment.launch(this, "http://m.helpsite.example/helpcenter/detail/201");
        } else if (v.getId() == R.id.rl_privacy_agreement) {
            TXWebViewFragment.launch(this, "http://m.helpsite.example/helpcenter/detail/176");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uploader is fetched before any view work, so it is ready before the first pick can
        // return.
        fileUploader = CampusServiceFactory.getInstance(this).getMediaUploader();
        setCenterTitle(getString(R.string.txp_title_setting));
        setDefaultBackButton();
        // initViews must come before bindClickListeners and refreshSettingItems, which use the
        // view fields it sets; in the other order they would hit null fields.
        initViews();
        bindClickListeners();
        refreshSettingItems();
        showEnvironmentLabel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only a live compression subscription, so a compression that ends after the
        // screen is gone does not start an upload.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed())
            uploadSubscription.unsubscribe();
    }

    /**
     * On a non-null ConnectedEvent, reloads the org card image and org name from the account
     * manager; permission-gated rows are not rechecked.
     */
    public void onEventMainThread(ConnectedEvent event) {
        if (event == null) {
            return;
        }
        loadOrgCard(TXAccountManager.getInstance().getOrgLogo());
        orgNameText.setText(TXAccountManager.getInstance().getOrgName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks for updates on each resume, so the new-version marker follows the latest check.
        // INVISIBLE keeps the marker's space in the layout, unlike GONE.
        AppUpdateManager.getInstance().checkUpdate(new AppUpdateManager.UpdateListener() {
            @Override
            public void onUpdateInfo(String newVersion, String desc, boolean UpdateFirst, boolean forceUpdate) {
                if (UpdateFirst) {
                    hasNewText.setVisibility(View.VISIBLE);
                } else
                    hasNewText.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Joins four labelled TXDeployManager values with newlines for the device info dialog.
     */
    public String buildDeviceInfo() {
        String macAddress = TXDeployManager.getDeviceUuid();
        String deviceID = TXDeployManager.getDeviceId();
        String channel = TXDeployManager.getPlatform();
        String IMEI = TXDeployManager.getDeviceId();
        return "Mac:" + macAddress + "\n"
                + "设备ID：" + deviceID + "\n"
                + "平台：" + channel + "\n"
                + "IMEI： " + IMEI;
    }

    /**
     * initViews must run first: the three layouts and testText are fields it sets, while the other
     * rows are looked up here directly.
     */
    public final void bindClickListeners() {
        orgCardLayout.setOnClickListener(this);
        campusLogoLayout.setOnClickListener(this);
        findViewById(R.id.rl_account_avatar).setOnClickListener(this);
        findViewById(R.id.setting_rl_login_password).setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);
        findViewById(R.id.setting_tv_logout).setOnClickListener(this);
        findViewById(R.id.setting_rl_check_update).setOnClickListener(this);
        findViewById(R.id.ll_switch_org).setOnClickListener(this);
        testText.setOnClickListener(this);
        findViewById(R.id.setting_tv_test_switch_campus).setOnClickListener(this);
        findViewById(R.id.setting_tv_test_device).setOnClickListener(this);
        findViewById(R.id.setting_tv_export_database).setOnClickListener(this);
        findViewById(R.id.tv_image_picker_demo).setOnClickListener(this);
        findViewById(R.id.tv_analytics_send_realtime).setOnClickListener(this);
        findViewById(R.id.rl_user_agreement).setOnClickListener(this);
        findViewById(R.id.rl_privacy_agreement).setOnClickListener(this);
    }

    public final void initViews() {
        // Created before any pick can happen, so the save callbacks have an object to write into.
        uploadResult = new UploadResult();
        orgCardLayout = (RelativeLayout) findViewById(R.id.rl_org_card);
        campusLogoLayout = (RelativeLayout) findViewById(R.id.rl_campus_logo);
        payPasswordLayout = (RelativeLayout) findViewById(R.id.setting_rl_pay_password);
        // The three images are cast to TXRoundImageView but stored as CommonImageView, so these
        // ids must be TXRoundImageView in the layout or the cast fails.
        orgCardImage = (TXRoundImageView) findViewById(R.id.iv_org_card);
        campusLogoImage = (TXRoundImageView) findViewById(R.id.iv_campus_logo);
        accountAvatarImage = (TXRoundImageView) findViewById(R.id.iv_account_avatar);
        versionText = (TextView) findViewById(R.id.setting_tv_version);
        orgNameText = (TextView) findViewById(R.id.tv_org_name);
        hasNewText = (TextView) findViewById(R.id.setting_tv_has_new);
        testLayout = (LinearLayout) findViewById(R.id.ll_test);
        testText = (TextView) findViewById(R.id.setting_tv_test);
    }

    public final void showEnvironmentLabel() {
        String channel = TXDeployManager.getChannel();
        // The format takes the environment type name, channel, server url and web url, in that
        // order.
        if (TXDeployManager.isTestEnvironment()) {
            testLayout.setVisibility(View.VISIBLE);
            testText.setText(String.format(getString(R.string.txp_setting_channel), TXDeployManager.getEnvironment().getTypeName(), channel,
                    ((DeployUrlProvider) getApplication()).getServerUrl(), ((DeployUrlProvider) getApplication()).getWebUrl()));
        } else {
            testLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for the id and url of the last saved upload; they stay 0 and null until a save
     * succeeds.
     */
    public static class UploadResult {
        public long id;
        public String url;
    }

}

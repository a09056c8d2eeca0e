/*
 * Runs the startup screen. It asks for permissions in two rounds, then checks the CPU and free
 * storage, and shows a dialog that closes the screen if either check fails. When both pass, it
 * waits for InitManager to finish and loads the cached account through a handler message. It then
 * shows the organisation's logo card or the default logo. After the content has been visible for
 * at least one second, a second message opens the main screen or the login screen and closes this
 * one. Messages are ignored once the activity is inactive, and onDestroy removes any still queued.
 */
package com.baijiahulian.tianxiao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.TXAccountManager;
import unnamed.AnalyticsHelper;
import unnamed.RequestResult;
import unnamed.BaseOrganCardBinding;
import unnamed.BaseTitleActivity;
import unnamed.CacheManager;
import unnamed.CampusInfoRepository;
import unnamed.CommentRequestHelper;
import unnamed.ConfirmDialog;
import unnamed.FileUtils2;
import unnamed.ImageFileLoader;
import unnamed.ImageHelper;
import unnamed.InitListener;
import unnamed.InitManager;
import unnamed.LogUtils;
import unnamed.PermissionRequester;
import unnamed.ServiceDataRequester;
import unnamed.StartupManager;
import unnamed.TXApplication;
import android.databinding.DataBindingUtil;

public class TXWelcomeActivity extends BaseTitleActivity {

    /**
     * Holds the activity only through a weak reference, so a delayed message waiting in the queue
     * does not keep a closed activity reachable. Message 1 loads the account data and message 2
     * leaves for the next screen; both are ignored when the activity is gone or not active.
     */
    public static class WelcomeHandler extends Handler {
        public WeakReference<TXWelcomeActivity> activityRef;

        public WelcomeHandler(TXWelcomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) return;
            TXWelcomeActivity activity = activityRef.get();
            if (activity != null && activity.isActive()) {
                if (msg.what == 1) {
                    activity.loadAccountData();
                } else if (msg.what == 2) {
                    activity.jumpToNext();
                }
            }
        }
    }

    /**
     * Deep-link URL handed on to the main or login screen; null when the intent carries neither
     * data nor the extra.
     */
    public String url;
    /**
     * System.nanoTime() taken when the welcome content is shown; scheduleJump measures the
     * one-second minimum from it.
     */
    public long startTime;
    public BaseOrganCardBinding binding;

    @Override
    public boolean isParamsValid() {
        // The layout and binding are created here; showWelcomeScreen relies on binding being
        // non-null when it fills the logo views and model.
        binding = (BaseOrganCardBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_welcome_v2);
        return false;
    }

    @Override
    public boolean shouldCheckLogin() {
        return false;
    }

    @Override
    public boolean isNotFullScreen() {
        return false;
    }

    /**
     * Created by the field initialiser, so it exists before onCreate; onDestroy sets it to null,
     * and every sender checks for null first.
     */
    public Handler handler = new WelcomeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseTitleActivity.sLoginChecked = true;

        // A tapped push notification (PushNotifier) hands its scheme URL as the intent's data.
        url = getIntent().getData() != null ? getIntent().getDataString() : getIntent().getStringExtra("intent.url");

        // First permission round: a refusal finishes the activity and the filter stops the chain
        // there; a grant starts StartupManager and moves on to the second round, whose result
        // decides the rest.
        PermissionRequester.requestPermissions(this)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        if (!aBoolean) {
                            finish();
                        } else {
                            StartupManager.getInstance().init(null);
                        }
                        return aBoolean;
                    }
                })
                .concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return PermissionRequester.requestMorePermissions(TXWelcomeActivity.this);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            finish();
                        } else {
                            // The deployment manager is initialised before its user id and CPU
                            // info are read on the next lines.
                            TXDeployManager.init(getApplicationContext(), ((TXApplication) getApplication()).resolveEnvironment());
                            AnalyticsHelper.Companion companion = AnalyticsHelper.Companion;
                            companion.getInstance().setUserId(TXDeployManager.getUserId());

                            // Either failed check shows a one-button dialog whose button closes
                            // the screen, so loadCache is reached only when the CPU is supported
                            // and there is enough space.
                            if (!TXDeployManager.isCpuSupported()) {
                                ConfirmDialog.show(TXWelcomeActivity.this, null,
                                        getString(R.string.tx_cpu_not_enabled_tip_format, TXDeployManager.getCpuName()),
                                        getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ConfirmDialog dialog) {
                                                dialog.dismiss();
                                                TXWelcomeActivity.this.finish();
                                            }
                                        });
                            } else if (!CacheManager.getInstance().hasEnoughSpace()) {
                                ConfirmDialog.show(TXWelcomeActivity.this,
                                        TXWelcomeActivity.this.getString(R.string.tx_no_space_title),
                                        TXWelcomeActivity.this.getString(R.string.tx_no_space_message),
                                        TXWelcomeActivity.this.getString(R.string.tx_no_space_confirm),
                                        new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ConfirmDialog dialog) {
                                                dialog.dismiss();
                                                TXWelcomeActivity.this.finish();
                                            }
                                        });
                            } else {
                                loadCache();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the permission chain are only logged; the screen then stays
                        // open without moving on.
                        if (throwable != null) {
                            LogUtils.logDebug(TXWelcomeActivity.class.getSimpleName(), throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages cancels a pending delayed jump, and nulling the field makes
        // later scheduleJump or notifyCacheLoaded calls send nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        InitManager.getInstance().release();
    }

    public final void loadAccountData() {
        //获取账户登录数据
        TXAccountManager.getInstance().loadCachedAccount(new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                showWelcomeScreen();
            }
        });
    }

    /**
     * 调度跳转到下一页过程
     */
    public void scheduleJump() {
        // Example: if showWelcomeScreen ran 300 ms ago, duration is 300,000,000 ns, so message 2
        // is posted with a 700 ms delay; after 1.2 s it is sent at once.
        if (!isActive()) {
            LogUtils.logDebug(TXWelcomeActivity.class.getSimpleName(), "notifyInitFinished !isActive");
            return;
        }

        // 至少展示1s
        long min = TimeUnit.SECONDS.toNanos(1);
        long duration = System.nanoTime() - startTime;

        if (duration >= min) {
            if (handler != null) handler.sendEmptyMessage(2);
            LogUtils.logDebug(TXWelcomeActivity.class.getSimpleName(), "jump duration " + TimeUnit.NANOSECONDS.toMillis(duration));
        } else {
            if (handler != null)
                handler.sendEmptyMessageDelayed(2, TimeUnit.NANOSECONDS.toMillis(min - duration));
            LogUtils.logDebug(TXWelcomeActivity.class.getSimpleName(),
                    "jump duration " + TimeUnit.NANOSECONDS.toMillis(duration) + ", need delay " + TimeUnit.NANOSECONDS.toMillis(min - duration));
        }
    }

    public final void loadCache() {
        // The welcome flow continues only when InitManager reports onFinished.
        InitManager.getInstance().registerInitListener(new InitListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onFinished() {
                notifyCacheLoaded();
            }
        });
    }

    public void notifyCacheLoaded() {
        if (!isActive()) {
            LogUtils.logDebug(TXWelcomeActivity.class.getSimpleName(), "notifyCacheLogin !isActive");
            return;
        }

        // Posting message 1 runs loadAccountData on the main thread, where the handler was
        // created, instead of inside the InitManager callback.
        if (handler != null) handler.sendEmptyMessage(1);
    }

    public final void jumpToNext() {
        // A signed-in user goes to the main screen and the auth token is refreshed; otherwise the
        // login screen opens. Both receive url, and this screen finishes either way.
        if (TXAccountManager.getInstance().isSignedIn()) {
            TXMainActivity.start(this, url, false);
            TXAccountManager.getInstance().refreshAuthToken();
        } else {
            CommentRequestHelper.startLogin(this, url);
        }
        finish();
    }


    public final void showWelcomeScreen() {
        // Set before any logo work, so the one-second minimum counts from when content starts
        // showing.
        startTime = System.nanoTime();

        if (!TXAccountManager.getInstance().isSignedIn()) {
            binding.defaultLogo.setVisibility(View.VISIBLE);
        } else {
            final TXAccountModel model;
            model = TXAccountManager.getInstance().getAccount();
            if (model != null) {
                binding.setModel(model);
                // Copies the account's campus id and name onto the inherited campusId and
                // campusName fields.
                campusId = model.campusId;
                campusName = model.campusName;
                if (TextUtils.isEmpty(model.orgLogo)) {
                    binding.defaultLogo.setVisibility(View.VISIBLE);
                } else {
                    final int size = getResources().getDimensionPixelSize(R.dimen.tx_org_logo_size);
                    String resizedUrl = ImageHelper.buildResizedUrl(model.orgLogo, size, size);
                    // The local file name is the MD5 of the URL's tail from its last '/' onward,
                    // slash included; for ".../a/logo.png" that is the MD5 of "/logo.png".
                    String fileName = StringUtils.toMD5(resizedUrl.substring(resizedUrl.lastIndexOf("/")));
                    final ImageFileLoader requester = CampusInfoRepository.getInstance(this).getImageLoader();
                    // The resized logo is looked for first in the image loader's cache.
                    final File cacheFile = requester.getCacheFile(100, resizedUrl, null);
                    if (FileUtils2.isFileExists(cacheFile)) {
                        // Decoding runs off the main thread; only setting the bitmap and showing
                        // the card is posted back to it.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                final Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.orgLogo.setImageBitmap(bitmap);
                                        binding.llOrganCard.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }.start();

                    } else {
                        // Fallback: a file named by that MD5 in the pictures directory that
                        // FileUtils2 resolves. When found, it is shown and then copied into the
                        // loader's cache file, so a later start finds it in the first check.
                        final File pictureFile = FileUtils2.getFile(this, Environment.DIRECTORY_PICTURES, fileName, false);
                        if (FileUtils2.isFileExists(pictureFile)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    final Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.orgLogo.setImageBitmap(bitmap);
                                            binding.llOrganCard.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    FileUtils2.copyFile(pictureFile.getAbsolutePath(), cacheFile.getAbsolutePath());
                                }
                            }.start();
                        } else {
                            // With neither copy present, the default logo is shown and a download
                            // of the resized URL is requested.
                            binding.defaultLogo.setVisibility(View.VISIBLE);
                            requester.download(100, resizedUrl, null);
                        }
                    }
                }
            } else {
                binding.defaultLogo.setVisibility(View.VISIBLE);
            }
        }

        //开始调度跳转逻辑
        scheduleJump();
    }
}

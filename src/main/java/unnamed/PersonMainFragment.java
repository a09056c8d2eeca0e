/*
 * Fragment for the personal page. It inflates its layout through data binding, fills the header
 * with the account avatar, campus name and account name, and wires the menu rows to the QR code,
 * scan, help, customer call, settings, homepage, feedback and mp QR code screens. Whether the scan
 * row and the telephone line show depends on account permissions 148 and 149, which are checked
 * again on ErrorEvent. Each resume fetches the feedback unread count, throttled by TimeoutConfig
 * unless needRefresh is set, and posts the count as an UnreadCountEvent. Handlers registered with
 * EventUtils reload the avatar on DisconnectedEvent and the campus on ReconnectingEvent.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.model.TXCampusInfoModel;
import com.baijiahulian.tianxiao.model.TXPOrgInfoModel;
import com.baijiahulian.tianxiao.model.TXPQRcodeInfoModel;
import com.baijiahulian.tianxiao.ui.TXPMpQrCodeActivity;
import com.baijiahulian.tianxiao.ui.TXPQrCodeActivity;
import com.baijiahulian.tianxiao.ui.TXPSettingActivity;
import com.baijiahulian.tianxiao.ui.help.TXPHelpCenterActivity;
import com.baijiahulian.tianxiao.ui.scancode.TXScanCodeActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

public class PersonMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; most methods here read views through it and need the view to exist.
     */
    public PersonMainBinding binding;
    /**
     * Forces the next fetchUnreadCount to send a request even inside the throttle window. It
     * starts true so the first resume fetches, is cleared when a request starts, and is set again
     * when feedback is opened.
     */
    public boolean needRefresh = true;
    /**
     * Created on the first showPhoneMenu call, anchored to the telephone view, and reused after
     * that.
     */
    public PopupMenu campusPopup;

    /**
     * The campus context travels in the arguments bundle, so it stays with the fragment if the
     * fragment is re-created.
     */
    public static PersonMainFragment newInstance(CampusContext campusContext) {
        Bundle arg = new Bundle();
        CampusUtils.putCampusToBundle(arg, campusContext);
        PersonMainFragment pf = new PersonMainFragment();
        pf.setArguments(arg);
        return pf;
    }

    /**
     * Does nothing for null or empty text; otherwise puts the trimmed text on the clipboard and
     * shows a success toast. Any exception shows a failure toast and prints the trace instead.
     */
    public final void copyText(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("TXPersonMainFragment", phone.trim()));

            ToastUtil.showShortText(getContext(), getString(R.string.txp_copy_success));
        } catch (Exception e) {
            ToastUtil.showShortText(getContext(), getString(R.string.txp_copy_fail));
            e.printStackTrace();
        }
    }

    public final void fetchUnreadCount() {
        // Skips the request while the last sync is within the timeout and no refresh is pending.
        // With a 60000 ms timeout, a sync 30000 ms ago returns here, while one 90000 ms ago
        // fetches. Math.abs also treats a stored time up to one window in the future as recent.
        long lastSync = TimeoutConfig.getInstance().getLastSyncTime();
        if (Math.abs(System.currentTimeMillis() - lastSync) < TimeoutConfig.getInstance().
                getTimeoutMillis() && !needRefresh) {
            return;
        }
        // Cleared before the request is sent, so a second resume before the result arrives
        // refetches only if the last sync time is stale.
        needRefresh = false;
        FeedbackUtil.getFeedbackUnreadNum(new FeedbackUtil.UnreadCountCallback() {
            @Override
            public void onUnreadCount(int count) {
                // The count both drives the red dot and is posted as an UnreadCountEvent for other
                // subscribers.
                setUnreadVisibility(count);
                UnreadCountEvent event = new UnreadCountEvent();
                event.count = count;
                EventUtils.postEvent(event);
            }
        });
    }

    public final void loadAvatar() {
        String avatarUrl = TXAccountManager.getInstance().getAccountAvatar();
        ImageLoader.displayImage(avatarUrl, binding.ivAvatar, ImageHelper.createAvatarOptions());
    }

    public final void setUnreadVisibility(final int count) {
        // A detached fragment has no activity. Returning here also leaves the last sync time
        // unchanged, so the next resume fetches again.
        if (getActivity() == null) {
            return;
        }
        // View changes are posted to the UI thread, so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The throttle window starts when a result is applied, not when the request was
                // sent.
                TimeoutConfig.getInstance().setLastSyncTime(System.currentTimeMillis());
                if (count > 0) {
                    binding.ivFeedbackDot.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the dot's layout space, so neighbouring
                    // views do not shift.
                    binding.ivFeedbackDot.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scan row gets its listener in updateTelephoneVisibility, and only when permission
        // 148 is held.
        binding.ivAvatar.setOnClickListener(this);
        binding.rlSetting.setOnClickListener(this);
        binding.rlCustomer.setOnClickListener(this);
        binding.rlQrcode.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.txMeMainHome.setOnClickListener(this);
        binding.rlHelp.setOnClickListener(this);
        binding.tvTelephone.setOnClickListener(this);
        binding.rlMpQrcode.setOnClickListener(this);
        // A long press copies the view's tag. The org info callback sets that tag to the model's
        // copy content, which can differ from the telephone text shown.
        binding.tvTelephone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText((String) v.getTag());
                return true;
            }
        });

        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // are active while the fragment exists.
        EventUtils.registerEvent(this);
        updateHeader();
        // Runs before the org info arrives. The telephone view is still empty at that point, so it
        // stays hidden until the callback fills it.
        updateTelephoneVisibility();
        ImageRepository.of(this).getHelpCenterRepository().getOrgInfo(this, new ServiceDataRequester.ModelCallback<TXPOrgInfoModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXPOrgInfoModel model, Object obj) {
                // A null context means the fragment was detached before the result came back.
                if (getContext() == null) {
                    return;
                }
                String telephone = model.getFullTelephone(getContext());
                // Uses the same permission 149 check as updateTelephoneVisibility; if the
                // permission is missing or there is no number, the line is hidden.
                if (TextUtils.isEmpty(telephone) || !TXAccountManager.getInstance().hasPermission(149L)) {
                    binding.tvTelephone.setVisibility(View.GONE);
                } else {
                    binding.tvTelephone.setVisibility(View.VISIBLE);
                    binding.tvTelephone.setText(telephone);
                    binding.tvTelephone.setTag(model.getCopyContent(getContext()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qrcode://二维码
                // The loading dialog is dismissed in the callback below, after the active check.
                LoadingDialogs.show(getActivity(), getString(R.string.txp_progress_title));
                ImageRepository.of(this).getHelpCenterRepository().getQrCodeInfo(this, new ServiceDataRequester.ModelCallback<TXPQRcodeInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXPQRcodeInfoModel model, Object obj) {
                        // Ignores results that arrive once the fragment is no longer active.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // Code 0 means success. If needToBind is 1, the user is sent to bind a
                        // phone instead of opening the QR page; any other code goes to
                        // handleError.
                        if (rt.code == 0L) {
                            if (model.needToBind == 1) {
                                SettingsNavigator.openBindPhone(PersonMainFragment.this);
                            } else {
                                TXPQrCodeActivity.launch(PersonMainFragment.this, model.qrCodeUrl, model.shortName, model.txNumber, model.siteUrl, model.needToBind);
                            }
                            AppEventDispatcher.getInstance().sendEvent(getContext(), "click_me_menu_qrcodeScan");
                        } else {
                            rt.handleError();
                        }
                    }
                }, null);
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-qrcode");
                break;
            case R.id.rl_scan_it://扫一扫
                TXScanCodeActivity.launchWithTitle(this, null);
                AppEventDispatcher.getInstance().sendEvent(getContext(), "click_me_menu_qrcodeScan");
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-scan");
                break;
            case R.id.rl_help://帮助
                TXPHelpCenterActivity.launch(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-help");
                break;
            case R.id.rl_customer://客服
                // Cancel only dismisses the dialog; the call button dismisses it and dials the
                // simple form of the customer service number.
                ConfirmDialog.show(getActivity(), null, getString(R.string.tx_person_custom_phone), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }, getString(R.string.txp_person_call_phone), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                        IntentUtils.callPhone(getActivity(), getString(R.string.tx_person_custom_phone_simple));
                    }
                });
                AppEventDispatcher.getInstance().sendEvent(getContext(), "click_me_menu_bangzhu");
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-400phone");
                break;
            case R.id.rl_setting://设置
                TXPSettingActivity.launch(this);
                AppEventDispatcher.getInstance().sendEvent(getContext(), "click_me_menu_shezhi");
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-setting");
                break;
            case R.id.tx_me_main_home:
                TXWebViewFragment.launch(this, TXAccountManager.getInstance().getHomePage());
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-homepage");
                break;
            case R.id.rl_feedback://反馈
                // Marks the unread count as stale, so the onResume after returning from feedback
                // refetches it regardless of the throttle.
                needRefresh = true;
                FeedbackUtil.openFeedback(this);
                AnalyticsHelper.Companion.getInstance().logEvent("app-me-refeed");
                break;
            case R.id.tv_telephone:
                // The tag holds the copy content from the org info callback; showPhoneMenu ignores
                // it when it is empty.
                showPhoneMenu((String) v.getTag());
                break;
            case R.id.rl_mp_qrcode:
                TXPMpQrCodeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.txp_fragment_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEvent(this);
    }

    public void onEventMainThread(DisconnectedEvent event) {
        // Reloads the avatar after a DisconnectedEvent.
        loadAvatar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from feedback, checks the unread count.
        fetchUnreadCount();
    }

    public final void updateCampusName() {
        String name = getCampusName();
        if (TextUtils.isEmpty(name)) {
            binding.tvCampusName.setVisibility(View.GONE);
        } else {
            binding.tvCampusName.setVisibility(View.VISIBLE);
            binding.tvCampusName.setText(name);
        }
    }

    /**
     * Toggles both the scan row, by permission 148, and the telephone line, by permission 149. The
     * telephone line also needs non-empty text, so it stays hidden until the org info callback
     * sets a number.
     */
    public final void updateTelephoneVisibility() {
        if (!TXAccountManager.getInstance().hasPermission(148L)) {
            binding.rlScanIt.setVisibility(View.GONE);
        } else {
            binding.rlScanIt.setVisibility(View.VISIBLE);
            binding.rlScanIt.setOnClickListener(PersonMainFragment.this);
        }
        //电话
        if (!TXAccountManager.getInstance().hasPermission(149L)) {
            binding.tvTelephone.setVisibility(View.GONE);
        } else {
            if (binding.tvTelephone.length() > 0) {
                binding.tvTelephone.setVisibility(View.VISIBLE);
            } else {
                binding.tvTelephone.setVisibility(View.GONE);
            }
        }
    }

    public final void updateHeader() {
        loadAvatar();
        updateCampusName();
        String accountName = TXAccountManager.getInstance().getAccountName();
        if (TextUtils.isEmpty(accountName)) {
            binding.tvAccountName.setVisibility(View.GONE);
        } else {
            binding.tvAccountName.setVisibility(View.VISIBLE);
            binding.tvAccountName.setText(accountName);
        }
    }

    /**
     * Null or empty numbers do nothing. The popup is reused, but its callback is replaced on each
     * call so that it copies the latest number.
     */
    public final void showPhoneMenu(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (campusPopup == null) {
            campusPopup = new PopupMenu(binding.tvTelephone, getString(R.string.txp_person_phone_tip));
        }
        PopupMenu popup = campusPopup;
        popup.setCallback(new PopupMenuOptions.Listener() {
            @Override
            public void onItemClick() {
                copyText(phone);
            }
        });

        popup.show();
    }

    public void onEventMainThread(ReconnectingEvent event) {
        CampusInfoRepository.with(this).getCampusService().requestCampusInfo(this, new ServiceDataRequester.ModelCallback<TXCampusInfoModel>() {
            @Override
            public void onModelResult(RequestResult RequestResult, TXCampusInfoModel result, Object raw) {
                // Only result code 0 or 1012020018 updates the campus; any other code leaves the
                // current campus shown.
                if (RequestResult.code != 1012020018L && RequestResult.code != 0L) {
                    return;
                }
                // updateTxContext runs first, then updateCampusName redraws the name from
                // getCampusName.
                updateTxContext(result.id, result.name);
                updateCampusName();
            }
        });
    }

    public void onEventMainThread(ErrorEvent event) {
        // Re-checks the permission-driven visibility of the scan row and the telephone line after
        // an ErrorEvent.
        updateTelephoneVisibility();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

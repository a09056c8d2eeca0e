/*
 * Decides how a call to a lead or customer starts: through a call-record screen or by dialing the
 * phone directly. showCallOptions asks canUseCallRecord. When that passes, a two-item list dialog
 * offers the record screen or local dialing; otherwise it goes straight to launchCallRecord.
 * launchCallRecord prefers the clue id over the customer id and passes -1 for the one it does not
 * use. All methods are static and keep no state.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.R;

public class ClueCallHelper {

    /**
     * @param clueId     线索 id
     * @param CustomerId 客户 id
     *                   <p>
     *                   线索通话记录检查落地页
     */
    public static void openCallRecord(final FragmentActivity activity, final CampusContext campusContext, final long clueId, final long CustomerId, final String clueName) {
        launchCallRecord(activity, campusContext, clueId, CustomerId, clueName);
    }

    public static void callStudent(final Activity activity, final String phone) {
        dialPhone(activity, phone);
    }

    public static void showCallOptions(final FragmentActivity activity, final CampusContext campusContext, final long clueId, final long CustomerId, final String clueName, final String phone, String buttonType) {
        if (activity == null) {
            return;
        }

        // The list dialog appears only when canUseCallRecord passes; otherwise the record screen
        // is opened directly.
        if (canUseCallRecord(clueId, CustomerId, phone)) {
            ConfirmDialog.showList(activity, null, new CharSequence[]{activity.getString(R.string.txc_clue_type_call_record), activity.getString(R.string.txc_clue_type_call_local)}, new ConfirmDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(ConfirmDialog dialog, int which) {
                    // Indices follow the order of the two strings in the array: 0 opens the record
                    // screen and 1 dials locally. Each branch dismisses the dialog first.
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            openCallRecord(activity, campusContext, clueId, CustomerId, clueName);
                            break;
                        case 1:
                            dialog.dismiss();
                            ClueCallHelper.callStudent(activity, phone);
                            break;
                    }
                }
            });
        } else {
            launchCallRecord(activity, campusContext, clueId, CustomerId, clueName);
        }

    }

    public static void launchCallRecord(FragmentActivity activity, CampusContext campusContext, long clueId, long CustomerId, String clueName) {
        if (activity == null)
            return;

        // A positive clue id wins even when a customer id is also set, so clueId 5 with CustomerId
        // 9 starts with (5, -1). If neither id is positive, nothing is launched.
        if (clueId > 0) {
            CallRecordLauncher.start(activity, campusContext, clueId, -1, clueName);
        } else if (CustomerId > 0) {
            CallRecordLauncher.start(activity, campusContext, -1, CustomerId, clueName);
        }
    }

    public static boolean canUseCallRecord(long clueId, long CustomerId, String phone) {
        // Each id is checked only against its own permission code, and only a positive id lets its
        // check count.
        boolean hasPermission = (clueId > 0 && TXAccountManager.getInstance().hasPermission(244L))
                || (CustomerId > 0 && TXAccountManager.getInstance().hasPermission(248L));

        // A phone containing "*" gives false whatever the permissions; a null phone keeps the
        // permission result. For example, "138****0000" yields false.
        return phone == null || !phone.contains("*") ? hasPermission : false;
    }

    public static void dialPhone(Activity activity, final String phone) {
        if (activity == null)
            return;

        // A null or empty number shows a toast instead of dialing.
        if (!TextUtils.isEmpty(phone)) {
            IntentUtils.callPhone(activity, phone);
        } else {
            ToastUtil.showShortResId(activity, R.string.txc_have_not_add_student_mobile);
        }
    }
}

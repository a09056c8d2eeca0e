/*
 * Fills a TXCThirdDialModel from the two ids, the name and the campus's dial mobile, then shows
 * ThirdDialDialog over the given activity.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCThirdDialModel;

/**
 * The recorded call of a clue or of a customer (线索通话记录检查落地页): the third-party dial dialog,
 * which asks for the number to call (the last one used at first) and dials it through a virtual
 * number; the id not in use is passed as -1 (ClueCallHelper.launchCallRecord).
 */
public class CallRecordLauncher {

    public static void start(Activity activity, CampusContext campusContext, long clueId, long customerId, String name) {
        // The dialog needs a support fragment manager, so with any other kind of activity the call
        // does nothing.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        TXCThirdDialModel model = new TXCThirdDialModel();
        model.consultId = clueId;
        model.studentId = customerId;
        model.userName = name;
        // The preset number is read from the campus's class manager through PresenterFactory each
        // time the dialog opens.
        model.mobile = PresenterFactory.getInstance(campusContext).getClassManager().getDialMobile();
        ThirdDialDialog.newInstance(campusContext, model).show(((FragmentActivity) activity).getSupportFragmentManager(), "third_dial");
    }
}

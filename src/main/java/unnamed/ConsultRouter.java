/*
 * Static helpers that start CRM activities for a result. openTransfer goes straight to the lead
 * add/edit activity with the chat user's details. The two pickers go through the router from
 * ServiceLocator, after converting the CampusContext with CampusUtils. requestCode is passed on so
 * the result arrives in the given activity's onActivityResult.
 */
package unnamed;

import android.app.Activity;

import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;

/**
 * Opens the CRM screens the chat screens hand a chat user to: a new lead filled from the chat,
 * and the colleague pickers for passing a lead or a student on. Each returns its result to the
 * activity under requestCode.
 */
public class ConsultRouter {

    public static void openTransfer(Activity activity, CampusContext campusContext, String name, String mobile,
                                    int source, long userId, int userType, String avatarUrl, int requestCode) {
        TXCLeadAddEditActivity.startAddFromIm(activity, campusContext, name, mobile, source, userId, userType,
                avatarUrl, requestCode);
    }

    public static void openPassToStaff(Activity activity, CampusContext campusContext, long leadId, int requestCode) {
        // leadId says which lead is being passed; the student picker takes none.
        ServiceLocator.getRouter().selectWorkmateForLead(activity, CampusUtils.toCampusInfo(campusContext), leadId, requestCode);
    }

    public static void openWorkmatePicker(Activity activity, CampusContext campusContext, int requestCode) {
        ServiceLocator.getRouter().selectWorkmateForStudent(activity, CampusUtils.toCampusInfo(campusContext), requestCode);
    }
}

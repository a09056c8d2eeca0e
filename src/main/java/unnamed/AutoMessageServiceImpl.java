/*
 * Shows a two-button confirm dialog. Only on confirm does it append campusId to the action URL and
 * pass the URL to ActionRouter with a campus built from the report context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.baijiahulian.tianxiao.base.R;

/**
 * Campus switch prompt behind ServiceLocator.getAutoMessageService: on confirm the action URL
 * (ActionRouter.buildAction) is routed with the record's campus id, so its handler opens the screen
 * for that campus.
 */
public class AutoMessageServiceImpl implements AutoMessageService {

    @Override
    public void sendTask(final ReportContext context, final long campusId, String title, String message, final String action) {
        // Without an Android context no dialog can be shown, so the call does nothing.
        if (context == null || context.context == null) {
            return;
        }
        Context androidContext = context.context;
        ConfirmDialog.show(androidContext, title, message,
                androidContext.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        // Cancel only dismisses the dialog; nothing is routed.
                        dialog.dismiss();
                    }
                }, androidContext.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // appendQueryParameter keeps any existing query, so an action ending in
                        // ?a=1 with campusId 7 becomes ?a=1&campusId=7. The action is parsed only
                        // after confirm.
                        String url = Uri.parse(action).buildUpon()
                                .appendQueryParameter("campusId", String.valueOf(campusId)).build().toString();
                        ActionRouter.getInstance().route(CampusUtils.fromCampusInfo(context), url);
                    }
                });
    }
}

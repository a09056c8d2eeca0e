/*
 * Starts the main activity for the campus derived from a report context, passing the source and
 * homepage flag through unchanged.
 */
package unnamed;

import com.baijiahulian.tianxiao.activity.TXMainActivity;

/**
 * 主页入口相关实现
 */
public class HomeNavigator implements HomeService {
    public static final String TAG = "hf";

    @Override
    public void openHome(ReportContext context, String fromSource, boolean isBgoHomePage) {
        if (isInvalidContext(context)) {
            LogUtils.log(TAG, "openHome txBusContext == null");
            return;
        }
        TXMainActivity.start(CampusUtils.fromCampusInfo(context), fromSource, isBgoHomePage);
    }

    /**
     * Invalid when the context or its inner context field is null; openHome then only logs and
     * returns.
     */
    public final boolean isInvalidContext(ReportContext context) {
        return context == null || context.context == null;
    }
}

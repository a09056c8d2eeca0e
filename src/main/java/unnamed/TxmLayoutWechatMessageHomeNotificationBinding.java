/*
 * Abstract holder for four notice-type text views. Each one is stored once in the constructor, so
 * a subclass or caller can reach it directly.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of the notification type buttons of the WeChat message home
 * (txm_layout_wechat_message_home_notification): four text views, for party, holiday, homework and
 * other notices.
 */
public abstract class TxmLayoutWechatMessageHomeNotificationBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvHolidayNotification;

    @NonNull
    public final TextView tvHomeworkNotification;

    @NonNull
    public final TextView tvOtherNotification;

    @NonNull
    public final TextView tvPartyNotification;


    /**
     * The parameters run holiday, homework, other, party, which is not the order the class comment
     * lists. All four are TextViews, so passing them in another order would compile but give each
     * field the wrong view.
     */
    public TxmLayoutWechatMessageHomeNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHolidayNotification, TextView tvHomeworkNotification, TextView tvOtherNotification, TextView tvPartyNotification) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.tvHolidayNotification = tvHolidayNotification;
        this.tvHomeworkNotification = tvHomeworkNotification;
        this.tvOtherNotification = tvOtherNotification;
        this.tvPartyNotification = tvPartyNotification;
    }
}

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
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView actionView;


    public TxmLayoutWechatMessageHomeNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, TextView statusView, TextView actionView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.actionView = actionView;
    }
}

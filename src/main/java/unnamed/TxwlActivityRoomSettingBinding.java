/*
 * Abstract binding holder for the room setting layout. It keeps two round avatar views, six
 * RelativeLayout rows and four text views as final fields, plus a mutable TXWLRoomModel. The
 * constructor receives twenty-three views, forwards the binding component, root and field count to
 * ViewDataBinding, and stores twelve of them, several under different names. setModel is left
 * abstract for a subclass to implement.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Holds the views of the live room setting screen (txwl_activity_room_setting) by typed reference,
 * for a binding with a TXWLRoomModel variable.
 */
public abstract class TxwlActivityRoomSettingBinding extends ViewDataBinding {

    /**
     * Several view parameters are accepted but never stored; callers must still pass them in the
     * order the subclass unpacks them.
     */
    public TxwlActivityRoomSettingBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView publish,
                                    ImageView commitUp, ImageView commit, ImageView rank,
                                    ImageView questionIcon, TXRoundImageView avatarView1,
                                    TXRoundImageView avatarView2, RelativeLayout avatarLayout,
                                    RelativeLayout playbackContainer, RelativeLayout liveContainer,
                                    RelativeLayout playUp,
                                    RelativeLayout replay, RelativeLayout status,
                                    TextView roomCommitUp, TextView roomPlayback,
                                    TextView roomLive, TextView roomReplay,
                                    TextView title, TextView teacher,
                                    TextView publishTime,
                                    TextView viewData, TextView roomStatus,
                                    View playbackRoomLine) {
        // The localFieldCount passed here tells the base class how many observable fields the
        // subclass tracks.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        // The final fields are declared below the constructor, which Java allows; each must be
        // assigned exactly once here.
        this.mAvatarView1 = avatarView1;
        this.mAvatarView2 = avatarView2;
        // Each RelativeLayout is stored under another name: avatarLayout becomes rlDesc,
        // playbackContainer rlLink, liveContainer rlLogo, playUp rlName, replay rlQrcode and
        // status rlWechat.
        this.rlDesc = avatarLayout;
        this.rlLink = playbackContainer;
        this.rlLogo = liveContainer;
        this.rlName = playUp;
        this.rlQrcode = replay;
        this.rlWechat = status;
        // Of the nine TextView parameters only title, teacher, publishTime and roomStatus are
        // kept; roomCommitUp, roomPlayback, roomLive, roomReplay and viewData are dropped.
        this.mTitle = title;
        this.mTeacher = teacher;
        this.mPublishTime = publishTime;
        this.mRoomStatus = roomStatus;
    }

    /**
     * Implementations store the model in mModel and schedule a rebind; null is allowed.
     */
    public abstract void setModel(@Nullable TXWLRoomModel model);
    @NonNull
    public final TXRoundImageView mAvatarView1;
    @NonNull
    public final TXRoundImageView mAvatarView2;
    @NonNull
    public final RelativeLayout rlDesc;
    @NonNull
    public final RelativeLayout rlLink;
    @NonNull
    public final RelativeLayout rlLogo;
    @NonNull
    public final RelativeLayout rlName;
    @NonNull
    public final RelativeLayout rlQrcode;
    @NonNull
    public final RelativeLayout rlWechat;
    @NonNull
    public final TextView mPublishTime;
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final TextView mTeacher;
    @NonNull
    public final TextView mRoomStatus;
    /**
     * Not final, because setModel replaces it on every rebind.
     */
    public TXWLRoomModel mModel;
}

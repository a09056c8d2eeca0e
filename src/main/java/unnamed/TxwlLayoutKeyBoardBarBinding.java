/*
 * Holds the views of the live-lesson input bar, passed in once through the constructor and stored
 * as final fields. The class has no bound variables, so callers drive the edit text, the audio,
 * blackboard, image and text views, the record view and the send text themselves.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLRecordView;

/**
 * Binding of txwl_layout_key_board_bar (live-lesson input bar); {@link RecordInputBinding} fills it.
 */
public abstract class TxwlLayoutKeyBoardBarBinding extends ViewDataBinding {
    @NonNull
    public final TXWLEditText etInput;
    @NonNull
    public final ImageView ivAudio;
    @NonNull
    public final ImageView ivBlackboard;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivText;
    @NonNull
    public final LinearLayout llAudio;
    @NonNull
    public final LinearLayout llBlackboard;
    @NonNull
    public final LinearLayout llButtons;
    @NonNull
    public final LinearLayout llImage;
    @NonNull
    public final LinearLayout llText;
    @NonNull
    public final TXWLRecordView recordView;
    @NonNull
    public final RelativeLayout autoHeightPanel;
    @NonNull
    public final RelativeLayout textInputLayout;
    @NonNull
    public final TextView tvAudio;
    @NonNull
    public final TextView tvBlackboard;
    @NonNull
    public final TextView tvImage;
    @NonNull
    public final TextView tvRecordTip;
    @NonNull
    public final TextView tvSendText;
    @NonNull
    public final TextView tvText;

    /**
     * All nineteen views are required; each field is marked NonNull and is assigned exactly once.
     */
    public TxwlLayoutKeyBoardBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        TXWLEditText etInput, ImageView ivAudio, ImageView ivBlackboard, ImageView ivImage, ImageView ivText,
        LinearLayout llAudio, LinearLayout llBlackboard, LinearLayout llButtons, LinearLayout llImage,
        LinearLayout llText, TXWLRecordView record, RelativeLayout rlFootFunc, RelativeLayout rlInput,
        TextView tvAudio, TextView tvBlackboard, TextView tvImage, TextView tvRecordInfo, TextView tvSendText,
        TextView tvText) {
        // The component already arrives as a DataBindingComponent, so no cast happens before the
        // super call.
        super(bindingComponent, root, localFieldCount);
        this.etInput = etInput;
        this.ivAudio = ivAudio;
        this.ivBlackboard = ivBlackboard;
        this.ivImage = ivImage;
        this.ivText = ivText;
        this.llAudio = llAudio;
        this.llBlackboard = llBlackboard;
        this.llButtons = llButtons;
        this.llImage = llImage;
        this.llText = llText;
        // Four parameters are stored under other names: record becomes recordView, rlFootFunc
        // becomes autoHeightPanel, rlInput becomes textInputLayout and tvRecordInfo becomes
        // tvRecordTip. Callers must pass views in parameter order; neighbours often share a type,
        // so a swapped argument still compiles.
        this.recordView = record;
        this.autoHeightPanel = rlFootFunc;
        this.textInputLayout = rlInput;
        this.tvAudio = tvAudio;
        this.tvBlackboard = tvBlackboard;
        this.tvImage = tvImage;
        this.tvRecordTip = tvRecordInfo;
        this.tvSendText = tvSendText;
        this.tvText = tvText;
    }
}

/*
 * Shows a frameless, cancelable dialog fragment that inflates a fixed layout and closes when its
 * acknowledge button is tapped. The static showDialog puts the campus context into the argument
 * bundle and adds the fragment through a state-loss-tolerant transaction. onCreate and
 * onCreateView then style the dialog and wire the button.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Comment 统计说明 dialog
 **/
public class CommentStaticsExplanationDialog extends DialogFragment {

    /**
     * 显示dialog
     */
    public static void showDialog(FragmentManager fragmentManager, CampusContext campusContext) {
        // The campus context travels in the argument bundle so it survives fragment re-creation,
        // and the fragment is added with a tag and no container, so it is shown as a dialog.
        Fragment d = new CommentStaticsExplanationDialog();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        d.setArguments(bundle);
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // risk that the add is lost if that state is later restored.
        fragmentManager.beginTransaction().add(d, "TXECommentHomeStaticsExplanationDialog").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog is built, for the no-frame style and
        // the app dialog theme to take effect.
        setStyle(STYLE_NO_FRAME, R.style.TXAppDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout supply its own look instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.txe_layout_comment_statics_explanation, container, false);
        contentView.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

}

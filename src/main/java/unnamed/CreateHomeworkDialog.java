/*
 * Bottom-anchored dialog offering to create homework or a notice for one class. showDialog puts
 * the class id and campus context into the arguments and adds the dialog by TAG. onCreate reads
 * the id back, and onCreateView styles the window and creates the binding. onActivityCreated then
 * wires the three buttons, which relies on the binding already set by onCreateView. Each button
 * dismisses the dialog, and the two create buttons first launch the add screen with 0 or 1.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddHomeworkActivity;

public class CreateHomeworkDialog extends BaseDialogFragment implements View.OnClickListener {
    public FragmentBinding binding;
    public static final String TAG = CreateHomeworkDialog.class.getSimpleName();
    public static CreateHomeworkDialog showDialog(FragmentManager fragmentManager, long classId, CampusContext context) {
        CreateHomeworkDialog dialog = new CreateHomeworkDialog();
        Bundle args = new Bundle();
        args.putLong("intent.id", classId);
        CampusUtils.putCampusToBundle(args, context);
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // but that transaction may be lost if the state is later restored.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Stays 0 when there are no arguments or the intent.id key is absent.
     */
    public long classId = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.btnClose.setOnClickListener(this);
        binding.tvCreateHomework.setOnClickListener(this);
        binding.tvCreateNotice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            getDialog().dismiss();
        } else if (id == R.id.tv_create_homework) {
            // The homework button passes 0 here, and the notice button below passes 1, to the same
            // add screen.
            TXEClassZoomAddHomeworkActivity.launch(this, classId, 0);
            getDialog().dismiss();
        } else if (id == R.id.tv_create_notice) {
            TXEClassZoomAddHomeworkActivity.launch(this, classId, 1);
            getDialog().dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.txe_dialog);
        // Back presses and outside taps do not dismiss the dialog, so in this class it closes only
        // through the three buttons.
        setCancelable(false);
        if (getArguments() != null) {
            classId = getArguments().getLong("intent.id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding and an empty ColorDrawable background let the content span the full
        // width along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.TX_DialogAnim;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        // Inflated without attaching to the container; DialogFragment places the returned root
        // itself.
        binding = (FragmentBinding) DataBindingUtil.inflate(inflater, R.layout.txe_dialog_fragment_create, container, false);
        return binding.getRoot();
    }
}

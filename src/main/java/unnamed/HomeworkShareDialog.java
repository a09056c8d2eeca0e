/*
 * DialogFragment created through showDialog, which packs the homework, class id and campus into
 * its arguments. onCreate reads them back, so they survive the fragment being recreated.
 * onCreateView turns the window into a full-width sheet pinned to the bottom, and
 * onActivityCreated wires all five views to the single onClick. Every tap, including one on the
 * empty area or on cancel, ends by dismissing the dialog.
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
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.TXEClassZoomClassListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.TXEClassZoomNoticeStudentActivity;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet of a posted homework: share it to WeChat, notify students, or send it to other
 * classes.
 */
public class HomeworkShareDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = HomeworkShareDialog.class.getSimpleName();

    public ShareDialogBindingBase binding;
    public TXEClassZoomHomeworkModel homework;
    public long classId;
    public ClassZoomShareHelper shareHelper;

    /**
     * The homework goes into the arguments as a Serializable under the same keys that onCreate
     * reads, so a recreated dialog gets it back.
     */
    public static HomeworkShareDialog showDialog(FragmentManager fragmentManager, TXEClassZoomHomeworkModel homework, long classId, CampusContext context) {
        HomeworkShareDialog dialog = new HomeworkShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("intent.data", homework);
        args.putLong("intent.id", classId);
        CampusUtils.putCampusToBundle(args, context);
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state; the cost is that the dialog is not restored with that state.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.txe_dialog);
        if (getArguments() != null) {
            homework = (TXEClassZoomHomeworkModel) getArguments().getSerializable("intent.data");
            // A missing id falls back to 0.
            classId = getArguments().getLong("intent.id", 0);
        }
        shareHelper = new ClassZoomShareHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which has not yet
        // happened at this point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding and a blank ColorDrawable remove the default inset and background, so
        // that with MATCH_PARENT width the sheet spans the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        binding = (ShareDialogBindingBase) DataBindingUtil.inflate(inflater, R.layout.txe_dialog_fragment_send_homework, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after the view exists. The empty area and cancel have no
        // branch in onClick, so a tap on them only dismisses.
        binding.empty.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvShareToWechat.setOnClickListener(this);
        binding.tvNoticeOthers.setOnClickListener(this);
        binding.tvSendToOtherClasses.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sharing needs the host to be a BaseTitleActivity; with any other host, the tap only
        // dismisses. The activity is held through a WeakReference, so the helper does not keep it
        // alive after it closes.
        if (v == binding.tvShareToWechat && getActivity() instanceof BaseTitleActivity) {
            shareHelper.requestShare(new WeakReference<>((BaseTitleActivity) getActivity()), homework.type, homework.homeworkId);
        } else if (v == binding.tvNoticeOthers) {
            // homework is read without a null check, so these actions assume the dialog was
            // created through showDialog.
            TXEClassZoomNoticeStudentActivity.start(this, homework.homeworkId, classId, homework.type);
        } else if (v == binding.tvSendToOtherClasses) {
            TXEClassZoomClassListActivity.startForShare(this, true, homework);
        }
        // Dismissal runs after whichever action started, for every tapped view.
        dismissAllowingStateLoss();
    }
}

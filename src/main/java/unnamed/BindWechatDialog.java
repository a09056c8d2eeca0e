/*
 * Dialog fragment that lists a class's students in two groups, bound and unbound, each under a
 * title row. newInstance stores the class name, class id and campus in the arguments and adds the
 * dialog. onCreateView inflates the binding, and onActivityCreated reads the arguments, fetches
 * the service and wires the list. The list's refresh callback calls loadStudents, and
 * buildStudentList flattens the response into one list in which getItemViewType and onCreateCell
 * pick a section cell for title rows and a grid cell for students. A pending request is cancelled
 * on each reload and on destroy.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassStudentBindWechatModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentModel;

import java.util.ArrayList;
import java.util.List;

public class BindWechatDialog extends BaseDialogFragment implements View.OnClickListener,
        OnRefreshListener, CellFactory<TXCStudentModel>, ItemViewTypeListener<TXCStudentModel> {

    public static final String TAG = BindWechatDialog.class.getSimpleName();

    private static final String INTENT_STR_CLASS_NAME = "intent.in.str.class.name";
    private static final String INTENT_LONG_CLASS_ID = "intent.in.long.class.id";

    /**
     * Obtained in onActivityCreated from PresenterFactory; it is null before that, so loadStudents
     * must not run earlier.
     */
    public ClassService service;

    public long classId;
    public String className;
    /**
     * Tag object created in onCreate and passed with each student request; set to null in
     * onDestroy.
     */
    public Object lock;

    /**
     * Handle of the in-flight student request, kept so a reload or onDestroy can cancel it.
     */
    public RequestHandle request;

    public ClassStudentGridBinding binding;

    /**
     * Returns the dialog right after committing the add; commitAllowingStateLoss lets the add go
     * through even after the host has saved its state, at the cost of the dialog not being part of
     * that saved state.
     */
    public static BindWechatDialog newInstance(@NonNull FragmentManager manager, CampusContext store,
                                               String className, long classId) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_STR_CLASS_NAME, className);
        bundle.putLong(INTENT_LONG_CLASS_ID, classId);
        CampusUtils.putCampusToBundle(bundle, store);
        BindWechatDialog dialog = new BindWechatDialog();
        dialog.setArguments(bundle);
        manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing arguments leave the defaults: an empty name and class id 0.
        if (getArguments() != null) {
            this.className = getArguments().getString(INTENT_STR_CLASS_NAME, "");
            this.classId = getArguments().getLong(INTENT_LONG_CLASS_ID, 0L);
        }

        PresenterFactory factory = PresenterFactory.getInstance(this);
        service = factory.getMemberManager();

        // binding is assigned in onCreateView, which the fragment lifecycle runs before this
        // method.
        binding.emptyView.setText(className);

        binding.titleView.setOnClickListener(this);

        binding.listView.setOnGetItemViewTypeListener(this);
        binding.listView.setOnCreateCellListener(this);
        binding.listView.setOnRefreshListener(this);
        // Starts the list's refresh; the loading itself happens in onRefresh, registered just
        // above.
        binding.listView.startRefresh();

    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with id tv_close dismisses; other clicks are ignored.
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TXAppDialog);
        setCancelable(true);
        this.lock = new Object();
    }

    @Override
    public CellHolder<TXCStudentModel> onCreateCell(int type) {
        // 2000 is the type getItemViewType returns for group-title rows; every other type gets a
        // student grid cell.
        if (type == 2000) {
            return new StudentSectionCell();
        } else {
            return new StudentGridHolder();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding = ClassStudentGridBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late response from being delivered after the dialog is gone.
        if (request != null) {
            request.cancel();
            request = null;
        }
        lock = null;
    }

    @Override
    public void onRefresh() {
        loadStudents();

    }

    @Override
    public int getItemViewType(TXCStudentModel data) {
        if (data.isGroupTitle) {
            return 2000;
        } else {
            return 0;
        }
    }

    public final void loadStudents() {
        // The earlier request is cancelled so that only the latest response fills the list.
        if (request != null) {
            request.cancel();
        }
        request = service.getBindWechatStudents(lock, classId, new ServiceDataRequester.ModelCallback<TXCClassStudentBindWechatModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCClassStudentBindWechatModel data, Object tag) {
                // Results that arrive after the fragment is detached are dropped, because its
                // views and context are no longer attached.
                if (!isAdded()) return;

                // Code 0 is treated as success; any other code shows the load error with the
                // server message.
                if (response.code == 0) {
                    binding.listView.setAllData(buildStudentList(data));
                } else {
                    binding.listView.showLoadError(getContext(), response.code, response.msg);
                }
            }
        }, null);
    }

    /**
     * Returns null for a null model. Each group with a positive count gets a title row
     * (isGroupTitle set, header text in initial) followed by that group's students, bound before
     * unbound. Example: bindCount 2, unbindCount 0 and studentCount 2 give one title row and two
     * student rows, with no unbound section.
     */
    public final List<TXCStudentModel> buildStudentList(TXCClassStudentBindWechatModel studentModel) {
        if (studentModel == null) return null;
        List<TXCStudentModel> studentModels = new ArrayList<>();
        if (studentModel.getBindCount() > 0) {
            TXCStudentModel title = new TXCStudentModel();
            title.isGroupTitle = true;
            title.initial = getString(R.string.txc_choice_bind_wechat_count, studentModel.getBindCount(),
                    studentModel.getStudentCount());
            studentModels.add(title);
            studentModels.addAll(studentModel.bindStudents);
        }
        if (studentModel.getUnbindCount() > 0) {
            TXCStudentModel title = new TXCStudentModel();
            title.isGroupTitle = true;
            title.initial = getString(R.string.txc_choice_unbind_wechat_count, studentModel.getUnbindCount(),
                    studentModel.getStudentCount());
            studentModels.add(title);
            studentModels.addAll(studentModel.unbindStudents);
        }
        return studentModels;
    }

}

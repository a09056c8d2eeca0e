/*
 * Shows one student's custom fields in a TXCustomFieldsLayout, loaded through the StudentApi that
 * onActivityCreated obtains. The student id comes from the arguments that newInstance writes under
 * "intent.id". onViewCreated must have found the layout before onActivityCreated calls loadFields,
 * because loading starts by putting the layout into its loading state. The fragment stays on the
 * event bus from onActivityCreated until onDestroy, so a saved edit can reload the fields. A
 * failed load shows an error whose retry calls loadFields again.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXAddEditStudentActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

/**
 * The student's details tab: the student's fields, section by section; the edit button of a
 * section opens the student editor. An edit saved there (StudentSavedEvent type 2) reloads them.
 */
public class StudentDetailFragment extends TxBaseFragment implements TXCustomFieldsLayout.SectionEditListener {
    public TXCustomFieldsLayout fieldsLayout;
    public long studentId;
    public StudentApi presenter;
    /**
     * Passed as the first argument of every fetchCustomFields call from this fragment, so all its
     * loads share one object.
     */
    public Object lock = new Object();

    public static StudentDetailFragment newInstance(CampusContext context, long studentId) {
        StudentDetailFragment fragment = new StudentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", studentId);
        // The campus goes into the same arguments bundle as the student id.
        CampusUtils.putCampusToBundle(bundle, context);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txc_fragment_student_lead_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        fieldsLayout = (TXCustomFieldsLayout) view.findViewById(R.id.layout_fields);
        fieldsLayout.setEditListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.registerEvent(this);
        if (getArguments() != null) {
            // Without arguments, studentId stays 0 and the fields are still requested for that id.
            studentId = getArguments().getLong("intent.id");
        }
        presenter = PresenterFactory.getInstance(this).getRoomManager();
        loadFields();
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    public void onEventMainThread(StudentSavedEvent e) {
        // A null event, another save type or another student's save does not reload.
        if (e != null && e.type == 2 && e.studentId == studentId)
            loadFields();
    }

    @Override
    public boolean isEditable() {
        // Always true, so every section of this layout counts as editable.
        return true;
    }

    @Override
    public void onEditSectionClick() {
        TXAddEditStudentActivity.startEdit(this, studentId);
    }

    public final void loadFields() {
        fieldsLayout.showLoading();
        presenter.fetchCustomFields(lock, studentId, new ServiceDataRequester.ModelCallback<TXCustomFieldsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCustomFieldsModel model, Object userData) {
                // The result can arrive after the fragment is gone. In that case no view is
                // touched.
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    fieldsLayout.setDataWithEditable(model.sectionList, model.fieldList, null, false);
                } else {
                    // Retry runs a full reload, which shows the loading state again before the new
                    // request.
                    fieldsLayout.showError(response.code, response.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFields();
                        }
                    });
                }
            }
        }, null);
    }
}

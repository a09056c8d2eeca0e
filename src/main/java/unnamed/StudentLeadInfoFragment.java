/*
 * Shows a lead's custom fields as an editable section list and reloads them when the matching lead
 * changes. The lead id and edit flag arrive in the arguments bundle and are read once the activity
 * exists. loadFields asks the presenter for the field model and then either binds a filtered field
 * list or shows an error with a retry. The layout calls back into this fragment to ask whether
 * editing is allowed and to open the edit screen.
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
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentLeadInfoFragment extends TxBaseFragment implements TXCustomFieldsLayout.SectionEditListener {
    public TXCustomFieldsLayout fieldsLayout;
    public boolean editEnabled = false;
    public long leadId;
    public LeadCacheRepository presenter;
    /**
     * Passed as the first argument of every listClueFields call.
     */
    public Object lock = new Object();

    /**
     * The keys written here must match those read back in onActivityCreated.
     */
    public static StudentLeadInfoFragment newInstance(CampusContext entrance, long leadId, boolean editEnabled) {
        StudentLeadInfoFragment fragment = new StudentLeadInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", leadId);
        bundle.putBoolean("intent.in.bool.edit.enable", editEnabled);
        CampusUtils.putCampusToBundle(bundle, entrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle arguments) {
        return inflater.inflate(R.layout.txc_fragment_student_lead_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle arguments) {
        fieldsLayout = (TXCustomFieldsLayout) view.findViewById(R.id.layout_fields);
        // From here on the layout consults isEditable and routes section taps to
        // onEditSectionClick.
        fieldsLayout.setEditListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle arguments) {
        // The order matters: event registration, then arguments, then presenter, then loading.
        // loadFields needs both the presenter and the fieldsLayout set in onViewCreated.
        super.onActivityCreated(arguments);
        EventUtils.registerEvent(this);

        // Without arguments, leadId stays 0 and editing stays off.
        if (getArguments() != null) {
            leadId = getArguments().getLong("intent.id");
            editEnabled = getArguments().getBoolean("intent.in.bool.edit.enable", false);
        }
        presenter = PresenterFactory.getInstance(this).getReportManager();
        loadFields();
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops later events from reaching a destroyed fragment.
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    public void onEventMainThread(LeadRefreshEvent e) {
        if (e == null)
            return;
        // Only type 2 events for this same lead trigger a reload. Events for other leads are
        // ignored.
        if (e.type == 2 && e.leadId == leadId)
            loadFields();
    }

    @Override
    public boolean isEditable() {
        // Both the fragment flag and account permission 241 must hold. If either is false, editing
        // is disabled.
        return editEnabled && TXAccountManager.getInstance().hasPermission(241L);
    }

    @Override
    public void onEditSectionClick() {
        TXCLeadAddEditActivity.startEdit(this, leadId);
    }

    public final void loadFields() {
        EventUtils.postEvent(new ReloadEvent());
        fieldsLayout.showLoading();
        presenter.listClueFields(lock, leadId, new ServiceDataRequester.ModelCallback<TXCustomFieldsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCustomFieldsModel model, Object userData) {
                // A result that arrives after the fragment is inactive is dropped, so no view is
                // touched.
                if (!isActive()) {
                    return;
                }
                // A response code of 0 means success. Any other code shows an error whose retry
                // button reruns loadFields.
                if (response.code == 0) {
                    bindModel(StudentLeadInfoFragment.this, model);
                } else {
                    getFieldsLayout(StudentLeadInfoFragment.this).showError(response.code, response.message, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            retryLoad(StudentLeadInfoFragment.this);
                        }
                    });
                }
            }
        }, null);
    }

    public final void applyFields(TXCustomFieldsModel model) {
        // The fields named below are left out of the custom field list
        List<TXCustomFieldsModel.Field> fields = new ArrayList<>();
        for (int i = 0; i < model.fieldList.size(); i++) {
            TXCustomFieldsModel.Field field = model.fieldList.get(i);
            // Each name is compared whole and ignoring case. "Name" is dropped, but "nickname" is
            // kept.
            if (!field.name.equalsIgnoreCase("avatarUrl,storageId")
                    && !field.name.equalsIgnoreCase("name")
                    && !field.name.equalsIgnoreCase("nextRemindTime")
                    && !field.name.equalsIgnoreCase("consultSource")
                    && !field.name.equalsIgnoreCase("consultStatus")
                    && !field.name.equalsIgnoreCase("intensionLevel")
                    && !field.name.equalsIgnoreCase("staffCampusId")
                    && !field.name.equalsIgnoreCase("followStatus")
                    && !field.name.equalsIgnoreCase("cascadeId")) {
                fields.add(field);
            }
        }

        // Sections pass through unfiltered; only the field list is trimmed.
        fieldsLayout.setDataWithEditable(model.sectionList, fields, null, false);
    }

    public void setEditEnabled(boolean enabled) {
        // The layout refreshes only when the flag actually changes, so repeated calls cost
        // nothing.
        if (editEnabled != enabled) {
            editEnabled = enabled;
            fieldsLayout.refresh();
        }
    }

    /**
     * These static helpers let the anonymous callbacks in loadFields reach the fragment's members.
     */
    public static void retryLoad(StudentLeadInfoFragment fragment) {
        fragment.loadFields();
    }

    public static TXCustomFieldsLayout getFieldsLayout(StudentLeadInfoFragment fragment) {
        return fragment.fieldsLayout;
    }

    public static void bindModel(StudentLeadInfoFragment fragment, TXCustomFieldsModel model) {
        fragment.applyFields(model);
    }
}

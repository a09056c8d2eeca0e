package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.List;

/**
 * Picks the discount activity applied to one course of a sign-up: the course's activities are
 * loaded from the enrolment api each time the list refreshes, and the one given as selected is
 * shown checked.
 */
public class ActivityPickerDialog extends AttrPickerDialog<TXAttrModel> implements CampusContext {

    private long courseId;
    private RequestHandle attrCall;

    public static ActivityPickerDialog newInstance(CampusContext txContext, long courseId, TXAttrModel selected) {
        ActivityPickerDialog dialog = new ActivityPickerDialog();
        Bundle args = new Bundle();
        args.putString("intent.title", txContext.getAndroidContext().getString(R.string.txe_enroll_activity_picker_title));
        args.putSerializable("intent.item", selected);
        args.putLong("intent.course.id", courseId);
        CampusUtils.putCampusToBundle(args, txContext);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            courseId = getArguments().getLong("intent.course.id");
        }
    }

    @Override
    public void onRefresh() {
        if (attrCall != null) {
            attrCall.cancel();
        }
        attrCall = new EnrollApi(this).requestAttr(this, courseId, new ServiceDataRequester.ListCallback<TXAttrModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXAttrModel> models, Object data) {
                if (listView == null) {
                    return;
                }
                if (response.code == 0L) {
                    setItems(models);
                } else {
                    listView.showRefreshError(getContext(), response.code, response.message);
                }
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (attrCall != null) {
            attrCall.cancel();
            attrCall = null;
        }
    }

    @Override
    public long getCampusId() {
        return CampusUtils.getCampusIdFromBundle(getArguments());
    }

    @Override
    public String getCampusName() {
        return CampusUtils.getCampusNameFromBundle(getArguments());
    }

    @Override
    public Context getAndroidContext() {
        return getContext();
    }
}

/*
 * newInstance stores the JSON and title in the arguments and also parses the fields at once.
 * onCreateView parses them again from the arguments only when the parsed list is missing. show
 * records the total and the listener. Confirm asks the fields layout for checked data, stores it
 * as the list, dismisses the dialog and then notifies the listener.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the custom fields of an order before it is submitted: the fields come in as JSON,
 * the amount being paid is shown above them, and confirm passes only when the fields layout's
 * own required checks pass. getFields then returns the filled-in fields.
 */
public class CustomFieldsDialog extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Parsed models; after a successful confirm this holds the list the layout returned.
     */
    public List<TXCustomFieldsModel.Field> fields;
    /**
     * A ready-formatted amount inserted into the total string; null until show is called with one.
     */
    public String total;
    public OnConfirmListener listener;
    public TXCustomFieldsLayout fieldsLayout;

    public static CustomFieldsDialog newInstance(String fieldsJson, String title, CampusContext campusContext) {
        CustomFieldsDialog dialog = new CustomFieldsDialog();
        Bundle args = new Bundle();
        args.putString("intent.data.list", fieldsJson);
        args.putString("intent.title", title);
        CampusUtils.putCampusToBundle(args, campusContext);
        dialog.setArguments(args);
        dialog.fields = parseFields(fieldsJson);
        return dialog;
    }

    /**
     * Empty or null JSON, or a null result from the parser, gives an empty list rather than null.
     * Each array element becomes one field model, in order.
     */
    public static List<TXCustomFieldsModel.Field> parseFields(String json) {
        List<TXCustomFieldsModel.Field> list = new ArrayList<>();
        JsonArray array = TextUtils.isEmpty(json) ? null : JsonUtils.parseArray(json);
        if (array != null) {
            for (JsonElement item : array) {
                list.add(TXCustomFieldsModel.Field.modelWithJson(item));
            }
        }
        return list;
    }

    /**
     * Use this overload rather than the plain show so that total and listener are set before the
     * view is built.
     */
    public void show(FragmentManager manager, String tag, String total, boolean cancelable, OnConfirmListener listener) {
        this.total = total;
        this.listener = listener;
        setCancelable(cancelable);
        show(manager, tag);
    }

    public List<TXCustomFieldsModel.Field> getFields() {
        return fields;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.txe_dialog_custom_fields, container, false);
        // Null only when the list from newInstance was not kept, for example in a fragment the
        // system rebuilt; the arguments still hold the JSON.
        if (fields == null) {
            fields = parseFields(getArguments() == null ? null : getArguments().getString("intent.data.list"));
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments() == null ? null : getArguments().getString("intent.title"));
        ((TextView) view.findViewById(R.id.tv_total)).setText(getString(R.string.txe_custom_fields_total, total));
        fieldsLayout = (TXCustomFieldsLayout) view.findViewById(R.id.layout_fields);
        fieldsLayout.setContext(this);
        fieldsLayout.setData(null, fields, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling the listener, and fields keep their earlier
                // values.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means a required field is still empty; the layout has said which.
                List<TXCustomFieldsModel.Field> checked = fieldsLayout.getDataAndChecked();
                if (checked == null) {
                    return;
                }
                // Stored before dismiss, so getFields already returns the confirmed values when
                // onConfirm runs.
                fields = checked;
                dismiss();
                if (listener != null) {
                    // The listener runs after dismiss and reads the result through getFields.
                    listener.onConfirm();
                }
            }
        });
        return view;
    }
}

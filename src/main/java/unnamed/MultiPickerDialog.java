/*
 * A picker dialog that lets the user select several items. Each tap on an item toggles it in
 * selectedItems and refreshes that row, and test reports whether an item is selected. The complete
 * button hands selectedItems to the confirm listener, while the close button dismisses the dialog
 * without notifying anyone.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPickerDialog<T extends TXDataModel> extends PickerDialog<T> {
    /**
     * Membership is decided by contains and remove, so it follows the item type's equals.
     */
    public List<T> selectedItems = new ArrayList<>();
    public OnConfirmListener listener;

    public abstract String getTitle();

    @Override
    public boolean test(T t) {
        return selectedItems.contains(t);
    }

    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.tx_dialog_multi_picker, null, false);
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    public void confirmSelection() {
        if (listener != null) {
            // The live list is passed to the listener, not a snapshot, so later taps change what
            // the listener received.
            listener.onConfirm(this, selectedItems);
        }
    }

    public MultiPickerDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call must come first, because the lookups below use rootView.
        super.onActivityCreated(savedInstanceState);

        rootView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        ((TextView)rootView.findViewById(R.id.tv_title)).setText(getTitle());
    }

    @Override
    public void onItemClick(T t, View view) {
        if (t == null) return;
        if (selectedItems.contains(t)) {
            selectedItems.remove(t);
        } else {
            selectedItems.add(t);
        }
        // Only the tapped row is redrawn, so its selected state picks up the new result of test.
        listView.refreshItem(t);
    }

    public interface OnConfirmListener {
        <T> void onConfirm(MultiPickerDialog dialog, List<T> data);
    }
}

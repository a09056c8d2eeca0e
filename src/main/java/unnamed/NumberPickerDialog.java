/*
 * Keeps the title, start value and maximum in the fragment's arguments, builds the wheel from them
 * in onCreateDialog, and moves the wheel to the stored value in onStart. Callers create it with
 * newInstance, may adjust the maximum or value, and then call show with the two listeners, which
 * live only in fields. getValue reads the wheel, so it works only after onCreateDialog has run.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;
import com.baijiahulian.tianxiao.base.R;

/**
 * Bottom dialog with a titled number wheel from 0 to the maximum. Every settled scroll reports the
 * value to the change listener; tv_right reports it to the select listener, which dismisses the
 * dialog itself; tv_left dismisses it.
 */
public class NumberPickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys. The framework keeps the arguments bundle, so these values outlive a recreated
     * fragment, while the listener fields do not.
     */
    private static final String TITLE = "intent.title";
    private static final String VALUE = "intent.value";
    private static final String MAX_VALUE = "intent.max.value";

    /**
     * Null until onCreateDialog runs; setValue checks for that, but getValue does not.
     */
    public WheelView wheelView;
    public OnNumberChangedListener changedListener;
    public OnNumberSelectedListener selectedListener;

    public interface OnNumberChangedListener {
        void onNumberChanged(NumberPickerDialog dialog, int number);
    }

    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }

    /**
     * The maximum defaults to the start value and is never below 0. For example, value 5 gives a
     * wheel of 0 to 5, and value -3 gives a wheel holding only 0.
     */
    public static NumberPickerDialog newInstance(String title, int value) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putInt(VALUE, value);
        bundle.putInt(MAX_VALUE, Math.max(value, 0));
        NumberPickerDialog dialog = new NumberPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The maximum is read only in onCreateDialog, so this takes effect only when called before the
     * dialog is built. It needs the arguments that newInstance sets.
     */
    public void setMaxValue(int maxValue) {
        getArguments().putInt(MAX_VALUE, maxValue);
    }

    /**
     * Stored for onStart and, once the wheel exists, applied at once; the value is passed as the
     * wheel index.
     */
    public void setValue(int value) {
        getArguments().putInt(VALUE, value);
        if (wheelView != null) {
            wheelView.setCurrentItem(value);
        }
    }

    public final int getValue() {
        return ((WheelItem) wheelView.getAdapter().getItem(wheelView.getCurrentItem())).value;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * at the cost of the add not being restored.
     */
    public void show(FragmentManager fragmentManager, String tag, OnNumberChangedListener changedListener,
                     OnNumberSelectedListener selectedListener) {
        this.changedListener = changedListener;
        this.selectedListener = selectedListener;
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // tv_left, or tv_right with no select listener, closes the dialog; with a select listener,
        // tv_right leaves it open.
        if (v.getId() == R.id.tv_right && selectedListener != null) {
            selectedListener.onNumberSelected(getValue());
        } else {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_number_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        Bundle bundle = getArguments();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(bundle.getString(TITLE));
        dialog.findViewById(R.id.tv_left).setOnClickListener(this);
        dialog.findViewById(R.id.tv_right).setOnClickListener(this);

        wheelView = (WheelView) dialog.findViewById(R.id.wv_number);
        wheelView.setCyclic(false);
        // Items run from 0 to the stored maximum in steps of 1 and show as plain numbers; a null
        // item shows as empty text.
        wheelView.setAdapter(new WheelAdapter(0, bundle.getInt(MAX_VALUE), 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return item == null ? "" : String.valueOf(item.value);
            }
        }));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (changedListener != null) {
                    changedListener.onNumberChanged(NumberPickerDialog.this, getValue());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the stored value is applied again each time the dialog becomes
        // visible.
        wheelView.setCurrentItem(getArguments().getInt(VALUE));
    }
}

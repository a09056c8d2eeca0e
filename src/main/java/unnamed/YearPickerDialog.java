/*
 * Shows a dialog at the bottom of the screen with a non-cyclic wheel of years from minYear to
 * maxYear and reports the chosen year. newInstance stores the range and the initial year in the
 * arguments, onCreate reads them back, onCreateDialog builds the window and the wheel, and onStart
 * scrolls the wheel to the initial year. The listener is set only through show, and the right
 * button passes getSelectedYear to it.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.tianxiao.base.R;

public class YearPickerDialog extends DialogFragment implements View.OnClickListener {

    private static final String MIN_YEAR = "intent.min.year";
    private static final String MAX_YEAR = "intent.max.year";
    private static final String SELECT_YEAR = "intent.select.year";

    public WheelView wheelView;

    public int minYear;
    public int maxYear;
    public int selectYear;

    public OnYearSelectedListener listener;

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    public static YearPickerDialog newInstance(int minYear, int maxYear, int selectYear) {
        Bundle bundle = new Bundle();
        bundle.putInt(MIN_YEAR, minYear);
        bundle.putInt(MAX_YEAR, maxYear);
        bundle.putInt(SELECT_YEAR, selectYear);
        YearPickerDialog dialog = new YearPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public final int getSelectedYear() {
        // Reads the value of the adapter item at the wheel's current index, so it needs the wheel
        // that onCreateDialog builds.
        return ((WheelItem) wheelView.getAdapter().getItem(wheelView.getCurrentItem())).value;
    }

    public void show(FragmentManager fragmentManager, String tag, OnYearSelectedListener listener) {
        this.listener = listener;
        // commitAllowingStateLoss lets this run after the host has saved its state, but the add
        // may then be lost if the host is restored.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; only tv_right, and only with a listener set, reports
        // the year, which is read after dismiss is called.
        this.dismiss();
        int id = v.getId();
        if (id == R.id.tv_right && listener != null) {
            listener.onYearSelected(getSelectedYear());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            // Without arguments the dialog dismisses itself and the three year fields stay 0.
            this.dismiss();
            return;
        }
        minYear = bundle.getInt(MIN_YEAR);
        maxYear = bundle.getInt(MAX_YEAR);
        selectYear = bundle.getInt(SELECT_YEAR);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_number_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height and bottom gravity hold the dialog against the bottom edge of
        // the screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        TextView leftView = (TextView) dialog.findViewById(R.id.tv_left);
        TextView rightView = (TextView) dialog.findViewById(R.id.tv_right);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        wheelView = (WheelView) dialog.findViewById(R.id.wv_number);
        wheelView.setCyclic(false);
        // Years run from minYear to maxYear in steps of 1; a null item formats as an empty string.
        WheelAdapter adapter = new WheelAdapter(minYear, maxYear, 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_year_format, item.value);
            }
        });
        wheelView.setAdapter(adapter);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Index of the initial year: selectYear 2020 with minYear 2000 gives item 20.
        wheelView.setCurrentItem(selectYear - minYear);
    }
}

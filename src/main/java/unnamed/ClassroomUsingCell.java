/*
 * Fills one list row with a room's name, capacity, creation time, arranged duration and arranged
 * count, and reports taps on its delete text to a listener. initView must run on the inflated
 * layout before bindData, since bindData writes into the views that initView looks up. The name is
 * highlighted against the session key when a provider was given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class ClassroomUsingCell implements TypedCell<TXEOrgRoomModel> {

    public Context context;
    public View line;
    public TextView nameView;
    public TextView capacityView;
    public TextView createTimeView;
    public TextView hourView;
    public TextView timesView;
    public TextView deleteView;
    public OnRoomClickListener listener;
    public SessionKeyProvider presenter;

    public ClassroomUsingCell(Context context, OnRoomClickListener listener, SessionKeyProvider presenter) {
        this.context = context;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public void bindData(final TXEOrgRoomModel classroom, boolean isLast) {
        // A null room or context leaves every view showing whatever it showed before.
        if (classroom == null || context == null) {
            return;
        }

        // The divider is set in both branches so a row bound earlier as the last one gets its
        // divider back.
        if (isLast){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(classroom.roomName)) {
            if (presenter != null) {
                TextHighlighter.highlightText(nameView, classroom.roomName, presenter.getSessionKey());
            } else {
                nameView.setText(classroom.roomName);
            }
        } else {
            // An empty name clears the text so no earlier room's name remains.
            nameView.setText("");
        }

        capacityView.setText(context.getString(R.string.txe_classroom_capacity, classroom.roomSize));
        createTimeView.setText(context.getString(R.string.txe_classroom_create_time, classroom.createTime.format()));
        // Arranged minutes become display text through DurationFormatter; the count is shown as a
        // plain number.
        hourView.setText(DurationFormatter.format(classroom.arrangedMinutes));
        timesView.setText(String.valueOf(classroom.arrangedCount));
        // A new click listener is set on each bind so it captures the room just bound, not an
        // earlier one; the listener field itself may be null.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomClick(classroom);
                }
            }
        });

    }

    @Override
    public int getViewType() {
        return R.id.txe_cell_classroom_using_content_rl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_classroom_using;
    }

    @Override
    public void initView(View rootView) {
        // These ids must exist in the layout from getLayoutRes, or the fields stay null and
        // bindData fails.
        line = rootView.findViewById(R.id.txe_cell_classroom_line);
        nameView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_name_tv);
        capacityView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_capacity_tv);
        createTimeView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_create_time_tv);
        hourView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_hour_tv);
        timesView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_times_tv);
        deleteView = (TextView) rootView.findViewById(R.id.txe_cell_classroom_delete_tv);
    }

    @Override
    public int getColumnCount() {
        return R.id.txe_cell_classroom_using_swipe;
    }

    public interface OnRoomClickListener {
        void onRoomClick(TXEOrgRoomModel room);
    }


}

/*
 * List cell for a room with a delete control. initView looks up the name, size, divider and delete
 * views from the inflated root, and bindData then fills them from a TXEOrgRoomModel, so initView
 * must run first. A tap on delete passes the bound model to the OnDeleteListener given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class RoomItemViewHolder implements TypedCell<TXEOrgRoomModel> {
    public Context context;
    public TextView nameView;
    public TextView sizeView;
    public View divider;
    public View deleteView;

    /**
     * May be null, in which case delete taps do nothing.
     */
    public OnDeleteListener listener;

    public RoomItemViewHolder(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindData(final TXEOrgRoomModel model, boolean isLastRow) {
        // A null model returns early, leaving the views as they were from the previous bind.
        if (model == null) return;
        // Only the last row hides its divider.
        if (isLastRow) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and captures the current model, so a reused cell
        // deletes the room it now shows.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDelete(model);
            }
        });

        nameView.setText(model.roomName);
        // The size text comes from a format resource filled with roomSize.
        sizeView.setText(String.format(context.getString(R.string.cs_course_room_list_ren), model.roomSize));
    }

    @Override
    public int getViewType() {
        // An id resource serves as this cell's view-type key.
        return R.id.txe_cell_cs_course_room_list_main;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_room_list_with_del;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public void initView(View root) {
        nameView = (TextView) root.findViewById(R.id.cell_cs_course_room_name);
        sizeView = (TextView) root.findViewById(R.id.cell_cs_course_room_size);
        divider = root.findViewById(R.id.cell_cs_course_room_divider);
        deleteView = root.findViewById(R.id.cs_table_image_with_name_delete);
    }

    public interface OnDeleteListener {
        void onDelete(TXEOrgRoomModel model);
    }

}

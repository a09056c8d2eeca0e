/*
 * Binds one classroom to a swipeable row that offers reuse and clear actions. The constructor
 * fixes the context, the listener, the keyword source and whether the row is in deleted mode;
 * initView caches the child views once, and bindData fills them for each model. Deleted mode shows
 * the deleted label and highlights the room name against the provider's session key; otherwise the
 * name is plain and a record label appears only when classRecord is positive.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class DeletedClassroomCell implements TypedCell<TXEOrgRoomModel> {

    public Context context;
    public SessionKeyProvider keywordProvider;
    public boolean deletedMode;

    public View divider;
    public TextView nameText;
    public TextView capacityText;
    public TextView createTimeText;
    public TextView recordText;
    public TextView deletedText;
    public TextView reuseButton;
    public TextView clearButton;

    public DeletedClassroomListener listener;

    public DeletedClassroomCell(Context context, boolean deletedMode, DeletedClassroomListener listener, SessionKeyProvider keywordProvider) {
        this.context = context;
        this.deletedMode = deletedMode;
        this.listener = listener;
        this.keywordProvider = keywordProvider;
    }

    /**
     * 内容布局id
     */
    @Override
    public int getViewType() {
        return R.id.txe_cell_classroom_deleted_content_rl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_classroom_deleted;
    }

    @Override
    public void initView(View view) {
        divider = view.findViewById(R.id.txe_cell_classroom_line);
        nameText = (TextView) view.findViewById(R.id.txe_cell_classroom_name_tv);
        capacityText = (TextView) view.findViewById(R.id.txe_cell_classroom_capacity_tv);
        createTimeText = (TextView) view.findViewById(R.id.txe_cell_classroom_create_time_tv);
        recordText = (TextView) view.findViewById(R.id.txe_cell_classroom_record_tv);
        deletedText = (TextView) view.findViewById(R.id.txe_cell_classroom_deleted_tv);
        reuseButton = (TextView) view.findViewById(R.id.txe_cell_classroom_deleted_reuse_tv);
        clearButton = (TextView) view.findViewById(R.id.txe_cell_classroom_deleted_clear_tv);
    }

    /**
     * 滑动布局id
     */
    @Override
    public int getColumnCount() {
        return R.id.txe_cell_classroom_deleted_swipe;
    }

    @Override
    public void bindData(final TXEOrgRoomModel model, boolean isLast) {
        // A null model or context leaves the views showing whatever they were last bound to.
        if (model == null || context == null) {
            return;
        }
        // The last row hides its divider.
        if (isLast) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (deletedMode) {
            recordText.setVisibility(View.GONE);
            deletedText.setVisibility(View.VISIBLE);
        } else {
            deletedText.setVisibility(View.GONE);
            if (model.classRecord > 0) {
                recordText.setVisibility(View.VISIBLE);
            } else {
                recordText.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(model.roomName)) {
            // Highlighting needs both deleted mode and a keyword provider; in every other case the
            // name is set as plain text.
            if (keywordProvider == null || !deletedMode) {
                nameText.setText(model.roomName);
            } else {
                TextHighlighter.highlightText(nameText, model.roomName, keywordProvider.getSessionKey());
            }
        } else {
            // An empty or null name clears the text so a reused row keeps no earlier name.
            nameText.setText("");
        }
        // Both strings come from format resources that take the room size and the formatted
        // creation date.
        capacityText.setText(context.getString(R.string.txe_classroom_capacity, model.roomSize));
        createTimeText.setText(context.getString(R.string.txe_classroom_create_time, model.createTime.formatDate()));
        // Listeners are replaced on every bind and capture this model, so a click reports the room
        // now bound; the listener is read at click time and may be null.
        reuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReuseClick(model);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClick(model);
                }
            }
        });
    }

    /**
     * Callbacks for the two row actions, each given the bound room model.
     */
    public interface DeletedClassroomListener {

        void onReuseClick(TXEOrgRoomModel model);

        void onClearClick(TXEOrgRoomModel model);

    }
}

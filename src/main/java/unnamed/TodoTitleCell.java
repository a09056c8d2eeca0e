package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoModel;
import com.daimajia.swipe.SwipeLayout;

public class TodoTitleCell implements TypedCell<TXCToDoModel> {

    public TodoCellCallback callback;
    public boolean isTodayMode;
    public boolean isReadOnly;
    public Context context;
    public SwipeLayout swipeLayout;
    public TextView titleView;
    public View actionButton;

    public TodoTitleCell(Context context,boolean isTodayMode) {
        this(context,isTodayMode, false);
    }

    public TodoTitleCell(Context context,boolean isTodayMode, boolean isReadOnly) {
        this.isTodayMode = isTodayMode;
        this.isReadOnly = isReadOnly;
        this.context = context;
        // Without a callback the position is -1, so bindData picks the titles used for position -1
        // and, in past mode, hides the action button.
        this.callback = context instanceof TodoCellCallback ? (TodoCellCallback) context : null;
    }

    @Override
    public void bindData(TXCToDoModel todoModel, boolean isFocused) {
        if (todoModel == null)
            return;
        int position = callback != null?callback.getPosition():-1;
        swipeLayout.setSwipeEnabled(false);
        // In today mode the button is hidden, and the title depends only on whether a position
        // other than -1 is reported.
        if (isTodayMode) {
            actionButton.setVisibility(View.GONE);
            if (-1 != position)
                titleView.setText(context.getString(R.string.txc_to_do_today_and_future));
            else
                titleView.setText(context.getString(R.string.txc_to_do_today));
        } else {
            // In past mode the button shows only at position 0 and is disabled when read-only; a
            // click is forwarded to the callback when one exists.
            if (position == 0)
                actionButton.setVisibility(View.VISIBLE);
            else
                actionButton.setVisibility(View.GONE);
            if (isReadOnly)
                actionButton.setEnabled(false);
            else
                actionButton.setEnabled(true);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onActionClick();
                }
            });
            if (-1 != position)
                titleView.setText(context.getString(R.string.txc_to_do_past));
            else
                titleView.setText(context.getString(R.string.txc_to_do_past_complete));
        }
    }

    @Override
    public int getViewType() {
        return R.id.txc_cell_todo_list_title_ll;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_todo_list_title_with_slide;
    }

    @Override
    public void initView(View view) {
        this.swipeLayout = (SwipeLayout) view;
        this.titleView = (TextView) view.findViewById(R.id.txc_cell_todo_list_title_tv);
        this.actionButton = view.findViewById(R.id.txc_cell_todo_list_title_btn);
    }

    @Override
    public int getColumnCount() {
        return R.id.txc_cell_todo_list_title_swipe;
    }

    /**
     * Implemented by the hosting context to supply the position that drives the title and to
     * receive action button clicks; getPosition returning -1 selects the same texts as having no
     * callback.
     */
    public interface TodoCellCallback {
        int getPosition();
        void onActionClick();
    }
}

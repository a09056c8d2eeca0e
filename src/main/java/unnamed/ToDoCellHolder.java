/*
 * Holds the views of one to-do row inside a swipe layout and fills them from a TXCToDoModel.
 * initView must run before bindData, because bindData uses every view field that initView looks
 * up. A model whose backlogId is 0 is drawn as a placeholder that shows only its content text,
 * with swiping turned off. Any other model shows its type tag, status, title, end time and related
 * student, and its delete, add-comment and check clicks pass the model to the listener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoModel;
import com.daimajia.swipe.SwipeLayout;

public class ToDoCellHolder implements TypedCell<TXCToDoModel> {
    public SwipeLayout swipeLayout;

    public TextView typeTag, titleText, statusText, timeText, relatedStudentText, emptyText;

    public View checkIcon, deleteButton, addCommentButton, checkLayout, divider, mainContainer;

    public Context context;

    /**
     * May be null; each click handler checks it, so a null listener makes the buttons do nothing.
     */
    public ItemActionListener listener;

    public ToDoCellHolder(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindData(final TXCToDoModel model, boolean selected) {
        // A null model returns at once, and the views keep whatever the last binding put in them.
        if (model == null)
            return;
        // backlogId 0 marks a placeholder row, and its content becomes the empty message.
        if (model.backlogId == 0L) {
            // 显示空数据
            mainContainer.setVisibility(View.GONE);
            // Turning swipe off keeps the delete and add-comment buttons hidden on the
            // placeholder.
            swipeLayout.setSwipeEnabled(false);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(model.content);
            divider.setVisibility(View.GONE);
        } else {
            mainContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            swipeLayout.setSwipeEnabled(true);
            // The first row hides its divider, and every other row shows one.
            if (model.isFirst)
                divider.setVisibility(View.GONE);
            else
                divider.setVisibility(View.VISIBLE);
            // True only when model.finish equals the Finished value; any other value counts as
            // unfinished.
            final boolean finishFlag = TXCrmModelConst.ToDoFinishType.Finished.getValue() == model.finish;
            // isToday picks blue or red drawables and colour lists; finishing does not change this
            // choice, only the selected state set below.
            if (model.isToday) {
                statusText.setBackgroundResource(R.drawable.txc_selector_cell_todo_list_blue_u2);
                statusText.setTextColor(ContextCompat.getColorStateList(context, R.color.txc_selector_cell_todo_list_status_blue_u2));
            } else {
                statusText.setBackgroundResource(R.drawable.txc_selector_cell_todo_list_red_u2);
                statusText.setTextColor(ContextCompat.getColorStateList(context, R.color.txc_selector_cell_todo_list_status_red_u2));
            }
            // Only the normal and follow types are handled; any other backlogType leaves the tag's
            // background and text as the view last had them.
            if (model.backlogType == TXCrmModelConst.ToDoType.NORMAL_TODO.getValue()) {
                typeTag.setBackgroundResource(R.drawable.txc_selector_todo_cell_head_blue_u2);
                typeTag.setText(context.getString(R.string.txc_to_do_type_normal_tag));
            } else if (model.backlogType == TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue()) {
                typeTag.setBackgroundResource(R.drawable.txc_selector_todo_cell_head_orange_u2);
                typeTag.setText(context.getString(R.string.txc_to_do_type_follow_tag));
            }
            // A finished item always reads as finished. Otherwise, for example, unfinished with
            // isToday false shows the past-unfinished text.
            if (finishFlag) {
                statusText.setText(context.getString(R.string.txc_to_do_type_finish));
            } else {
                if (model.isToday) {
                    statusText.setText(context.getString(R.string.txc_to_do_type_today_unfinish));
                } else {
                    statusText.setText(context.getString(R.string.txc_to_do_type_past_unfinish));
                }
            }
            titleText.setText(model.content);
            // endTime must be non-null, since toDisplayText is called on it directly.
            timeText.setText(model.endTime.toDisplayText());
            // Any studentId of 0 or more shows the name; a null student or a negative id hides the
            // text.
            if (model.relatedStudent != null && model.relatedStudent.studentId >= 0) {
                relatedStudentText.setVisibility(View.VISIBLE);
                relatedStudentText.setText(model.relatedStudent.name);
            } else {
                relatedStudentText.setVisibility(View.GONE);
            }
            // The selected state switches the selector drawables and colour lists to their
            // finished look.
            typeTag.setSelected(finishFlag);
            titleText.setSelected(finishFlag);
            statusText.setSelected(finishFlag);
            checkIcon.setSelected(finishFlag);
            // Listeners are replaced on every bind and capture the final model, so a recycled view
            // always reports the model it last bound.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDelete(model);
                }
            });
            addCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddComment(model);
                }
            });
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCheck(model);
                }
            });
        }
    }

    @Override
    public int getViewType() {
        // A view id resource serves as a unique int for this cell's view type.
        return R.id.txc_cell_todo_list_ll;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_todo_list_with_del;
    }

    @Override
    public void initView(View cellView) {
        // The cell's root view must itself be a SwipeLayout, or this cast fails.
        swipeLayout = (SwipeLayout) cellView;
        typeTag = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_iv);
        titleText = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_title_tv);
        statusText = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_status_tv);
        timeText = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_time_tv);
        relatedStudentText = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_relate_student_tv);
        checkIcon = cellView.findViewById(R.id.txc_cell_todo_list_check_iv);
        deleteButton = cellView.findViewById(R.id.txc_cell_todo_list_swipe_delete);
        addCommentButton = cellView.findViewById(R.id.txc_cell_todo_list_swipe_add_commnet);
        divider = cellView.findViewById(R.id.txc_cell_todo_list_divider);
        mainContainer = cellView.findViewById(R.id.txc_cell_todo_list_main_ll);
        emptyText = (TextView) cellView.findViewById(R.id.txc_cell_todo_list_empty_tv);
        checkLayout = cellView.findViewById(R.id.txc_cell_todo_list_check_ll);
    }

    @Override
    public int getColumnCount() {
        return R.id.txc_cell_todo_list_swipe;
    }

    public interface ItemActionListener {

        void onDelete(TXCToDoModel model);

        void onAddComment(TXCToDoModel model);

        void onCheck(TXCToDoModel model);
    }
}

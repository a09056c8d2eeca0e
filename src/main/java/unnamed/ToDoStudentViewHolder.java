/*
 * Binds one to-do student search result into a list cell. getLayoutRes names the layout, initView
 * looks up its views and bindData fills them from the model, so initView must run before bindData.
 * The cell shows a type badge and an info line that depend on the student type and lesson status.
 * The name is highlighted against the listener's session key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentModel;

public class ToDoStudentViewHolder implements ItemCell<TXCToDoStudentModel> {
    public Context context;
    public SessionKeyProvider listener;

    public CommonImageView avatarView;
    public TextView typeView;
    public TextView nameView;
    public TextView infoView;
    public View lineView;

    /**
     * The listener may be null; then the name is shown without highlighting.
     */
    public ToDoStudentViewHolder(Context context, SessionKeyProvider listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_todo_student_search;
    }

    @Override
    public void initView(View rootView) {
        avatarView = (CommonImageView) rootView.findViewById(R.id.txc_cell_todo_search_student_head_iv);
        typeView = (TextView) rootView.findViewById(R.id.txc_cell_todo_search_student_type_tv);
        nameView = (TextView) rootView.findViewById(R.id.txc_cell_todo_search_student_name_tv);
        infoView = (TextView) rootView.findViewById(R.id.txc_cell_todo_search_student_info_tv);
        lineView = rootView.findViewById(R.id.txc_cell_todo_search_student_line);
    }

    @Override
    public void bindData(TXCToDoStudentModel model, boolean isLast) {
        // A null model leaves every view as it was.
        if (model == null) return;
        // The divider line is hidden on the last row only.
        if (isLast) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // With no avatar URL the image view is not touched, so it keeps whatever it showed before.
        if (!TextUtils.isEmpty(model.avatar)) {
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createStudentHeadOptions());
        }
        // Consult students get a blue badge and the remaining days; roster students get an orange
        // badge and a status-specific line. Any other type leaves badge and info unchanged.
        if (model.type == TXCrmModelConst.StudentType.CONSULT.getValue()) {
            typeView.setText(context.getString(R.string.txc_to_do_clue));
            typeView.setTextColor(context.getResources().getColor(R.color.TX_CO_BLUEMAJ));
            typeView.setBackgroundResource(R.drawable.tx_shape_blue_with_stroke_u2);
            infoView.setText(context.getString(R.string.txc_consult_list_left_days, model.remainingTime));
        } else if (model.type == TXCrmModelConst.StudentType.ROSTER.getValue()) {
            typeView.setText(context.getString(R.string.txc_to_do_student));
            typeView.setTextColor(context.getResources().getColor(R.color.TX_CO_ORANGE));
            typeView.setBackgroundResource(R.drawable.tx_shape_orange_with_stroke_u2);
            // Learning and not-enrolled students both show remaining tuition, with an empty string
            // when the value is missing.
            if (model.stuLessonStatus == TXCrmModelConst.StudentStatusType.ON_LEARNING.getValue()
                    || model.stuLessonStatus == TXCrmModelConst.StudentStatusType.NOT_ENROLL.getValue()) {
                infoView.setText(infoView.getContext().getString(R.string.txc_student_class_remain_tuition,
                        TextUtils.isEmpty(model.remainTuition) ? "" : model.remainTuition));
            } else if (model.stuLessonStatus == TXCrmModelConst.StudentStatusType.NOT_SIGN_IN.getValue()) {
                infoView.setText(context.getResources().getString(R.string.txc_roster_main_list_not_sign_in_student));
            } else if (model.stuLessonStatus == TXCrmModelConst.StudentStatusType.PAST.getValue()) {
                // Any other roster status leaves the info line as it was.
                infoView.setText(context.getResources().getString(R.string.txc_roster_main_list_past_student));
            }
        }
        // A missing name clears the text rather than keeping a previous value.
        if (!TextUtils.isEmpty(model.name)) {
            if (listener != null) {
                TextHighlighter.highlightText(nameView, model.name, listener.getSessionKey());
            } else {
                nameView.setText(model.name);
            }
        } else {
            nameView.setText("");
        }
    }
}

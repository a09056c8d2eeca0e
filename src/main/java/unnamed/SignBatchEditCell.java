/*
 * Edits one lesson of a batch sign-in as a reusable list cell: initView looks up every child view
 * once, and bindData then fills them from a TXESignBatchEditLessonModel and wires taps that report
 * that lesson to a Listener. The charge unit fixed at construction decides whether time shows as
 * one combined row or as separate start and end rows. The lesson-name field and the tutor grid
 * write changes straight back into the bound model. initView must run before bindData, and because
 * the cell is rebound to other lessons, each bind replaces the text watcher and the tutor adapter.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignBatchEditLessonModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public class SignBatchEditCell implements ItemCell<TXESignBatchEditLessonModel> {
    public WrapContentGridView tutorGrid;

    public View headerSpace;
    public TextView dateText;
    public View copyView;
    public View timeLayout;
    public View startTimeLayout;
    public View endTimeLayout;
    public View roomLayout;
    public TextView timeText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView roomText;
    public TextView lessonNameHint;
    public EditText lessonNameEdit;
    public TextView teacherSectionText;
    public TextView tutorSectionText;
    public View teacherLayout;
    public View teacherAvatarLayout;
    public TXAvatarView teacherAvatar;
    public TextView teacherNameText;
    public TextView teacherEmptyText;
    public TextView teacherArrowText;

    /**
     * Fixed per cell; HOUR and HALF_HOUR select the separate start and end rows in bindData.
     */
    public TXErpModelConst.ChargeUnit chargeUnit;
    public Listener listener;
    /**
     * Replaced on every bind; the remove callback reads this field at tap time, so it acts on the
     * most recently created adapter.
     */
    public StudentListAdapter<TXEOrgTeacherModel> tutorAdapter;
    public Context context;
    /**
     * Held so the next bind can detach it; without that, watchers from earlier binds would keep
     * writing into earlier lessons' names.
     */
    public TextWatcher textWatcher;

    public interface Listener {
        void onRoomClick(View view, TXESignBatchEditLessonModel model);

        void onTimeClick(View view, TXESignBatchEditLessonModel model);

        void onStartTimeClick(View view, TXESignBatchEditLessonModel model);

        void onTeacherClick(View view, TXESignBatchEditLessonModel model);

        void onTutorsClick(View view, TXESignBatchEditLessonModel model);

        void onCopyClick(View view, TXESignBatchEditLessonModel model);
    }

    public SignBatchEditCell(Context context, Listener listener, TXErpModelConst.ChargeUnit chargeUnit) {
        this.context = context;
        this.listener = listener;
        this.chargeUnit = chargeUnit;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_success_list;
    }

    @Override
    public void initView(View convertView) {
        headerSpace = convertView.findViewById(R.id.txe_cell_sign_success_header_space);
        dateText = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_date);
        copyView = convertView.findViewById(R.id.txe_cell_sign_success_tv_copy);
        timeLayout = convertView.findViewById(R.id.txe_cell_sign_success_rl_time);
        startTimeLayout = convertView.findViewById(R.id.txe_cell_sign_success_rl_start_time);
        endTimeLayout = convertView.findViewById(R.id.txe_cell_sign_success_rl_end_time);
        roomLayout = convertView.findViewById(R.id.txe_cell_sign_success_rl_room);
        lessonNameEdit = (EditText) convertView.findViewById(R.id.txe_cell_sign_success_et_lesson_name);
        lessonNameHint = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_et_lesson_name_hint);
        timeText = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_tv_time);
        startTimeText = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_tv_start_time);
        endTimeText = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_tv_end_time);
        roomText = (TextView) convertView.findViewById(R.id.txe_cell_sign_success_tv_room);
        teacherSectionText = (TextView) convertView.findViewById(R.id.tv_teacher_section);
        tutorSectionText = (TextView) convertView.findViewById(R.id.tv_tutor_section);
        teacherLayout = convertView.findViewById(R.id.ll_teacher);
        teacherAvatarLayout = convertView.findViewById(R.id.ll_teacher_avatar);
        teacherAvatar = (TXAvatarView) convertView.findViewById(R.id.iv_teacher_avatar);
        teacherNameText = (TextView) convertView.findViewById(R.id.tv_teacher_name);
        teacherEmptyText = (TextView) convertView.findViewById(R.id.tv_teacher_empty);
        teacherArrowText = (TextView) convertView.findViewById(R.id.tv_teacher_arrow);
        tutorGrid = (WrapContentGridView) convertView.findViewById(R.id.gv_tutors);
    }

    @Override
    public void bindData(TXESignBatchEditLessonModel lesson, boolean showFullLine) {
        // A null lesson leaves whatever the previous bind showed.
        if (lesson == null) {
            return;
        }
        // showFullLine hides both the top spacer and the copy button, so copying is offered only
        // when it is false.
        if (showFullLine) {
            headerSpace.setVisibility(View.GONE);
            copyView.setVisibility(View.GONE);
        } else {
            headerSpace.setVisibility(View.VISIBLE);
            copyView.setVisibility(View.VISIBLE);
        }

        // Hourly units (HOUR or HALF_HOUR) get separate start and end rows; any other unit,
        // including null, gets the single combined row.
        if (TXErpModelConst.ChargeUnit.HOUR == chargeUnit || TXErpModelConst.ChargeUnit.HALF_HOUR == chargeUnit) {
            timeLayout.setVisibility(View.GONE);
            startTimeLayout.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            startTimeLayout.setVisibility(View.GONE);
            endTimeLayout.setVisibility(View.GONE);
        }

        dateText.setText(new DateFormatter(lesson.startTime).formatDate());
        // The combined row formats start and end times into one string resource; each value gets
        // its own DateFormatter.
        timeText.setText(String.format(
                context.getString(R.string.txe_sign_lesson_time),
                new DateFormatter(lesson.startTime).formatTime(),
                new DateFormatter(lesson.endTime).formatTime()));
        startTimeText.setText(new DateFormatter(lesson.startTime).formatTime());
        endTimeText.setText(new DateFormatter(lesson.endTime).formatTime());
        roomText.setText(lesson.roomName);

        // A teacherId above 0 counts as assigned, giving a count of 1, the avatar and name, and a
        // blank arrow; otherwise the count is 0 and the arrow shows the choose prompt.
        // lesson.teacher itself must be non-null.
        if (lesson.teacher.teacherId > 0) {
            teacherSectionText.setText(context.getString(R.string.txe_add_course_teacher_count, 1));
            teacherEmptyText.setVisibility(View.GONE);
            teacherAvatarLayout.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(lesson.teacher.avatar, teacherAvatar, ImageHelper.createAvatarOptions());
            teacherNameText.setText(lesson.teacher.teacherName);
            teacherArrowText.setText("");
        } else {
            teacherSectionText.setText(context.getString(R.string.txe_add_course_teacher_count, 0));
            teacherEmptyText.setVisibility(View.VISIBLE);
            teacherAvatarLayout.setVisibility(View.GONE);
            teacherArrowText.setText(context.getString(R.string.tx_sing_table_select_please_choose));
        }

        // A null tutor list counts as 0.
        tutorSectionText.setText(context.getString(R.string.txe_add_course_tutor_count, (lesson.tutors == null) ? 0 : lesson.tutors.size()));
        tutorAdapter = new StudentListAdapter<>(new StudentListAdapter.AdapterItemCallback<TXEOrgTeacherModel>() {
            @Override
            public void onItemRemove(TXEOrgTeacherModel model) {
                tutorAdapter.removeItem(model);
                lesson.tutors.remove(model);
                tutorSectionText.setText(context.getString(R.string.txe_add_course_tutor_count, (lesson.tutors == null) ? 0 : lesson.tutors.size()));
            }

            @Override
            public void onAddClick() {
                // The grid view, not the tapped cell, is passed as the view.
                listener.onTutorsClick(tutorGrid, lesson);
            }

            @Override
            public void onItemClick(TXEOrgTeacherModel model) {

            }

            @Override
            public String getAvatarUrl(TXEOrgTeacherModel model) {
                return model.avatar;
            }

            @Override
            public CharSequence getDisplayName(TXEOrgTeacherModel model) {
                return model.teacherName;
            }
        }, R.drawable.tx_ic_default_avatar);
        // The model's tutor list is handed to the adapter before the adapter is attached to the
        // grid.
        tutorAdapter.setItems(lesson.tutors);
        tutorGrid.setAdapter(tutorAdapter);

        // The previous bind's watcher must come off before setText, or it would copy this lesson's
        // name into the previous lesson.
        lessonNameEdit.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    lessonNameHint.setVisibility(View.GONE);
                } else {
                    lessonNameHint.setVisibility(View.VISIBLE);
                }

                lesson.lessonName = s.toString();
            }
        };
        // The new watcher is attached before setText, so setting the text runs afterTextChanged
        // once: the hint is set to match and lessonName is rewritten, which turns a null name into
        // an empty string.
        lessonNameEdit.addTextChangedListener(textWatcher);
        lessonNameEdit.setText(lesson.lessonName);

        // Each tap handler checks listener for null and passes the lesson bound in this call.
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopyClick(v, lesson);
                }
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeClick(v, lesson);
                }
            }
        });
        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartTimeClick(v, lesson);
                }
            }
        });
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTeacherClick(v, lesson);
                }
            }
        });
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomClick(v, lesson);
                }
            }
        });
    }
}

/*
 * Supplies a pager with one card per lesson to comment on. Each page gets a freshly inflated view
 * filled from that lesson's times, class, teacher, room, index and date. The single lessonType
 * value picks the tag text and colour for every page. Each view is added to the container when
 * created and removed when destroyed, and the view itself serves as the page key that
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonModel;

import java.util.List;

public class LessonCommentPagerAdapter extends PagerAdapter {

    /**
     * 1 gives the group-class tag and 2 the one-to-one tag; any other value leaves the tag as
     * inflated. setLessonType does not refresh the pager, so only pages created afterwards show a
     * change.
     */
    public int lessonType;//课程类型
    public List<TXECommentLessonModel> lessons;

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setLessons(List<TXECommentLessonModel> lessons) {
        this.lessons = lessons;
        // Tells the pager to re-read getCount and rebuild pages; passing null empties the pager.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.txe_cell_comment_lesson, container, false);
        TextView timeStart = (TextView) view.findViewById(R.id.tv_time_start);
        TextView timeEnd = (TextView) view.findViewById(R.id.tv_time_end);
        TextView tag = (TextView) view.findViewById(R.id.tv_tag);
        TextView course = (TextView) view.findViewById(R.id.tv_course_name);
        TextView teacher = (TextView) view.findViewById(R.id.tv_teacher);
        TextView room = (TextView) view.findViewById(R.id.tv_room);
        TextView lessonNumber = (TextView) view.findViewById(R.id.tv_lesson_number);
        TextView currentDate = (TextView) view.findViewById(R.id.tv_date);
        TextView signState = (TextView) view.findViewById(R.id.tv_sign_state);

        // The pager only asks for positions from 0 to getCount() - 1, so a non-empty list is
        // assumed here.
        TXECommentLessonModel lesson = lessons.get(position);
        timeStart.setText(lesson.lessonInfo.startTime.formatTime());
        timeEnd.setText(lesson.lessonInfo.endTime.formatTime());
        if (lessonType == 1) {
            tag.setText(container.getContext().getString(R.string.tx_course_type_tag_multitude));
            tag.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else if (lessonType == 2) {
            tag.setText(container.getResources().getString(R.string.tx_course_type_tag_1v1));
            tag.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }
        course.setText(lesson.lessonInfo.className);
        // The teacher shown is the first entry of teacherScores; an empty list or a null first
        // entry gives empty text.
        teacher.setText(!lesson.teacherScores.isEmpty() && lesson.teacherScores.get(0) != null ? lesson.teacherScores.get(0).name : "");
        room.setText(lesson.roomInfo.name);
        // The lesson index fills the placeholder in the string resource.
        lessonNumber.setText(container.getResources().getString(R.string.txe_comment_lesson_index, lesson.lessonInfo.index));
        currentDate.setText(lesson.lessonInfo.startTime.formatDate());
        // The sign state is hidden on every card this adapter builds.
        signState.setVisibility(View.GONE);
        // Adding the view and returning it as the key lets destroyItem cast the key back to a View
        // to remove it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

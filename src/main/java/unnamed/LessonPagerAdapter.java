/*
 * Builds one page view per lesson from txe_cell_comment_lesson and fills in its times, course type
 * tag, course, teacher, room, lesson number, date and sign state. The pager asks getCount for the
 * page count and calls instantiateItem to build a page. It calls destroyItem to drop a page and
 * uses isViewFromObject to match a page key to its view. The returned view is the key, so those
 * three methods stay consistent.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.List;

/**
 * One page per lesson of the comment detail (txe_cell_comment_lesson); each page view is its own
 * page key object.
 */
public class LessonPagerAdapter extends PagerAdapter {

    /**
     * Kept as passed in, not copied; null means no pages.
     */
    public List<TXECourseLessonModel> lessons;

    /**
     * notifyDataSetChanged makes the pager ask getCount again and rebuild its pages from the new
     * list.
     */
    public void setLessons(List<TXECourseLessonModel> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, because a PagerAdapter must add the page itself (see
        // the addView below).
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.txe_cell_comment_lesson, container, false);
        TXECourseLessonModel lesson = lessons.get(position);
        ((TextView) view.findViewById(R.id.tv_time_start)).setText(lesson.lessonStartTime.formatTime());
        ((TextView) view.findViewById(R.id.tv_time_end)).setText(lesson.lessonEndTime.formatTime());
        TextView tag = (TextView) view.findViewById(R.id.tv_tag);
        // Any other course type leaves the tag with the text and background the layout gives it.
        if (lesson.courseType == TXErpModelConst.OrgCourseType.COURSE) {
            tag.setText(container.getResources().getString(R.string.tx_course_type_tag_multitude));
            tag.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else if (lesson.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            tag.setText(container.getResources().getString(R.string.tx_course_type_tag_1v1));
            tag.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }
        ((TextView) view.findViewById(R.id.tv_course_name)).setText(lesson.courseName);
        ((TextView) view.findViewById(R.id.tv_teacher)).setText(lesson.teacherName);
        ((TextView) view.findViewById(R.id.tv_room)).setText(lesson.roomName);
        ((TextView) view.findViewById(R.id.tv_lesson_number)).setText(
                container.getResources().getString(R.string.txe_comment_lesson_index, lesson.index));
        ((TextView) view.findViewById(R.id.tv_date)).setText(lesson.lessonStartTime.formatDate());
        ((TextView) view.findViewById(R.id.tv_sign_state)).setText(lesson.signStatusStr);
        // The pager expects instantiateItem to have added the page to the container before it
        // returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because each page's key is its own view.
        return view == object;
    }
}

/*
 * Shows a dismissible overlay that lists several course events as cards in a two-column grid.
 * newInstance packs the events and a campus context into the fragment arguments. onActivityCreated
 * unpacks them, builds the grid and writes a title based on the earliest start time. Taps on the
 * root view or on empty grid space remove the fragment, and a tap on a card passes that card's
 * model to the registered CourseClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTableItemModel;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;

import java.util.Arrays;
import java.util.Calendar;

public class CourseExpandFragment extends TxBaseFragment {

    public static final String TAG = CourseExpandFragment.class.getSimpleName();

    public TextView titleView;
    public RecyclerView recyclerView;
    public CourseAdapter adapter;
    /**
     * Filled from the arguments in onActivityCreated, and stays null when the arguments hold no
     * events.
     */
    public WeekViewEvent[] events;
    /**
     * Cards read this when they are clicked rather than when they are bound, so it can be set at
     * any time before a tap.
     */
    public CourseClickListener listener;

    /**
     * The events are stored as a Serializable array under the same key that onActivityCreated
     * reads back.
     */
    public static CourseExpandFragment newInstance(WeekViewEvent[] events, CampusContext data) {
        CourseExpandFragment teachingFragment = new CourseExpandFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("data.in.model.week.event", events);
        CampusUtils.putCampusToBundle(arg, data);
        teachingFragment.setArguments(arg);
        return teachingFragment;
    }

    public void setListener(CourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tx_fragment_courses_expand, container, false);
        // Clicks that reach the root view, outside any card, close the overlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public final void dismiss() {
        // The removal is committed even after the activity has saved its state, so closing still
        // works late in the lifecycle, but the removal is not part of that saved state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        if (getArguments().getSerializable("data.in.model.week.event") == null) {
            return;
        }

        // The array is read back as Object[]. copyOf then rebuilds it as a WeekViewEvent[] and
        // checks each element's type on the way.
        Object[] rawEvents = (Object[]) getArguments().getSerializable("data.in.model.week.event");
        if (rawEvents == null || rawEvents.length == 0) {
            return;
        }

        events = Arrays.copyOf(rawEvents, rawEvents.length, WeekViewEvent[].class);
        if (events == null || events.length <= 0) {
            return;
        }
        titleView = (TextView) getView().findViewById(R.id.fragment_course_expand_title_tv);
        recyclerView = (RecyclerView) getView().findViewById(R.id.fragment_course_expand_rv);

        // Detects taps on empty space inside the grid and closes the overlay for them.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float downX = -1, downY = -1;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A down on empty space records its position. A down on a card resets both values
                // to -1, so the matching up is ignored and the card keeps the touch.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view == null) {
                        downX = e.getX();
                        downY = e.getY();
                    } else {
                        downX = downY = -1;
                    }
                    return false;
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // An up counts as a tap only if it also lands on empty space and is within 30
                    // px of the down on both axes. For example, a down at (100, 400) and an up at
                    // (120, 410) move 20 and 10, so the overlay closes; an up at (100, 450) moves
                    // 50 vertically and does nothing.
                    if (view == null && downX > 0 && downY > 0) {
                        float moveX = Math.abs(downX - e.getX());
                        float moveY = Math.abs(downY - e.getY());
                        if (moveX < 30 && moveY < 30) {
                            dismiss();
                            // Returning true claims the gesture, so the grid does not also handle
                            // it.
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The fragment itself is passed as the campus context that each cell receives.
        adapter = new CourseAdapter(this);
        recyclerView.setAdapter(adapter);

        // Scans all events for the earliest start and the latest end by comparing epoch
        // milliseconds.
        Calendar startTime = events[0].getStartTime();
        Calendar endTime = events[0].getEndTime();

        for (int i = 1; i < events.length; i++) {
            if (events[i].getStartTime().getTime().getTime() < startTime.getTime().getTime()) {
                startTime = events[i].getStartTime();
            }
            if (events[i].getEndTime().getTime().getTime() > endTime.getTime().getTime()) {
                endTime = events[i].getEndTime();
            }
        }

        // The title shows the earliest start's date, the event count, and an hour range from that
        // start's hour to the next. An earliest start of 09:30 gives hours 9 and 10.
        titleView.setText(getString(R.string.txe_course_table_time_lessons,
                new DateFormatter(startTime.getTimeInMillis()).format(), events.length,
                startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.HOUR_OF_DAY) + 1));
        adapter.addAll(events);
    }

    public class CourseAdapter extends BaseListDataAdapter<WeekViewEvent> {

        public CampusContext owner;

        public CourseAdapter(CampusContext owner) {
            this.owner = owner;
        }

        @Override
        public BaseListCell<WeekViewEvent> createCell(int type) {
            return new CourseCell(owner);
        }

    }

    /**
     * Binds one course card. initialChildViews must run on a view before setData, because setData
     * uses the views it finds.
     */
    public class CourseCell implements BaseListCell<WeekViewEvent> {
        public View containerView;
        public TextView timeView, courseView, lessonView, teacherView, tutorView, roomView;

        public CourseCell(CampusContext owner) {

        }

        @Override
        public int getCellResource() {
            return R.layout.tx_item_course_expand;
        }

        @Override
        public void setData(WeekViewEvent data1, final int position) {

            if (data1 == null)
                return;
            // Events shown here must be TXCourseTableItemModel instances, because the cast fails
            // for any other WeekViewEvent.
            final TXCourseTableItemModel data = (TXCourseTableItemModel) data1;

            timeView.setTextColor(data.getTextColor());
            courseView.setTextColor(data.getTextColor());
            lessonView.setTextColor(data.getTextColor());
            teacherView.setTextColor(data.getTextColor());
            tutorView.setTextColor(data.getTextColor());
            roomView.setTextColor(data.getTextColor());

            timeView.setText(getString(R.string.txe_course_table_time_period,
                    data.getStartTime().get(Calendar.HOUR_OF_DAY), data.getStartTime().get(Calendar.MINUTE),
                    data.getEndTime().get(Calendar.HOUR_OF_DAY), data.getEndTime().get(Calendar.MINUTE)));

            courseView.setText(data.getName());
            // OR-ing in 0xff000000 forces full opacity, so a color stored as 0x3366cc paints as
            // 0xff3366cc.
            containerView.setBackgroundColor(0xff000000 | data.getColor());

            lessonView.setText(getString(R.string.txe_course_table_lesson, data.getIndex(), data.getLessonName()));
            String teachers = data.getTeachersName();
            // A null or empty name hides the row with GONE, so it takes no space.
            if (!TextUtils.isEmpty(teachers)) {
                teacherView.setText(getString(R.string.txe_sign_teachers, teachers));
                teacherView.setVisibility(View.VISIBLE);
            } else {
                teacherView.setVisibility(View.GONE);
            }

            String tutors = data.getTutorsName();
            if (!TextUtils.isEmpty(tutors)) {
                tutorView.setText(getString(R.string.txe_sign_tutors, tutors));
                tutorView.setVisibility(View.VISIBLE);
            } else {
                tutorView.setVisibility(View.GONE);
            }

            // Reset to two lines on every bind, because cells are reused and an earlier bind may
            // have cut the room to one line.
            roomView.setMaxLines(2);
            if (!TextUtils.isEmpty(data.getRoomName())) {
                roomView.setText(data.getRoomName());
                roomView.setVisibility(View.VISIBLE);
            } else {
                roomView.setVisibility(View.GONE);
            }

            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so while it is null a tap does
                    // nothing.
                    if (listener != null) {
                        listener.onCourseClick(data);
                    }
                }
            });

            // Line counts are known only after layout, so this check is posted to run later. If
            // course, lesson and room together take more than five lines, for example 2 + 2 + 2,
            // the room shrinks to one line.
            roomView.post(new Runnable() {
                @Override
                public void run() {
                    if (courseView.getLineCount() + lessonView.getLineCount() + roomView.getLineCount() > 5) {
                        roomView.setMaxLines(1);
                    }
                }
            });
        }

        @Override
        public void initialChildViews(View convertView) {
            containerView = convertView.findViewById(R.id.item_course_expand_container_ll);
            timeView = (TextView) convertView.findViewById(R.id.item_course_expand_time_tv);
            courseView = (TextView) convertView.findViewById(R.id.item_course_expand_course_tv);
            lessonView = (TextView) convertView.findViewById(R.id.item_course_expand_lesson_tv);
            teacherView = (TextView) convertView.findViewById(R.id.item_course_expand_teacher_tv);
            tutorView = (TextView) convertView.findViewById(R.id.item_course_expand_tutor_tv);
            roomView = (TextView) convertView.findViewById(R.id.item_course_expand_room_tv);
        }
    }

    public interface CourseClickListener {
        void onCourseClick(TXCourseTableItemModel event);
    }
}

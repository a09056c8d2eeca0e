/*
 * Drives a week calendar view of course events. The constructor wires the WeekView to an inner
 * adapter and a slot-tap handler. refresh asks the loader for the startDate to endDate span, and
 * setEvents stores the map and redraws. The adapter and the tap handler both read the same per-day
 * map, looked up by CalendarUtils.getDateKey. A tap picks the events behind the touched slot and
 * shows them in a CourseExpandFragment, whose course clicks come back to onCourseClick and open a
 * lesson detail screen.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTableItemModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.audition.TXEAuditionLessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekView;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CourseTablePresenter implements CourseExpandFragment.CourseClickListener {

    public Calendar startDate;
    public Calendar endDate;
    /**
     * Null until setEvents runs; while it is null the view gets no events and taps do nothing.
     */
    public HashMap<String, List<WeekViewEvent>> eventsByDate;
    public WeekView weekView;
    public EventAdapter adapter;
    public EventsLoader listener;
    /**
     * A positive value switches course clicks to the audition detail screen.
     */
    public long auditionId;
    public CampusContext context;

    public interface EventsLoader {
        HashMap<String, List<WeekViewEvent>> loadEvents(Calendar startDate, Calendar endDate);
    }

    public CourseTablePresenter(TXCourseTableActivity activity, EventsLoader eventsLoader, Calendar firstDate, Calendar lastDate, long auditionId, CampusContext context) {
        startDate = firstDate;
        endDate = lastDate;
        // The tap handler reads context and auditionId only when a tap happens, so assigning them
        // after this call is still in time.
        initWeekView(activity);
        listener = eventsLoader;
        this.auditionId = auditionId;
        this.context = context;
    }

    @Override
    public void onCourseClick(TXCourseTableItemModel model) {
        // Zero or a negative value means no audition, so the ordinary lesson detail screen opens.
        if(auditionId > 0) {
            TXEAuditionLessonDetailActivity.launcher.launchDetail(context, model.getLessonId(), auditionId);
        } else {
            TXELessonDetailActivity.launch(context, model.getLessonId());
        }
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * The view is redrawn with the current events first. The map that loadEvents returns is
     * ignored, so new data must come back through setEvents.
     */
    public void refresh() {
        adapter.notifyEventsChanged();
        if (listener != null) {
            listener.loadEvents(startDate, endDate);
        }
    }

    public final void initWeekView(final TXCourseTableActivity activity) {
        // The activity must hold this view id, and the view there is cast to WeekView.
        weekView = (WeekView) activity.findViewById(R.id.activity_course_table_weekview);

        adapter = new EventAdapter();
        weekView.setAdapter(adapter);
        weekView.scrollToCurrentTime();
        weekView.setOnWeekClickListener(new WeekView.OnWeekClickListener() {
            @Override
            public void onTimeSlotClick(Calendar time, float yOffset) {
                if (eventsByDate == null) {
                    return;
                }

                String key = CalendarUtils.getDateKey(time);
                List<WeekViewEvent> events = eventsByDate.get(key);
                // A date with no events, or with no key in the map, ignores the tap.
                if (events == null || events.size() == 0) {
                    return;
                }
                List<WeekViewEvent> suitableEvents = new ArrayList<>();
                for (WeekViewEvent event : events) {
                    // First choice: every event whose start hour matches the tapped hour, for
                    // example events at 9:00 and 9:30 for a tap at 9:40.
                    if (event.getStartTime().get(Calendar.HOUR_OF_DAY) == time.get(Calendar.HOUR_OF_DAY)) {
                        suitableEvents.add(event);
                    }
                }
                if (suitableEvents.size() == 0) {
                    //找到所有填充当前小时的事件
                    WeekViewEvent startEvent = null;
                    for (WeekViewEvent event : events) {
                        // When the loop ends, startEvent is the last event in list order that
                        // strictly spans the tapped moment.
                        if (event.getStartTime().getTimeInMillis() < time.getTimeInMillis()
                                && event.getEndTime().getTimeInMillis() > time.getTimeInMillis()) {
                            startEvent = event;
                        }
                    }
                    if (startEvent == null) {
                        return;
                    }
                    // The tapped slot belongs to a block that began in an earlier hour, so every
                    // event that starts in that block's hour is collected.
                    for (WeekViewEvent event : events) {
                        if (event.getStartTime().get(Calendar.HOUR_OF_DAY) == startEvent.getStartTime().get(Calendar.HOUR_OF_DAY)) {
                            suitableEvents.add(event);
                        }
                    }
                    // yOffset is scaled by the count to pick one entry: with 3 collected events,
                    // 0.5 gives index 1; a product outside the list ends the tap.
                    int index = (int) (yOffset * suitableEvents.size());
                    if (index < 0 || index >= suitableEvents.size()) {
                        return;
                    }
                    // If the chosen entry does not cover the tapped time, the tap is dropped;
                    // otherwise the whole collected list is shown, not only that entry.
                    if (suitableEvents.get(index).getStartTime().getTimeInMillis() > time.getTimeInMillis()
                            || suitableEvents.get(index).getEndTime().getTimeInMillis() < time.getTimeInMillis()) {
                        suitableEvents.clear();
                        return;
                    }
                }
                // No fragment transaction is started once the activity reports that it is not
                // active.
                if (!activity.isActive()) {
                    return;
                }
                WeekViewEvent[] dismissEvents = new WeekViewEvent[suitableEvents.size()];
                suitableEvents.toArray(dismissEvents);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(CourseExpandFragment.TAG);
                // With no fragment under the tag, a new one is built from the collected events and
                // added to the container.
                if (fragment == null) {
                    CourseExpandFragment courseExpandFragment = CourseExpandFragment.newInstance(dismissEvents, context);
                    courseExpandFragment.setListener(CourseTablePresenter.this);
                    fragmentManager.beginTransaction()
                            .add(R.id.activity_course_table_container_fl, courseExpandFragment, CourseExpandFragment.TAG)
                            .commitAllowingStateLoss();
                } else if (fragment.isAdded()) {
                    ((CourseExpandFragment) fragment).setListener(CourseTablePresenter.this);
                    // An attached fragment is only given the listener again and shown; the events
                    // collected here are not passed to it.
                    fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                } else if (!fragment.isAdded()) {
                    // A fragment found by its tag but not added is removed and replaced with a
                    // fresh one that holds the collected events.
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    CourseExpandFragment courseExpandFragment = CourseExpandFragment.newInstance(dismissEvents, context);
                    courseExpandFragment.setListener(CourseTablePresenter.this);
                    fragmentManager.beginTransaction().add(R.id.activity_course_table_container_fl, courseExpandFragment, CourseExpandFragment.TAG).commitAllowingStateLoss();
                }
            }
        });
        weekView.setOnWeekLoadClickListener(new WeekView.OnWeekLoadListener() {
            @Override
            public void onPreviousWeekLoad(Calendar calendar) {
            }

            @Override
            public void onNextWeekLoad(Calendar calendar) {
            }
        });
    }

    /**
     * Replaces the whole map rather than merging it, then redraws.
     */
    public void setEvents(HashMap<String, List<WeekViewEvent>> events) {
        this.eventsByDate = events;
        adapter.notifyEventsChanged();
    }

    /**
     * Feeds the WeekView from the presenter's map and decides the order of overlapping events.
     */
    public class EventAdapter extends WeekEventProvider implements Comparator<WeekViewEvent> {

        @Override
        public WeekViewEvent createEvent(List<WeekView.EventBlock> eventBlocks) {
            // Only the first block's event is used, so the list must hold at least one block.
            return eventBlocks.get(0).event;
        }

        @Override
        public List<WeekViewEvent> getEventsOfDay(Calendar calendar) {
            if (eventsByDate == null) {
                // Null, not an empty list, is returned when there is no map or no entry for that
                // day.
                return null;
            }
            String key = CalendarUtils.getDateKey(calendar);
            List<WeekViewEvent> events = eventsByDate.get(key);
            return events;
        }

        @Override
        public Calendar getFirstDay() {
            return startDate;
        }

        @Override
        public Comparator<? super WeekViewEvent> getEventComparator() {
            return this;
        }

        /**
         * Orders by start time ascending, then by end time descending so the longer event comes
         * first, then by update time descending so the newer item comes first; returns 0 only when
         * all three tie.
         */
        @Override
        public int compare(WeekViewEvent l, WeekViewEvent r) {
            long lstart = l.getStartTime().getTimeInMillis();
            long rstart = r.getStartTime().getTimeInMillis();
            if (lstart > rstart) {
                return 1;
            } else if (lstart < rstart) {
                return -1;
            }
            long lend = l.getEndTime().getTimeInMillis();
            long rend = r.getEndTime().getTimeInMillis();
            if (lend > rend) {
                return -1;
            } else if (lend < rend) {
                return 1;
            }

            // Reached only when start and end both tie; both events must then be
            // TXCourseTableItemModel, or the cast throws.
            TXCourseTableItemModel lItem = (TXCourseTableItemModel) l;
            TXCourseTableItemModel rItem = (TXCourseTableItemModel) r;
            Calendar lTime = lItem.getUpdateTime();
            Calendar rTime = rItem.getUpdateTime();
            lstart = lTime.getTimeInMillis();
            rstart = rTime.getTimeInMillis();
            if (lstart > rstart) {
                return -1;
            } else if (lstart < rstart) {
                return 1;
            }
            return 0;
        }
    }

}

/*
 * RecyclerView adapter that shows one row per waiting-lesson model: its index, a date with a time
 * range, and a left count, each formatted through string resources. setLessons swaps in a new list
 * and redraws every row. A row click reports that lesson's classId and lessonId to the listener
 * set through setListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;

import java.util.List;

public class LessonWaitAdapter extends RecyclerView.Adapter<LessonWaitAdapter.LessonViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so outside changes show after the next redraw.
     * Null means no rows.
     */
    public List<TXECommentHomeClassWaitLessonModel> lessons;

    public interface OnLessonClickListener {
        void onLessonClick(long classId, long lessonId);
    }

    public OnLessonClickListener listener;

    public static class LessonViewHolder extends RecyclerView.ViewHolder {

        public TextView indexText;
        public TextView timeText;
        public TextView waitCountText;

        public LessonViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_lesson_index);
            timeText = (TextView) itemView.findViewById(R.id.tv_lesson_time);
            waitCountText = (TextView) itemView.findViewById(R.id.tv_wait_count);
        }
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.txe_cell_comment_lesson_wait, parent, false);
        return new LessonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // Returns early for a null list or a position past its end, without touching the row's
        // views.
        if (lessons == null || position >= lessons.size()) {
            return;
        }

        final TXECommentHomeClassWaitLessonModel lesson = lessons.get(position);

        // Index, time and count all go through format strings, so their layout is set by the
        // resources.
        holder.indexText.setText(holder.indexText.getContext().getString(
                R.string.txe_comment_lesson_index, lesson.index));

        // The date comes from startTime alone; the range comes from
        // startTime.formatTimeRange(endTime).
        holder.timeText.setText(holder.timeText.getContext().getString(
                R.string.txe_comment_time_range,
                lesson.startTime.formatDate(),
                lesson.startTime.formatTimeRange(lesson.endTime)));

        holder.waitCountText.setText(holder.waitCountText.getContext().getString(
                R.string.txe_comment_wait_count, lesson.leftCount));

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. While it is null, clicks are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLessonClick(lesson.classId, lesson.lessonId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, matching the guard in onBindViewHolder.
        return lessons != null ? lessons.size() : 0;
    }

    public void setLessons(List<TXECommentHomeClassWaitLessonModel> lessons) {
        this.lessons = lessons;
        // Redraws everything; no per-item change notifications are computed.
        notifyDataSetChanged();
    }

    public void setListener(OnLessonClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Base list screen for choosing a course schedule to send. Subclasses supply loadData, which every
 * refresh calls, and may override onScheduleChosen to act on a tapped schedule. Each row is a
 * SendScheduleCell that reports send taps back to this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendScheduleModel;

public abstract class ScheduleListFragment extends BaseTxListFragment<TXCourseSendScheduleModel> implements SendScheduleCell.OnSendClickListener {
    public SchedulePresenter schedulePresenter;
    public MessageService courseRepository;
    public long courseId;

    @Override
    public int getListViewId() {
        return R.id.tx_fragment_cs_send_single_schedule_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both services are fetched from the component registry each time initViews runs.
        schedulePresenter = CampusComponents.getInstance(this).getCourseService();
        courseRepository = CampusComponents.getInstance(this).getMessageService();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before onCreate; a missing course_id yields 0.
        courseId = getArguments().getLong("course_id", 0);
        getArguments().getString("course_name");
    }

    @Override
    public CellHolder<TXCourseSendScheduleModel> onCreateCell(int type) {
        return new SendScheduleCell(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tx_fragment_cs_send_single_schedule_list, container, false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Left empty, so the list never loads further pages.
     */
    @Override
    public void onLoadMore(TXCourseSendScheduleModel lastModel) {
    }

    public abstract void loadData();

    @Override
    public void onSendClick(long scheduleId) {
        onScheduleChosen(scheduleId);
    }

    /**
     * No-op hook, called for every send tap.
     */
    public void onScheduleChosen(long scheduleId) {
    }
}

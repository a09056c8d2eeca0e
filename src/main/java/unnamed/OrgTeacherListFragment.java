/*
 * Lists teachers so the user can pick one to become the only teacher of a set of lessons.
 * showTeacherList must run first. It stores the first section in teacherList: either the given
 * teachers with the first tagged CHOSEN_TEACHER_INDEX_ID, or one placeholder row tagged
 * EMPTY_INDEX_ID. appendTeachers then drops teachers flagged chosen from the second list, tags its
 * head or adds a description row, puts teacherList in front and gives the whole list to the list
 * view. Clicking a real row opens a confirm dialog. Confirming sends the arrangement request, and
 * on success the code posts a ClassStatusEvent and finishes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class OrgTeacherListFragment extends BaseSelectFragment<TXEOrgTeacherModel> {

    /**
     * Rows whose teacherId equals this get view type 1. It is read from the "teacher_id" argument,
     * which gives 0 when the key is absent, and is replaced after a new teacher is confirmed.
     */
    public long selectedTeacherId;
    public List<TXEOrgTeacherModel> teacherList;
    public LessonService arrangeManager;
    /**
     * Negative tags mark rows that are not plain teachers; onItemClick ignores rows tagged
     * EMPTY_INDEX_ID or DESC_TEACHER_INDEX_ID.
     */
    private static final long EMPTY_INDEX_ID = -1L;
    private static final long CHOSEN_TEACHER_INDEX_ID = -2L;
    private static final long DESC_TEACHER_INDEX_ID = -3L;
    private static final long IDENTIFY_TEACHER_INDEX_ID = -4L;

    @Override
    public void initViews() {
        super.initViews();
        arrangeManager = CampusComponents.getInstance(this).getSettingsService();
        if (getArguments() != null) {
            selectedTeacherId = getArguments().getLong("teacher_id");
        }
    }

    public void showTeacherList(TXOrgTeacherListModel teacherListModel) {
        // Each call builds a new list, so any earlier first section is dropped. Nothing is shown
        // here; appendTeachers pushes the result to the list view.
        teacherList = new ArrayList<>();
        if (teacherListModel != null && teacherListModel.list != null && !teacherListModel.list.isEmpty()) {
            // Only the head of the section is tagged, and the model is changed in place.
            teacherListModel.list.get(0).tmpIndexId = CHOSEN_TEACHER_INDEX_ID;
            teacherList.addAll(teacherListModel.list);
        } else {
            TXEOrgTeacherModel emptyModel = new TXEOrgTeacherModel();
            emptyModel.tmpIndexId = EMPTY_INDEX_ID;
            emptyModel.teacherName = getString(R.string.txe_cs_course_teacher_list_empty);
            teacherList.add(emptyModel);
        }
    }

    public void appendTeachers(TXOrgTeacherListModel teacherListModel) {
        // A null or empty incoming list gives an empty list, which takes the first branch below.
        List<TXEOrgTeacherModel> teachers = filterUnchosen(teacherListModel.list);
        if (teachers.isEmpty()) {
            // If there is no first section, or it holds only the placeholder row, the list view
            // gets just the empty remainder. Example: teacherList is only the EMPTY_INDEX_ID row
            // and every new teacher is chosen, so setAllData receives an empty list.
            if (teacherList == null || teacherList.isEmpty() || (teacherList.size() == 1 && teacherList.get(0).tmpIndexId == EMPTY_INDEX_ID)) {
                mListView.setAllData(teachers);
            } else {
                // Otherwise the result is teacherList followed by one blank row tagged
                // DESC_TEACHER_INDEX_ID.
                TXEOrgTeacherModel descModel = new TXEOrgTeacherModel();
                descModel.tmpIndexId = DESC_TEACHER_INDEX_ID;
                descModel.teacherName = "";
                teachers.add(0, descModel);
                teachers.addAll(0, teacherList);
                mListView.setAllData(teachers);
            }
        } else {
            // Example: teacherList [A, B] and unchosen [C, D] give [A, B, C, D], with C tagged
            // IDENTIFY_TEACHER_INDEX_ID. teacherList must already be set by showTeacherList.
            teachers.get(0).tmpIndexId = IDENTIFY_TEACHER_INDEX_ID;
            teachers.addAll(0, teacherList);
            mListView.setAllData(teachers);
        }
    }

    /**
     * Keeps the input order and returns a new mutable list, so callers may insert into it.
     */
    public List<TXEOrgTeacherModel> filterUnchosen(List<TXEOrgTeacherModel> teacherListModel) {
        if (teacherListModel == null || teacherListModel.isEmpty()) {
            return new ArrayList<>();
        }
        List<TXEOrgTeacherModel> unchosen = new ArrayList<>();
        for (TXEOrgTeacherModel teacher : teacherListModel) {
            if (!teacher.chosen) {
                unchosen.add(teacher);
            }
        }
        return unchosen;
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgTeacherModel txeOrgTeacherModel) {
        if (txeOrgTeacherModel == null) {
            return 0;
        }
        // Null rows and every other teacher get type 0.
        return (txeOrgTeacherModel.teacherId == selectedTeacherId) ? 1 : 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging is turned off, and onLoadMore below does nothing.
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public void onLoadMore(TXEOrgTeacherModel lastData) {
    }

    @Override
    public CellHolder<TXEOrgTeacherModel> onCreateCell(int position) {
        // A value of 0 builds the cell with false; any other value builds it with true.
        if (position == 0) {
            return new OrgTeacherHeaderCell(getContext(), false);
        }
        return new OrgTeacherHeaderCell(getContext(), true);
    }

    @Override
    public void onCreateEmptyView(View root) {
        // Replaces the default empty message and hides the second text view.
        if (root != null) {
            TextView emptyMsg = (TextView) root.findViewById(R.id.txe_course_item_list_empty_msg);
            TextView tvEmpty = (TextView) root.findViewById(R.id.txe_course_item_list_empty_tv);
            emptyMsg.setText(getString(R.string.cs_org_teacher_empty));
            tvEmpty.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onItemClick(final TXEOrgTeacherModel teacher, View v) {
        // Every other row, including the tagged section heads, opens the confirmation.
        if (teacher.tmpIndexId != EMPTY_INDEX_ID && teacher.tmpIndexId != DESC_TEACHER_INDEX_ID) {
            confirmChangeTeacher(teacher);
        }
    }

    public void confirmChangeTeacher(final TXEOrgTeacherModel teacher) {
        // Picking the teacher who is already selected finishes the hosting activity, when there is
        // one.
        if (selectedTeacherId == teacher.teacherId) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // The message is formatted with lessonIdsLength and the teacher's name. The cancel button
        // only closes the dialog.
        ConfirmDialog.createDialog(getContext(), getString(R.string.txe_batch_manage_change_teacher),
                String.format(getString(R.string.txe_batch_manage_change_teacher_confirm), lessonIdsLength, teacher.teacherName),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The selection and the row are updated before the request returns, so the
                        // mark moves even if the request later fails.
                        selectedTeacherId = teacher.teacherId;
                        mListView.refreshItem(teacher);
                        LoadingDialogs.show(getContext(), getString(R.string.tx_doing));
                        // The chosen teacher becomes the only teacher of the selected lessons.
                        Set<Long> teacherIds = new HashSet<>();
                        teacherIds.add(selectedTeacherId);
                        arrangeManager.arrangeLessons(getContext(), courseId, lessonIds, null, -1, -1, teacherIds, null,
                                null, null, new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                            @Override
                            public void onModelResult(RequestResult rt, TXELessonArrangeResultModel data, Object flag) {
                                // The response can arrive after the fragment has gone inactive; in
                                // that case nothing is touched, not even the loading dialog.
                                if (!isActive()) {
                                    return;
                                }
                                LoadingDialogs.dismiss();
                                // With code 0, a non-zero status in the body is reported by
                                // toasting its msg. Only status 0 counts as success.
                                if (rt.code == 0 && data.status != 0) {
                                    ToastUtil.showShortText(data.msg);
                                } else if (rt.code == 0) {
                                    ClassStatusEvent classStatusEvent = new ClassStatusEvent();
                                    classStatusEvent.courseId = courseId;
                                    // Carries the course id to listeners before this screen
                                    // closes.
                                    EventUtils.postEvent(classStatusEvent);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } else {
                                    // For any non-zero code, the result object shows its own
                                    // error.
                                    rt.showError();
                                }
                            }
                        });
                    }
                });
    }
}

/*
 * Notify-students presenter. It binds itself to the StudentHomeView and takes its repository from
 * the campus components. It turns a page of comment students into a sectioned list with label
 * rows, and keeps a selection of bound, uncommented students. filterStudents rewrites that
 * selection from a given list. submitComments sends user ids to batchRemoveComments after
 * cancelling any earlier pending request. destroy cancels that request and drops the token and
 * view, so every later callback returns at its view check. submitComments reads the view without a
 * check, so it needs a presenter that has not been destroyed.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.ArrayList;
import java.util.List;

public class StudentPresenterImpl implements StudentPresenter {

    /**
     * Passed as the first argument of every repository call. destroy sets it to null.
     */
    public Object requestToken = new Object();
    public LessonCommentRepository repository;
    /**
     * Holds the handle of the latest submission only. Load handles go back to the caller and are
     * not stored.
     */
    public RequestHandle pendingTask;

    /**
     * Starts empty. A successful load and filterStudents both clear and refill it.
     */
    public List<TXECommentStudentModel> selectedStudents = new ArrayList<>();

    public StudentHomeView view;
    public StudentPresenterImpl(StudentHomeView view) {
        this.view = view;
        // The view receives this presenter as soon as the presenter is built.
        view.setPresenter(this);
        repository = CampusComponents.getInstance(view.getTxContext()).getContactService();
    }

    @Override
    public void init() {

    }

    @Override
    public RequestHandle loadStudentList(long classId, String keyword, int page) {
        // Returns the handle so the caller can cancel a page load. This presenter does not keep
        // it.
        return repository.listStudentComments(requestToken, classId, keyword, page, new ServiceDataRequester.ModelCallback<TXECommentStudentListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXECommentStudentListModel model, Object tag) {
                // After destroy() the view is null, so late results are dropped.
                if (view == null || !view.isActive()) {
                    return;
                }
                if (response.code == 0) {
                    // Each successful load replaces the selection instead of adding to it.
                    selectedStudents.clear();
                    List<TXECommentStudentModel> noWeChatBind = new ArrayList<>();
                    List<TXECommentStudentModel> allowBindStudents = new ArrayList<>();
                    List<TXECommentStudentModel> bindedStudents = new ArrayList<>();
                    // model.students must be non-null, and each entry needs a non-null student
                    // part for its bind flag.
                    for (TXECommentStudentModel student : model.students) {
                        // A student who is not bound counts as unbound whatever their comment
                        // flag. Bound students who have not been commented are also preselected.
                        if (student.student.weChatBindFlag != 1) {
                            //未绑定微信
                            noWeChatBind.add(student);
                            continue;
                        }
                        if (student.studentCommentFlag == 1) {
                            // 已点评过
                            bindedStudents.add(student);
                            continue;
                        }
                        allowBindStudents.add(student);
                        selectedStudents.add(student);
                    }

                    // The display order is: a type-1 label, the uncommented bound students, the
                    // commented bound students, then a type-0 label and the unbound students. With
                    // 2 uncommented, 1 commented and 3 unbound students, this gives labels
                    // counting 3 and 3 and 8 rows in all.
                    List<TXECommentStudentModel> result = new ArrayList<>();
                    List<TXECommentStudentModel> allowBindStudentsToDisplay = new ArrayList<>();
                    allowBindStudentsToDisplay.addAll(allowBindStudents);
                    allowBindStudentsToDisplay.addAll(bindedStudents);

                    if (allowBindStudentsToDisplay.size() > 0) {
                        // isFirst marks the first real student of the section. labelCount excludes
                        // the label row.
                        allowBindStudentsToDisplay.get(0).isFirst = true;
                        // A label is a new model with only its label fields set, and it is never
                        // added to the selection.
                        TXECommentStudentModel label = new TXECommentStudentModel();
                        label.isLabel = true;
                        label.labelCount = allowBindStudentsToDisplay.size();
                        label.labelType = 1;
                        allowBindStudentsToDisplay.add(0, label);
                    }
                    if (noWeChatBind.size() > 0) {
                        noWeChatBind.get(0).isFirst = true;
                        TXECommentStudentModel label = new TXECommentStudentModel();
                        label.isLabel = true;
                        label.labelCount = noWeChatBind.size();
                        label.labelType = 0;
                        noWeChatBind.add(0, label);
                    }
                    result.addAll(allowBindStudentsToDisplay);
                    result.addAll(noWeChatBind);
                    // A page with no students still calls showStudents, with an empty list,
                    // because empty sections get no label.
                    view.showStudents(result);
                } else {
                    // On an error, the selection keeps its previous contents.
                    view.showLoadError(response.code, response.message);
                }
            }
        }, null);
    }

    @Override
    public void filterStudents(List<TXECommentStudentModel> students) {
        // A null or empty list leaves the previous selection in place.
        if (students == null || students.size() <= 0) {
            return;
        }
        selectedStudents.clear();
        for (TXECommentStudentModel model : students) {
            // Only bound students whose comment flag is 0 are kept.
            if (model.student.weChatBindFlag == 1 && model.studentCommentFlag == 0) {
                selectedStudents.add(model);
            }
        }
    }
    @Override
    public void submitComments(List<TXECommentStudentModel> models, long classId) {
        view.showLoading();
        // Only one submission is kept pending at a time.
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        // The ids follow the order of models, which must not be null.
        long[] ids = new long[models.size()];
        // With models A (userId 5) and B (userId 9), ids becomes [5, 9].
        int i = 0;
        for (TXECommentStudentModel model : models) {
            ids[i] = model.student.userId;
            i++;
        }
        // The new handle replaces the cancelled one, so destroy cancels only this latest request.
        pendingTask = repository.batchRemoveComments(requestToken, ids, classId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) {
                    return;
                }
                // hideLoading runs before either outcome, so success and error both end the
                // loading state.
                view.hideLoading();
                if (response.code == 0) {
                    //成功
                    view.showNotifySuccess();
                } else {
                    view.showNotifyError(response);
                }
            }
        }, null);
    }

    @Override
    public void destroy() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
        // Done after cancelling, so any callback that still arrives returns at its view check.
        requestToken = null;
        view = null;
    }

    @Override
    public List<TXECommentStudentModel> getSelectedStudents() {
        // This returns the live list that loads and filters rewrite.
        return selectedStudents;
    }
}

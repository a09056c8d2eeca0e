/*
 * Keeps one receiver-selection and draft state per campus id, used to send a bulk SMS to students
 * and classes. For each kind, the selection is either an explicit list of chosen receivers or,
 * when the all flag is set, everyone except an exclusion list. The toggle and select-all methods
 * maintain these lists and return the resulting count, while addStudents and addClasses mark each
 * newly loaded page to match. saveReceivers turns the active lists into comma-separated ids and
 * queries the server; on success it builds the display names and a draft snapshot, then resets the
 * selection. loadDraft restores that snapshot, and sendSms, fetchRecordDetail and
 * fetchReceiverList read the draft, so saveReceivers or selectReceiver must have built it first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsSendSmsResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群发短信
 */
public class GroupSmsManager {
    /**
     * Instances are cached by campus id; a null campus context maps to key -1.
     */
    private static final ConcurrentHashMap<Long, GroupSmsManager> instances = new ConcurrentHashMap<>();

    private GroupSmsApi smsService;

    private TXMGroupSmsModel draft; // 短信草稿

    /**
     * Accumulates every loaded page of students and classes, so select-all can re-mark the models
     * already shown.
     */
    private TXMGroupSmsReceiverResultModel receiverResult; // 收件人查询结果
    /**
     * When a flag is true, the matching unselected list holds exclusions from an all-selected set;
     * when false, the matching selected list holds the chosen receivers.
     */
    private boolean allStudentsSelected;
    private boolean allClassesSelected;

    private String studentIds;  // 选中的学生ID，多个以逗号分隔
    private String classIds;    // 选中的班级ID，多个以逗号分隔
    /**
     * Server-reported totals from the latest page, used as the count while everything is selected.
     */
    private int totalStudentCount;
    private int totalClassCount;

    private List<TXMGroupSmsReceiverModel> selectedStudents;
    private List<TXMGroupSmsReceiverModel> unselectedStudents;
    private List<TXMGroupSmsReceiverModel> selectedClasses;
    private List<TXMGroupSmsReceiverModel> unselectedClasses;

    private String receiverNames; // 选中的收件人姓名展示,用于UI展示

    private String content; // 短信内容

    private GroupSmsManager(CampusContext campusContext) {
        smsService = DataManager.get(campusContext).getGroupSmsApi();
        receiverResult = new TXMGroupSmsReceiverResultModel();

        selectedStudents = new ArrayList<>();
        unselectedStudents = new ArrayList<>();
        selectedClasses = new ArrayList<>();
        unselectedClasses = new ArrayList<>();
    }

    public static GroupSmsManager getInstance(CampusContext campusContext) {
        // A manager is created and stored the first time a campus id is looked up; later lookups
        // return the same one.
        long campusId = campusContext != null ? campusContext.getCampusId() : -1;
        GroupSmsManager instance = instances.get(campusId);
        if (instance == null) {
            instance = new GroupSmsManager(campusContext);
            instances.put(campusId, instance);
        }
        return instance;
    }

    public static void clearInstances() {
        instances.clear();
    }

    /**
     * 选择收件人时全选班级，如果切换状态，先清空缓存
     */
    public int selectAllClasses(boolean checked) {
        allClassesSelected = checked;
        // 设置选中效果
        for (TXMGroupSmsReceiverModel model : receiverResult.classList) {
            model.isSelected = allClassesSelected;
        }
        // Only the list the new mode reads is cleared, because updateIdLists ignores the other
        // list while the flag stays as set. Checked returns the total class count; unchecked
        // returns 0, since the selected list was just emptied.
        if (allClassesSelected) {
            unselectedClasses.clear();
            return totalClassCount;
        } else {
            selectedClasses.clear();
            return selectedClasses.size();
        }
    }

    /**
     * Student counterpart of selectAllClasses: it marks the loaded models, clears the list the new
     * mode uses, and returns totalStudentCount or 0.
     */
    public int selectAllStudents(boolean checked) {
        allStudentsSelected = checked;
        // 设置选中效果
        for (TXMGroupSmsReceiverModel model : receiverResult.studentList) {
            model.isSelected = allStudentsSelected;
        }
        if (allStudentsSelected) {
            unselectedStudents.clear();
            return totalStudentCount;
        } else {
            selectedStudents.clear();
            return selectedStudents.size();
        }
    }

    /**
     * Marks each model of a newly loaded page according to the current mode, then appends it.
     * Matching uses the models' own equality, so a student toggled earlier keeps its state when it
     * is seen again. Example: with all selected and student 8 excluded, 8 is marked unselected and
     * the rest selected.
     */
    void addStudents(TXMGroupSmsReceiverResultModel studentList) {
        // 修改学生加载状态，根据选中ID设置选中
        if (allStudentsSelected) {
            for (TXMGroupSmsReceiverModel model : studentList.studentList) {
                boolean isSelected = !unselectedStudents.contains(model);
                model.isSelected = isSelected;
            }
        } else {
            for (TXMGroupSmsReceiverModel model : studentList.studentList) {
                model.isSelected = selectedStudents.contains(model);
            }
        }
        receiverResult.studentList.addAll(studentList.studentList);
        // Each page overwrites the total with the server's count; pages are not summed.
        totalStudentCount = studentList.totalStuCount;
        // 发送消息通知
        postChangeEvent();
    }

    /**
     * Class counterpart of addStudents, taking totalCourseCount as the total.
     */
    void addClasses(TXMGroupSmsReceiverResultModel classList) {
        if (allClassesSelected) {
            for (TXMGroupSmsReceiverModel model : classList.classList) {
                boolean isSelected = !unselectedClasses.contains(model);
                model.isSelected = isSelected;
            }
        } else {
            for (TXMGroupSmsReceiverModel model : classList.classList) {
                model.isSelected = selectedClasses.contains(model);
            }
        }
        receiverResult.classList.addAll(classList.classList);
        totalClassCount = classList.totalCourseCount;
        // 发送消息通知
        postChangeEvent();
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 拼接收件人名字，用顿号分隔
     */
    void updateReceiverNames(TXMGroupSmsReceiverResultModel resultModel) {
        // Students are separated by index, classes by checking whether the builder is empty, so
        // with no students the first class gets no leading separator. Example: student A with
        // classes X and Y gives "A、X、Y".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < resultModel.studentList.size(); i++) {
            TXMGroupSmsReceiverModel receiver = resultModel.studentList.get(i);
            if (i != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(receiver.name);
        }
        for (int i = 0; i < resultModel.classList.size(); i++) {
            TXMGroupSmsReceiverModel receiver = resultModel.classList.get(i);
            if (stringBuilder.length() != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(receiver.name);
        }
        receiverNames = stringBuilder.toString();
    }

    /**
     * 构造选中的学生、班级ID
     */
    private void updateIdLists() {
        // In all-selected mode the ids sent are the exclusions, paired with a true flag. Example:
        // all students except ids 5 and 9 gives studentIds "5,9" with allStudentsSelected true.
        if (allStudentsSelected) {
            studentIds = joinIds(unselectedStudents);
        } else {
            studentIds = joinIds(selectedStudents);
        }
        if (allClassesSelected) {
            classIds = joinIds(unselectedClasses);
        } else {
            classIds = joinIds(selectedClasses);
        }
    }

    public boolean validate(Context context) {
        // Within this class, names are set only where the draft is also built or created
        // (saveReceivers success, selectReceiver), so passing this check implies the draft
        // assigned below exists.
        if (TextUtils.isEmpty(receiverNames)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_group_sms_please_select_receivers));
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_group_sms_please_input_sms_content));
            return false;
        }
        // Content reaches the draft only after validation passes, and sendSms sends draft.content.
        draft.content = content;
        return true;
    }

    public void reset() {
        // Clears the selection but keeps the draft, receiverNames, content and both totals.
        receiverResult.clear();
        allStudentsSelected = false;
        allClassesSelected = false;
        studentIds = null;
        classIds = null;

        selectedStudents.clear();
        unselectedStudents.clear();
        selectedClasses.clear();
        unselectedClasses.clear();
    }

    /**
     * 把IDs展开，用逗号分隔
     */
    private String joinIds(List<TXMGroupSmsReceiverModel> receivers) {
        // Returns an empty string for an empty list; ids are joined without spaces, so 3 and 7
        // give "3,7".
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < receivers.size(); i++) {
            TXMGroupSmsReceiverModel model = receivers.get(i);
            if (i != 0) {
                buffer.append(",");
            }
            buffer.append(model.id);
        }
        return buffer.toString();
    }

    /**
     * 把手机号展开，用逗号分隔
     */
    public String joinMobiles(List<TXMGroupSmsReceiverModel> receivers) {
        // Joins mobile numbers the same way joinIds joins ids; it is the public variant.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < receivers.size(); i++) {
            TXMGroupSmsReceiverModel model = receivers.get(i);
            if (i != 0) {
                buffer.append(",");
            }
            buffer.append(model.mobile);
        }
        return buffer.toString();
    }

    /**
     * 保存收件人信息草稿,同时创建草稿
     * 需要把选中的学生/班级ID、数量保存在草稿中
     */
    public RequestHandle saveReceivers(Context context, final ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel> callback) {
        // The ids must be rebuilt from the current lists first, because the query sends studentIds
        // and classIds, not the lists.
        updateIdLists();
        return smsService.queryReceivers(context, studentIds, allStudentsSelected, classIds, allClassesSelected, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMGroupSmsReceiverResultModel model, Object context) {
                // Order matters: the names come from the server result, and buildDraft copies the
                // selection lists and flags before reset clears them.
                if (rt.code == 0L) {
                    // 选人成功后才更新草稿
                    // 设置收件人名字
                    updateReceiverNames(model);
                    // 更新草稿
                    buildDraft();
                    // 重置选人
                    reset();
                }
                // 仍然返回结果给调用地方
                if (callback != null) {
                    // The caller's callback runs whether or not the query succeeded; on failure
                    // the selection is left as it was.
                    callback.onModelResult(rt, model, context);
                }
            }
        });
    }

    public String getReceiverNames() {
        return receiverNames;
    }

    /**
     * 切换班级状态
     */
    public int toggleClass(TXMGroupSmsReceiverModel classModel) {
        // Expects the caller to have already flipped classModel.isSelected. The model is removed
        // first and re-added only if needed, so it is never added twice. Example: all selected
        // with 30 classes and 2 left excluded returns 28. A null model only recomputes the count.
        int count = 0;
        if (allClassesSelected) {
            // 全选状态下，要选中的设置为未选中的
            count = totalClassCount;
            if (classModel != null) {
                unselectedClasses.remove(classModel);
                if (!classModel.isSelected) {
                    unselectedClasses.add(classModel);
                }
            }
            count -= unselectedClasses.size();
        } else {
            // 非全选状态，需要选中的就添加到选中列表，否则就从选中列表删除
            if (classModel != null) {
                selectedClasses.remove(classModel);
                if (classModel.isSelected) {
                    selectedClasses.add(classModel);
                }
            }
            count = selectedClasses.size();
        }
        return count;
    }

    /**
     * Student counterpart of toggleClass, with the same remove-then-re-add rule and count
     * arithmetic.
     */
    public int toggleStudent(TXMGroupSmsReceiverModel studentModel) {
        int count = 0;
        if (allStudentsSelected) {
            // 全选状态下，要选中的设置为未选中的
            count = totalStudentCount;
            if (studentModel != null) {
                unselectedStudents.remove(studentModel);
                if (!studentModel.isSelected) {
                    unselectedStudents.add(studentModel);
                }
            }
            count -= unselectedStudents.size();
        } else {
            // 非全选状态，需要选中的就添加到选中列表，否则就从选中列表删除
            if (studentModel != null) {
                selectedStudents.remove(studentModel);
                if (studentModel.isSelected) {
                    selectedStudents.add(studentModel);
                }
            }
            count = selectedStudents.size();
        }
        return count;
    }

    public String getContent() {
        return content;
    }

    public void loadDraft() {
        // Restores only the selection, into fresh copies, so later toggles do not change the
        // draft's lists; loaded pages in receiverResult are not restored.
        if (draft != null) {
            allStudentsSelected = draft.isSelectStudentAll;
            allClassesSelected = draft.isSelectClassAll;
            studentIds = draft.studentIds;
            classIds = draft.classIds;
            totalStudentCount = draft.totalStudentCount;
            totalClassCount = draft.totalClassCount;
            selectedStudents = new ArrayList<>(draft.selectedStudentList);
            unselectedStudents = new ArrayList<>(draft.noSelectedStudentList);
            selectedClasses = new ArrayList<>(draft.selectedClassList);
            unselectedClasses = new ArrayList<>(draft.noSelectedClassList);
        }
    }

    public boolean isAllClassesSelected() {
        return allClassesSelected;
    }

    public boolean isAllStudentsSelected() {
        return allStudentsSelected;
    }

    private void postChangeEvent() {
        // Posted after each page is added, through the shared event bus.
        EventUtils.postEvent(new ReceiverEnabledEvent());
    }

    public RequestHandle fetchRecordDetail(Context context, ServiceDataRequester.DataCallback callback) {
        // Uses the recordId stored by a successful sendSms, and needs a draft to exist.
        return smsService.fetchSmsStatus(context, draft.recordId, callback);
    }

    /**
     * 获取收件人
     */
    public RequestHandle fetchReceiverList(Context context, final ServiceDataRequester.ListCallback<TXMGroupSmsReceiverModel> callback) {
        return smsService.fetchReceiver(context, draft.recordId, new ServiceDataRequester.ListCallback<TXMGroupSmsReceiverModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXMGroupSmsReceiverModel> receiverModelList, Object context) {
                // On success the draft keeps the fetched receivers, replacing any earlier list.
                if (rt.code == 0L) {
                    //获取收件人成功，保存到草稿
                    draft.receiverList = receiverModelList;
                }
                // Forwarded with a null context on both success and failure, so callback must not
                // be null.
                callback.onListResult(rt, receiverModelList, null);
            }
        });
    }

    public void removeInstance(CampusContext campusContext) {
        // Removes the instance for the given campus id, which need not be this instance's own
        // campus; a null context does nothing.
        if (campusContext != null) {
            if (instances.containsKey(campusContext.getCampusId())) {
                instances.remove(campusContext.getCampusId());
            }
        }
    }

    private void buildDraft() {
        // A new draft replaces the old one, so recordId, content and receiverList from the
        // previous draft are not carried over.
        draft = new TXMGroupSmsModel();
        draft.isSelectStudentAll = allStudentsSelected;
        draft.isSelectClassAll = allClassesSelected;
        draft.studentIds = studentIds;
        draft.classIds = classIds;
        draft.totalStudentCount = totalStudentCount;
        draft.totalClassCount = totalClassCount;

        // The lists are copied, so when reset clears the live lists the draft stays intact.
        draft.selectedStudentList = new ArrayList<>(selectedStudents);
        draft.noSelectedStudentList = new ArrayList<>(unselectedStudents);
        draft.selectedClassList = new ArrayList<>(selectedClasses);
        draft.noSelectedClassList = new ArrayList<>(unselectedClasses);
    }

    /**
     * 单独指定选择,不用指定全选,只需要指定名字
     */
    public void selectReceiver(TXMGroupSmsReceiverModel receiver, int type) {
        // The live selection is cleared, but an existing draft is kept and the receiver is merged
        // into it.
        reset();
        if (draft == null) {
            draft = new TXMGroupSmsModel();
            draft.selectedStudentList = new ArrayList<>();
            draft.noSelectedStudentList = new ArrayList<>();
            draft.selectedClassList = new ArrayList<>();
            draft.noSelectedClassList = new ArrayList<>();
        }
        // type 为 1 表示学生，否则为班级
        if (type == 1) {
            // A receiver already in the selected list is skipped, and the names are left
            // unchanged.
            if (draft.selectedStudentList.contains(receiver)) {
                return;
            }
            if (draft.isSelectStudentAll) {
                // In all-selected mode the ids are the excluded ones, so the receiver leaves that list.
                draft.noSelectedStudentList.remove(receiver);
                draft.studentIds = joinIds(draft.noSelectedStudentList);
            } else {
            draft.selectedStudentList.add(receiver);
            if (TextUtils.isEmpty(draft.studentIds)) {
                draft.studentIds = String.valueOf(receiver.id);
            } else {
                // New ids are prepended; example: studentIds "7" plus receiver 3 gives "3,7".
                draft.studentIds = receiver.id + "," + draft.studentIds;
            }
            }
        } else {
            // Classes follow the same rules as students, applied to the class lists and classIds.
            if (draft.selectedClassList.contains(receiver)) {
                return;
            }
            if (draft.isSelectClassAll) {
                draft.noSelectedClassList.remove(receiver);
                draft.classIds = joinIds(draft.noSelectedClassList);
            } else {
            draft.selectedClassList.add(receiver);
            if (TextUtils.isEmpty(draft.classIds)) {
                draft.classIds = String.valueOf(receiver.id);
            } else {
                draft.classIds = receiver.id + "," + draft.classIds;
            }
            }
        }
        // Names are prepended with the same separator; example: "B" then receiver A gives "A、B".
        if (TextUtils.isEmpty(receiverNames)) {
            receiverNames = receiver.name;
        } else {
            receiverNames = receiver.name + "、" + receiverNames;
        }
    }

    /**
     * 发短信
     */
    public RequestHandle sendSms(Context context, final ServiceDataRequester.ModelCallback<TXMGroupSmsSendSmsResultModel> callback) {
        // Sends the draft's ids, all-selected flags and content; the content is present only after
        // validate has succeeded.
        return smsService.sendSms(context,
                draft.recordId,
                draft.studentIds,
                draft.isSelectStudentAll,
                draft.classIds,
                draft.isSelectClassAll,
                draft.content,
                new ServiceDataRequester.ModelCallback<TXMGroupSmsSendSmsResultModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXMGroupSmsSendSmsResultModel model, Object context) {
                        if (rt.code == 0L) {
                            // Storing the returned recordId lets fetchRecordDetail and
                            // fetchReceiverList query this send.
                            draft.recordId = model.recordId;
                        }
                        // Called on both success and failure with a null context, so callback must
                        // not be null.
                        callback.onModelResult(rt, model, null);
                    }
                });
    }
}

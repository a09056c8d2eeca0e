/*
 * Declares the course edit screen's view, typed to CourseEditContract through BaseView: getters
 * for course values, setters to display them, and progress, loading, error and confirm callbacks.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSaveModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseDetailModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;

import java.util.List;

public interface CourseEditView extends BaseView<CourseEditContract> {
    CampusContext getTxContext();
    /**
     * showProgress and hideProgress form a pair separate from showLoading and hideLoading, which
     * frame the detail load.
     */
    void hideProgress();
    void showProgress();
    boolean isActive();

    /**
     * Asks to confirm creating the course; the listener gets the confirm click.
     */
    void showCreateConfirm(ConfirmDialog.ButtonClickListener listener);
    void setCoverUrl(String url);
    String getDescription();
    void setAddress(TXMapAddressModel mapAddress);
    void setStartTime(DateFormatter dateFormatter);
    void setEndTime(DateFormatter dateFormatter);

    void showCourseDetail(TXECourseDetailModel model);
    /**
     * Each of these six setters takes a single boolean.
     */
    void setPublic(boolean b);
    void setOnlineEnabled(boolean b);
    void setCourseVisible(boolean b);
    void setSyncEnabled(boolean b);
    void setTrialEnabled(boolean b);
    void setAllowSignUp(boolean b);
    int getLessonCount();
    /**
     * Charge unit and charge type arrive together here, while setChargeAndCourseType pairs the
     * charge type with the course type instead.
     */
    void setChargeUnitAndType(TXErpModelConst.ChargeUnit unit, TXErpModelConst.ChargeType type);

    void hideLoading();
    void setConsumeRule(TXErpModelConst.CourseConsumeRule consumeRule);
    void setChargeAndCourseType(TXErpModelConst.ChargeType chargeType, TXErpModelConst.OrgCourseType orgCourseType);

    double getPrice();
    List<TXTeacherModel> getTeachers();
    /**
     * Three separate teacher lists are read: teachers, org teachers and tutors.
     */
    List<TXTeacherModel> getOrgTeachers();
    List<TXTeacherModel> getTutors();
    String getCourseName();
    void showLoadError();

    void setAuditionFlag(int flag);
    int getEnrollCount();

    void setCustomFields(List<TXCustomFieldsModel.Field> fields);
    /**
     * Custom fields are set as one list and read back either whole or as the required ones only.
     */
    List<TXCustomFieldsModel.Field> getCustomFields();
    List<TXCustomFieldsModel.Field> getRequiredCustomFields();

    void setCourseCategories(List<TXAttrModel> categories);
    void setCourseSystem(TXAttrModel system);
    /**
     * The course was saved; newCourse tells whether it was created.
     */
    void onCourseSaved(TXCourseSaveModel course, boolean newCourse);

    /**
     * The course detail is loading; hideLoading when it has loaded, showLoadError when that failed.
     */
    void showLoading();
}

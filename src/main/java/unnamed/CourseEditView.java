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

/**
 * Contract for the course edit screen, which the presenter drives.
 */
public interface CourseEditView extends BaseView<CourseEditPresenter> {
    CampusContext getTxContext();
    void showProgress();
    void hideProgress();
    /**
     * The presenter can check this before it updates the view.
     */
    boolean isActive();

    /**
     * The listener receives the button clicks from the image choice dialog.
     */
    void setCourseImage(ConfirmDialog.ButtonClickListener listener);
    void setDescription(String content);
    String getDescription();
    void setAddress(TXMapAddressModel mapAddress);
    void setStartTime(DateFormatter dateFormatter);
    void setEndTime(DateFormatter dateFormatter);

    void showCourseDetail(TXECourseDetailModel model);
    void setPublic(boolean b);
    void setOnlineEnabled(boolean b);
    void setCourseVisible(boolean b);
    void setSyncEnabled(boolean b);
    void setTrialEnabled(boolean b);
    void setAllowSignUp(boolean b);
    int getMaxStudents();
    /**
     * The charge unit and charge type are set together, so the view can keep the two consistent.
     */
    void setChargeUnitAndType(TXErpModelConst.ChargeUnit unit, TXErpModelConst.ChargeType type);

    void refreshTeachers();
    void setConsumeRule(TXErpModelConst.CourseConsumeRule consumeRule);
    void setChargeAndCourseType(TXErpModelConst.ChargeType chargeType, TXErpModelConst.OrgCourseType orgCourseType);

    double getPrice();
    List<TXTeacherModel> getTeachers();
    List<TXTeacherModel> getOrgTeachers();
    List<TXTeacherModel> getTutors();
    String getCourseName();
    void clearFocus();

    void setCourseType(int type);
    int getCourseType();

    void setCustomFields(List<TXCustomFieldsModel.Field> fields);
    List<TXCustomFieldsModel.Field> getCustomFields();
    /**
     * Returns a subset of the custom fields, the ones that must be filled in before saving.
     */
    List<TXCustomFieldsModel.Field> getRequiredCustomFields();

    void setAttributes(List<TXAttrModel> datas);
    void addAttribute(TXAttrModel data);
    /**
     * needJump tells the view whether it should navigate away after saving.
     */
    void saveCourse(TXCourseSaveModel courseSaveModel, boolean needJump);

    /**
     * Puts the form back into its empty state.
     */
    void resetForm();
}

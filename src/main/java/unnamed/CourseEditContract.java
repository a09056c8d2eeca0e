/*
 * Presenter contract for a course being edited, with lifecycle calls from PresenterLifecycle. Each
 * setter stores a choice from the screen and its getter returns it, so the view can redisplay
 * current values. It also declares the actions loadCourseDetail, save and uploadCover.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.List;

/**
 * Holds the fields of a course being edited, with a setter and getter for each enum choice, rule
 * and value.
 */
public interface CourseEditContract extends PresenterLifecycle {

    /**
     * Takes a Context along with the image, unlike the other methods.
     */
    void uploadCover(Context context, TXImageModel image);

    void setCourseType(TXErpModelConst.OrgCourseType orgCourseType);

    void setChargeUnit(TXErpModelConst.ChargeUnit chargeUnit);

    void setConsumeRuleType(TXErpModelConst.CourseConsumeRule courseConsumeRule);

    void setChargeType(TXErpModelConst.ChargeType chargeType);

    void setCourseCategories(List<TXAttrModel> attrs);

    /**
     * Categories are a list, while the course system is a single TXAttrModel.
     */
    List<TXAttrModel> getCourseCategories();

    void setCourseSystem(TXAttrModel attr);

    TXAttrModel getCourseSystem();

    TXErpModelConst.OrgCourseType getCourseType();

    TXErpModelConst.ChargeUnit getChargeUnit();

    TXErpModelConst.CourseConsumeRule getConsumeRuleType();

    TXErpModelConst.ChargeType getChargeType();

    void loadCourseDetail();

    void save();

    DateFormatter getStartTime();

    /**
     * The start and end times are DateFormatter values and must not be null.
     */
    void setStartTime(@NonNull DateFormatter startTime);

    DateFormatter getEndTime();

    void setEndTime(@NonNull DateFormatter endTime);

    /**
     * The audition flag is a plain int rather than an enum like the other choices.
     */
    int getAuditionFlag();

    void setAuditionFlag(int flag);

    /**
     * Only a setter is declared for the address; no getter reads it back.
     */
    void setAddressDetail(TXMapAddressModel mapAddress);
}

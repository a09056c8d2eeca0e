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
public interface CourseEditPresenter extends BaseView {

    void showImagePicker(Context context, TXImageModel image);

    void setOrgCourseType(TXErpModelConst.OrgCourseType orgCourseType);

    void setChargeUnit(TXErpModelConst.ChargeUnit chargeUnit);

    void setConsumeRule(TXErpModelConst.CourseConsumeRule courseConsumeRule);

    void setChargeType(TXErpModelConst.ChargeType chargeType);

    void setAttrs(List<TXAttrModel> attrs);

    List<TXAttrModel> getAttrs();

    void addAttr(TXAttrModel attr);

    TXAttrModel getAttr();

    TXErpModelConst.OrgCourseType getOrgCourseType();

    TXErpModelConst.ChargeUnit getChargeUnit();

    TXErpModelConst.CourseConsumeRule getConsumeRule();

    TXErpModelConst.ChargeType getChargeType();

    void reset();

    void save();

    DateFormatter getPriceRule();

    /**
     * The price and discount rules are DateFormatter values and must not be null.
     */
    void setPriceRule(@NonNull DateFormatter priceRule);

    DateFormatter getDiscountRule();

    void setDiscountRule(@NonNull DateFormatter discountRule);

    int getCapacity();

    void setCapacity(int capacity);

    void setMapAddress(TXMapAddressModel mapAddress);
}

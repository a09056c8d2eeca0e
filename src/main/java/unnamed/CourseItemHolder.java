/*
 * Shows one course in a list row. initView looks up the row's child views inside the layout that
 * getLayoutRes names, and bindData then fills those views from a course model. initView has to run
 * before bindData, because bindData writes to the view fields that initView sets.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;

public class CourseItemHolder implements CellHolder<TXTypeCourseModel.Course> {

    public Context context;

    public View divider;
    public CommonImageView coverImage;
    public TextView nameView, typeView, teacherView, priceView;

    public CourseItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(TXTypeCourseModel.Course model, boolean first) {
        // A null model returns before any view is touched, so a reused row keeps whatever an
        // earlier bind put there.
        if (model == null) {
            return;
        }

        // Both branches set the divider's visibility, so a recycled row never keeps the state from
        // its previous item: true hides the divider and false shows it.
        if (first) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImage(model.preface, coverImage, ImageHelper.createCourseEmptyOptions());
        nameView.setText(model.name);
        teacherView.setText(model.teacherName);
        // Type 8 (marked one-to-one) gets the 1v1 tag, a blue background and the unit-price
        // string. Every other value gets the multi-student tag, a green background and the
        // total-price string. In both cases model.price is formatted into the chosen string
        // resource.
        if (model.courseType == 8) {//一对一
            typeView.setText(R.string.tx_course_type_tag_1v1);
            typeView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            priceView.setText(String.format(context.getString(R.string.tx_course_unit_price), model.price));
        } else {//多对多
            typeView.setText(R.string.tx_course_type_tag_multitude);
            typeView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            priceView.setText(String.format(context.getString(R.string.tx_course_total_price), model.price));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_type_course_list;
    }

    @Override
    public void initView(View view) {
        divider = view.findViewById(R.id.divider);
        coverImage = (CommonImageView) view.findViewById(R.id.item_type_course_list_cover_url);
        nameView = (TextView) view.findViewById(R.id.item_type_course_list_course_name);
        typeView = (TextView) view.findViewById(R.id.item_type_course_list_course_type);
        teacherView = (TextView) view.findViewById(R.id.item_type_course_list_teacher);
        priceView = (TextView) view.findViewById(R.id.item_type_course_list_price);
    }
}

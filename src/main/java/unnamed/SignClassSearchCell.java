/*
 * Binds one class search result row on the sign-in screen: a course type tag, the signed count,
 * the student count and text highlighted by the current keyword. searchBy chooses whether the
 * keyword is shown in the student names or in the course name. mode chooses between a header line
 * and a "view more" footer. initView must run before bindData, since it finds the views bindData
 * fills. Taps on the row or footer go to the listener along with the bound model.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchClassModel;

public class SignClassSearchCell implements CellHolder<TXESignSearchClassModel> {

    /**
     * These two values serve for both mode and searchBy.
     */
    public static final int MODE_SEARCH_STUDENT = 1;

    public static final int MODE_SEARCH_CLASS = 2;

    public LinearLayout headerLayout;
    public View headerDivider;
    public TextView headerText;

    public LinearLayout contentLayout;
    public View contentDivider;
    public TextView courseNameView;
    public TextView courseTypeView;
    public TextView signedCountView;
    public TextView containStudentTitleView;
    public TextView containStudentNamesView;
    public LinearLayout studentCountLayout;
    public TextView studentCountView;
    public RelativeLayout viewMoreLayout;

    public SearchClassListener listener;
    public SessionKeyProvider keywordSource;
    public int mode;
    public int searchBy;
    /**
     * mode and searchBy take the MODE_ values. A null listener makes taps do nothing, and a null
     * keywordSource means an empty keyword.
     */
    public SignClassSearchCell(SearchClassListener listener, SessionKeyProvider keywordSource, int mode, int searchBy) {
        this.listener = listener;
        this.keywordSource = keywordSource;
        this.mode = mode;
        this.searchBy = searchBy;
    }

    @Override
    public void bindData(final TXESignSearchClassModel model, boolean isFirstItem) {
        if (model == null) {
            return;
        }

        // One-to-one courses hide the student count; every other type shows it.
        if (model.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            // 1v1
            courseTypeView.setText(R.string.tx_course_type_tag_1v1);
            courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            studentCountLayout.setVisibility(View.GONE);
        } else {
            courseTypeView.setText(R.string.tx_course_type_tag_multitude);
            courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            studentCountLayout.setVisibility(View.VISIBLE);
        }
        signedCountView.setText(signedCountView.getContext().getString(R.string.txe_sign_sign_lesson_count, model.signCount));
        // Appending "" turns the count into a String, so setText shows it as text.
        studentCountView.setText(model.studentCount + "");

        String keyword = "";

        if (keywordSource != null) {
            keyword = keywordSource.getSessionKey();
        }
        // Both branches set the visibility of the student-name views, since a reused row may still
        // hold the other case.
        if (searchBy == MODE_SEARCH_STUDENT) {
            courseNameView.setText(model.courseName);
            containStudentTitleView.setVisibility(View.VISIBLE);
            containStudentNamesView.setVisibility(View.VISIBLE);

            StringBuilder studentNames = new StringBuilder();
            // Each name is followed by a space, so ["Ann", "Bo"] gives "Ann Bo ". A null or empty
            // list highlights an empty text.
            if (model.studentNames != null && model.studentNames.size() > 0) {
                for (String studentName : model.studentNames) {
                    studentNames.append(studentName + " ");
                }
            }
            TextHighlighter.highlightText(containStudentNamesView, studentNames.toString(), keyword);
        } else {
            TextHighlighter.highlightText(courseNameView, model.courseName, keyword);
            containStudentTitleView.setVisibility(View.GONE);
            containStudentNamesView.setVisibility(View.GONE);
        }


        // Every row shows the header in mode 1, and any row that is first shows it in other modes.
        // Example: in mode 2 the first row gets a header without a divider and no footer, while
        // later rows get the footer and the content divider.
        if (mode == MODE_SEARCH_STUDENT || isFirstItem) {
            headerLayout.setVisibility(View.VISIBLE);
            viewMoreLayout.setVisibility(View.GONE);
            contentDivider.setVisibility(View.GONE);

            if(isFirstItem) {
                headerDivider.setVisibility(View.GONE);
            } else {
                headerDivider.setVisibility(View.VISIBLE);
            }

            if (searchBy == MODE_SEARCH_STUDENT) {
                // The header text embeds the keyword and highlights it within that text.
                TextHighlighter.highlightText(headerText, headerText.getContext().getString(R.string.txe_sign_class_search_student_name_contain, keyword), keyword);
            } else {
                TextHighlighter.highlightText(headerText, headerText.getContext().getString(R.string.txe_sign_class_search_course_name_contain, keyword), keyword);
            }
        } else if (mode == MODE_SEARCH_CLASS) {
            headerLayout.setVisibility(View.GONE);
            viewMoreLayout.setVisibility(View.VISIBLE);
            contentDivider.setVisibility(View.VISIBLE);
            // 查看更多
            viewMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewMoreClick(v, model);
                    }
                }
            });
        } else {
            // Any other mode shows neither header nor footer.
            headerLayout.setVisibility(View.GONE);
            viewMoreLayout.setVisibility(View.GONE);
            contentDivider.setVisibility(View.VISIBLE);
        }

        // 班级点击事件
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(v, model);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sigin_class_search;
    }

    @Override
    public void initView(View view) {
        // Must be called on a view inflated from getLayoutRes, or these casts and ids will not
        // match.
        headerLayout = (LinearLayout)view.findViewById(R.id.txe_cell_sign_class_search_ll_header);
        headerDivider = view.findViewById(R.id.txe_cell_sign_class_search_header_divider);
        headerText = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_header);
        contentLayout = (LinearLayout)view.findViewById(R.id.txe_cell_sign_class_search_ll_content);
        contentDivider = view.findViewById(R.id.txe_cell_sign_class_search_content_divider);

        courseNameView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_course_name);
        courseTypeView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_course_type);
        signedCountView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_signed_count);
        containStudentTitleView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_contain_student_title);
        containStudentNamesView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_contain_student_names);
        studentCountLayout = (LinearLayout)view.findViewById(R.id.txe_cell_sign_class_search_ll_student_count);
        studentCountView = (TextView)view.findViewById(R.id.txe_cell_sign_class_search_tv_student_count);
        viewMoreLayout = (RelativeLayout)view.findViewById(R.id.txe_cell_sign_class_search_rl_view_more);
    }

    public interface SearchClassListener {
        void onContentClick(View v, TXESignSearchClassModel m);
        void onViewMoreClick(View v, TXESignSearchClassModel m);
    }
}

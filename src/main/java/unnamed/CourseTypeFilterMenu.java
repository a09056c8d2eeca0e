/*
 * Supplies a drop-down filter with a fixed list of three course-type choices built from string
 * resources. The list is complete from the start, so paging, search and title updates are switched
 * off before loadData hands it to the base class.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter by course type.
 */

public class CourseTypeFilterMenu extends FilterMenuBase {

    public CourseTypeFilterMenu(Context context, final TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(false);
        loadData();
    }

    /**
     * The entries are id -1 for no limit, then 1 and 2 for the two course types. The id is what
     * tells the options apart.
     */
    public void loadData() {
        List<TXEBaseFilterDataModel> models = new ArrayList<>();
        TXEBaseFilterDataModel allModel = new TXEBaseFilterDataModel();
        allModel.title = getContext().getString(R.string.tx_filter_no_limit);
        allModel.id = -1;
        models.add(allModel);
        TXEBaseFilterDataModel model1 = new TXEBaseFilterDataModel();
        model1.title = getContext().getString(R.string.tx_course_type_tag_multitude);
        model1.id = 1;
        models.add(model1);

        TXEBaseFilterDataModel model2 = new TXEBaseFilterDataModel();
        model2.title = getContext().getString(R.string.tx_course_type_tag_1v1);
        model2.id = 2;
        models.add(model2);

        // The base class receives a new copy of the list, not the local one.
        setAllData(new ArrayList<>(models));
    }
}

/*
 * Builds a fixed two-entry drop-down menu on FilterMenuBase. loadData creates both entries locally
 * and hands them to setAllData. getDefaultModel supplies the first entry, so the default always
 * matches item 0 of the list.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassStatusFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Date tab of the schedule lists: the order of the classes, by their next lesson or by when they
 * were created. The picked item's type is sent as the list's sort type.
 */
public class StatusFilter extends FilterMenuBase {
    public Context mContext;

    public StatusFilter(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        this.mContext = context;
        // The list is fixed and built locally, so paging and searching are turned off.
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
    }

    /**
     * The first item, sort type 0, which the lists start with.
     */
    public TXFilterDataModel getDefaultModel() {
        return new TXEClassStatusFilterModel(mContext.getString(R.string.txe_course_sort_lesson_time), 0);
    }

    public void loadData() {
        List<TXFilterDataModel> list = new ArrayList<>();
        list.add(getDefaultModel());
        // Sort type 1; the integer passed to the model is what tells the two entries apart.
        list.add(new TXEClassStatusFilterModel(mContext.getString(R.string.txe_course_sort_create_time), 1));
        setAllData(list);
    }
}

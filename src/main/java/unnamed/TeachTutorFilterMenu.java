/*
 * Provides a drop-down filter with exactly two fixed options: teach (id and type 0) and tutor (id
 * and type 1). Their titles are string resources read through the app-wide context. The
 * constructor turns off load-more and search, turns on title updates, and then loads the two
 * options.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class TeachTutorFilterMenu extends FilterMenuBase {

    public TeachTutorFilterMenu(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        // Runs last, so the flags set above are already in place when the data arrives.
        loadData();
    }

    public void loadData() {
        List<TXEBaseFilterDataModel> dataList = new ArrayList<>();
        dataList.add(createTeachFilterItem());
        dataList.add(createTutorFilterItem());
        // Hands over a fresh copy of the list rather than the local list itself.
        setAllData(new ArrayList<>(dataList));
    }


    public static TXEBaseFilterDataModel createTeachFilterItem() {
        TXEBaseFilterDataModel model = new TXEBaseFilterDataModel();
        // Reads the title through AppContextHolder instead of a constructor argument, which lets
        // these static factories run without a menu instance.
        model.title = AppContextHolder.getInstance().getContext().getString(R.string.txe_teach);
        model.id = 0;
        model.type = 0;
        return model;
    }

    public static TXEBaseFilterDataModel createTutorFilterItem() {
        TXEBaseFilterDataModel model = new TXEBaseFilterDataModel();
        model.title = AppContextHolder.getInstance().getContext().getString(R.string.txe_tutor);
        model.id = 1;
        model.type = 1;
        return model;
    }
}

/*
 * Fills a drop-down filter menu with two fixed options, each carrying a count: all students (id
 * and type 0) and students with a mobile number (id and type 1). The constructor turns off paging
 * and search and turns on title updating. setCounts stores new counts and rebuilds both options,
 * because each option copies the counts when it is built.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLStudentFilterModel;

import java.util.ArrayList;
import java.util.List;

public class StudentFilterPresenter extends FilterMenuBase {

    /**
     * -1 until setCounts runs, and copied as-is into the option's count.
     */
    public int allStudentCount = -1;
    public int mobileStudentCount = -1;

    public StudentFilterPresenter(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
    }

    public TXWLStudentFilterModel buildMobileStudentFilter(){
        TXWLStudentFilterModel model = new TXWLStudentFilterModel();
        model.title = getContext().getString(R.string.txwl_has_mobile_student);
        model.id = 1;
        model.count = mobileStudentCount;
        model.type = 1;
        return model;
    }

    public TXWLStudentFilterModel buildAllStudentFilter(){
        TXWLStudentFilterModel model = new TXWLStudentFilterModel();
        model.title = getContext().getString(R.string.txwl_all_student);
        model.id = 0;
        model.count = allStudentCount;
        model.type = 0;
        return model;
    }

    public void setCounts(int all, int mobile){
        allStudentCount = all;
        mobileStudentCount = mobile;
        // Rebuilding is required; options built earlier still hold the old counts.
        loadData();
    }

    public void loadData() {
        List<TXFilterDataModel> allData = new ArrayList<>();
        // This order fixes the menu: all students first, then students with a mobile number.
        allData.add(buildAllStudentFilter());
        allData.add(buildMobileStudentFilter());
        setAllData(allData);
    }

}

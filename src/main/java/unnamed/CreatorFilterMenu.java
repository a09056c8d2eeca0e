/*
 * Builds a fixed two-entry creator filter for a drop-down menu: "all" with id -1 and "mine" with
 * id 0, both titled from string resources. The constructor turns off load-more and search, turns
 * on title updates, and loads the entries at once, so the list is ready as soon as the menu object
 * exists.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBaseFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CreatorFilterMenu extends FilterMenuBase {

    /**
     * Read by the two filter builders to look up their titles.
     */
    public Context context ;
    public CreatorFilterMenu(Context context,TXDropDownMenu menu){
        super(context,menu);
        this.context = context ;
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        loadData();
    }

    public void loadData() {
        List<TXWLBaseFilterDataModel> list = new ArrayList<>();
        list.add(getAllCreatorFilter());
        list.add(getMineCreatorFilter());
        // Hands the menu a fresh copy of the two-entry list.
        setAllData(new ArrayList<>(list));
    }

    public final TXWLBaseFilterDataModel getAllCreatorFilter(){
        TXWLBaseFilterDataModel filterDataModel = new TXWLBaseFilterDataModel();
        filterDataModel.title = context.getString(R.string.txwl_lesson_filter_creator_all);
        filterDataModel.id = -1;
        return filterDataModel;
    }
    public TXWLBaseFilterDataModel getMineCreatorFilter(){
        TXWLBaseFilterDataModel filterDataModel = new TXWLBaseFilterDataModel();
        filterDataModel.title = context.getString(R.string.txwl_lesson_filter_creator_mine);
        filterDataModel.id = 0;
        return filterDataModel;
    }

}

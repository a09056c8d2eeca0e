/*
 * Drop-down filter menu that lists teacher status options. The constructor turns off load-more and
 * search, turns on title updates, registers the menu as its own refresh listener and loads the
 * status titles from a string array. Each refresh replaces all menu data with the result of
 * createFilterData.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherMainStatusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherStatusMenu extends FilterMenuBase implements FilterRefreshListener {
   public String[] titles;

   public TeacherStatusMenu(Context context, TXDropDownMenu dropDownMenu) {
      super(context, dropDownMenu);
      this.setLoadMoreEnabled(false);
      this.setSearchEnabled(false);
      this.setUpdateTitleEnabled(true);
      this.setOnRefreshListener(this);
      this.titles = context.getResources().getStringArray(R.array.txe_activity_teacher_main_using_status);
   }

   @Override
   public void onRefresh() {
      // When fewer than two titles are loaded, createFilterData returns null, and null is what
      // setAllData receives.
      this.setAllData(this.createFilterData());
   }

   public List<TXFilterDataModel> createFilterData() {
      List<TXFilterDataModel> dataList = new ArrayList<>();
      String[] titles = this.titles;
      // Titles are indexed by each status's getValue(), so the order of the string array has to
      // follow those values.
      if(titles != null && titles.length >= 2) {
         TXETeacherMainStatusModel model = new TXETeacherMainStatusModel();
         model.text = this.titles[TXErpModelConst.TeacherStatus.NORMAL.getValue()];
         model.type = TXErpModelConst.TeacherStatus.NORMAL.getValue();
         dataList.add(model);
         model = new TXETeacherMainStatusModel();
         model.text = this.titles[TXErpModelConst.TeacherStatus.DELETED.getValue()];
         model.type = TXErpModelConst.TeacherStatus.DELETED.getValue();
         dataList.add(model);
         return dataList;
      } else {
         // Fewer than two titles, or none at all, give null instead of an empty list.
         return null;
      }
   }
}

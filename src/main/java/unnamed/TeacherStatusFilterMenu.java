/*
 * Builds the order-status options of a drop-down filter from two string-array resources, choosing
 * the array by the teacher status set through setStatus. Each refresh rebuilds the list and hands
 * it to setAllData. The constructor registers the menu as its own refresh listener, with load-more
 * and search off and title updates on. status stays 0 until setStatus is called, so it should be
 * set before a refresh.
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

public class TeacherStatusFilterMenu extends FilterMenuBase implements FilterRefreshListener {
    private int status;
    private String[] usingOrderStatuses;
    private String[] deactivateOrderStatuses;

    public TeacherStatusFilterMenu(Context context, TXDropDownMenu menu) {
        super(context, menu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        setOnRefreshListener(this);

        // Both arrays are read once here, and each entry's position becomes the type of its
        // option.
        usingOrderStatuses = context.getResources().getStringArray(R.array.txe_activity_teacher_main_order_status_of_using);
        deactivateOrderStatuses = context.getResources().getStringArray(R.array.txe_activity_teacher_main_order_status_of_deactivate);
    }

    @Override
    public void onRefresh() {
        setAllData(buildFilterData());
    }

    /**
     * For a normal teacher it returns eight options with types 0 to 7, taken in order from the
     * using array. For a deleted teacher it returns two options, types 0 and 1, from the
     * deactivate array. Any other status yields an empty list, while a missing or too-short array
     * yields null, which is passed on to setAllData as it is.
     */
    public List<TXFilterDataModel> buildFilterData() {
        List<TXFilterDataModel> list = new ArrayList<>();

        if (TXErpModelConst.TeacherStatus.NORMAL.getValue() == status) {
            // At least eight entries are required; an array of, say, seven makes the method return
            // null rather than a partial list.
            if (usingOrderStatuses == null || usingOrderStatuses.length < 8) {
                return null;
            }
            TXETeacherMainStatusModel original = new TXETeacherMainStatusModel();
            original.text = usingOrderStatuses[0];
            original.type = 0;
            list.add(original);
            TXETeacherMainStatusModel isArranged = new TXETeacherMainStatusModel();
            isArranged.text = usingOrderStatuses[1];
            isArranged.type = 1;
            list.add(isArranged);
            TXETeacherMainStatusModel isPaid = new TXETeacherMainStatusModel();
            isPaid.text = usingOrderStatuses[2];
            isPaid.type = 2;
            list.add(isPaid);
            TXETeacherMainStatusModel isRefund = new TXETeacherMainStatusModel();
            isRefund.text = usingOrderStatuses[3];
            isRefund.type = 3;
            list.add(isRefund);
            TXETeacherMainStatusModel paySuccess = new TXETeacherMainStatusModel();
            paySuccess.text = usingOrderStatuses[4];
            paySuccess.type = 4;
            list.add(paySuccess);
            TXETeacherMainStatusModel teacherChange = new TXETeacherMainStatusModel();
            teacherChange.text = usingOrderStatuses[5];
            teacherChange.type = 5;
            list.add(teacherChange);
            TXETeacherMainStatusModel transfer = new TXETeacherMainStatusModel();
            transfer.text = usingOrderStatuses[6];
            transfer.type = 6;
            list.add(transfer);
            TXETeacherMainStatusModel drawback = new TXETeacherMainStatusModel();
            drawback.text = usingOrderStatuses[7];
            drawback.type = 7;
            list.add(drawback);
        } else if (TXErpModelConst.TeacherStatus.DELETED.getValue() == status) {
            // Only the first two deactivate entries are used, and any extra entries are ignored.
            if (deactivateOrderStatuses == null || deactivateOrderStatuses.length < 2) {
                return null;
            }
            TXETeacherMainStatusModel original = new TXETeacherMainStatusModel();
            original.text = deactivateOrderStatuses[0];
            original.type = 0;
            list.add(original);
            TXETeacherMainStatusModel isArranged = new TXETeacherMainStatusModel();
            isArranged.text = deactivateOrderStatuses[1];
            isArranged.type = 1;
            list.add(isArranged);
        }

        return list;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

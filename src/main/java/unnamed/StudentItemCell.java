/*
 * Roster row cell. initView finds the avatar, name, mobile and balance views. bindData fills them
 * from a TXCStudentItemModel and sets a click on the whole row, which opens the student info
 * screen for the item's id in the cell's campus. A null item leaves the row as it was, click
 * listener included.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;

/**
 * A student row of the roster list (avatar, name, phone, balance); a tap opens the student.
 */
public class StudentItemCell implements CellHolder<TXCStudentItemModel> {

    public Activity activity;
    /**
     * The campus passed to the student info screen on every row click.
     */
    public CampusContext campus;
    public View rootView;
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView mobileView;
    public TextView balanceView;

    public StudentItemCell(Activity activity, CampusContext campus) {
        this.activity = activity;
        this.campus = campus;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_roster_student;
    }

    @Override
    public void initView(View v) {
        rootView = v;
        avatarView = (CommonImageView) v.findViewById(R.id.txc_roster_student_avatar);
        nameView = (TextView) v.findViewById(R.id.txc_roster_student_name);
        mobileView = (TextView) v.findViewById(R.id.txc_roster_student_mobile);
        balanceView = (TextView) v.findViewById(R.id.txc_roster_student_balance);
    }

    @Override
    public void bindData(final TXCStudentItemModel item, boolean selected) {
        if (item == null) return;
        // The avatar loads with the same student head image options as other student rows.
        ImageLoader.displayImage(item.avatar, avatarView, ImageHelper.createStudentHeadOptions());
        nameView.setText(item.name);
        mobileView.setText(item.mobile);
        balanceView.setText(item.blance);
        // The listener is replaced on each bind, so a reused row opens the student bound now and
        // not an earlier one.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXStudentInfoActivity.start(campus, item.id);
            }
        });
    }
}

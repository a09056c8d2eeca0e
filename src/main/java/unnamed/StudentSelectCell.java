/*
 * Binds one selectable receiver row, showing its checkbox state, avatar and name, and hides the
 * divider on the first row. Tapping anywhere on the row flips the model's isSelected flag, syncs
 * the checkbox to match, and posts a StudentCountEvent carrying the model. initialChildViews must
 * run before setData, because setData uses the views it finds.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;

public class StudentSelectCell implements BaseListCell<TXMGroupSmsReceiverModel> {

    public CheckBox checkBox;
    public View clickArea;
    public View divider;
    public CommonImageView avatarView;
    public TextView nameText;

    @Override
    public void setData(final TXMGroupSmsReceiverModel model, int i) {
        // Position 0 has no row above it, so its divider is hidden.
        if (i == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        checkBox.setChecked(model.isSelected);
        ImageLoader.displayImage(model.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        nameText.setText(model.name);

        // The listener is set again on every bind, so a reused row always toggles the model it
        // currently shows.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is read from the checkbox, not from the model. An unchecked box
                // makes isSelected true and then checks the box.
                model.isSelected = !checkBox.isChecked();
                checkBox.setChecked(model.isSelected);
                StudentCountEvent event = new StudentCountEvent();
                event.receiver = model;
                EventUtils.postEvent(event);
            }
        });
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_select_student;
    }

    @Override
    public void initialChildViews(View root) {
        // The whole row root is the tap target, not only the checkbox.
        clickArea = root;
        divider = root.findViewById(R.id.line);
        checkBox = (CheckBox) root.findViewById(R.id.cb);
        avatarView = (CommonImageView) root.findViewById(R.id.iv_avatar);
        nameText = (TextView) root.findViewById(R.id.tv_name);
    }
}

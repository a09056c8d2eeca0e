/*
 * Binds one workmate row and handles its tap. The selection lives in the listener, not in the
 * cell: isChosen scans listener.getSelectedList by cascadeId, and a tap calls onSelect or
 * onDeselect and then sets the check mark to match. In single-pick mode the context must be an
 * Activity, because the tap casts it in order to finish the screen with a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;

import java.util.ArrayList;

/**
 * A workmate row. In single-pick mode a tap returns the workmate to the caller as JSON in
 * "intent.item" and closes the screen; otherwise a tap toggles the workmate in the listener's
 * selection, shown by the check mark.
 */
public class SelectableCell implements CellHolder<TXGroupDataModel> {

    public interface SelectionListener {
        void onSelect(TXWorkmateListDataModel.Data data);

        void onDeselect(TXWorkmateListDataModel.Data data);

        ArrayList<TXWorkmateListDataModel.Data> getSelectedList();

        boolean isHasDefault();
    }

    public Context context;
    public SelectionListener listener;
    public boolean singlePick;

    public View rootView;
    public ImageView checkView;
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView typeView;

    public SelectableCell(Context context, SelectionListener listener, boolean singlePick) {
        this.context = context;
        this.listener = listener;
        this.singlePick = singlePick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_workmate;
    }

    @Override
    public void initView(View v) {
        rootView = v;
        checkView = (ImageView) v.findViewById(R.id.txc_workmate_check);
        avatarView = (CommonImageView) v.findViewById(R.id.txc_workmate_avatar);
        nameView = (TextView) v.findViewById(R.id.txc_workmate_name);
        typeView = (TextView) v.findViewById(R.id.txc_workmate_type);
    }

    /**
     * Compares by cascadeId, not by identity, so a different object for the same workmate still
     * counts as chosen. This is a linear scan of the list on every call.
     */
    public final boolean isChosen(TXWorkmateListDataModel.Data data) {
        for (TXWorkmateListDataModel.Data chosen : listener.getSelectedList()) {
            if (chosen.cascadeId == data.cascadeId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindData(TXGroupDataModel model, boolean selected) {
        // Rows for other group models keep whatever text and click listener they were bound with
        // last.
        if (!(model instanceof TXWorkmateListDataModel.Data)) return;
        final TXWorkmateListDataModel.Data data = (TXWorkmateListDataModel.Data) model;
        nameView.setText(data.name);
        typeView.setText(data.userTypeStr);
        ImageLoader.displayImage(data.avatarUrl, avatarView, null);
        checkView.setVisibility(singlePick ? View.GONE : View.VISIBLE);
        // The selected argument is not used. The check state comes only from the listener's list,
        // and it is always off in single-pick mode.
        checkView.setSelected(!singlePick && isChosen(data));
        // A new listener is set on every bind, so a reused row acts on the workmate it now shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singlePick) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra("intent.item", JsonUtils.toJson(data));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (isChosen(data)) {
                    listener.onDeselect(data);
                    checkView.setSelected(false);
                } else {
                    listener.onSelect(data);
                    checkView.setSelected(true);
                }
            }
        });
    }
}

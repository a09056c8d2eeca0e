/*
 * initView looks up the row's views once, and bindData fills them for each teacher. The enabled
 * and selected states come from the SelectionCallback, the avatar comes from ImageLoader, and the
 * name goes through TextHighlighter when the providing context has a non-empty session key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

/**
 * A teacher row of a multi-select list: avatar, name (search matches highlighted) and a check that
 * is locked for teachers who cannot be toggled.
 */
public class OrgTeacherCellHolder implements CellHolder<TXEOrgTeacherModel> {

    public TextView nameView;
    public TXAvatarView avatarView;
    public ImageView selectView;
    public View dividerView;

    public SessionKeyProvider searchProvider;
    public SelectionCallback<TXEOrgTeacherModel> callback;

    /**
     * context must implement SessionKeyProvider, as the multi-select screens do.
     */
    public OrgTeacherCellHolder(Context context, SelectionCallback<TXEOrgTeacherModel> callback) {
        // The cast throws ClassCastException for a context that doesn't implement
        // SessionKeyProvider. A null context leaves searchProvider null, which bindData allows
        // for.
        this.searchProvider = (SessionKeyProvider) context;
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_org_teacher_list;
    }

    @Override
    public void initView(View view) {
        dividerView = view.findViewById(R.id.divider);
        selectView = (ImageView) view.findViewById(R.id.iv_select);
        avatarView = (TXAvatarView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(TXEOrgTeacherModel model, boolean isSelected) {
        // A null model leaves the row showing whatever it held before.
        if (model == null) {
            return;
        }
        // isFirst hides the divider, and every other row shows it.
        dividerView.setVisibility(model.isFirst ? View.GONE : View.VISIBLE);
        // Both states are set on every bind, so nothing depends on the view's earlier state; a
        // disabled check cannot be toggled.
        selectView.setEnabled(callback.canSelect(model));
        selectView.setSelected(callback.isSelected(model));
        ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
        // Without a provider or session key, the name is shown plain.
        if (searchProvider != null && !TextUtils.isEmpty(searchProvider.getSessionKey())) {
            TextHighlighter.highlightText(nameView, model.teacherName, searchProvider.getSessionKey());
        } else {
            nameView.setText(model.teacherName);
        }
    }
}

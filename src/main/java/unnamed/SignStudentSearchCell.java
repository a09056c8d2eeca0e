/*
 * Binds a student search result: the avatar, a divider hidden on the last row, and the name. The
 * name is highlighted against the search key taken from a SessionKeyProvider at bind time, so
 * rebinding after the key changes refreshes the highlight. initView must run before bindData fills
 * the views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

/**
 * Search result row for a student; the name is highlighted with the terms of the current search
 * key.
 */
public class SignStudentSearchCell implements CellHolder<TXESignStudentModel> {
    public View dividerView;
    public CommonImageView avatarView;
    public TextView nameView;

    /**
     * May be null. Then no highlighting is done and the name is shown as it is.
     */
    public SessionKeyProvider presenter;

    public SignStudentSearchCell(SessionKeyProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_student_search;
    }

    @Override
    public void initView(View convertView) {
        dividerView = convertView.findViewById(R.id.txe_cell_sign_student_search_divider);
        avatarView = (CommonImageView) convertView.findViewById(R.id.txe_cell_sign_student_search_iv_avatar);
        nameView = (TextView) convertView.findViewById(R.id.txe_cell_sign_student_search_tv_name);
    }

    @Override
    public void bindData(TXESignStudentModel model, boolean last) {
        // A null model leaves the row's views unchanged, including the divider.
        if (model == null) return;
        if (last) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // The student head options are passed on each bind, so the avatar view is refilled for
        // every model.
        ImageLoader.displayImage(model.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        if (presenter != null) {
            // The key is trimmed first, so spaces at the ends do not create empty terms; a null
            // key would throw here.
            final String key = presenter.getSessionKey().trim();
            if (key.contains(" ")) {
                // A key such as "li wang" is split into the terms "li" and "wang", and each one is
                // highlighted; two spaces in a row would give an empty term.
                String[] array = key.split(" ");
                TextHighlighter.highlightTexts(nameView, model.name, array);
            } else {
                TextHighlighter.highlightText(nameView, model.name, key);
            }
        } else {
            // Without a presenter the name is shown as plain text.
            nameView.setText(model.name);
        }
    }
}

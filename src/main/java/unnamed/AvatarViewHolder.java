/*
 * Holds the avatar image view and text view of one list row, looked up once by id in the
 * constructor so the adapter can reuse them on every bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;

public class AvatarViewHolder extends RecyclerView.ViewHolder {

    public CommonImageView avatar;
    public TextView content;

    public AvatarViewHolder(final View itemView) {
        super(itemView);
        avatar = (CommonImageView) itemView.findViewById(R.id.iv_avatar);
        content = (TextView) itemView.findViewById(R.id.tv_content);
    }
}

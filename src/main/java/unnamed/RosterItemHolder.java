/*
 * Binds one student row of a roster list. initView looks up the avatar, name, phone, selection
 * icon and divider views, and bindData fills them for each item. The selection predicate sets the
 * icon's selected state, and an optional session key provider turns on highlighting of the name
 * and phone text. Students from another campus get a trailing marker drawable on the name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class RosterItemHolder implements ItemCell<TXEStudentInfoInCampusGroupModel>
{
	private Context context;
	private TXRoundImageView headImage;
	private TextView nameText;
	private TextView phoneText;
	private ImageView selectIcon;
	private View dividerView;

	/**
	 * When null, name and mobile show as plain text; otherwise its session key is passed to
	 * TextHighlighter.
	 */
	private SessionKeyProvider highlightStyle;
	/**
	 * Optional; without it the select icon is never selected.
	 */
	private ItemPredicate<TXEStudentInfoInCampusGroupModel> selectionManager;

	public RosterItemHolder(Context context, SessionKeyProvider highlightStyle, ItemPredicate<TXEStudentInfoInCampusGroupModel> selectionManager)
	{
		this.context = context;
		this.highlightStyle = highlightStyle;
		this.selectionManager = selectionManager;
	}

	@Override
	public int getLayoutRes()
	{
		return R.layout.txe_item_activity_roster_list;
	}

	@Override
	public void initView(View mView)
	{
		this.headImage = ((TXRoundImageView)mView.findViewById(R.id.txe_item_activity_roster_list_headImg));
		this.nameText = ((TextView)mView.findViewById(R.id.txe_item_activity_roster_list_name));
		this.phoneText = ((TextView)mView.findViewById(R.id.txe_item_activity_roster_list_phone));
		this.selectIcon = ((ImageView)mView.findViewById(R.id.txe_item_activity_roster_list_select));
		this.dividerView = mView.findViewById(R.id.txe_item_activity_roster_list_divider);
	}

	@Override
	public void bindData(final TXEStudentInfoInCampusGroupModel item, boolean isSelect)
	{
		// A null item leaves every view unchanged.
		if (item == null)
			return;

		// The divider is hidden only for the item flagged isFirst.
		if (item.isFirst)
			this.dividerView.setVisibility(View.GONE);
		else {
			this.dividerView.setVisibility(View.VISIBLE);
		}
		this.selectIcon.setSelected(this.selectionManager != null && this.selectionManager.test(item));
		ImageLoader.displayImage(item.avatar, this.headImage, ImageHelper.createStudentHeadOptions());
		// A null or empty name falls back to a placeholder string; mobile follows the same rule
		// below.
		if (!TextUtils.isEmpty(item.name))
		{
			if (this.highlightStyle == null)
				this.nameText.setText(item.name);
			else
				TextHighlighter.highlightText(this.nameText, item.name, this.highlightStyle.getSessionKey());
		}
		else {
			this.nameText.setText(this.context.getString(R.string.txe_activity_roster_list_no_name));
		}
		if (!TextUtils.isEmpty(item.mobile))
		{
			if (this.highlightStyle == null)
				this.phoneText.setText(item.mobile);
			else
				TextHighlighter.highlightText(this.phoneText, item.mobile, this.highlightStyle.getSessionKey());
		}
		else {
			this.phoneText.setText(this.context.getString(R.string.txe_activity_roster_list_no_phone_num));
		}

		// Only an explicit FALSE flag shows the other-campus drawable; any other value clears the
		// compound drawables.
		if (item.sameCampusFlag == TXModelConst.BoolType.FALSE)
			this.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txe_ic_roster_list_other_campus, 0);
		else
			this.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
}

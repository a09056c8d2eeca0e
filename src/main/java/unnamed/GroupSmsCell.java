/*
 * List cell for a group-SMS record: initialChildViews caches the row's views, and setData, which
 * needs them, fills them per item and makes the whole row open that record's detail screen.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMGroupSmsRecordDetailActivity;

public class GroupSmsCell implements BaseListCell<TXMGroupSmsItemModel> {

  public CampusContext context;
  public View rootView;
  public View lineView;
  public TextView namesView;
  public TextView contentView;

  public GroupSmsCell(CampusContext context) {
    this.context = context;
  }

  @Override
  public void setData(final TXMGroupSmsItemModel item, int pos) {
    // Only the first row (pos 0) hides its divider; both branches set visibility, so a state left
    // by an earlier setData call is always overwritten.
    if (pos == 0)
      lineView.setVisibility(View.GONE);
    else
      lineView.setVisibility(View.VISIBLE);

    namesView.setText(item.names);
    contentView.setText(item.content);
    // The listener captures this call's item, so a click opens the detail of the item most
    // recently bound to the row.
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TXMGroupSmsRecordDetailActivity.start(context, item.recordId);
      }
    });
  }

  @Override
  public int getCellResource() {
    return R.layout.txm_item_group_sms;
  }

  @Override
  public void initialChildViews(View view) {
    rootView = view;
    lineView = view.findViewById(R.id.line);
    namesView = (TextView) view.findViewById(R.id.tv_names);
    contentView = (TextView) view.findViewById(R.id.tv_content);
  }

}

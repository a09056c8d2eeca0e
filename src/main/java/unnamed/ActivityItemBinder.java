/*
 * Fills one row of an activity list from a TXTypeActivityModel.Activity. initView looks up the
 * row's four views once, and bindData writes the cover image, type label and name into them.
 * initView must run before bindData, because bindData uses the fields it sets.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeActivityModel;

public class ActivityItemBinder implements CellHolder<TXTypeActivityModel.Activity> {
  
  /**
   * Kept only to resolve the label colour resources in bindData.
   */
  public Context context;
  
  public View divider;
  public CommonImageView coverImage;
  public TextView typeLabel;
  public TextView nameLabel;
  
  public ActivityItemBinder(Context context) {
    this.context = context;
  }
  
  @Override public int getLayoutRes() {
    return R.layout.tx_item_type_activity_list;
  }
  
  /**
   * The casts assume the layout from getLayoutRes holds a CommonImageView and TextViews under
   * these ids; a view of another type throws ClassCastException here.
   */
  @Override public void initView(View rootView) {
    divider = rootView.findViewById(R.id.divider);
    coverImage = (CommonImageView) rootView.findViewById(R.id.item_type_activity_list_cover_url);
    typeLabel = (TextView) rootView.findViewById(R.id.item_type_activity_list_type);
    nameLabel = (TextView) rootView.findViewById(R.id.item_type_activity_list_name);
  }
  
  /**
   * A null item returns at once, so the views keep whatever an earlier bind put in them.
   */
  @Override public void bindData(TXTypeActivityModel.Activity data, boolean isLast) {
    if (null == data) {
      return;
    }
    
    // The last row hides its divider. The else branch makes it visible again, because an earlier
    // bind with isLast true may have hidden it.
    if (isLast) {
      divider.setVisibility(View.GONE);
    } else {
      divider.setVisibility(View.VISIBLE);
    }
    
    ImageLoader.displayImage(data.url, coverImage, ImageHelper.createActivityEmptyOptions());
    typeLabel.setText(data.type);
    // label colour depends on the activity type id
    switch (data.typeId) {
      // Ids 1 and 5 share the orange style. An id that matches no case leaves the label's
      // background and text colour as the layout or the previous bind set them.
      case 1:
        typeLabel.setBackgroundResource(R.drawable.tx_shape_orange_stroke_no_corner);
        typeLabel.setTextColor(context.getResources().getColor(R.color.TX_CO_ORANGE));
        break;
      case 2:
        typeLabel.setBackgroundResource(R.drawable.tx_shape_red_stroke_no_corner);
        typeLabel.setTextColor(context.getResources().getColor(R.color.TX_CO_RED));
        break;
      case 3:
        typeLabel.setBackgroundResource(R.drawable.tx_shape_blue_stroke_no_corner);
        typeLabel.setTextColor(context.getResources().getColor(R.color.TX_CO_BLUEMAJ));
        break;
      case 4:
        typeLabel.setBackgroundResource(R.drawable.tx_shape_green_stroke_no_corner);
        typeLabel.setTextColor(context.getResources().getColor(R.color.TX_CO_GREEN));
        break;
      case 5:
        typeLabel.setBackgroundResource(R.drawable.tx_shape_orange_stroke_no_corner);
        typeLabel.setTextColor(context.getResources().getColor(R.color.TX_CO_ORANGE));
        break;
    }
    nameLabel.setText(data.name);
  }
  
}

package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Form binding for the recharge setting screen (txe_activity_recharge_setting: student, amount,
 * note, images); only the views listed as fields are kept, while the button row and the name, cover
 * and price containers are accepted but not stored.
 */
public abstract class TxeActivityRechargeSettingBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TXGridView imageGrid;

  @NonNull
  public final TXRoundImageView coverImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView descText;

  public TxeActivityRechargeSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameInput, TXGridView imageGrid, TXRoundImageView coverImage, View buttons,
      LinearLayout layoutName, LinearLayout layoutCover, RelativeLayout layoutPrice,
      ScrollView scrollView, TextView countText, TextView priceText, TextView dateText,
      TextView timeText, TextView limitText, TextView descText) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.imageGrid = imageGrid;
    this.coverImage = coverImage;
    this.scrollView = scrollView;
    this.countText = countText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.limitText = limitText;
    this.descText = descText;
  }
}

package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

/**
 * Binding for a form with title and content inputs, three grids, an avatar, 14 row layouts and 18
 * labels.
 */
public abstract class TxeActivityLessonEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final WrapContentGridView imageGrid;

  @NonNull
  public final WrapContentGridView tagGrid;

  @NonNull
  public final WrapContentGridView optionGrid;

  @NonNull
  public final TXAvatarView avatarView;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  @NonNull
  public final LinearLayout row5Layout;

  @NonNull
  public final LinearLayout row6Layout;

  @NonNull
  public final LinearLayout row7Layout;

  @NonNull
  public final LinearLayout row8Layout;

  @NonNull
  public final LinearLayout row9Layout;

  @NonNull
  public final LinearLayout row10Layout;

  @NonNull
  public final LinearLayout row11Layout;

  @NonNull
  public final LinearLayout row12Layout;

  @NonNull
  public final LinearLayout row13Layout;

  @NonNull
  public final LinearLayout row14Layout;

  @NonNull
  public final TextView label1Text;

  @NonNull
  public final TextView label2Text;

  @NonNull
  public final TextView label3Text;

  @NonNull
  public final TextView label4Text;

  @NonNull
  public final TextView label5Text;

  @NonNull
  public final TextView label6Text;

  @NonNull
  public final TextView label7Text;

  @NonNull
  public final TextView label8Text;

  @NonNull
  public final TextView label9Text;

  @NonNull
  public final TextView label10Text;

  @NonNull
  public final TextView label11Text;

  @NonNull
  public final TextView label12Text;

  @NonNull
  public final TextView label13Text;

  @NonNull
  public final TextView label14Text;

  @NonNull
  public final TextView label15Text;

  @NonNull
  public final TextView label16Text;

  @NonNull
  public final TextView label17Text;

  @NonNull
  public final TextView label18Text;

  /**
   * The argument order must match the field list: inputs, grids, avatar, rows 1 to 14, then labels
   * 1 to 18. Swapping two arguments of the same type would bind the wrong view without any error.
   */
  public TxeActivityLessonEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText titleEdit, EditText contentEdit, WrapContentGridView imageGrid,
      WrapContentGridView tagGrid, WrapContentGridView optionGrid, TXAvatarView avatarView,
      LinearLayout row1Layout, LinearLayout row2Layout, LinearLayout row3Layout,
      LinearLayout row4Layout, LinearLayout row5Layout, LinearLayout row6Layout,
      LinearLayout row7Layout, LinearLayout row8Layout, LinearLayout row9Layout,
      LinearLayout row10Layout, LinearLayout row11Layout, LinearLayout row12Layout,
      LinearLayout row13Layout, LinearLayout row14Layout, TextView label1Text,
      TextView label2Text, TextView label3Text, TextView label4Text, TextView label5Text,
      TextView label6Text, TextView label7Text, TextView label8Text, TextView label9Text,
      TextView label10Text, TextView label11Text, TextView label12Text, TextView label13Text,
      TextView label14Text, TextView label15Text, TextView label16Text, TextView label17Text,
      TextView label18Text) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
    this.imageGrid = imageGrid;
    this.tagGrid = tagGrid;
    this.optionGrid = optionGrid;
    this.avatarView = avatarView;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
    this.row5Layout = row5Layout;
    this.row6Layout = row6Layout;
    this.row7Layout = row7Layout;
    this.row8Layout = row8Layout;
    this.row9Layout = row9Layout;
    this.row10Layout = row10Layout;
    this.row11Layout = row11Layout;
    this.row12Layout = row12Layout;
    this.row13Layout = row13Layout;
    this.row14Layout = row14Layout;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
    this.label4Text = label4Text;
    this.label5Text = label5Text;
    this.label6Text = label6Text;
    this.label7Text = label7Text;
    this.label8Text = label8Text;
    this.label9Text = label9Text;
    this.label10Text = label10Text;
    this.label11Text = label11Text;
    this.label12Text = label12Text;
    this.label13Text = label13Text;
    this.label14Text = label14Text;
    this.label15Text = label15Text;
    this.label16Text = label16Text;
    this.label17Text = label17Text;
    this.label18Text = label18Text;
  }
}

/*
 * A data-binding class for a time list item whose root is a LinearLayout holding one text view and
 * three image views. With no variables or observed fields, setVariable and onFieldChange always
 * return false and executeBindings just clears the dirty flag. So hasPendingBindings is true only
 * from construction or invalidateAll until the next executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TimeItemBinding extends TimeItemBindingBase
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags;
  @NonNull
  public final LinearLayout mRoot;
  
  static
  {
    // The slot numbers index the array from mapBindings. Slot 0 is the root, so five slots are
    // requested.
    sViewsWithIds.put(R.id.tv_time, 1);
    sViewsWithIds.put(R.id.iv_edit, 2);
    sViewsWithIds.put(R.id.iv_delete, 3);
    sViewsWithIds.put(R.id.iv_selected, 4);
  }
  
  public TimeItemBinding(@Nullable DataBindingComponent parame, @NonNull View paramView)
  {
    this(parame, paramView, ViewDataBinding.mapBindings(parame, paramView, 5, sIncludes, sViewsWithIds));
  }
  
  public TimeItemBinding(DataBindingComponent parame, View paramView, Object[] paramArrayOfObject)
  {
    // Slots 3, 2 and 4 are passed as ImageViews and slot 1 as the TextView, in the superclass's
    // parameter order.
    super(parame, paramView, 0, (ImageView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[2], (ImageView)paramArrayOfObject[4], (TextView)paramArrayOfObject[1]);
    this.mDirtyFlags = -1L;
    this.mRoot = ((LinearLayout)paramArrayOfObject[0]);
    this.mRoot.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any nonzero value counts as pending, so 1 is enough.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

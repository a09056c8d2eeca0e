/*
 * A data-binding class for a share dialog layout whose root is a LinearLayout holding five views
 * with ids. The layout has no variables or observed fields, so setVariable and onFieldChange
 * always return false and executeBindings only clears the dirty flag. hasPendingBindings is
 * therefore true from construction or invalidateAll until the next executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ShareDialogBinding extends ShareDialogBindingBase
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
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, hence
    // the size of 6 below.
    sViewsWithIds.put(R.id.empty, 1);
    sViewsWithIds.put(R.id.tv_share_to_wechat, 2);
    sViewsWithIds.put(R.id.tv_notice_others, 3);
    sViewsWithIds.put(R.id.tv_send_to_other_classes, 4);
    sViewsWithIds.put(R.id.tv_cancel, 5);
  }
  
  public ShareDialogBinding(@Nullable DataBindingComponent parame, @NonNull View paramView)
  {
    this(parame, paramView, ViewDataBinding.mapBindings(parame, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  public ShareDialogBinding(DataBindingComponent parame, View paramView, Object[] paramArrayOfObject)
  {
    // The slots go to the superclass in its parameter order: 1, then 5, 3, 4 and 2. This order
    // must match that constructor.
    super(parame, paramView, 0, (View)paramArrayOfObject[1], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[2]);
    this.mDirtyFlags = -1L;
    this.mRoot = ((LinearLayout)paramArrayOfObject[0]);
    this.mRoot.setTag(null);
    setRootTag(paramView);
    // Replaces the -1 set above with a plain dirty mark and asks for a rebind.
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

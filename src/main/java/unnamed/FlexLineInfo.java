/*
 * Holds the measured totals and the outer bounding box for one line of flex items. The four bound
 * fields start at the opposite integer extremes, so the first updateBounds call takes that child's
 * edges as they are. Later calls only widen the box.
 */
package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

public class FlexLineInfo {

  public int mainSize;

  public int crossSize;

  public float totalFlexGrow;

  public float totalFlexShrink;

  public int itemCountInLine;

  public int mainPadding;

  public int crossPadding;

  public int firstIndex;

  public int lastIndex;

  public int dividerCount;

  public int dividerLength;

  /**
   * 右边到子设计界限的最大值.
   */
  public int maxRight = Integer.MIN_VALUE;

  /**
   * 子设计底部边界的最大值.
   */
  public int maxBottom = Integer.MIN_VALUE;

  /**
   * 最小子设计左边界.
   */
  public int minLeft = Integer.MAX_VALUE;

  /**
   * 最小子设计顶部边界.
   */
  public int minTop = Integer.MAX_VALUE;

  public List<Integer> itemIndices = new ArrayList<>();

  public int getMainSize() {
    return mainSize;
  }

  public int getCrossSize() {
    return crossSize;
  }

  /**
   * Cross size minus its padding; for example, crossSize 100 with crossPadding 16 gives 84.
   */
  public int getInnerCrossSize() {
    return crossSize - crossPadding;
  }

  // Grows the bounds so they enclose the child with its margins and the given extra space.
  public void updateBounds(View child, int diff, int skip, int padding, int margin) {
    final FlexItem flexItem = (FlexItem) child.getLayoutParams();
    // The margin and the extra amount push each edge outward. On the first call, min against
    // MAX_VALUE keeps the child's own left edge.
    minLeft = Math.min(minLeft, child.getLeft() - flexItem.getMarginLeft() - diff);
    minTop = Math.min(minTop, child.getTop() - flexItem.getMarginTop() - skip);
    // On the right and bottom edges the extra amounts are added rather than subtracted, so every
    // edge moves away from the child.
    maxRight = Math.max(maxRight, child.getRight() + flexItem.getMarginRight() + padding);
    maxBottom = Math.max(maxBottom, child.getBottom() + flexItem.getMarginBottom() + margin);
  }
}

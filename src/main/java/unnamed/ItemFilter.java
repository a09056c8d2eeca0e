/*
 * Gives implementations a ListIterator over TreeNode items to walk or change.
 */
package unnamed;

import java.util.ListIterator;

public interface ItemFilter {
	void filter(ListIterator<TreeNode> it);
}

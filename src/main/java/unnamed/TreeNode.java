/*
 * Node contract: take parent and child lists, and report a name.
 */
package unnamed;

import java.util.List;

public interface TreeNode {
    void setRelations(List<TreeNode> parents, List<TreeNode> children);
    String getName();
}

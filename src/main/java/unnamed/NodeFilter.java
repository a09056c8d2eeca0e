/*
 * Tests whether a FileNode passes a filter.
 */
package unnamed;

/**
 * 节点过滤
 */
public interface NodeFilter {
    boolean matches(FileNode node);
}

/*
 * Lets a scope picker change the label naming the current search field.
 */
package unnamed;

/**
 * A search screen that shows which scope (field) the search runs in.
 */
public interface SearchScopeHost {
    void setScopeText(String text);
}

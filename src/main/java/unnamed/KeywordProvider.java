/*
 * A single getter that implementers answer with their current keyword.
 */
package unnamed;

/**
 * Holds the keyword a search page shows results for; the pages of a result pager read it when
 * they come into view.
 */
public interface KeywordProvider {
    String getKeyword();
}

/*
 * A results page that takes keywords from outside and can be cleared back to its waiting state.
 */
package unnamed;

/**
 * A page of search results that searches the keyword it is given.
 */
public interface SearchPage extends KeywordProvider {
    void applyKeyword(String keyword);

    /** Drops the results; the page waits for the next keyword. */
    void resetSearch();
}

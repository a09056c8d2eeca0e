package unnamed;

/**
 * Asks the work tab to rebuild its entries and lists (permissions or campus changed).
 */
public class HomeRefreshEvent {
}

/*
 * Callback reporting an action string on a RequestResult at a list position.
 */
package unnamed;

public interface ItemActionListener {
    void onItemAction(RequestResult item, String action, int position);
}

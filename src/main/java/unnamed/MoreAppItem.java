/*
 * Plain data holder for a panel entry: an icon resource id, a name and a type.
 */
package unnamed;

/**
 * One entry of the chat's "more" panel: its icon, its name and the action type it starts.
 */
public class MoreAppItem {
    public int iconRes;
    public String name;
    public int type;
}

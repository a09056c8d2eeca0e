/*
 * Subclasses inherit all title-bar behavior from BaseTitleActivity. ActionItem and ActionListener
 * add nothing, so either name can be passed wherever the parent type is expected.
 */
package unnamed;

/**
 * BaseTitleActivity under the name some screens use, with its title-bar menu types under the
 * names ActionItem (a MenuItem) and ActionListener (an OnMenuClickListener).
 */
public abstract class ActionBarConfig extends BaseTitleActivity {

    public static class ActionItem extends BaseTitleActivity.MenuItem {
    }

    public interface ActionListener extends BaseTitleActivity.OnMenuClickListener {
    }
}

package unnamed;

import java.util.List;

/**
 * Holds a list of ids; the list stays null until assigned.
 */
public class IdListModel2 {
    public List<Long> ids;

    public IdListModel2() {
    }
}

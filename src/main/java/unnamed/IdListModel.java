/*
 * Plain holder for a list of Long ids in its public data field.
 */
package unnamed;

import java.util.List;

public class IdListModel {

    public List<Long> data;
}

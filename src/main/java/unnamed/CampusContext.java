/*
 * Interface that exposes the current campus id and name together with an Android Context.
 */
package unnamed;

import android.content.Context;

public interface CampusContext {

    long getCampusId();

    String getCampusName();

    Context getAndroidContext();
}

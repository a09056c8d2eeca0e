package unnamed;

import android.view.View;

/**
 * Lookup of views by id.
 */
public interface ViewFinder {

  /**
   * Find the view by id.
   *
   * @param id the view id.
   * @return View.
   */
  View findViewById(int id);
}

/*
 * Single-method interface, so an anonymous class or lambda can supply it.
 */
package unnamed;

import u.aly.bn;

/**
 * Delivers a bn result together with an error message string.
 */
public interface AnalyticsLogAppender {

  void onResult(bn result, String errorMsg);
}

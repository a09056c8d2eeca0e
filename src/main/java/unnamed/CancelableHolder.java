/*
 * Adapts an HttpCallHolder to RequestHandle; cancel forwards when one is held and reports true
 * regardless.
 */
package unnamed;

public class CancelableHolder implements RequestHandle {
	public HttpCallHolder httpCallHolder;

	public CancelableHolder(int id, HttpCallHolder httpCallHolder) {
		this.httpCallHolder = httpCallHolder;
	}

	@Override
	public boolean cancel() {
		if (httpCallHolder != null) {
			httpCallHolder.cancel();
		}
		return true;
	}
}

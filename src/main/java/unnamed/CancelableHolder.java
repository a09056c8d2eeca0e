package unnamed;

public class CancelableHolder implements UeHolder.Handle {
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

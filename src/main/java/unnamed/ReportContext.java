package unnamed;

import android.content.Context;

/**
 * Holds a context plus campus id and name in public, mutable fields.
 */
public class ReportContext {
	public Context context;
	public long campusId;
	public String campusName;
	
	public ReportContext(Context context, long campusId, String campusName) {
		this.context=context;
		this.campusId=campusId;
		this.campusName=campusName;
	}
}

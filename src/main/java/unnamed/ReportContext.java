package unnamed;

import android.content.Context;

/**
 * Holds a context plus account id and name in public, mutable fields.
 */
public class ReportContext {
	public Context context;
	public long accountId;
	public String accountName;
	
	public ReportContext(Context context, long accountId, String accountName) {
		this.context=context;
		this.accountId=accountId;
		this.accountName=accountName;
	}
}

/*
 * A root scope node whose enabled flag is fixed at construction by searching its ancestors. The
 * flag is true when some job reached through ChildHandle links reports isEnabled, and false when
 * the chain ends first.
 */
package unnamed;

public class EnabledScopeNode extends ParentJob implements EmptyContract {

	public final boolean enabled;

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isRoot() {
		return true;
	}

	public EnabledScopeNode(CoroutineJob coroutineJob) {
		super(true);
		attachParent(coroutineJob);
		// Runs after attachParent because the search starts from parentHandle, and the result is
		// never recomputed.
		enabled = computeEnabled();
	}

	// walks up the parent chain until a job that is enabled is found
	public final boolean computeEnabled() {
		ErrorHandler errorHandler = this.parentHandle;
		ChildHandle childHandle = (ChildHandle) (!(errorHandler instanceof ChildHandle) ? null : errorHandler);
		if (childHandle != null) {
			ParentJob parentJob = (ParentJob) childHandle.childJob;
			if (parentJob != null) {
				while (!parentJob.isEnabled()) {
					ErrorHandler errorHandler1 = parentJob.parentHandle;
					// Any handle that is not a ChildHandle ends the chain, giving false.
					if (!(errorHandler1 instanceof ChildHandle)) {
						errorHandler1 = null;
					}
					ChildHandle childHandle1 = (ChildHandle) errorHandler1;
					if (childHandle1 == null) {
						return false;
					}
					parentJob = (ParentJob) childHandle1.childJob;
					if (parentJob == null) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
}

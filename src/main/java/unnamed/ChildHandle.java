/*
 * Links a parent job to a child result handler. invoke casts its argument to Throwable and passes
 * it to cancelChildJob, which hands the parent job to the child handler. canHandle asks the parent
 * whether it accepts the child's cancellation cause.
 */
package unnamed;

public final class ChildHandle extends JobBase<ParentJob> implements ErrorHandler {
    public final ResultHandler childJob;

    @Override
    public String toString() {
        return "ChildHandle[" + this.childJob + ']';
    }

    @Override
    public void cancelChildJob(Throwable cause) {
        // The cause is not passed on; the child handler receives the parent job held in this.job.
        this.childJob.handleResult(this.job);
    }

    @Override
    public boolean canHandle(Throwable cause) {
        NullChecks.checkNotNullParameter(cause, "cause");
        return this.job.childCancelled(cause);
    }

    @Override
    public Object invoke(Object o) {
        cancelChildJob((Throwable) o);
        return UnitValue.INSTANCE;
    }

    /**
     * Both arguments are checked for null, but only after super(parent) has run.
     */
    public ChildHandle(ParentJob parent, ResultHandler childJob) {
        super(parent);
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(childJob, "childJob");
        this.childJob = childJob;
    }
}

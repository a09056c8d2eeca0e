/*
 * Abstract job container that only narrows the job type to CoroutineJob.
 */
package unnamed;

public abstract class JobBase<J extends CoroutineJob> extends JobContainer<J> {

    public JobBase(J job) {
        super(job);
    }
}

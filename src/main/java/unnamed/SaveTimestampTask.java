/*
 * Job task that stores the current wall-clock time in milliseconds under the given key in the
 * owner's Scheduler preferences.
 */
package unnamed;

public class SaveTimestampTask extends Scheduler.PrefTask {
    public final Scheduler owner;
    public final String key;

    public SaveTimestampTask(Scheduler owner, Scheduler.JobBase job, String key) {
        super(job);

        this.owner = owner;
        this.key = key;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void execute() {
        // The time is read when execute runs; commit writes synchronously.
        Scheduler.getPreferences(owner).edit().putLong(key, System.currentTimeMillis()).commit();
    }
}

package unnamed;

/**
 * Asks the background collector to schedule its next collection.
 */
public class ShutdownAction implements CollectListener {
    public final BackgroundCollector owner;

    public ShutdownAction(BackgroundCollector backgroundCollector) {
        this.owner = backgroundCollector;
    }

    @Override
    public void invoke() {
        // Delegates to the owner, which does the actual scheduling.
        owner.scheduleCollect();
    }
}

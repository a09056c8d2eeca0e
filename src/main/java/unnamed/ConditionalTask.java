/*
 * Runnable that checks on each run whether the LocationSdk singleton is enabled, then uses static
 * hooks on the collector to stop it when disabled or start it otherwise.
 */
package unnamed;

public class ConditionalTask implements Runnable {

    public final BackgroundCollector target;

    public ConditionalTask(BackgroundCollector owner){
        target = owner;
    }

    @Override
    public void run() {
        final LocationSdk api =  LocationSdk.getInstance();
        if(!api.isEnabled()) {
            BackgroundCollector.invokeStop(target);
        } else {
            BackgroundCollector.invokeStart(target);
        }
    }

}

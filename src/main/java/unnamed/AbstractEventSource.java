/*
 * Abstract base declaring how subclasses build an EventHandler from renderer capabilities and
 * track groups, and receive events.
 */
package unnamed;

public abstract class AbstractEventSource {
    public interface Listener {
    }


    public abstract EventHandler prepareChunk( RendererCapabilities[] formatSupports, TrackGroupArray trackGroups ) throws PlayerException;

    public abstract void handleEvent( Object event);

    public final void addListener(Listener listener) {

    }
}

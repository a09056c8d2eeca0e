/*
 * Loads a ContentLoader's content on whatever thread runs it, then publishes the result and wakes
 * the waiting threads.
 */
package unnamed;

public class ContentLoadTask implements Runnable {

    public final ContentLoader loader;

    public ContentLoadTask(ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        final String content = ContentLoader.loadContent(loader, ContentLoader.accessInput(this.loader));
        synchronized (ContentLoader.accessContentLock(loader)) {
            // The content and the loaded flag are set under one lock, so readers holding it see
            // both or neither.
            ContentLoader.setContent(loader, content);
            ContentLoader.setLoaded(loader, true);
        }
        // wake up threads waiting for the content
        synchronized (ContentLoader.accessLoadLock(loader)) {
            ContentLoader.accessLoadLock(loader).notifyAll();
        }
    }
}

/*
 * Each enqueue adds one pending post from v12.a to the queue and passes this runnable to
 * poster.e().execute; each run then takes one post from the queue and hands it to poster.g.
 */
package unnamed;

/**
 * Posts events in background.
 */
public class PostRunner implements Runnable {
    public final q12 poster;
    public final w12 queue;

    public PostRunner(q12 poster) {
        this.poster = poster;
        this.queue = new w12();
    }

    public void enqueue(a22 subscription, Object event) {
        v12 pendingPost = v12.a(subscription, event);
        queue.a(pendingPost);
        poster.e().execute(this);
    }

    @Override
    public void run() {
        v12 pendingPost = queue.b();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        poster.g(pendingPost);
    }
}

/*
 * A single no-argument init carries each part's start-up work.
 */
package unnamed;

/**
 * A part of the app that InitManager starts once at launch.
 */
public interface ServiceListener {
    void init();
}

// Stand-in for the Jockey JS bridge (com.jockeyjs, jockeyjs-android), which no registry serves.
package com.jockeyjs;

import java.util.Map;

/**
 * Receives the payload of one event type sent by the page.
 */
public abstract class JockeyHandler {

    protected abstract void doPerform(Map<Object, Object> payload);
}

/*
 * Static helpers around the default EventBus instance, so all callers share one bus. Register,
 * unregister and post go straight to it.
 */
package com.baijiahulian.common.event;

import de.greenrobot.event.EventBus;

/**
 * App-wide event bus (greenrobot EventBus): subscribers receive events in their onEvent* methods
 * (onEventMainThread runs on the main thread).
 */
public class EventUtils {

    /**
     * Registering twice is ignored.
     */
    public static void registerEvent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEvent(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}

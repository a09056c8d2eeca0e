/*
 * Pairs a subscriber object with one of its subscriber methods and an event type, for use as a
 * hash key.
 */
package unnamed;

/**
 * 订阅者与其订阅方法的组合，按订阅者和订阅方法判断相等
 */
public final class ObserverKey {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public final int eventType;
    /**
     * Volatile, so a change made on one thread is seen by other threads; it starts as true.
     */
    public volatile boolean active;

    public ObserverKey(Object subscriber, SubscriberMethod subscriberMethod, int eventType) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.eventType = eventType;
        active = true;
    }
    @Override
    public boolean equals(Object other) {
        if (other instanceof ObserverKey) {
            ObserverKey otherSubscription = (ObserverKey) other;
            // eventType and active play no part in equality or hashing.
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }
    @Override
    public int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}

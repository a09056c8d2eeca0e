/*
 * Describes one subscriber method together with its thread mode and event type. Equality compares
 * a key built lazily from the declaring class, the method name and the event type name, while
 * hashCode uses only the Method. The key is built once and reused by later equality checks.
 */
package unnamed;

import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

public final class SubscriberMethod {
    public String methodString;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final Method method;

    public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    // Builds the "Class#method(EventType" key used for equality on first use
    public final synchronized void a()
    {
        // The null check makes the key build only once; later calls return at once under the same
        // lock.
        if (this.methodString == null)
        {
            StringBuilder builder = new StringBuilder(64);
            builder.append(this.method.getDeclaringClass().getName());
            builder.append('#').append(this.method.getName());
            builder.append('(').append(this.eventType.getName());
            this.methodString = builder.toString();
        }

    }

    public boolean equals(Object other) {
        if (other instanceof SubscriberMethod) {
            // Both sides build their keys before comparing, because either one may not have been
            // compared before.
            this.a();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.a();
            return this.methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashing ignores threadMode and eventType and uses only the reflected Method.
        return this.method.hashCode();
    }
}

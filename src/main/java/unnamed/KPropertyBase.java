/*
 * Base for an object that stands for a reflected target bound to an optional receiver.
 * getReflected computes the target once through computeReflected and caches it. call forwards
 * arguments to that target. The transient cache is rebuilt after deserialisation.
 */
package unnamed;

import java.io.Serializable;

public abstract class KPropertyBase implements MutableMapView, Serializable {
    public transient MutableMapView reflected;
    public final Object receiver;
    public static final Object NO_RECEIVER = KPropertyBase.NoReceiver.getInstance();

    public abstract MutableMapView computeReflected();

    public KPropertyBase() {
        this(NO_RECEIVER);
    }

    public KPropertyBase(Object receiver) {
        this.receiver = receiver;
    }

    public MutableMapView getReflected() {
        MutableMapView result = this.reflected;
        if (result == null) {
            // the computed value is kept for later calls
            result = this.computeReflected();
            this.reflected = result;
        }
        return result;
    }

    public Object getReceiver() {
        return this.receiver;
    }

    public Object call(Object... args) {
        return this.getReflectedOrThrow().call(args);
    }

    public MutableMapView getReflectedOrThrow() {
        MutableMapView result = this.getReflected();
        // A subclass that returns itself from computeReflected has no reflected form, so calls
        // throw instead of recursing into this object.
        if (result == this) {
            throw new NotReflectiveException();
        } else {
            return result;
        }
    }

    public static class NoReceiver implements Serializable {
        public static final KPropertyBase.NoReceiver INSTANCE = new KPropertyBase.NoReceiver();

        public static KPropertyBase.NoReceiver getInstance() {
            return INSTANCE;
        }

        /**
         * Deserialisation resolves to the singleton, so the marker stays identical to NO_RECEIVER.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }
}

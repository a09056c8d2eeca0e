/*
 * Holds a fixed name, input and output factories and an error handler, and acts as the session
 * factory that builds a SessionNode carrying this configuration.
 */
package unnamed;

import android.support.annotation.Nullable;

public class RequestConfig implements SessionFactory {
    public final String name;
    public final FloatAnimatable inputFactory;
    public final FloatAnimatable outputFactory;
    public final ErrorHandler errorHandler;

    public RequestConfig(String name, FloatAnimatable inputFactory, FloatAnimatable outputFactory, ErrorHandler errorHandler) {
        this.name = name;
        this.inputFactory = inputFactory;
        this.outputFactory = outputFactory;
        this.errorHandler = errorHandler;
    }

    /**
     * Returns a new SessionNode on each call, passing both arguments and this config; the
     * annotation permits null though this body never returns it.
     */
    @Override
    @Nullable
    public TreeNode createSession(o1 drawable, l4 layer) {
        return new SessionNode(drawable, layer, this);
    }

    public FloatAnimatable getInputFactory() {
        return inputFactory;
    }

    public String getName() {
        return name;
    }

    public FloatAnimatable getOutputFactory() {
        return outputFactory;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }
}

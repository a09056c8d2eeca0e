/*
 * Fans each error and log call out to two loggers, calling logger1 before logger2 and skipping
 * whichever one is null.
 */
package unnamed;

public class CompositeLogger implements ErrorLogger {
    private ErrorLogger logger1 = null;
    private ErrorLogger logger2 = null;

    public CompositeLogger(ErrorLogger logger1, ErrorLogger logger2) {
        this.logger1 = logger1;
        this.logger2 = logger2;
    }

    @Override
    public void error(String s, Throwable throwable) {
        if (logger1 != null)
            logger1.error(s, throwable);
        if (logger2 != null)
            logger2.error(s, throwable);
    }

    @Override
    public void log(String s) {
        if (logger1 != null)
            logger1.log(s);
        if (logger2 != null)
            logger2.log(s);
    }
}

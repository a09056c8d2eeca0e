/*
 * Reports either a plain message or a message together with the error that caused it.
 */
package unnamed;

public interface ErrorLogger {

    public void log(String message);
    public void error(String message, Throwable error);

}

package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Error record stamped with its creation time and marked LEGIT by default. setLegit can switch it
 * to ALIEN.
 */
public class ErrorReport extends u.aly.at implements AnalyticsLogAppender {

    public ErrorReport () {
        this.b(System.currentTimeMillis());
        this.d(u.aly.au.LEGIT);
    }

    /**
     * Attaches this report to the entry named eventKey, creating the entry if it is missing.
     * @param logs container of the entries
     * @param eventKey name of the entry
     */
    @Override
    public void onResult(u.aly.bn logs, String eventKey) {
        // Attaches to the first entry whose name equals eventKey. A new entry is added only when
        // none matches, so repeated calls with one key never create duplicates.
        if (logs.W() > 0) {
            for (u.aly.bc entry : logs.X()) {
                if (eventKey.equals(entry.k())) {
                    entry.e(this);
                    return;
                }
            }
        }
        u.aly.bc created = new u.aly.bc();
        created.d(eventKey);
        logs.G(created);
        created.e(this);
    }

    /**
     * Prints the stack trace of the throwable and of all its causes into a string.
     * @param exception the throwable to print, may be null
     */
    public final String stackTraceOf(Throwable exception) {
        String str = null;
        if (exception == null) {
            // A null throwable gives a null result. If writing fails, the result is also null.
            return null;
        }
        try {
            StringWriter localStringWriter = new StringWriter();
            PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
            exception.printStackTrace(localPrintWriter);
            // Each cause is printed as its own full trace, one after another.
            for (Throwable local = exception.getCause(); local != null; local = local.getCause()) {
                local.printStackTrace(localPrintWriter);
            }
            str = localStringWriter.toString();
            localPrintWriter.close();
            localStringWriter.close();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
        return str;
    }

    /**
     *
     * @param userError true marks the report as LEGIT, false as ALIEN
     */
    public ErrorReport setLegit(boolean userError) {
        d( (userError) ? u.aly.au.LEGIT : u.aly.au.ALIEN );
        return this;
    }

    /**
     * Creates a report with the given message.
     *
     * @param target the message
     */
    public ErrorReport(String target) {
        this();
        this.c(target);
    }


    /**
     * Creates a report holding the stack trace of the throwable.
     *
     * @param target the throwable to report
     */
    public ErrorReport(Throwable target) {
        this();
        // A null throwable yields a null message.
        this.c(stackTraceOf(target));
    }
}

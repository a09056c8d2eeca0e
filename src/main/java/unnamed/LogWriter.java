/*
 * Static logger that sends each message to Android Log and, in the background, appends a
 * timestamped line to a text file under the given external directory. init must run first. It sets
 * the tag and level, creates a single-thread executor, opens the appending writer and creates the
 * shared buffer. Until then writeAsync drops file output. File lines are built and written on that
 * one worker thread, in the order they were submitted.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogWriter {

    public static ExecutorService writerExecutor;
    /**
     * Level 5 turns on both debug and error, level 0 turns both off. setDebugMode only ever picks
     * one of these two values.
     */
    public static int logLevel = 5;
    public static boolean debugEnabled = logLevel > 3;
    public static boolean traceEnabled;
    public static boolean verboseEnabled;
    public static boolean warnEnabled;
    public static boolean infoEnabled;
    public static boolean errorEnabled = logLevel > 0;
    public static String tag = "Logger";
    public static BufferedWriter fileWriter = null;
    public static StringBuilder logBuffer = null;
    public static boolean ready;

    /**
     * Master switch checked before each file write is queued. Android Log output does not depend
     * on it.
     */
    public static boolean writeEnabled = true;

    /**
     * Returns tianxiao.txt inside the log directory, creating the directory and an empty file if
     * needed. Returns null on any failure.
     */
    public static File createLogFile(File externalDir) {
        try {
            if (!ensureLogDir(externalDir)) {
                return null;
            }
            File file = new File(externalDir + "/examplecorp/tianxiao/" + "tianxiao.txt");
            if (!file.exists()) {
                boolean result;
                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                if (!result) {
                    return null;
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the directory already exists or mkdirs succeeds.
     */
    public static boolean ensureLogDir(File externalDir) {
        try {
            File externalDirFile = new File(externalDir, "/examplecorp/tianxiao/");
            if (!externalDirFile.exists()) {
                boolean result = externalDirFile.mkdirs();
                if (result) {
                    return true;
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void init(final String tag, boolean debugMode, File externalDir) {
        LogWriter.tag = tag;
        LogWriter.setDebugMode(debugMode);

        // A repeated init keeps the existing executor, writer and buffer, and only updates the tag
        // and the level.
        if (writerExecutor == null) {
            writerExecutor = Executors.newSingleThreadExecutor();
        }
        final File file = createLogFile(externalDir);
        if (file != null && fileWriter == null) {
            try {
                // Opens the file in append mode with a 1024-char buffer. If opening fails,
                // fileWriter stays null and writeLine skips every line.
                fileWriter = new BufferedWriter(new FileWriter(file, true), 1024);
            } catch (Exception ignored) {
            }
        }
        if (logBuffer == null) {
            logBuffer = new StringBuilder();
        }
    }


    public static void setDebugMode(boolean debugMode) {
        logLevel = debugMode ? 5 : 0;
        debugEnabled = logLevel > 3;
        errorEnabled = logLevel > 0;
    }

    public static void debug(String msg) {
        LogWriter.debug(tag, msg);
    }


    /**
     * The debug, info, warn and verbose methods all check debugEnabled, so they switch on and off
     * together.
     */
    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg == null ? "" : msg);
            logWithPrefix("D: ", tag, msg);
        }
    }


    public static void debug(final String tag, final String msg, final Throwable e) {
        if (debugEnabled) {
            Log.d(tag, msg == null ? "" : msg, e);
            writeAsync("D: ", tag, msg, e);
        }
    }

    public static void info(String msg) {
        LogWriter.info(tag, msg);
    }


    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg == null ? "" : msg);
            logWithPrefix("I: ", tag, msg);
        }
    }


    public static void info(final String tag, final String msg, final Throwable e) {
        if (debugEnabled) {
            Log.i(tag, msg == null ? "" : msg, e);
            writeAsync("I: ", tag, msg, e);
        }
    }

    public static void warn(String msg) {
        LogWriter.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg == null ? "" : msg);
            logWithPrefix("W: ", tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg == null ? "" : msg);
            logWithPrefix("V: ", tag, msg);
        }
    }

    public static void error(String msg) {
        LogWriter.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg == null ? "" : msg);
            logWithPrefix("E: ", LogWriter.tag, msg);
        }
    }


    public static void error(String tag, String msg, final Throwable e) {
        if (errorEnabled) {
            Log.e(tag, msg == null ? "" : msg, e);
            writeAsync("E: ", LogWriter.tag, msg, e);
        }
    }


    public static void dump(String msg, final Throwable e) {
        if (errorEnabled) {
            Log.e(tag, msg == null ? "" : msg, e);
            writeAsync("E: ", tag, msg, e);
        }
    }


    public static void logWithPrefix(String prefix, String tag, String msg) {
        writeAsync(prefix, tag, msg, null);
    }

    /**
     * Returns quietly if writing is disabled or if init has not yet created the executor and the
     * buffer.
     */
    public static void writeAsync(final String prefix, final String tag, final String msg, final Throwable e) {
        if (!writeEnabled) {
            return;
        }
        if (writerExecutor == null) {
            return;
        }
        if (logBuffer == null) {
            return;
        }
        writerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The one shared buffer is cleared and rebuilt for each task. Lines do not mix
                // because the single-thread executor runs tasks one after another. A line reads:
                // prefix, timestamp, two spaces, [tag], two spaces, message, two spaces, stack
                // trace.
                final int length = getLogBuffer().length();
                getLogBuffer().delete(0, length);
                getLogBuffer().append(prefix).append(formatTimestamp(new Date()));
                getLogBuffer().append("  ").append("[").append(tag).append("]").append("  ");
                getLogBuffer().append(msg).append("  ");
                getLogBuffer().append(stackTraceOf(e));
                getLogBuffer().trimToSize();
                writeToFile(getLogBuffer().toString());
            }
        });
    }

    public static StringBuilder getLogBuffer() {
        return logBuffer;
    }

    public static String formatTimestamp(Date date) {
        return formatDate(date);
    }

    public static String stackTraceOf(final Throwable e) {
        return getStackTraceString(e);
    }

    public static void writeToFile(String log) {
        writeLine(log);
    }

    public static String formatDate(Date date) {
        // A new formatter is made for each call, so no formatter is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd|HH:mm:ss", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // 由DNS解析失败引起的异常不输出堆栈
        Throwable t = tr;
        // Walks the cause chain. An UnknownHostException at any depth drops the whole stack trace.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * Each line is flushed at once rather than held in the 1024-char buffer. I/O errors are
     * printed and the line is lost.
     */
    public static void writeLine(String log) {
        if (fileWriter == null) {
            return;
        }
        try {
            fileWriter.write(log + "\n");
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

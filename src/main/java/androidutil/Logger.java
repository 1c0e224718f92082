/*
 * Holds one process-wide minimum level, which is WARN unless setLevel changes it. Each public
 * method passes a fixed Android Log level to isLevelEnabled, which compares it with that minimum.
 * The plain and throwable variants of a level make the same check, and error and logError share
 * ERROR.
 */
package androidutil;

import android.util.Log;

// Each method only checks its level; no log output is written.
public abstract class Logger {
    private static int level;
    static {
        level = Log.WARN;
    }

    public static void debug(String tag, String message) {
        isLevelEnabled(Log.DEBUG);
    }

    public static void verbose(String tag, String message) {
        isLevelEnabled(Log.VERBOSE);
    }

    public static void info(String tag, String message) {
        isLevelEnabled(Log.INFO);
    }

    public static void warning(String tag, String message) {
        isLevelEnabled(Log.WARN);
    }

    public static void error(String tag, String message) {
        isLevelEnabled(Log.ERROR);
    }

    public static void logError(String tag, String message) {
        isLevelEnabled(Log.ERROR);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.DEBUG);
    }

    public static void verboseWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.VERBOSE);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.INFO);
    }

    public static void warningWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.WARN);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.ERROR);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        isLevelEnabled(Log.ERROR);
    }

    /**
     * Android's Log constants rise from VERBOSE to ERROR, so a level passes when it is at or above
     * the minimum: with WARN, warning and error pass but info does not.
     */
    private static boolean isLevelEnabled(int level) {
        return Logger.level <= level;
    }

    /**
     * There is no range check, and any value above ERROR makes every check fail.
     */
    public static void setLevel(int level) {
        Logger.level = level;
    }
}

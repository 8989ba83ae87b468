/*
 * Writes messages to the Android log at info, verbose, warning or error level, but only after
 * enableLog has been called, since logging starts disabled. Public overloads take the caller as a
 * string or a class, or read it from the stack. Each overload prefixes the message with that
 * caller name and uses the default tag. They all funnel into log, which wraps the entry and hands
 * it to one shared observer that prints it.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.util.Log;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Helper de Log
 *
 */
public abstract class LogHelper {

    /**
     * Carries one message's priority, tag and text from log to the observer.
     */
    private static class LogEntry {
        protected int    mLvl;
        protected String mTag;
        protected String mMsg;
    }

    private static final String DEFAULT_TAG = "sgmobile";

    // Activer/désactiver les logs
    private static boolean isLogEnabled = false;

    public static void enableLog() {
        isLogEnabled = true;
    }

    public static void disableLog() {
        isLogEnabled = false;
    }

    private static Observer<LogEntry> sLogObserver;

    /**
     * Created lazily on first use and reused for every entry after that.
     */
    private static Observer<LogEntry> getLogObserver() {
        if(sLogObserver == null) {
            sLogObserver = new Observer<LogEntry>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(LogEntry l) {
                    Log.println(l.mLvl, l.mTag, l.mMsg);
                }
            };
        }
        return sLogObserver;
    }

    private static void log(int lvl, String tag, String msg) {
        // Only a null message is dropped here. The public overloads build caller + " : " + msg
        // first, so a null msg arrives as the text "caller : null" and is still printed.
        if(isLogEnabled && msg != null) {
            LogEntry entry = new LogEntry();
            entry.mLvl = lvl;
            entry.mTag = tag;
            entry.mMsg = msg;

            // The trampoline scheduler delivers on the current thread, so the line is printed
            // before this method returns and in call order.
            Observable.just(entry).observeOn(Schedulers.trampoline()).subscribe(getLogObserver());
        }
    }
    private static void logInfo(String caller, String tag, String msg) {
        log(Log.INFO, tag, caller + " : " + msg);
    }

    private static void logVerbose(String caller, String tag, String msg) {
        log(Log.VERBOSE, tag, caller + " : " + msg);
    }

    private static void logWarning(String caller, String tag, String msg) {
        log(Log.WARN, tag, caller + " : " + msg);
    }

    private static void logError(String caller, String tag, String msg) {
        log(Log.ERROR, tag, caller + " : " + msg);
    }

    public static void logInfo(String caller, String msg) {
        if (isLogEnabled) {
            logInfo(caller, DEFAULT_TAG, msg);
        }
    }

    public static void logVerbose(String caller, String msg) {
        if (isLogEnabled) {
            logVerbose(caller, DEFAULT_TAG, msg);
        }
    }

    public static void logError(String caller, String msg) {
        if (isLogEnabled) {
            logError(caller, DEFAULT_TAG, msg);
        }
    }

    public static void logWarning(String caller, String msg) {
        if (isLogEnabled) {
            logWarning(caller, DEFAULT_TAG, msg);
        }
    }

    public static void logInfo(Class caller, String msg) {
        if (isLogEnabled) {
            logInfo(caller.getSimpleName(), DEFAULT_TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (isLogEnabled) {
            // Takes the class name from the fourth stack frame and keeps what follows the last
            // dot, so "a.b.HomeActivity" becomes "HomeActivity". With no dot, lastIndexOf returns
            // -1 and the whole name is kept. Adding a call level between the caller and this
            // method changes which frame is read.
            String caller = Thread.currentThread().getStackTrace()[3].getClassName();
            logInfo(caller.substring(caller.lastIndexOf(".") + 1), DEFAULT_TAG, msg);
        }
    }

    public static void logVerbose(String msg) {
        if (isLogEnabled) {
            String caller = Thread.currentThread().getStackTrace()[3].getClassName();
            logVerbose(caller.substring(caller.lastIndexOf(".") + 1), DEFAULT_TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (isLogEnabled) {
            String caller = Thread.currentThread().getStackTrace()[3].getClassName();
            logError(caller.substring(caller.lastIndexOf(".") + 1), DEFAULT_TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        if (isLogEnabled) {
            String caller = Thread.currentThread().getStackTrace()[3].getClassName();
            logWarning(caller.substring(caller.lastIndexOf(".") + 1), DEFAULT_TAG, msg);
        }
    }

}

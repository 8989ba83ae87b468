package bfi.lib.rest.utils;

import android.util.Log;

import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Proxy class of the Android {@link Log} class. Work the same except that you have
 * to call enableLog() before to make it works. In the contrary, it actually does nothing.
 */
public final class BfiLibRestLog {

	/** When the log is enabled or not. */
	private static boolean isLogEnabled = false;
	/** The key to prefix every logs. */
	private static String DEFAULT_TAG = "bfi-lib-rest";
	/** The log level. {@link Log}.VERBOSE, {@link Log}.INFO, {@link Log}.ERROR */
	private static int mLogLevel = Log.INFO;
	
	/**
	 * Change the logLevel and enable the log
	 * @param logLevel The log level. {@link Log}.VERBOSE, {@link Log}.INFO, {@link Log}.ERROR
	 */
	public static void enableLog(int logLevel) {
		isLogEnabled = true;
		mLogLevel = logLevel;
	}
	
	/**
	 * Change the default tag.
	 * @param defaultTag The key to prefix every logs.
	 */
	public static void setDefaultTag(String defaultTag) {
		DEFAULT_TAG = defaultTag;
	}
	
	/** Enable the log. */
	public static void enableLog() {
		// Keeps the current level, which is INFO until enableLog(int) changes it.
		isLogEnabled = true;
	}
	
	/** Disable the log. */
	public static void disableLog() {
		isLogEnabled = false;
	}
	
	/** @return The current log level. Can be {@link Log}.VERBOSE, {@link Log}.INFO, {@link Log}.ERROR */ 
	public static int getLogLvl() {
		return mLogLevel;
	}
	
	/**
	 * Drops the message unless logging is enabled and lvl is at or above the current level. Log
	 * levels rise from VERBOSE to ERROR, so with INFO set, verbose calls print nothing.
	 */
	private static void log(int lvl, String tag, String msg) {
	    if (isLogEnabled && (lvl >= mLogLevel)) {
	        Log.println(lvl, tag, msg);
	    }
	} 

    /**
     * The entity content is read as UTF-8 text only when the message will print, so disabled
     * logging never touches the stream. A read failure prints a stack trace and skips the message.
     */
    private static void log(int lvl, String tag, ByteArrayEntity msg) {
        if (isLogEnabled && (lvl >= mLogLevel)) {
            try {
                Log.println(lvl, tag, IOUtils.toString(msg.getContent(), "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	public static void logInfo(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}
	
	public static void logInfo(String msg) {
            logInfo(DEFAULT_TAG, msg);
    }

    public static void logInfo(ByteArrayEntity msg) {
            log(Log.INFO, DEFAULT_TAG, msg);
    }
	
	public static void logVerbose(String tag, String msg) {
		log(Log.VERBOSE, tag, msg);
	}
	
	public static void logVerbose(String msg) {
            logVerbose(DEFAULT_TAG, msg);
    }
}

/*
 * Static front end for logging that routes every call to one LogBackend, the AndroidLogger
 * singleton by default. Each logging method first asks the backend whether the priority passes.
 * Only then does it build the tag from a class's simple name and format the message with
 * String.format, so suppressed calls pay for neither. fatal calls are gated at the ERROR level,
 * matching the priority the backend writes them at.
 */
package app.log;

import android.util.Log;

public class LogHelper {
    /**
     * This one backend is shared by all callers, so its level and tag settings apply to the whole
     * process.
     */
    private static LogBackend backend = AndroidLogger.getInstance();

    public static boolean isLoggable(int level) {
        return backend.isLoggable(level);
    }

    /**
     * Changes the threshold on the shared backend, which affects every caller at once.
     */
    public static void setLevel(int level) {
        backend.setLevel(level);
    }

    public static void verbose(Class<?> clazz, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.VERBOSE)) backend.verbose(tagFor(clazz), format(formatString, arguments));
    }

    public static void verbose(String tag, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.VERBOSE)) backend.verbose(tag, format(formatString, arguments));
    }
    
    public static void info(String tag, String formatString, Object...arguments){
    	if (backend.isLoggable(Log.INFO)) backend.info(tag, format(formatString, arguments));
    }

    public static void warn(Class<?> clazz, Throwable error, String formatString, Object... arguments) {
        // Formats first, then delegates to warn(Class, String, Throwable), which checks the level
        // again before writing.
        if (backend.isLoggable(Log.WARN)) warn(clazz, format(formatString, arguments), error);
    }

    public static void warn(Class<?> clazz, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.WARN)) {
            String message = format(formatString, arguments);
            backend.warn(tagFor(clazz), message);
        }
    }
    
    public static void warn(Class<?> clazz, String message) {
        if (backend.isLoggable(Log.WARN)) {
            backend.warn(tagFor(clazz), message);
        }
    }
    
    public static void warn(Class<?> clazz, String message, Throwable error) {
        if (backend.isLoggable(Log.WARN)) {
            backend.warn(tagFor(clazz), message, error);
        }
    }

    public static void warn(String tag, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.WARN)) backend.warn(tag, format(formatString, arguments));
    }

    public static void warn(String tag, Throwable error, String formatString, Object... arguments) {
        // Overloads that take the Throwable first format the message and pass the Throwable to the
        // backend as the last argument.
        if (backend.isLoggable(Log.WARN))
          backend.warn(tag, format(formatString, arguments), error);
    }
    
    /**
     * When exactly two strings are passed, Java picks this overload over the varargs one, so the
     * message is written as is and a '%' in it is harmless.
     */
    public static void warn(String tag, String message) {
        if (backend.isLoggable(Log.WARN)) backend.warn(tag, message);
    }
    
    public static void warn(String tag, String message, Throwable e) {
        if (backend.isLoggable(Log.WARN)) backend.warn(tag, message, e);
    }

    public static void debug(String tag, String formatString, Object... arguments) {
        // The formatted text goes to debug(String, String), which checks the DEBUG level a second
        // time.
        if (backend.isLoggable(Log.DEBUG)) debug(tag, format(formatString, arguments));
    }
    
    public static void error(Class<?> clazz, String message, Throwable e){
    	if (backend.isLoggable(Log.ERROR)) backend.error(tagFor(clazz), message, e);
    }

    public static void fatal(Class<?> clazz, String message, Throwable e){
    	// Gated by ERROR, because the backend writes fatal at ERROR priority.
    	if (backend.isLoggable(Log.ERROR)) backend.fatal(tagFor(clazz), message, e);
    }

    public static void error(Class<?> clazz, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.ERROR)) backend.error(tagFor(clazz), format(formatString, arguments));
    }

    public static void error(Class<?> clazz, Throwable error, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.ERROR))
          backend.error(tagFor(clazz), format(formatString, arguments), error);
    }
    
    public static void error(Class<?> clazz, String message) {
        if (backend.isLoggable(Log.ERROR)) {
            backend.error(tagFor(clazz), message);
        }
    }

    public static void error(String tag, String message) {
        if (backend.isLoggable(Log.ERROR)) backend.error(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        if (backend.isLoggable(Log.ERROR)) backend.error(tag, message, e);
    }

    public static void error(String tag, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.ERROR)) backend.error(tag, format(formatString, arguments));
    }

    public static void fatal(String tag, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.ERROR)) backend.fatal(tag, format(formatString, arguments));
    }

    public static void error(String tag, Throwable error, String formatString, Object... arguments) {
        if (backend.isLoggable(Log.ERROR))
          backend.error(tag, format(formatString, arguments), error);
    }

    public static void debug(String tag, String message, Throwable t) {
      if (backend.isLoggable(Log.DEBUG)) backend.debug(tag, message, t);
    }

    public static void debug(String tag, String message) {
        if (backend.isLoggable(Log.DEBUG)) backend.debug(tag, message);
    }
    
    /**
     * Fixed-arity overloads pass their arguments on to the varargs format, so they behave like the
     * varargs forms.
     */
    public static void debug(Class<?> clazz, String message, Object arg0) {
        if (backend.isLoggable(Log.DEBUG)) {
            backend.debug(tagFor(clazz), format(message, arg0));
        }
    }
    
    public static void debug(String tag, String message, Object arg0) {
		if (backend.isLoggable(Log.DEBUG)) {
			backend.debug(tag, format(message, arg0));
		}
	}
    
    public static void debug(String tag, String message, Object arg0, Object arg1) {
		if (backend.isLoggable(Log.DEBUG)) {
			backend.debug(tag, format(message, arg0, arg1));
		}
	}
    
    public static void debug(String tag, String message, Object arg0, Object arg1, Object arg2) {
		if (backend.isLoggable(Log.DEBUG)) {
			backend.debug(tag, format(message, arg0, arg1, arg2));
		}
	}
    
    public static void debug(String tag, String message, Object arg0, Object arg1, Object arg2, Object arg3) {
		if (backend.isLoggable(Log.DEBUG)) {
			backend.debug(tag, format(message, arg0, arg1, arg2, arg3));
		}
	}
    
	
	public static void info(String tag, String message, Object arg0, Object arg1) {
		if (backend.isLoggable(Log.INFO)) {
			backend.info(tag, format(message, arg0, arg1));
		}
	}
	
	public static void info(String tag, String message) {
		if (backend.isLoggable(Log.INFO)) {
			backend.info(tag, message);
		}
	}
	
	public static void info(String tag, String message, Object arg0, Object arg1, Object arg2) {
		if (backend.isLoggable(Log.INFO)) {
			backend.info(tag, format(message, arg0, arg1, arg2));
		}
	}
	
	
    public static void verbose(Class<?> clazz, String message, Object arg0, Object arg1) {
        if (backend.isLoggable(Log.VERBOSE)) {
            backend.verbose(tagFor(clazz), format(message, arg0, arg1));
        }
    }

    public static void verbose(Class<?> clazz, String message, Object arg0) {
        if (backend.isLoggable(Log.VERBOSE)) {
            backend.verbose(tagFor(clazz), format(message, arg0));
        }
    }

    
    public static void verbose(Class<?> clazz, String message) {
        if (backend.isLoggable(Log.VERBOSE)) {
            backend.verbose(tagFor(clazz), message);
        }
    }
    
    public static void verbose(Class<?> clazz, String message, Object arg0, Object arg1, Object arg2) {
        if (isLoggable(Log.VERBOSE)) {
            // Formats here, then calls verbose(Class, String), which checks the level again and
            // writes the text unformatted.
            verbose(clazz, format(message, arg0, arg1, arg2));
        }
    }
    
    public static void verbose(Class<?> clazz, String message, Object arg0, Object arg1, Object arg2, Object arg3) {
        // The literal 2 equals Log.VERBOSE, so the gate is the same as in the other verbose
        // overloads.
        if (backend.isLoggable(2)) {
            backend.verbose(tagFor(clazz), format(message, arg0, arg1, arg2, arg3));
        }
    }
    
    private static String tagFor(Class<?> clazz) {
        // Anonymous classes have an empty simple name, so their tag is just the backend prefix and
        // its separator.
        return clazz.getSimpleName();
    }

    private static String format(String message, Object... arguments) {
        // A null Locale makes String.format apply no localization, so output does not depend on
        // device settings. The message is always parsed as a format string, so a literal percent
        // sign must be written as %%.
        return String.format(null, message, (Object[]) arguments);
    }
}

// Stand-in for the live-agent companion library (not served): the logger factory under its short name.
// Loggers write to android.util.Log with the class's simple name as tag.
package f.o.a.a.a.e.f;

import android.util.Log;

public class c_2 {

    public static Logger c(Class<?> type) {
        return new AndroidLogger(type.getSimpleName());
    }

    static final class AndroidLogger implements Logger {
        private final String mTag;

        AndroidLogger(String tag) {
            mTag = tag;
        }

        /** Fills each {} with the next argument; a trailing Throwable is appended with its trace. */
        static String format(String message, Object... args) {
            StringBuilder out = new StringBuilder();
            int argIndex = 0;
            int from = 0;
            String text = String.valueOf(message);
            int at;
            while ((at = text.indexOf("{}", from)) >= 0) {
                out.append(text, from, at);
                out.append(argIndex < args.length ? String.valueOf(args[argIndex++]) : "{}");
                from = at + 2;
            }
            out.append(text.substring(from));
            if (args.length > argIndex && args[args.length - 1] instanceof Throwable) {
                out.append('\n').append(Log.getStackTraceString((Throwable) args[args.length - 1]));
            }
            return out.toString();
        }

        private void log(int priority, String message, Object... args) {
            Log.println(priority, mTag, format(message, args));
        }

        @Override public void trace(String m, Object... args) { log(Log.VERBOSE, m, args); }
        @Override public void debug(String m, Object... args) { log(Log.DEBUG, m, args); }
        @Override public void info(String m, Object... args) { log(Log.INFO, m, args); }
        @Override public void warn(String m, Object... args) { log(Log.WARN, m, args); }
        @Override public void error(String m, Object... args) { log(Log.ERROR, m, args); }
        @Override public void a(String m, Object... args) { log(Log.INFO, m, args); }
        @Override public void b(String m, Object... args) { log(Log.ERROR, m, args); }
        @Override public void c(String m, Object... args) { log(Log.ERROR, m, args); }
        @Override public void d(String m, Object... args) { log(Log.WARN, m, args); }
        @Override public void e(String m, Object... args) { log(Log.DEBUG, m, args); }
        @Override public void f(String m, Object... args) { log(Log.INFO, m, args); }
        @Override public void g(String m, Object... args) { log(Log.WARN, m, args); }
        @Override public void h(String m, Object... args) { log(Log.DEBUG, m, args); }
        @Override public void i(String m, Object... args) { log(Log.VERBOSE, m, args); }
        @Override public void j(String m, Object... args) { log(Log.DEBUG, m, args); }
    }
}

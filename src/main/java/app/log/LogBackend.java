/*
 * Contract for the log sink that LogHelper uses: a level threshold, set with setLevel and queried
 * with isLoggable, plus write methods per priority that take a tag, a message and an optional
 * Throwable.
 */
package app.log;

public interface LogBackend {
  boolean isLoggable(int level);
  void setLevel(int level);

  void warn(String tag, String message);

  void debug(String tag, String message);

  void verbose(String tag, String message);

  void warn(String tag, String message, Throwable t);

  void debug(String tag, String message, Throwable t);

  void error(String tag, String message);

  void error(String tag, String message, Throwable t);

  void fatal(String tag, String message);

  void info(String tag, String message);

  void fatal(String tag, String message, Throwable t);
}

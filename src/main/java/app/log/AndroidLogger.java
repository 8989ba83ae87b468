/*
 * Singleton LogBackend that writes to the Android log through Log.println. It adds a configurable
 * app tag in front of each tag and appends the stack trace when a Throwable is given. fatal is
 * written at ERROR priority. The level field is read only by isLoggable, so the write methods
 * themselves print unconditionally and leave filtering to the caller.
 */
package app.log;

import android.util.Log;

public class AndroidLogger implements LogBackend  {
  public static final AndroidLogger INSTANCE = new AndroidLogger();
  /**
   * Prefix joined to each caller tag: "app" with "Net" gives "app:Net". When the prefix is null,
   * the caller's tag is used alone.
   */
  private String tag = "unknown";
  /**
   * Threshold read by isLoggable. It starts at WARN, so DEBUG and VERBOSE are suppressed until
   * setLevel lowers it.
   */
  private int level = Log.WARN;
  
  private AndroidLogger() {
  }
  
  public static AndroidLogger getInstance() {
    return INSTANCE;
  }

  private static String messageWithStack(String message, Throwable t) {
      return message + "\n" + stackTraceOf(t);
  }

  private String tagWithPrefix(String tag) {
    return this.tag != null ? this.tag + ":" + tag : tag;
  }

  private static String stackTraceOf(Throwable t) {
    // A null Throwable gives an empty trace, so the message then ends with only the added newline.
    if (t != null) {
      return Log.getStackTraceString(t);
    } else {
      return "";
    }
  }
  
  private void println(int level, String tag, String msg) {
    Log.println(level, tagWithPrefix(tag), msg);
  }
  
  @Override public void warn(String tag, String message) {
      println(Log.WARN, tag, message);
  }
  
  private void printlnWithStack(int level, String tag, String msg, Throwable t) {
     Log.println(level, tagWithPrefix(tag), messageWithStack(msg, t));
  }
  
  
  @Override public void debug(String tag, String message) {
      println(Log.DEBUG, tag, message);
  }
  
  @Override public void debug(String tag, String message, Throwable t) {
      printlnWithStack(Log.DEBUG, tag, message, t);
  }
  
  @Override public void verbose(String tag, String message) {
      println(Log.VERBOSE, tag, message);
  }
  
  @Override public void info(String tag, String message) {
    println(Log.INFO, tag, message);
  }
  
  @Override public void warn(String tag, String message, Throwable t){
      printlnWithStack(Log.WARN, tag, message, t);
  }
  
  @Override public void error(String tag, String message) {
    println(Log.ERROR, tag, message);
  }
  
  @Override public void fatal(String tag, String message) {
      println(Log.ERROR, tag, message);
  }
  
  @Override public void error(String tag, String message, Throwable t){
    printlnWithStack(Log.ERROR, tag, message, t);
  }
  
  @Override public void fatal(String tag, String message, Throwable t){
      printlnWithStack(Log.ERROR, tag, message, t);
  }
  
  @Override public boolean isLoggable(int level) {
      // Android priorities rise from VERBOSE to ERROR, so a threshold of WARN lets WARN and ERROR
      // pass and rejects INFO.
      return this.level <= level;
  }
  
  @Override public void setLevel(int level) {
    this.level = level;
  }
  
  public void setTag(String tag) {
    this.tag = tag;
  }
}

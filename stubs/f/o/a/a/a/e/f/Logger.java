// Stand-in for the live-agent companion library (not served): the logger under its readable name.
package f.o.a.a.a.e.f;

public interface Logger extends a {
    void trace(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}

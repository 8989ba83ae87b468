// Stand-in for the live-agent companion library (not served): the logger factory under its readable name.
package f.o.a.a.a.e.f;

public class LoggerFactory extends c_2 {

    public static Logger getLogger(Class<?> type) {
        return c(type);
    }
}

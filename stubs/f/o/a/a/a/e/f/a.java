// Stand-in for the live-agent companion library (not served): its logger, under the short name the
// support-session files use. Each letter is one call form of the logger; messages use {} placeholders.
package f.o.a.a.a.e.f;

public interface a {
    void a(String message, Object... args);

    void b(String message, Object... args);

    void c(String message, Object... args);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void f(String message, Object... args);

    void g(String message, Object... args);

    void h(String message, Object... args);

    void i(String message, Object... args);

    void j(String message, Object... args);
}

// Stand-in for the live-agent companion library (not served): a(type) records an activity class as one of
// the library's own screens.
package f.o.a.a.a.d.f.a;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class a {

    private static final Set<Class<?>> LIBRARY_ACTIVITIES = new CopyOnWriteArraySet<>();

    private a() {
    }

    public static void a(Class<?> activityClass) {
        LIBRARY_ACTIVITIES.add(activityClass);
    }
}

/*
 * A singleton-scoped component that exposes one PerformanceMonitor through component().
 */
package perf.injection;

import javax.inject.Singleton;

import monitor.PerformanceMonitor;

@Singleton
public interface PerfComponent {
    PerformanceMonitor component();
}

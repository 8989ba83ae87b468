/*
 * Single-method interface that is notified when some work completes.
 */
package app.analytics;

public interface Callback {
    void onComplete();
}

/*
 * Combines Source, ListenerItem and Releasable into one type and adds no members.
 */
package app.analytics;

public interface ListenableSource<T> extends Source<T>, ListenerItem, Releasable {
}

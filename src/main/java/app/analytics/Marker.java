/*
 * Empty interface that declares no methods.
 */
package app.analytics;

public interface Marker {
}

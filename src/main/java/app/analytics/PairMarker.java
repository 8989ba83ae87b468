/*
 * Generic interface with two type parameters and no methods.
 */
package app.analytics;

public interface PairMarker<TFirst, TSecond> { }

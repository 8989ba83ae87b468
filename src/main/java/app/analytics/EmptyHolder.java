/*
 * Final class with no members beyond its implicit constructor.
 */
package app.analytics;

public final class EmptyHolder {
}

package app.analytics;

/**
 * Final class with no fields or methods of its own.
 */
public final class NoOpHolder {
}

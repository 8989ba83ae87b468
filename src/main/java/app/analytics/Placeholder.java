package app.analytics;

/**
 * Final class that declares no members beyond its implicit constructor.
 */
public final class Placeholder {
}

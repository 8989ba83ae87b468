/*
 * Enum with two constants, NONE and ONLY_LOCAL_ASSETS, for the asset source.
 */
package app.analytics;

public enum AssetSource {
    NONE,
    ONLY_LOCAL_ASSETS
}

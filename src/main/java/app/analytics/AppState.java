/*
 * Enum with two constants, BACKGROUND and FOREGROUND, for the application state.
 */
package app.analytics;

public enum AppState {
    BACKGROUND,
    FOREGROUND
}

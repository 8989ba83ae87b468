/*
 * Final class that declares no fields or methods of its own.
 */
package app.analytics;

public final class EmptyHolder2 {
}

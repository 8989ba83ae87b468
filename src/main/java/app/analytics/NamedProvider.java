/*
 * Interface exposing a name and a provide() method that returns d9.d_2 of T.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public interface NamedProvider<T> {
    @NotNull
    d9.d_2<T> provide();

    @NotNull
    String getName();
}

/*
 * One shared Random instance, created at class load and used by the whole process.
 */
package app.analytics;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class RandomHolder {
    @NotNull
    public static final Random random = new Random();
}

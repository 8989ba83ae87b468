/*
 * Three mutable static string slots with no initializer, so each is null until assigned.
 */
package app.analytics;

public final class Constants {
    public static String first;
    public static String second;
    public static String third;
}

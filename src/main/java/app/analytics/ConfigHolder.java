/*
 * Mutable holder for a label, a description, an option array and an item list, each starting empty
 * rather than null.
 */
package app.analytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.config.Option;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {
    @NotNull
    public String label = "";
    @NotNull
    public String description = "";
    @NotNull
    public Option[] options = new Option[0];
    @NotNull
    public List<Item> items = CollectionsKt.emptyList();
}

/*
 * Analytics event that carries one key-value pair. The nested Builder passes 18 to the base
 * builder, and build() creates the event, which copies key and value. log() writes both to the
 * shared logger.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class DynamicVariableEvent extends AnalyticsEvent {
    @NotNull
    public final String key;
    @NotNull
    public final String value;

    @Override
    public final void log() {
        // The key is passed before the value, matching the labels in the log line.
        logger.logFormat("Dynamic variable - Key: %s - Value: %s", new Object[]{this.key, this.value});
    }

    public DynamicVariableEvent(DynamicVariableEvent.Builder builder) {
        super(builder);
        this.key = builder.key;
        this.value = builder.value;
    }

    /**
     * Key and value start as empty strings, so an event built without setting them logs empty
     * text.
     */
    public static final class Builder extends AnalyticsEvent.EventBuilder {
        @NotNull
        public String key = "";
        @NotNull
        public String value = "";

        public Builder() {
            super(18);
        }

        @NotNull
        @Override
        public final AnalyticsEvent build() {
            return new DynamicVariableEvent(this);
        }
    }
}

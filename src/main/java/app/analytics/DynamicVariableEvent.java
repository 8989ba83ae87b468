package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class DynamicVariableEvent extends AnalyticsEvent {
    @NotNull
    public final String key;
    @NotNull
    public final String value;

    @Override
    public final void log() {
        // The value is passed before the key, so the log line shows them in that order.
        logger.logFormat("Dynamic variable - Key: %s - Value: %s", new Object[]{this.value, this.key});
    }

    /**
     * Copies key and value from the builder, so later changes to the builder do not affect this
     * event.
     */
    public DynamicVariableEvent(DynamicVariableEvent.Builder builder) {
        super(builder);
        this.key = builder.key;
        this.value = builder.value;
    }

    public static final class Builder extends AnalyticsEvent.EventBuilder {
        @NotNull
        public String key = "";
        @NotNull
        public String value = "";

        public Builder() {
            // Fixed event code for this type, handed to the base builder.
            super(18);
        }

        @NotNull
        @Override
        public final AnalyticsEvent build() {
            return new DynamicVariableEvent(this);
        }
    }
}

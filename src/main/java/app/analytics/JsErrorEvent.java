/*
 * Analytics event describing a JavaScript error by its message, error type, file, line, column,
 * source and timestamp, all nullable. Its Builder collects these values, passes 26 to the base
 * builder and builds the event, which copies every field. log() writes only the source and a
 * shortened message.
 */
package app.analytics;

import kotlin.text.StringsKt;

import app.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsErrorEvent extends AnalyticsEvent {
    @Nullable
    public final String message;
    @Nullable
    public final String errorType;
    @Nullable
    public final String fileName;
    @Nullable
    public final Integer lineNumber;
    @Nullable
    public final Integer columnNumber;
    @Nullable
    public final String source;
    @Nullable
    public final Long timestamp;

    @Override
    public final void log() {
        Logger eventLogger = logger;
        // A null source is appended by StringBuilder as the text "null".
        StringBuilder builder = (new StringBuilder()).append("JS Error (from ").append(this.source).append(") - ");
        String message = this.message;
        // Only the first 100 characters of the message are logged, so a 250-character message is
        // cut to 100. A null message appends "null".
        eventLogger.log(builder.append(message != null ? StringsKt.take(message, 100) : null).toString());
    }

    public JsErrorEvent(JsErrorEvent.Builder builder) {
        super(builder);
        this.message = builder.message;
        this.errorType = builder.errorType;
        this.fileName = builder.fileName;
        this.lineNumber = builder.lineNumber;
        this.columnNumber = builder.columnNumber;
        this.source = builder.source;
        this.timestamp = builder.timestamp;
    }

    /**
     * Every field starts null and may stay null in the built event.
     */
    public static final class Builder extends AnalyticsEvent.EventBuilder {
        @Nullable
        public String message;
        @Nullable
        public String errorType;
        @Nullable
        public String fileName;
        @Nullable
        public Integer lineNumber;
        @Nullable
        public Integer columnNumber;
        @Nullable
        public String source;
        @Nullable
        public Long timestamp;

        public Builder() {
            super(26);
        }

        @NotNull
        @Override
        public final AnalyticsEvent build() {
            return new JsErrorEvent(this);
        }
    }
}

/*
 * Routes tagged log messages from callers to one shared, swappable writer. Each instance fixes its
 * tag at construction. Its level methods return null without logging when the message is null, or
 * for throwable variants when either argument is null. Otherwise they format and pass the call to
 * the companion's current writer and return its result. The companion starts with the PUBLIC-level
 * writer and replaces it on setLogLevel or setLogWriter, and every instance reads it afresh on
 * each call, so a change applies everywhere at once.
 */
package app.logging

import app.logging.Logger.LogWriter
import java.util.Locale
import settings.PreferenceStore

/**
 * Logging functions.
 */
class CSLog
    @JvmOverloads
    constructor(suffix: String? = null) {
        // Formats with String.format and the default locale, so a pattern that does not match its
        // arguments throws here before the writer is reached.
        fun warnFormat(
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (s != null) {
                return currentLogWriter.warn(
                    logTag,
                    String.format(s, *args),
                )
            }
            return null
        }

        // Needs both a throwable and a message; if either is null nothing is written at all, not
        // even the message alone, and null is returned.
        fun warnWithThrowable(
            throwable: Throwable?,
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (throwable != null && s != null) {
                return currentLogWriter.warn(
                    logTag,
                    String.format(s, *args),
                    throwable,
                )
            }
            return null
        }

        fun errorFormat(
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (s != null) {
                return currentLogWriter.error(
                    logTag,
                    String.format(s, *args),
                )
            }
            return null
        }

        fun errorWithThrowable(
            throwable: Throwable?,
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (throwable != null && s != null) {
                return currentLogWriter.error(
                    logTag,
                    String.format(s, *args),
                    throwable,
                )
            }
            return null
        }

        fun warn(s: String?): Int? {
            if (s != null) {
                return currentLogWriter.warn(logTag, s)
            }
            return null
        }

        fun debugFormat(
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (s != null) {
                return currentLogWriter.debug(
                    logTag,
                    String.format(s, *args),
                )
            }
            return null
        }

        // Takes a throwable like warnWithThrowable and errorWithThrowable and logs nothing unless
        // both it and s are non-null.
        fun debugFormatted(
            throwable: Throwable?,
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (throwable != null && s != null) {
                return currentLogWriter.debug(
                    logTag,
                    String.format(s, *args),
                    throwable,
                )
            }
            return null
        }

        fun debug(s: String?): Int? {
            if (s != null) {
                return currentLogWriter.debug(logTag, s)
            }
            return null
        }

        fun error(s: String?): Int? {
            if (s != null) {
                return currentLogWriter.error(logTag, s)
            }
            return null
        }

        // Unlike the other format methods this formats with Locale.ENGLISH, so output does not
        // depend on the device locale, e.g. "%.1f" with 1.5 always gives "1.5", never "1,5".
        fun infoFormat(
            s: String?,
            vararg args: Any?,
        ): Int? {
            if (s != null) {
                return currentLogWriter.info(
                    logTag,
                    String.format(Locale.ENGLISH, s, *args),
                )
            }
            return null
        }

        fun info(s: String?): Int? {
            if (s != null) {
                return currentLogWriter.info(logTag, s)
            }
            return null
        }

        companion object {
            /**
             * Read only by setLogLevel, where its forced-verbose setting overrides the requested
             * level.
             */
            private val preferences: PreferenceStore = PreferenceStore()

            val preferencesStore: PreferenceStore
                get() = preferences

            fun tagName(): String {
                return tag
            }

            /**
             * Base tag: instance tags extend it, while the companion's verbose methods use it
             * unchanged.
             */
            private val tag = "CSLIB"

            private val logger: Logger
            private val defaultLogWriter: LogWriter

            private var currentLogWriter: LogWriter

            /**
             * Runs when the companion is first loaded, before any instance can compute logTag or
             * log, so currentLogWriter is always set when read.
             */
            init {
                logger = Logger()
                defaultLogWriter = logger.createLogWriter(Logger.LogLevel.PUBLIC)
                currentLogWriter = defaultLogWriter
            }

            /**
             * Joins with a pipe, e.g. the suffix "Net" gives "CSLIB|Net".
             */
            private fun prefix(s: String): String {
                return tagName() + "|" + s
            }

            val logWriter: LogWriter
                /**
                 * Get the log writer.
                 *
                 * @return the current log backend
                 */
                get() {
                    return currentLogWriter
                }

            @JvmStatic
            fun verboseFormat(
                s: String?,
                vararg args: Any?,
            ): Int? {
                if (s != null) {
                    return logWriter.verbose(
                        tagName(),
                        String.format(s, *args),
                    )
                }
                return null
            }

            fun verbose(s: String?): Int? {
                if (s != null) {
                    return logWriter.verbose(tagName(), s)
                }
                return null
            }

            /**
             * Takes effect for all instances and both companion verbose methods at once; a later
             * setLogLevel call replaces it again.
             */
            fun setLogWriter(writer: LogWriter) {
                currentLogWriter = writer
            }

            /**
             * The forced-verbose preference wins over the argument: with it set,
             * setLogLevel(PUBLIC) still installs the VERBOSE writer. Each call builds a new writer
             * from the shared logger.
             */
            fun setLogLevel(logType: Logger.LogLevel) {
                val logLevel: Logger.LogLevel
                if (preferencesStore.isVerboseLoggingForced() || logType == Logger.LogLevel.VERBOSE) {
                    logLevel = Logger.LogLevel.VERBOSE
                } else {
                    logLevel = logType
                }
                setLogWriter(logger.createLogWriter(logLevel))
            }
        }

        // Computed once per instance: a null suffix gives "CSLIB", otherwise the suffix is added
        // through prefix.
        private val logTag: String = if (suffix == null) tag else prefix(suffix)
    }

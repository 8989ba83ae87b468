/*
 * Maps a log level to a writer that decides which message kinds reach android.util.Log.
 * createLogWriter picks one of three LogWriter classes. Each overrides only the methods that
 * should print and sends them through the companion's shared AndroidLog, while the interface
 * defaults drop everything else and return 0. All three writers print verbose messages at info
 * priority.
 */
package app.logging

import android.util.Log

@Suppress("TooManyFunctions")
class Logger {
    /**
     * The writers print, from least to most output: PUBLIC only verbose calls, INFO info and
     * verbose, VERBOSE every level.
     */
    enum class LogLevel {
        PUBLIC,
        INFO,
        VERBOSE,
    }

    // Thin wrapper around android.util.Log
    class AndroidLog {
        /**
         * Each method returns what android.util.Log returns, the number of bytes written; there is
         * no verbose method here.
         */
        fun error(
            tag: String,
            msg: String,
        ): Int {
            return Log.e(tag, msg)
        }

        fun error(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return Log.e(tag, msg, throwable)
        }

        fun warn(
            tag: String,
            msg: String,
        ): Int {
            return Log.w(tag, msg)
        }

        fun warn(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return Log.w(tag, msg, throwable)
        }

        fun debug(
            tag: String,
            msg: String,
        ): Int {
            return Log.d(tag, msg)
        }

        fun debug(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return Log.d(tag, msg, throwable)
        }

        fun info(
            tag: String,
            msg: String,
        ): Int {
            return Log.i(tag, msg)
        }
    }

    // Every level except verbose is silent unless a writer overrides it
    interface LogWriter {
        /**
         * A default returns 0 without writing, so callers get the same Int return type whether a
         * message was printed or dropped.
         */
        fun error(
            tag: String,
            msg: String,
        ): Int {
            return 0
        }

        fun error(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return 0
        }

        fun warn(
            tag: String,
            msg: String,
        ): Int {
            return 0
        }

        fun warn(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return 0
        }

        fun debug(
            tag: String,
            msg: String,
        ): Int {
            return 0
        }

        fun debug(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return 0
        }

        fun info(
            tag: String,
            msg: String,
        ): Int {
            return 0
        }

        /**
         * The only member without a default, so every writer must implement it.
         */
        fun verbose(
            tag: String,
            msg: String,
        ): Int
    }

    /**
     * Used for VERBOSE: forwards every level unchanged, except verbose, which goes to
     * AndroidLog.info since AndroidLog exposes no verbose call.
     */
    class ForwardingLogWriter : LogWriter {
        override fun error(
            tag: String,
            msg: String,
        ): Int {
            return backend.error(tag, msg)
        }

        override fun error(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return backend.error(tag, msg, throwable)
        }

        override fun warn(
            tag: String,
            msg: String,
        ): Int {
            return backend.warn(tag, msg)
        }

        override fun warn(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return backend.warn(tag, msg, throwable)
        }

        override fun debug(
            tag: String,
            msg: String,
        ): Int {
            return backend.debug(tag, msg)
        }

        override fun debug(
            tag: String,
            msg: String,
            throwable: Throwable,
        ): Int {
            return backend.debug(tag, msg, throwable)
        }

        override fun info(
            tag: String,
            msg: String,
        ): Int {
            return backend.info(tag, msg)
        }

        override fun verbose(
            tag: String,
            msg: String,
        ): Int {
            return backend.info(tag, msg)
        }
    }

    /**
     * Used for INFO: prints info and verbose, both via Log.i; error, warn and debug fall through
     * to the silent defaults.
     */
    class InfoLogWriter : LogWriter {
        override fun info(
            tag: String,
            msg: String,
        ): Int {
            return backend.info(tag, msg)
        }

        override fun verbose(
            tag: String,
            msg: String,
        ): Int {
            return backend.info(tag, msg)
        }
    }

    /**
     * Used for PUBLIC: only verbose calls print, as Log.i; every other level, error included,
     * returns 0 without logging.
     */
    class VerboseLogWriter : LogWriter {
        override fun verbose(
            tag: String,
            msg: String,
        ): Int {
            return backend.info(tag, msg)
        }
    }

    /**
     * Returns a new writer on each call; e.g. after setLogLevel(INFO) installs an InfoLogWriter,
     * CSLog.error prints nothing and returns 0.
     */
    fun createLogWriter(logType: LogLevel): LogWriter {
        when (logType) {
            LogLevel.PUBLIC -> return VerboseLogWriter()
            LogLevel.INFO -> return InfoLogWriter()
            LogLevel.VERBOSE -> return ForwardingLogWriter()
            else -> return ForwardingLogWriter()
        }
    }

    companion object {
        /**
         * One AndroidLog instance shared by every writer through backend.
         */
        private val backendInstance: AndroidLog = AndroidLog()
        val backend: AndroidLog
            get() = backendInstance
    }
}

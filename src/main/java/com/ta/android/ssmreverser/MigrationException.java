/*
 * Checked exception used by the migration code, built from a message, a cause, both, or neither.
 */
package com.ta.android.ssmreverser;

public class MigrationException extends Exception {
    public MigrationException() {
    }

    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(Exception e) {
        super(e);
    }

    public MigrationException(String message, Exception e) {
        super(message, e);
    }
}

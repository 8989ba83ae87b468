package identifiers;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out ids unique in the process, for list rows and split lines that have none of their own.
 * They lie below the int range, so they never meet the operation rows' ids (int hash codes).
 */
public final class IdGenerator {

    private static final IdGenerator INSTANCE = new IdGenerator();

    private final AtomicLong mLastId = new AtomicLong(Integer.MIN_VALUE);

    private IdGenerator() {
    }

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public long nextId() {
        return mLastId.decrementAndGet();
    }
}

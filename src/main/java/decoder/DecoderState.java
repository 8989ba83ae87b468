package decoder;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes, shared under its lock. It holds no part of those
 * strings.
 */
public final class DecoderState {

    public static final Object lock = new Object();

    public static int index;

    public static int multiplier;

    private DecoderState() {
    }
}

package bankserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * What the server keeps of one caller between requests: the customer once authenticated, the
 * level reached, the session keys it handed out (by key id) and the virtual keyboards it drew.
 */
public final class BankSession {

    private final BankServer mServer;

    private final String mId;

    private ObjectNode mCustomer;

    private Level mLevel = Level.ANONYME;

    private final Map<String, byte[]> mKeys = new HashMap<>();

    private String mKeyId;

    private final Map<String, Keyboard> mKeyboards = new HashMap<>();

    BankSession(BankServer server, String id) {
        mServer = server;
        mId = id;
    }

    String id() {
        return mId;
    }

    /** The authenticated customer, or null. */
    public ObjectNode customer() {
        return mCustomer;
    }

    public Level level() {
        return mLevel;
    }

    /** Records a successful authentication of the customer at that level (never lowered). */
    public void authenticate(ObjectNode customer, Level level) {
        if (mCustomer != customer)
            mLevel = Level.ANONYME;
        mCustomer = customer;
        if (level.compareTo(mLevel) > 0)
            mLevel = level;
    }

    /** Hands out a new AES session key and makes it the one answers are encrypted with. */
    public String newKey() {
        byte[] key = new byte[16];
        BankServer.RANDOM.nextBytes(key);
        mKeyId = BankServer.newId().substring(0, 12);
        mKeys.put(mKeyId, key);
        return mKeyId;
    }

    /** The current key id, or null before any authentication. */
    public String keyId() {
        return mKeyId;
    }

    public byte[] key(String keyId) {
        return mKeys.get(keyId);
    }

    /** Draws a new virtual keyboard for this session: the gen_crypto donnees. */
    public ObjectNode drawKeyboard() {
        Keyboard keyboard = new Keyboard();
        mKeyboards.put(keyboard.crypto, keyboard);
        return keyboard.donnees();
    }

    /** The image of a keyboard drawn for this session, or null. */
    public byte[] keyboardImage(String crypto) throws IOException {
        Keyboard keyboard = mKeyboards.get(crypto);
        return keyboard == null ? null : keyboard.png();
    }

    /**
     * The code typed on a keyboard of this session, which is then used up; null when the
     * keyboard is unknown or a value is not one of its keys.
     */
    public String typedCode(String crypto, String codsec) {
        return typedCodes(crypto, codsec)[0];
    }

    /**
     * The codes typed one after the other on one keyboard of this session (the code change sends
     * the old and the new), which is then used up; each null as typedCode's.
     */
    public String[] typedCodes(String crypto, String... codsecs) {
        Keyboard keyboard = crypto == null ? null : mKeyboards.remove(crypto);
        String[] codes = new String[codsecs.length];
        for (int i = 0; keyboard != null && i < codsecs.length; i++)
            codes[i] = keyboard.decode(codsecs[i]);
        return codes;
    }

    /** Forgets this session: its cookie no longer names anything. */
    public void end() {
        mServer.endSession(this);
    }
}

package bankserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * What the server keeps of one caller between requests: the customer once authenticated, the
 * level reached, the session keys it handed out (by key id). The virtual keyboards it draws are
 * the server's, found by their crypto from any session.
 */
public final class BankSession {

    private final BankServer mServer;

    private final String mId;

    private ObjectNode mCustomer;

    private Level mLevel = Level.ANONYME;

    private final Map<String, byte[]> mKeys = new HashMap<>();

    private String mKeyId;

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

    /** Draws a new virtual keyboard: the gen_crypto donnees. */
    public ObjectNode drawKeyboard() {
        Keyboard keyboard = new Keyboard();
        mServer.mKeyboards.put(keyboard.crypto, keyboard);
        return keyboard.donnees();
    }

    /** The image of a keyboard drawn by any session, or null. */
    public byte[] keyboardImage(String crypto) throws IOException {
        Keyboard keyboard = mServer.mKeyboards.get(crypto);
        return keyboard == null ? null : keyboard.png();
    }

    /**
     * The code typed on a keyboard drawn by any session; null when the keyboard is unknown, a
     * value is not one of its keys, or other keys were sent on it before. A keyboard reads one
     * entry: the keys first sent on it, which the app may send again for the same operation (to
     * the security pass, then with the P2P transfer's confirmation).
     */
    public String typedCode(String crypto, String codsec) {
        return typedCodes(crypto, codsec)[0];
    }

    /**
     * The codes typed one after the other on one keyboard drawn by any session (the code change sends
     * the old and the new), its one entry; each null as typedCode's.
     */
    public String[] typedCodes(String crypto, String... codsecs) {
        Keyboard keyboard = crypto == null ? null : mServer.mKeyboards.get(crypto);
        String[] codes = new String[codsecs.length];
        if (keyboard != null && keyboard.entry(codsecs))
            for (int i = 0; i < codsecs.length; i++)
                codes[i] = keyboard.decode(codsecs[i]);
        return codes;
    }

    /** Forgets this session: its cookie no longer names anything. */
    public void end() {
        mServer.endSession(this);
    }
}

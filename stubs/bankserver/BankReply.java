package bankserver;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One answer of the stand-in server: the JSON envelope of the SAS mobile services, or raw bytes
 * (an image). The envelope always holds commun and caract, with the field names of the app's
 * CommunEntity and CaracEntity.
 */
public final class BankReply {

    private final ObjectNode mEnvelope;

    private final String mContentType;

    private final byte[] mBytes;

    private BankReply(ObjectNode envelope, String contentType, byte[] bytes) {
        mEnvelope = envelope;
        mContentType = contentType;
        mBytes = bytes;
    }

    private static BankReply envelope(String statut, String raison) {
        ObjectNode envelope = BankServer.JSON.createObjectNode();
        envelope.putObject("commun").put("statut", statut).put("raison", raison);
        envelope.putObject("caract").put("chiffrement", false).put("compression", false)
                .putNull("id_cle").put("delai_val", 0).put("must_recheck", 0);
        return new BankReply(envelope, "application/json; charset=UTF-8", null);
    }

    /** statut ok, with these donnees (none when null). */
    public static BankReply ok(JsonNode donnees) {
        BankReply reply = envelope("ok", "");
        if (donnees != null)
            reply.mEnvelope.set("donnees", donnees);
        return reply;
    }

    /** statut ok with a raison (what the donnees stand for), with these donnees (none when null). */
    public static BankReply ok(String raison, JsonNode donnees) {
        BankReply reply = ok(donnees);
        ((ObjectNode) reply.mEnvelope.get("commun")).put("raison", raison);
        return reply;
    }

    /** statut nok, for that raison. */
    public static BankReply nok(String raison) {
        return envelope("nok", raison);
    }

    public static BankReply bytes(String contentType, byte[] bytes) {
        return new BankReply(null, contentType, bytes);
    }

    /** How long the app may keep this answer: reused as is for mustRecheck minutes, kept for delaiVal. */
    public BankReply caract(int delaiVal, int mustRecheck) {
        ((ObjectNode) mEnvelope.get("caract")).put("delai_val", delaiVal).put("must_recheck", mustRecheck);
        return this;
    }

    /** Asks the app to authenticate to that level, by token first where it has one. */
    public BankReply chgtNivAuth(Level level) {
        ObjectNode block = mEnvelope.putObject("chgtnivauth");
        block.put("cible", level.cible());
        ArrayNode procedures = block.putArray("list_proc");
        if (level == Level.CONFIANCE)
            procedures.addObject().put("type_proc", "authniv1").put("priorite", 1);
        procedures.addObject().put("type_proc", "authniv2").put("priorite", 2);
        return this;
    }

    /**
     * Encrypts donnees with the session's current key, as the app's SGCryptoHelper reads it:
     * Base64 of the IV length (4 bytes, big-endian), the IV, then AES/CBC/PKCS5Padding of the
     * JSON text. Without a session key the answer stays in clear.
     */
    public BankReply encryptedFor(BankSession session) throws GeneralSecurityException, JsonProcessingException {
        JsonNode donnees = mEnvelope.get("donnees");
        if (session.keyId() == null || donnees == null)
            return this;
        byte[] iv = new byte[16];
        BankServer.RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(session.key(session.keyId()), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(BankServer.JSON.writeValueAsBytes(donnees));
        ByteBuffer data = ByteBuffer.allocate(4 + iv.length + encrypted.length);
        data.putInt(iv.length).put(iv).put(encrypted);
        mEnvelope.put("donnees", Base64.getEncoder().encodeToString(data.array()));
        ((ObjectNode) mEnvelope.get("caract")).put("chiffrement", true).put("id_cle", session.keyId());
        return this;
    }

    String contentType() {
        return mContentType;
    }

    byte[] body() throws JsonProcessingException {
        return mBytes != null ? mBytes : BankServer.JSON.writeValueAsString(mEnvelope).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Runs the security-pass device protocol against the devices and operations objects of
 * securitypass.json, which every call changes in place. Enrolment needs this order.
 * initEnrolmentAction unwraps the RSA session key, checks MARKET_NAME against marketCode and
 * stores the device as WAIT_OTP. sendCode stores a six-character activation code bound to the
 * customer, and userDataAction CHECK_OTP links the device to that customer. getChallengeKeyAction
 * hands out an AES-GCM-sealed challenge key and a test context, and testAuthenticationAction
 * checks the HMAC over them before marking the device active. After that, operations move from
 * WAIT_CTX through a context and a signed authenticationAction to WAIT_FINALIZE_AUTH, then to
 * AUTH_DONE_OK, and at that point TransferRoutes.validated is called.
 */
package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Calendar;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The security pass: the activation code of a new device on the SAS paths
 * (/sec/oob_check.json, /sec/oob_sendca.json, /sec/oob_resendca.json, for the logged-in customer)
 * and the device protocol /eipengine/rest/oobDevice/&lt;action&gt; (form field b64_json: Base64 of
 * {"&lt;action&gt;": {...}}; the answer is {"response": {"returnCode", "returnLabel", ...}}).
 * <p>
 * It keeps the other end of the device's secure element: the session key that the device sends
 * ciphered with the server key of data/securitypass.json (RSA), the user data ciphered with it
 * (AES-GCM, nonce first), the challenge key it hands out, with which the device signs
 * (HMAC-SHA256 of "transactionId|trusted context|seed"). A device is linked to the customer who
 * asked for its activation code once it sends that code back; the operations waiting for that
 * customer's validation are those of securitypass.json, and those that other paths hand out
 * (awaitValidation). The code typed for an operation is the customer's secret code, read off the
 * keyboard that the session drew (/sec/vk/gen_crypto.json), as the login's.
 */
public class SecurityPassRoutes implements BankRoutes {

    private static final String DATA = "securitypass.json";
    private static final String DEVICE_PATH = "/eipengine/rest/oobDevice/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter ISO_MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    /** How long an operation waits for the device's answer, shown on its line. */
    private static final int VALIDITY_HOURS = 24;

    @Override
    public void register(BankServer server) {
        server.route("/sec/oob_check.json", SecurityPassRoutes::check);
        server.route("/sec/oob_sendca.json", SecurityPassRoutes::sendCode);
        server.route("/sec/oob_resendca.json", SecurityPassRoutes::sendCode);
        for (String action : new String[] {"initEnrolmentAction", "userDataAction", "getChallengeKeyAction",
                "getAuthentKeyAction", "testAuthenticationAction", "getTransactionListAction", "getContextListAction",
                "authenticationAction", "finalizeAuthenticationAction", "refusalAction", "interceptAction",
                "notifyAction", "getTerminalNameAction", "setTerminalNameAction", "uninstallSecretsAction"}) {
            server.route(DEVICE_PATH + action, request -> device(request, action));
        }
    }

    /**
     * Makes a transaction handed out by another path (a partner's payment, an HCE activation) an
     * operation waiting for its customer's validation, once: its title, the lines shown under it
     * (the amount first) and the acceptance text.
     */
    public static synchronized void awaitValidation(BankServer server, String customer, String transactionId, String title,
            String acceptanceHTML, String... lines) throws Exception {
        ArrayNode operations = ((ObjectNode) server.data(DATA).get("operations")).withArray(customer);
        for (JsonNode operation : operations)
            if (transactionId.equals(operation.path("transactionId").asText()))
                return;
        ObjectNode operation = operations.addObject().put("transactionId", transactionId).put("transactionTitle", title)
                .put("transactionType", "PAYMENT").put("transactionStatus", "WAIT_CTX")
                .put("transactionDate", LocalDateTime.now().format(DATE)).put("logo", "").put("template", "SEA_T_PAYLIB")
                .put("acceptanceHTML", acceptanceHTML);
        for (String line : lines)
            operation.withArray("lines").add(line);
    }

    // ------------------------------------------------------------------ SAS paths

    /** The security pass of the customer: its active devices, or why it has none. */
    private static BankReply check(BankRequest request) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode data = request.server().data(DATA);
        String customer = request.session().customer().path("user_id").asText();
        ArrayNode terminals = BankServer.JSON.createArrayNode();
        for (JsonNode device : data.get("devices"))
            if (customer.equals(device.path("customer").asText(null)) && device.path("active").asBoolean())
                terminals.addObject().put("id_sse", device.path("seaId").asText())
                        .put("nom", device.path("terminalName").asText(""));
        // ts: the customer's secure phone (the one of data/p2p.json), masked, where the codes go
        String phone = request.server().data("p2p.json").path("paylib").path("securityPhones").path(customer).asText("");
        String signature = terminals.size() > 0 ? "OOB" : "csa";
        ObjectNode donnees = BankServer.JSON.createObjectNode()
                .put("duration_sec", data.path("codeValiditySeconds").asText())
                .put("market_code", data.path("marketCode").asText())
                .put("method", signature)
                .put("sign_proc", signature)
                .put("ts", phone.length() == 10 ? phone.substring(0, 2) + " ** ** ** " + phone.substring(8) : "");
        donnees.set("terminal", terminals);
        donnees.put("unavailibility_reason", phone.isEmpty() ? "ts_non_enrole" : terminals.size() > 0 ? "" : "oob_non_enrole");
        return BankReply.ok(donnees);
    }

    /** Sends (or sends again) an activation code for the device being enrolled to the customer. */
    private static BankReply sendCode(BankRequest request) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode data = request.server().data(DATA);
        ObjectNode device = (ObjectNode) data.get("devices").get(String.valueOf(request.param("n10_id_sse")));
        String customer = request.session().customer().path("user_id").asText();
        if (device == null || device.hasNonNull("customer") && !customer.equals(device.get("customer").asText()))
            return BankReply.nok("err_tech");
        StringBuilder code = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 6; i++)
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        Calendar now = Calendar.getInstance();
        device.putObject("activationCode").put("code", code.toString()).put("customer", customer)
                .put("sentAt", now.getTimeInMillis()).put("wrong", 0);
        if (request.param("a50_nom_du_terminal") != null)
            device.put("terminalName", request.param("a50_nom_du_terminal"));
        return BankReply.ok(BankServer.JSON.createObjectNode()
                .put("duration_sec", data.path("codeValiditySeconds").asInt())
                .put("jeton_ca", hex(8))
                .put("sent_date_hh", now.get(Calendar.HOUR_OF_DAY))
                .put("sent_date_mm", now.get(Calendar.MINUTE))
                .put("sent_date_ss", now.get(Calendar.SECOND))
                .put("unavailibility_reason", ""));
    }

    // ------------------------------------------------------------------ device protocol

    private static BankReply device(BankRequest request, String action) throws Exception {
        JsonNode data = request.server().data(DATA);
        JsonNode wrapped = BankServer.JSON.readTree(Base64.getDecoder().decode(request.param("b64_json")));
        JsonNode body = wrapped.elements().hasNext() ? wrapped.elements().next() : BankServer.JSON.createObjectNode();
        ObjectNode response = BankServer.JSON.createObjectNode();
        if (action.equals("initEnrolmentAction"))
            return answer(initEnrolment(data, body, response));
        ObjectNode device = (ObjectNode) data.get("devices").get(body.path("seaId").asText(""));
        if (device == null)
            return answer(code(response, "98", "unknown or revoked device"));
        switch (action) {
            case "userDataAction":
                return answer(userData(data, device, body, response));
            case "getChallengeKeyAction":
                return answer(challengeKey(device, response));
            case "getAuthentKeyAction": {
                if (!device.hasNonNull("challengeKey"))
                    return answer(code(response, "99", "device not activated"));
                byte[] key = new byte[4096];
                RANDOM.nextBytes(key);
                device.put("authentKeyDigest", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key)));
                return BankReply.bytes("application/octet-stream", key);
            }
            case "testAuthenticationAction": {
                boolean signed = device.hasNonNull("challengeKey") && signatureMatches(device,
                        device.path("testContext").path("transactionId").asText(),
                        device.path("testContext").path("trusted").asText(), "",
                        body.path("seaTrustedAuthData").path("data").asText(null));
                if (!signed)
                    return answer(code(response, "SEA_P_TAU_01", "test authentication refused"));
                device.put("active", true).put("state", "ENROLL_DONE_OK");
                return answer(code(response, "0", "OK"));
            }
            case "uninstallSecretsAction":
                ((ObjectNode) data.get("devices")).remove(device.get("seaId").asText());
                return answer(code(response, "0", "OK"));
            case "notifyAction":
                if ("CANCELLATION_ENROL".equals(body.path("notifyActionType").asText()))
                    ((ObjectNode) data.get("devices")).remove(device.get("seaId").asText());
                else if ("UPDATE_PUSH_ID".equals(body.path("notifyActionType").asText()))
                    device.put("pushId", body.path("notifyActionDetails").asText(null));
                return answer(code(response, "0", "OK"));
            case "getTerminalNameAction":
                return answer(code(response, "0", "OK").put("terminalName", device.path("terminalName").asText("")));
            case "setTerminalNameAction":
                device.put("terminalName", body.path("terminalName").asText(""));
                return answer(code(response, "0", "OK"));
            default:
                break;
        }
        // the operations: an active device of a customer only
        if (!device.path("active").asBoolean())
            return answer(code(response, "98", "device not enrolled"));
        ArrayNode operations = (ArrayNode) data.get("operations").get(device.get("customer").asText());
        switch (action) {
            case "getTransactionListAction": {
                ArrayNode list = response.putArray("sdkTransactionList");
                for (JsonNode operation : operations)
                    if ("WAIT_CTX".equals(operation.path("transactionStatus").asText()))
                        list.add(transaction(operation));
                return answer(code(response, "0", "OK"));
            }
            case "getContextListAction": {
                ObjectNode operation = pending(operations, body.path("transactionId").asText());
                if (operation == null)
                    return answer(code(response, "93", "unavailable transaction"));
                String contextId = "CTX-" + hex(6);
                String trusted = Base64.getEncoder().encodeToString(random(16));
                String seed = hex(8);
                operation.putObject("context").put("contextId", contextId).put("trusted", trusted).put("seed", seed);
                ObjectNode context = transaction(operation).retain("transactionDate", "transactionType", "sdkMetaContextList");
                context.put("contextId", contextId);
                context.putObject("seaAuthContext").put("transactionId", operation.get("transactionId").asText())
                        .put("acceptanceHTML", Base64.getEncoder().encodeToString(
                                operation.path("acceptanceHTML").asText().getBytes(StandardCharsets.UTF_8)));
                context.putObject("seaTrustedAuthContext").put("data", trusted);
                response.putArray("sdkContextList").add(context);
                code(response, "0", "OK").put("encryptedScriptTRCLevel2", data.path("trcLevel2Script").asText())
                        .put("seed", seed);
                return answer(response);
            }
            case "authenticationAction": {
                ObjectNode operation = byContext(operations, body.path("contextId").asText());
                if (operation == null)
                    return answer(code(response, "93", "unavailable transaction"));
                JsonNode context = operation.get("context");
                String signature = body.path("seaTrustedAuthData").path("data").asText(null);
                if (!signatureMatches(device, operation.get("transactionId").asText(), context.path("trusted").asText(),
                        context.path("seed").asText(), signature))
                    return answer(code(response, "SEA_P_AUT_01", "signature refused"));
                operation.put("transactionStatus", "WAIT_FINALIZE_AUTH");
                code(response, "0", "OK").put("plainTextScriptTRCLevel2", data.path("trcLevel2Script").asText());
                response.putObject("seaProofMobile").put("data", Base64.getEncoder().encodeToString(
                        MessageDigest.getInstance("SHA-256").digest(signature.getBytes(StandardCharsets.UTF_8))));
                return answer(response);
            }
            case "finalizeAuthenticationAction": {
                for (JsonNode operation : operations)
                    if (operation.path("transactionId").asText().equals(body.path("transactionId").asText())
                            && "WAIT_FINALIZE_AUTH".equals(operation.path("transactionStatus").asText())) {
                        ((ObjectNode) operation).put("transactionStatus", "AUTH_DONE_OK");
                        TransferRoutes.validated(request.server(), device.get("customer").asText(), operation);
                        return answer(code(response, "0", "OK"));
                    }
                return answer(code(response, "93", "unavailable transaction"));
            }
            case "refusalAction":
            case "interceptAction": {
                ObjectNode operation = pending(operations, body.path("transactionId").asText());
                if (operation == null)
                    operation = byContext(operations, body.path("contextId").asText());
                if (operation == null)
                    return answer(code(response, "93", "unavailable transaction"));
                if (action.equals("interceptAction"))
                    return answer(checkCode(request, data, device, body, response));
                operation.put("transactionStatus", "REFUSED");
                return answer(code(response, "0", "OK"));
            }
            default:
                return answer(code(response, "99", "unknown action"));
        }
    }

    /**
     * The code typed for an operation (clear data "pin": the grid values of the keys pressed on the
     * keyboard "crypto" that this session drew) must be the secret code of the device's customer:
     * a wrong one is refused (SEA_P_AUT_01), the third in a row blocks the device's validations
     * (SEA_P_INT_01); the right one clears the count.
     */
    private static ObjectNode checkCode(BankRequest request, JsonNode data, ObjectNode device, JsonNode body, ObjectNode response)
            throws Exception {
        String pin = null, crypto = null;
        for (JsonNode item : body.path("seaClearDataList")) {
            if ("pin".equals(item.path("key").asText()))
                pin = item.path("value").asText(null);
            else if ("crypto".equals(item.path("key").asText()))
                crypto = item.path("value").asText(null);
        }
        int block = data.path("wrongCodesBeforeBlock").asInt();
        if (device.path("wrongCodes").asInt() >= block)
            return code(response, "SEA_P_INT_01", "blocked");
        String typed = request.session().typedCode(crypto, pin);
        if (typed == null)
            return code(response, "99", "unknown keyboard");
        JsonNode customer = request.server().customer("user_id", device.path("customer").asText());
        if (customer == null || !typed.equals(customer.path("code").asText())) {
            device.put("wrongCodes", device.path("wrongCodes").asInt() + 1);
            return device.path("wrongCodes").asInt() >= block ? code(response, "SEA_P_INT_01", "blocked")
                    : code(response, "SEA_P_AUT_01", "wrong code");
        }
        device.put("wrongCodes", 0);
        return code(response, "0", "OK");
    }

    /** A new device: the session key it sends, its user data (MARKET_NAME must be the market's). */
    private static ObjectNode initEnrolment(JsonNode data, JsonNode body, ObjectNode response) throws Exception {
        byte[] sessionKey;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.get("deviceServerKey").asText()))));
            sessionKey = rsa.doFinal(Base64.getDecoder().decode(body.path("seaTrustedSessionKey").path("data").asText()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return code(response, "SEA_P_IEN_02", "session key refused");
        }
        ObjectNode device = BankServer.JSON.createObjectNode()
                .put("seaId", "SEA" + hex(8)).put("randomId", hex(8))
                .put("sessionKey", Base64.getEncoder().encodeToString(sessionKey)).put("active", false)
                .put("state", "WAIT_OTP");
        ArrayNode returns = BankServer.JSON.createArrayNode();
        boolean market = false;
        for (JsonNode item : body.path("seaTrustedUserDataList")) {
            String value = open(device, item.path("seaTrustedData").path("data").asText(null));
            boolean accepted = value != null;
            if ("MARKET_NAME".equals(item.path("userDataName").asText()))
                market = accepted = data.path("marketCode").asText().equals(value);
            returns.addObject().put("userDataName", item.path("userDataName").asText()).put("returnCode", accepted ? "0" : "99");
        }
        if (!market)
            return code(response, "SEA_P_IEN_02", "market refused");
        ((ObjectNode) data.get("devices")).set(device.get("seaId").asText(), device);
        code(response, "0", "OK").put("seaId", device.get("seaId").asText()).put("randomId", device.get("randomId").asText())
                .put("plainTextScriptTRCLevel2", data.path("trcLevel2Script").asText());
        response.set("seaUserDataReturnList", returns);
        return response;
    }

    /** SEND_DATA keeps the device's data; CHECK_OTP checks the activation code that was sent. */
    private static ObjectNode userData(JsonNode data, ObjectNode device, JsonNode body, ObjectNode response) {
        ArrayNode returns = response.putArray("seaUserDataReturnList");
        if ("CHECK_OTP".equals(body.path("type").asText())) {
            String typed = null;
            for (JsonNode item : body.path("seaTrustedUserDataList"))
                if ("ACTIVATION_CODE".equals(item.path("userDataName").asText()))
                    typed = open(device, item.path("seaTrustedData").path("data").asText(null));
            JsonNode sent = device.get("activationCode");
            if (sent == null || typed == null)
                return code(response, "SEA_P_UDA_01", "OTP_INVALID");
            ObjectNode code = (ObjectNode) sent;
            if (code.path("wrong").asInt() >= data.path("wrongCodesBeforeBlock").asInt())
                return code(response, "SEA_P_UDA_01", "OTP_MAX_COUNT");
            if (System.currentTimeMillis() - code.path("sentAt").asLong() > data.path("codeValiditySeconds").asLong() * 1000)
                return code(response, "SEA_P_UDA_01", "OTP_TIMEOUT");
            if (!typed.equals(code.path("code").asText())) {
                code.put("wrong", code.path("wrong").asInt() + 1);
                return code(response, "SEA_P_UDA_01", code.path("wrong").asInt() >= data.path("wrongCodesBeforeBlock").asInt()
                        ? "OTP_MAX_COUNT" : "KO, OTP incorrect");
            }
            device.put("customer", code.path("customer").asText()).put("state", "WAIT_CHALLENGE_KEY").remove("activationCode");
            returns.addObject().put("userDataName", "ACTIVATION_CODE").put("returnCode", "0");
            return code(response, "0", "OK");
        }
        ObjectNode kept = device.with("userData");
        for (JsonNode item : body.path("seaTrustedUserDataList")) {
            String value = open(device, item.path("seaTrustedData").path("data").asText(null));
            kept.put(item.path("userDataName").asText(), value);
            returns.addObject().put("userDataName", item.path("userDataName").asText()).put("returnCode", value != null ? "0" : "99");
        }
        return code(response, "0", "OK");
    }

    /** The challenge key of an activated device, ciphered with its session key, and its test context. */
    private static ObjectNode challengeKey(ObjectNode device, ObjectNode response) throws GeneralSecurityException {
        if (!device.hasNonNull("customer"))
            return code(response, "99", "device not activated");
        byte[] challenge = random(32);
        byte[] key = Base64.getDecoder().decode(device.get("sessionKey").asText());
        byte[] nonce = random(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(challenge);
        byte[] out = new byte[nonce.length + sealed.length];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
        String transactionId = "ENROL-" + device.get("seaId").asText();
        String trusted = Base64.getEncoder().encodeToString(random(16));
        device.put("challengeKey", Base64.getEncoder().encodeToString(challenge)).put("state", "WAIT_TEST_AUTHEN");
        device.putObject("testContext").put("transactionId", transactionId).put("trusted", trusted);
        code(response, "0", "OK");
        response.putObject("seaTrustedAuthContext").put("data", trusted);
        response.putObject("seaTrustedChallengeKey").put("data", Base64.getEncoder().encodeToString(out));
        response.putObject("seaAuthContext").put("transactionId", transactionId).putNull("acceptanceHTML");
        return response;
    }

    // ------------------------------------------------------------------ helpers

    private static ObjectNode transaction(JsonNode operation) {
        ObjectNode transaction = BankServer.JSON.createObjectNode();
        for (String field : new String[] {"transactionId", "transactionTitle", "transactionType", "transactionStatus",
                "transactionDate", "logo"})
            transaction.put(field, operation.path(field).asText(""));
        ArrayNode meta = transaction.putArray("sdkMetaContextList");
        meta.addObject().put("key", "sea_templateId").put("value", operation.path("template").asText());
        meta.addObject().put("key", "title").put("value", operation.path("transactionTitle").asText());
        // ligne1: when it was asked, ligne2 to ligne4: what it is, ligne5: until when it may be validated
        LocalDateTime asked = LocalDateTime.parse(operation.path("transactionDate").asText(), DATE);
        meta.addObject().put("key", "ligne1").put("value", asked.format(ISO_MINUTES));
        int line = 2;
        for (JsonNode text : operation.path("lines"))
            if (line <= 4)
                meta.addObject().put("key", "ligne" + line++).put("value", text.asText());
        meta.addObject().put("key", "ligne5").put("value", asked.plusHours(VALIDITY_HOURS).format(ISO_MINUTES));
        return transaction;
    }

    private static ObjectNode pending(ArrayNode operations, String transactionId) {
        for (JsonNode operation : operations)
            if (operation.path("transactionId").asText().equals(transactionId)
                    && "WAIT_CTX".equals(operation.path("transactionStatus").asText()))
                return (ObjectNode) operation;
        return null;
    }

    private static ObjectNode byContext(ArrayNode operations, String contextId) {
        for (Iterator<JsonNode> it = operations.elements(); it.hasNext(); ) {
            JsonNode operation = it.next();
            if (contextId.equals(operation.path("context").path("contextId").asText(null))
                    && "WAIT_CTX".equals(operation.path("transactionStatus").asText()))
                return (ObjectNode) operation;
        }
        return null;
    }

    private static boolean signatureMatches(JsonNode device, String transactionId, String trusted, String seed, String signature) {
        if (signature == null || !device.hasNonNull("challengeKey"))
            return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(device.get("challengeKey").asText()), "HmacSHA256"));
            byte[] expected = mac.doFinal((transactionId + "|" + trusted + "|" + seed).getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** A value that the device ciphered with its session key, or null. */
    private static String open(JsonNode device, String data) {
        if (data == null)
            return null;
        try {
            byte[] in = Base64.getDecoder().decode(data);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(device.get("sessionKey").asText()), "AES"),
                    new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static ObjectNode code(ObjectNode response, String code, String label) {
        return response.put("returnCode", code).put("returnLabel", label);
    }

    private static BankReply answer(ObjectNode response) throws Exception {
        ObjectNode envelope = BankServer.JSON.createObjectNode();
        envelope.set("response", response);
        return BankReply.bytes("application/json; charset=UTF-8", BankServer.JSON.writeValueAsBytes(envelope));
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : random(bytes))
            out.append(String.format("%02x", b));
        return out.toString();
    }
}

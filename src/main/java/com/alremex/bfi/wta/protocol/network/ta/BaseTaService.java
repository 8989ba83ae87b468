/*
 * Builds a Retrofit API client for one server, pinned to a list of certificate public-key hashes
 * and checked against the platform's default trust store. The constructor stores the URL, hash
 * list and network, then builds the pinner, then the HTTP client, so the pinner field is set
 * before the client reads it. Literal text such as the URL prefix, host delimiter, hash separator,
 * pin prefix and an error message is kept as integer words and turned into a string by
 * decodeString. decodeString runs a 16-round block routine whose keys come from the shared
 * encodedWords table, through methods found by reflection and cached in MethodCache. Several
 * static counters are rewritten on most calls and are shared by every instance and thread.
 */
package com.alremex.bfi.wta.protocol.network.ta;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.cipher.getCipher;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.google.gson.GsonBuilder;
import com.ta.android.network.Network;

import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.MethodCache;

/**
 * Abstract, with a package-private constructor, so only classes in this package can extend it;
 * construction can fail with WTAHighException from the URL prefix check in getHttpClient.
 */
public abstract class BaseTaService {
    private TaApi api;
    private String serverUrl;
    /**
     * Stays null when createCertificatePinner returns early because the URL lacks the decoded
     * prefix.
     */
    private CertificatePinner certificatePinner;
    private String certPubKeyHashList;
    /**
     * Static counters rewritten modulo 128 by many methods, keeping them in 0..127 for
     * non-negative inputs; the parity of the sums built from them picks which branch runs.
     */
    private static int cursorB = 1;
    private Network network;
    private static int slotCursor;
    private static int slotSeed = 1;
    private static int cursorA;
    /**
     * Eighteen words that, after each passes through the cached "C" method, become decodeString's
     * round keys: sixteen used one per round and the last two in the final step of each block.
     */
    private static int[] encodedWords = {-586513590, 354192821, 101945279, -1272370623, 1648358501, 1667039857, 1263848267, 1867318132, -1652094782, -1482310031, 533368677, 1172744423, -1704789533, -1326294020, -494272938, 1869559837, 225510853, 1282816255};

    /**
     * Order matters: getHttpClient passes the certificatePinner field to the client builder, so
     * createCertificatePinner must run first; Retrofit rejects a base URL it cannot parse.
     */
    BaseTaService(String serverUrl, String certPubKeyHashList, Network network) throws WTAHighException {
        this.serverUrl = serverUrl;
        this.certPubKeyHashList = certPubKeyHashList;
        this.network = network;
        this.createCertificatePinner();
        // The converter factory and client are built once here, and the resulting TaApi proxy is
        // kept for the life of the object.
        this.api = (new Retrofit.Builder())
                .baseUrl(serverUrl)
                .addConverterFactory(this.getConverterFactory())
                .client(this.getHttpClient())
                .build().create(TaApi.class);
    }

    public String getServerUrl() {
        slotCursor = (slotSeed+15)%128;
        if ((slotSeed+15)%2 != 0) {
            int trap = 43/0;
        }
        return this.serverUrl;
    }

    public TaApi getApi() {
        slotSeed = (slotCursor+83)%128;
        if ((slotCursor+83)%2 == 0) {
            throw null;
        }
        return this.api;
    }

    private void createCertificatePinner() {
        int counter = slotSeed + 57;
        slotCursor = counter % 128;
        if (counter % 2 != 0) {
            String serverUrl = this.serverUrl;
            int[] prefixWords = {748113507, -177860861, 1410317771, 1115934482};
            int prefixLength = 117 % ExpandableListView.getPackedPositionChild(0L);
            Object[] prefix = new Object[1];
            decodeString(prefixWords, prefixLength, prefix);
            // Without the prefix the method returns with no pinner, leaving getHttpClient's own
            // check on the same words to reject the URL.
            if (!serverUrl.startsWith(((String) prefix[0]).intern())) {
                slotCursor = (slotSeed + 41) % 128;
                return;
            }
        } else {
            String serverUrl = this.serverUrl;
            int[] prefixWords = {748113507, -177860861, 1410317771, 1115934482};
            int prefixLength = ExpandableListView.getPackedPositionChild(0L) + 9;
            Object[] prefix = new Object[1];
            decodeString(prefixWords, prefixLength, prefix);
            if (!serverUrl.startsWith(((String) prefix[0]).intern())) {
                slotCursor = (slotSeed + 41) % 128;
                return;
            }
        }
        String serverUrl = this.serverUrl;
        int[] prefixWords = {748113507, -177860861, 1410317771, 1115934482};
        // Color.blue(0) is 0, so eight characters of the decoded prefix are kept.
        int prefixLength = 8 - Color.blue(0);
        Object[] prefix = new Object[1];
        decodeString(prefixWords, prefixLength, prefix);
        // split treats the decoded prefix as a regular expression; element 1 is the text after its
        // first match, so the URL needs something after the prefix or indexing [1] throws
        // ArrayIndexOutOfBoundsException.
        String afterPrefix = serverUrl.split(((String) prefix[0]).intern())[1];
        int[] delimiterWords = {-1379329958, 1214986140};
        // makeMeasureSpec(0, 0) is 0, giving a one-character delimiter.
        int delimiterLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
        Object[] delimiter = new Object[1];
        decodeString(delimiterWords, delimiterLength, delimiter);
        // The host is everything before the first delimiter match, or the whole remainder when the
        // delimiter does not occur.
        String host = afterPrefix.split(((String) delimiter[0]).intern())[0];
        String certPubKeyHashList = this.certPubKeyHashList;
        int[] separatorWords = {-587218074, 1772170171};
        int separatorLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
        Object[] separator = new Object[1];
        decodeString(separatorWords, separatorLength, separator);
        // An empty hash list splits to one empty element, which still produces one pin made of the
        // prefix alone.
        String[] hashes = certPubKeyHashList.split(((String) separator[0]).intern());
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        int hashCount = hashes.length;
        // Every hash is added as a separate pin for the same host; OkHttp accepts a connection
        // when any one pinned key matches the presented chain.
        for (int index = 0; index < hashCount; index++) {
            String[] pins = new String[1];
            String hash = hashes[index];
            StringBuilder pin = new StringBuilder();
            int[] pinPrefixWords = {176839504, 1791995797, 1801505717, 856922863};
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // elapsedRealtimeNanos is positive on a running device, so the signum is 1 and seven
            // characters are kept.
            int pinPrefixLength = 8 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            Object[] pinPrefix = new Object[1];
            decodeString(pinPrefixWords, pinPrefixLength, pinPrefix);
            pins[0] = pin.append(((String) pinPrefix[0]).intern()).append(hash).toString();
            builder.add(host, pins);
        }
        certificatePinner = builder.build();
        slotCursor = (slotSeed + 41) % 128;
    }

    private Converter.Factory getConverterFactory() {
        GsonConverterFactory converter = GsonConverterFactory.create((new GsonBuilder()).disableHtmlEscaping().create());
        slotCursor = (slotSeed+33)%128;
        if ((slotSeed+33)%2 != 0) {
            throw null;
        }
        return converter;
    }

    /**
     * Public and rebuilds a new client on each call; the URL prefix check runs first and fails
     * with WTAHighException carrying ERROR_NETWORK.
     */
    public OkHttpClient getHttpClient() throws WTAHighException {
        slotCursor = (slotSeed + 117) % 128;
        String serverUrl = this.serverUrl;
        int[] prefixWords = {748113507, -177860861, 1410317771, 1115934482};
        // TextUtils.indexOf("", "") is 0, so the length is eight, matching the pinner's main
        // prefix check.
        int prefixLength = 8 - TextUtils.indexOf("", "");
        Object[] prefix = new Object[1];
        decodeString(prefixWords, prefixLength, prefix);
        if (!serverUrl.startsWith(((String) prefix[0]).intern())) {
            ReturnCodeSDK sdk = ReturnCodeSDK.ERROR_NETWORK;
            throw new WTAHighException(sdk);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The stored certificatePinner and the network's interceptor are applied here, along with
        // calls g and T that each receive 30000 with milliseconds as the unit.
        OkHttpClient.Builder clientBuilder = builder.g(30000L, unit).T(30000L, unit).certificatePinner(certificatePinner).a(network.getInterceptor());
        try {
            // Passing a null KeyStore to init makes the factory use the platform's default
            // certificate store.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The custom socket factory is used only when exactly one manager is returned and it
            // is an X509TrustManager; both parity arms run the same test.
            if (trustManagers.length == 1) {
                int counter = slotCursor + 117;
                slotSeed = counter % 128;
                int parity = counter % 2;
                if (parity == 0 ? trustManagers[0] instanceof X509TrustManager
                        : trustManagers[0] instanceof X509TrustManager) {
                    X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                    TrustManager[] managers = {trustManager};
                    // The same X509TrustManager goes both into the TLSSocketFactory and to
                    // sslSocketFactory, which OkHttp needs in order to clean certificate chains.
                    clientBuilder.sslSocketFactory(new TLSSocketFactory(null, managers, null), trustManager);
                    return clientBuilder.build();
                }
            }
            // Any other set of trust managers ends in an IllegalStateException whose message lists
            // them; it is not one of the caught types, so it leaves the method.
            StringBuilder message = new StringBuilder();
            int[] messageWords = {-1873431630, -2109441054, 1356224827, 544815213, 1624989413, -1826947376, -990073493,
                    -1177339105, -336351177, 148823588, 172645444, 1151846952, 235934031, 828148794, 1811847586,
                    -1823032803, -1543359959, 1173527332};
            int messageLength = (ViewConfiguration.getScrollBarSize() >> 8) + 34;
            Object[] messageText = new Object[1];
            decodeString(messageWords, messageLength, messageText);
            throw new IllegalStateException(message.append(((String) messageText[0]).intern())
                    .append(Arrays.toString(trustManagers)).toString());
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            // The client is then built without the custom socket factory.
        }
        // Reached only after one of the caught checked exceptions, giving a client with the pinner
        // and interceptor but the builder's default socket factory.
        return clientBuilder.build();
    }

    /**
     * Decrypts the given words into a string of the given length and stores it in out[0].
     */
    private static void decodeString(int[] encoded, int length, Object[] out) {
        // Any Throwable from the body, including the rethrown failure of a reflective call, goes
        // out through rethrow, so callers see no checked exception.
        try {
            Integer advanceKey = -1523441706;
            Integer roundKey = -2058382972;
            Integer unmaskKey = -1067231179;
            getCipher cipher = new getCipher();
            char[] block = new char[4];
            char[] chars = new char[encoded.length * 2];
            // This pass unmasks each key through the cached "C" method; only the length of its
            // result is used later, for keyCount.
            int[] keys = BaseTaService.encodedWords;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                if (keys != null) {
                    int counter = cursorB + 25;
                    cursorA = counter % 128;
                    int keyCount;
                    int[] unmasked;
                    int index;
                    if (counter % 2 != 0) {
                        keyCount = keys.length;
                        unmasked = new int[keyCount];
                        index = 1;
                    } else {
                        keyCount = keys.length;
                        unmasked = new int[keyCount];
                        index = 0;
                    }
                    for (; index < keyCount; index++) {
                        int key = keys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Map methods = MethodCache.methods;
                            Object method = methods.get(unmaskKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(Color.alpha(0), 21 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        (char) (Color.green(0) + 34585))).getMethod("C", intType);
                                methods.put(unmaskKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        unmasked[index] = value;
                    }
                    keys = unmasked;
                }
                // keyCount is 18, the table length, so roundKeys holds the sixteen round keys plus
                // the two applied after the last round.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                // The second pass unmasks the table again, and these values are what
                // System.arraycopy places in roundKeys.
                int[] source = BaseTaService.encodedWords;
                if (source != null) {
                    int counter = cursorA = (cursorB + 67) % 128;
                    int sourceCount = source.length;
                    int[] unmasked = new int[sourceCount];
                    cursorB = (counter + 33) % 128;
                    for (int index = 0; index < sourceCount; index++) {
                        int key = source[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Map methods = MethodCache.methods;
                            Object method = methods.get(unmaskKey);
                            if (method == null) {
                                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class) MethodCache.loadClass(resolveOpacity,
                                        23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                        (char) (34586
                                        - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1))))
                                        .getMethod("C", intType);
                                methods.put(unmaskKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        unmasked[index] = value;
                    }
                    source = unmasked;
                }
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                // cipher.blockIndex drives the block loop and is changed only inside the cached
                // "I" call at the end of each block.
                cipher.blockIndex = 0;
                cursorB = (cursorA + 89) % 128;
                blocks: while (true) {
                    int blockIndex = cipher.blockIndex;
                    // The loop ends when blockIndex reaches encoded.length; callers keep that
                    // length even because each block reads encoded[blockIndex + 1].
                    if (blockIndex >= encoded.length) {
                        // Only the first length characters are kept; a two-word input gives four
                        // chars, and a length of 1 keeps just the first.
                        String decoded = new String(chars, 0, length);
                        cursorB = (cursorA + 33) % 128;
                        out[0] = decoded;
                        return;
                    }
                    int word = encoded[blockIndex];
                    char leftHigh = block[0] = (char) (word >> 16);
                    char leftLow = block[1] = (char) word;
                    char rightHigh = block[2] = (char) (encoded[blockIndex + 1] >> 16);
                    blockIndex++;
                    char rightLow = block[3] = (char) encoded[blockIndex];
                    // Chars are unsigned 16-bit values, so shifting the high half up by 16 and
                    // adding the low half rebuilds the original int exactly; for example 0x0001
                    // and 0xFFFF give 0x0001FFFF.
                    cipher.left = (leftHigh << 16) + leftLow;
                    cipher.right = (rightHigh << 16) + rightLow;
                    // Paired with the call after the block's output step, so roundKeys goes
                    // through reverseKeys twice for every block.
                    getCipher.reverseKeys(roundKeys);
                    int round = 0;
                    // Each round XORs the key into left, sends the scrambled value to the cached
                    // "D" method, then shifts right into left and the D result into right.
                    while (round < 16) {
                        int counter = cursorA + 53;
                        cursorB = counter % 128;
                        if (counter % 2 == 0) {
                            int mixed = getCipher.scramble(cipher.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map methods = MethodCache.methods;
                                Object method = methods.get(roundKey);
                                if (method == null) {
                                    int axis = MotionEvent.axisFromString("") + 1;
                                    int threadShift = (android.os.Process.myTid() >> 22) + 22;
                                    float minVolume = AudioTrack.getMinVolume();
                                    method = ((Class) MethodCache.loadClass(axis, threadShift,
                                            (char) (34585 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))))
                                            .getMethod("D", Object.class, intType, Object.class, Object.class);
                                    methods.put(roundKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break blocks;
                            }
                            cipher.left = cipher.right;
                            cipher.right = value;
                            round += 22;
                            continue;
                        }
                        int mixed = getCipher.scramble(cipher.left ^= roundKeys[round]);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = cipher;
                            args[2] = cipher;
                            args[1] = mixed;
                            args[0] = cipher;
                            Map methods = MethodCache.methods;
                            Object method = methods.get(roundKey);
                            if (method == null) {
                                int trimmedLength = TextUtils.getTrimmedLength("");
                                int repeatShift = 22 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) MethodCache.loadClass(trimmedLength, repeatShift,
                                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34585)))
                                        .getMethod("D", Object.class, intType, Object.class, Object.class);
                                methods.put(roundKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break blocks;
                        }
                        cipher.left = cipher.right;
                        cipher.right = value;
                        round++;
                    }
                    // The last round's shift is undone, then right and left are XORed with
                    // roundKeys[16] and roundKeys[17] to give the output block.
                    int previousLeft = cipher.left;
                    int swapped = cipher.left = cipher.right;
                    cipher.right = previousLeft;
                    int right = previousLeft ^ roundKeys[16];
                    cipher.right = right;
                    int left = swapped ^ roundKeys[17];
                    cipher.left = left;
                    // Each 32-bit half is cut into two 16-bit chars, high half first, matching the
                    // order the input words were read.
                    block[0] = (char) (left >>> 16);
                    block[1] = (char) left;
                    block[2] = (char) (right >>> 16);
                    block[3] = (char) right;
                    getCipher.reverseKeys(roundKeys);
                    int charIndex = cipher.blockIndex;
                    // The four chars are written at twice blockIndex, so a block read from words 0
                    // and 1 fills chars 0 to 3.
                    chars[charIndex * 2] = block[0];
                    chars[charIndex * 2 + 1] = block[1];
                    chars[charIndex * 2 + 2] = block[2];
                    chars[charIndex * 2 + 3] = block[3];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Map methods = MethodCache.methods;
                        Object method = methods.get(advanceKey);
                        if (method == null) {
                            method = ((Class) MethodCache.loadClass(ViewConfiguration.getTouchSlop() >> 8,
                                    (byte) KeyEvent.getModifierMetaStateMask() + 23,
                                    (char) (34585 - (KeyEvent.getMaxKeyCode() >> 16))))
                                    .getMethod("I", Object.class, Object.class);
                            methods.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    cursorA = (cursorB + 97) % 128;
                }
            }
            // Reflective calls wrap the invoked method's exception in its cause, so that cause is
            // thrown when present and the failure itself otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}

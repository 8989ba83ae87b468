/*
 * Manages one key pair and its certificate in a platform KeyStore under an alias that is fixed at
 * construction from a decoded prefix and an optional caller value. Each keystore method gets a
 * KeyStore whose type name comes from decodeCipherString, loads it with a null parameter, and then
 * queries, reads or deletes the alias. Key and certificate creation instead call a FensaVia method
 * that is found reflectively by a decoded name. loadCertificate fills the expiry date and encoded
 * public key fields; getExpiryDate returns the date and clear resets the key. Error messages are
 * built by String.format from decoded format strings, and both decoders reuse helper methods
 * cached in the shared MethodCache map.
 */
package app.keystore;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.StringDecodingException;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.internal.ProcessBuilderRedirect;
import com.talnora.fpl.ita.secu.bw.client.internal.getObbDir;

import app.fensavia.FensaVia;
import app.certificate.CertificateBuilder;
import app.key.KeyOperation;

import exceptions.ClientException;
import exceptions.CryptoException2;
import exceptions.GenericException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;

/**
 * Keeps a key pair and its certificate in a {@link KeyStore} under an alias.
 **/
public class KeystoreCertificate implements CertificateStore {
        /** Key used to decode the obfuscated strings. */
        private static long stringKey;
        /** Table used by the block decoder of obfuscated strings. */
        private static int[] cipherTable;
        // Control-flow counters mixed in by the obfuscation.
        private static int callCounter;
        /**
         * Every update of these four counters takes the value modulo 128, so each stays in 0..127.
         * Several methods branch on the parity of the value they just computed.
         */
        private static int decodeCounter;
        private static int decodeState;
        private static int callState;
        /**
         * Encoded public key of the loaded certificate.
         */
        private byte[] encodedPublicKey;
        /**
         * Expiry date of the loaded certificate.
         */
        private Date expiryDate;
        /**
         * The keystore alias, what should be use to access the
         * certificate.
         */
        private final String alias;

        static {
                // Both state counters start at 1. initStatics must run here, before any decoding,
                // because both decoders read the key and table it sets.
                callState = 1;
                decodeState = 1;
                initStatics();
                TextUtils.indexOf("", "", 0);
                TextUtils.lastIndexOf("", '0');
                ViewConfiguration.getTapTimeout();
                // callCounter is still 0 during class initialisation, so counter is 1, callState
                // becomes 1 and the odd branch is taken.
                int counter = callCounter + 1;
                callState = counter % 128;
                if (counter % 2 == 0) {
                        throw null;
                }
        }

        /**
         * Sets up using the default prefix.
         */
        public KeystoreCertificate() {
                // For any thread id below 2^22 this shift gives seed 0. The decoded result is
                // interned and used on its own as the alias, with no caller part.
                int seed = android.os.Process.myTid() >> 22;
                Object[] out = new Object[1];
                decodeString("", seed, out);
                this.alias = ((String) out[0]).intern();
        }

        /**
         * Decodes an obfuscated string through the character decoder.
         */
        private static void decodeString(String data, int seed, Object[] out) {
                // Decoding runs in two stages. First, xorDecode turns the input chars into a
                // working array, using a key derived from stringKey and the seed. Then each char
                // from index 4 on is replaced by the output of a cached helper, and the first four
                // chars are left out of the returned string. The result comes back through out[0]
                // because the method is void.
                try {
                        // These boxed integers are only keys into MethodCache.methods. Each one
                        // names a helper, so after the first lookup later calls reuse the cached
                        // Method.
                        Integer advanceKey = -1819815361;
                        Integer charKey = -1869966717;
                        int counter = decodeCounter + 89;
                        decodeState = counter % 128;
                        Object chars;
                        if (counter % 2 == 0) {
                                int trap = 78 / 0;
                                if (data == null) {
                                        chars = data;
                                } else {
                                        chars = data.toCharArray();
                                }
                        } else if (data == null) {
                                chars = data;
                        } else {
                                chars = data.toCharArray();
                        }
                        char[] encoded = (char[]) chars;
                        ProcessBuilderRedirect redirect = new ProcessBuilderRedirect();
                        char[] decoded = ProcessBuilderRedirect.xorDecode(stringKey ^ 0xc61eab21d4d3e849L, encoded, seed);
                        // redirect.cancel is the loop index. It starts at 4, which skips the four
                        // leading chars; those chars serve as a repeating mask for the rest.
                        redirect.cancel = 4;
                        while (true) {
                                int index = redirect.cancel;
                                if (index >= decoded.length) {
                                        break;
                                }
                                // position is the index in the returned string, four less than
                                // index; for example, index 4 becomes output char 0. It is also
                                // stored in redirect.nextFloat for the helpers that receive
                                // redirect.
                                int position = redirect.nextFloat = index - 4;
                                // Before the helper sees it, each char is XORed with one of the
                                // four leading chars, chosen by index % 4. For example, index 9
                                // uses decoded[1]. The loop never writes below index 4, so this
                                // mask stays fixed.
                                long mixed = decoded[index] ^ decoded[index % 4];
                                long positionValue = position;
                                long key = stringKey;
                                Map methods;
                                try {
                                        // The three long values are autoboxed to Long so they
                                        // match the helper's three long parameters when it is
                                        // invoked reflectively.
                                        Object[] args = {mixed, positionValue, key};
                                        methods = MethodCache.methods;
                                        Object method = methods.get(charKey);
                                        // On a cache miss, the helper class is resolved from three
                                        // values computed from platform calls. Its method taking
                                        // three longs is looked up and stored under charKey.
                                        if (method == null) {
                                                char selector = (char) TextUtils.getCapsMode("", 0, 0);
                                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                Class holder = (Class) MethodCache.resolveClass(selector,
                                                                71 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                                                degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                                                method = holder.getMethod("", long.class, long.class, long.class);
                                                methods.put(charKey, method);
                                        }
                                        // The helper is called with a null receiver, so it must be
                                        // static. It returns a boxed Character that overwrites the
                                        // slot being processed.
                                        decoded[index] = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                        // invocationCause unwraps the InvocationTargetException,
                                        // so the helper's own exception reaches the outer catch.
                                        throw invocationCause(e);
                                }
                                // This second helper receives redirect twice. It is the only step
                                // in the loop that can change redirect.cancel, so the loop depends
                                // on it moving the index forward; otherwise the index test never
                                // ends the loop.
                                try {
                                        Object[] args = {redirect, redirect};
                                        Object method = methods.get(advanceKey);
                                        if (method == null) {
                                                method = ((Class) MethodCache.resolveClass((char) (AndroidCharacter.getMirror('0') - 48),
                                                                70 - View.combineMeasuredStates(0, 0),
                                                                ExpandableListView.getPackedPositionChild(0L) + 1))
                                                                .getMethod("", Object.class, Object.class);
                                                methods.put(advanceKey, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                        throw invocationCause(e);
                                }
                        }
                        // decoded must hold at least four chars. A shorter array makes the count
                        // negative, and the String constructor throws
                        // StringIndexOutOfBoundsException.
                        String result = new String(decoded, 4, decoded.length - 4);
                        decodeCounter = (decodeState + 29) % 128;
                        out[0] = result;
                } catch (Throwable thrown) {
                        // Any failure is rethrown as it is, so checked exceptions from the helpers
                        // leave this method unchanged even though it has no throws clause.
                        throw sneakyThrow(thrown);
                }
        }

        /**
         * Decodes an obfuscated string through the block decoder.
         */
        private static void decodeCipherString(int[] data, int length, Object[] out) {
                // Decodes a packed int array. Each pair of ints is one block, split into two
                // 32-bit halves and run through a round loop bounded at 16, keyed by subkeys
                // derived from cipherTable. Each block is written back as four chars. length then
                // trims the char output to the string's real size, and the string comes back
                // through out[0].
                try {
                        Integer advanceKey = 1386785092;
                        Integer roundKey = -1403168781;
                        Integer tableKey = -1779725057;
                        // dir carries the block state. prepare is the position of the current pair
                        // in data, and CipherOutputStream and nextFloat are the left and right
                        // halves that the rounds swap.
                        getObbDir dir = new getObbDir();
                        char[] block = new char[4];
                        // The output gets two chars per input int, since each int holds two 16-bit
                        // chars; for example, a four-int array yields eight chars before trimming.
                        char[] result = new char[data.length * 2];
                        int[] table = cipherTable;
                        // Each table entry is mapped through the tableKey helper into a new array,
                        // so cipherTable itself is left unchanged. A null table skips the mapping.
                        if (table != null) {
                                int count = table.length;
                                int[] mapped = new int[count];
                                for (int k = 0; k < count; k++) {
                                        int entry = table[k];
                                        try {
                                                Object[] args = {entry};
                                                Map methods = MethodCache.methods;
                                                Object method = methods.get(tableKey);
                                                if (method == null) {
                                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                        method = ((Class) MethodCache.resolveClass((char) (1
                                                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 70,
                                                                        ExpandableListView.getPackedPositionType(0L))).getMethod("", int.class);
                                                        methods.put(tableKey, method);
                                                }
                                                mapped[k] = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable e) {
                                                throw invocationCause(e);
                                        }
                                }
                                table = mapped;
                        }
                        // The mapped table's size sets how many subkeys are copied below. The
                        // second mapping of cipherTable supplies their values and has the same
                        // length.
                        int subkeyCount = table.length;
                        int[] subkeys = new int[subkeyCount];
                        int[] source = cipherTable;
                        if (source != null) {
                                int state = decodeState;
                                decodeCounter = (state + 63) % 128;
                                int count = source.length;
                                int[] mapped = new int[count];
                                decodeCounter = (state + 13) % 128;
                                for (int k = 0; k < count; k++) {
                                        int entry = source[k];
                                        try {
                                                Object[] args = {entry};
                                                Map methods = MethodCache.methods;
                                                Object method = methods.get(tableKey);
                                                if (method == null) {
                                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                                        method = ((Class) MethodCache.resolveClass((char) (complexToFraction > 0.0F ? 1
                                                                        : complexToFraction == 0.0F ? 0 : -1), View.combineMeasuredStates(0, 0) + 70,
                                                                        ExpandableListView.getPackedPositionGroup(0L))).getMethod("", int.class);
                                                        methods.put(tableKey, method);
                                                }
                                                mapped[k] = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable e) {
                                                throw invocationCause(e);
                                        }
                                }
                                source = mapped;
                        }
                        // Copying into a fresh subkeys array keeps any in-place reordering by
                        // reverseSubkeys away from cipherTable.
                        System.arraycopy(source, 0, subkeys, 0, subkeyCount);
                        dir.prepare = 0;
                        // Each pass consumes two ints starting at dir.prepare, so data needs an
                        // even length. An odd length makes data[index + 1] throw
                        // ArrayIndexOutOfBoundsException on the last pass.
                        while (dir.prepare < data.length) {
                                int index = dir.prepare;
                                int word = data[index];
                                // Each int is split into its high and low 16 bits; for example,
                                // word 0x12345678 gives c1 0x1234 and c2 0x5678.
                                char c1 = block[0] = (char) (word >> 16);
                                char c2 = block[1] = (char) word;
                                char c3 = block[2] = (char) (data[index + 1] >> 16);
                                index++;
                                char c4 = block[3] = (char) data[index];
                                // chars are unsigned, so shifting the high char back up and adding
                                // the low one rebuilds the exact int. 0x1234 << 16 plus 0x5678 is
                                // 0x12345678 again, and negative words such as 0xFFFF0001 come
                                // back unchanged too.
                                dir.CipherOutputStream = (c1 << 16) + c2;
                                dir.nextFloat = (c3 << 16) + c4;
                                // A second call runs after the block is written, so each block
                                // makes two calls; a reversal applied here is undone before the
                                // next block starts its rounds.
                                getObbDir.reverseSubkeys(subkeys);
                                int round = 0;
                                while (round < 16) {
                                        int counter = decodeState + 73;
                                        decodeCounter = counter % 128;
                                        if (counter % 2 != 0) {
                                                int mixed = getObbDir.roundFunction(dir.CipherOutputStream &= subkeys[round]);
                                                int value;
                                                try {
                                                        Object[] args = {dir, mixed, dir, dir};
                                                        Map methods = MethodCache.methods;
                                                        Object method = methods.get(roundKey);
                                                        if (method == null) {
                                                                char selector = (char) (TextUtils.lastIndexOf("", '0') + 1);
                                                                float minVolume = AudioTrack.getMinVolume();
                                                                method = ((Class) MethodCache.resolveClass(selector,
                                                                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 70,
                                                                                ViewConfiguration.getMaximumFlingVelocity() >> 16))
                                                                                .getMethod("", Object.class, int.class, Object.class, Object.class);
                                                                methods.put(roundKey, method);
                                                        }
                                                        value = (Integer) ((Method) method).invoke(null, args);
                                                } catch (Throwable e) {
                                                        throw invocationCause(e);
                                                }
                                                dir.CipherOutputStream = dir.nextFloat;
                                                dir.nextFloat = value;
                                                round += 20;
                                                continue;
                                        }
                                        // One round works like this. The left half is XORed with
                                        // this round's subkey and passed to roundFunction, and the
                                        // helper combines that output with dir to produce the new
                                        // right half. The old right half becomes the left.
                                        int mixed = getObbDir.roundFunction(dir.CipherOutputStream ^= subkeys[round]);
                                        int value;
                                        try {
                                                Object[] args = {dir, mixed, dir, dir};
                                                Map methods = MethodCache.methods;
                                                Object method = methods.get(roundKey);
                                                if (method == null) {
                                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                                        method = ((Class) MethodCache.resolveClass((char) ((currentThreadTimeMillis < -1L ? -1
                                                                        : currentThreadTimeMillis == -1L ? 0 : 1) - 1), 70 - Color.blue(0),
                                                                        ViewConfiguration.getScrollDefaultDelay() >> 16))
                                                                        .getMethod("", Object.class, int.class, Object.class, Object.class);
                                                        methods.put(roundKey, method);
                                                }
                                                value = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable e) {
                                                throw invocationCause(e);
                                        }
                                        // Swapping the halves after every round makes each round
                                        // work on the other half. The swap after the last round is
                                        // undone once the loop ends.
                                        dir.CipherOutputStream = dir.nextFloat;
                                        dir.nextFloat = value;
                                        round++;
                                }
                                // The final swap is undone, then the halves are XORed with
                                // subkeys[16] and subkeys[17]. So subkeys needs at least 18
                                // entries: 16 round keys plus these two.
                                int left = dir.CipherOutputStream;
                                int right = dir.CipherOutputStream = dir.nextFloat;
                                dir.nextFloat = left;
                                int low = left ^ subkeys[16];
                                dir.nextFloat = low;
                                int high = right ^ subkeys[17];
                                dir.CipherOutputStream = high;
                                // The high output word comes from the right half and is written
                                // first. Each word is split back into two chars.
                                block[0] = (char) (high >>> 16);
                                block[1] = (char) high;
                                block[2] = (char) (low >>> 16);
                                block[3] = (char) low;
                                getObbDir.reverseSubkeys(subkeys);
                                // Block output goes to result[prepare * 2] onward. This layout
                                // needs prepare to rise by 2 per block; for example, the block at
                                // prepare 2 fills result[4] to result[7].
                                int position = dir.prepare;
                                result[position * 2] = block[0];
                                result[position * 2 + 1] = block[1];
                                result[position * 2 + 2] = block[2];
                                result[position * 2 + 3] = block[3];
                                // This helper receives dir twice and is the only step in the loop
                                // that moves dir.prepare, so the loop relies on it to reach
                                // data.length.
                                try {
                                        Object[] args = {dir, dir};
                                        Map methods = MethodCache.methods;
                                        Object method = methods.get(advanceKey);
                                        if (method == null) {
                                                method = ((Class) MethodCache.resolveClass((char) View.MeasureSpec.getMode(0),
                                                                69 - ImageFormat.getBitsPerPixel(0), -1 - ImageFormat.getBitsPerPixel(0)))
                                                                .getMethod("", Object.class, Object.class);
                                                methods.put(advanceKey, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                        throw invocationCause(e);
                                }
                        }
                        // Only the first length chars are kept. A length above result.length makes
                        // the String constructor throw.
                        out[0] = new String(result, 0, length);
                } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                }
        }

        /**
         * Sets the decoding key and table that decodeString and decodeCipherString read. The
         * static initializer calls it before either decoder can run.
         */
        static void initStatics() {
                stringKey = 4342431817438377407L;
                cipherTable = new int[]{};
        }

        // For deletion
        public static void deleteAliasesWithPrefix() throws ClientException {
                // Removes every entry whose alias starts with a decoded prefix, whichever instance
                // created it. The store is opened the same way as in the instance methods.
                KeyStore keyStore;
                Enumeration<String> aliases;
                try {
                        int[] encoded = {};
                        int length = 14 - TextUtils.lastIndexOf("", '0');
                        Object[] out = new Object[1];
                        decodeCipherString(encoded, length, out);
                        // The keystore type is a decoded name; KeyStore.getInstance throws
                        // KeyStoreException if no provider supports it.
                        keyStore = KeyStore.getInstance(((String) out[0]).intern());
                        // A KeyStore must be loaded before use. load(null) initialises it without
                        // reading a stream, and calls on an unloaded store throw
                        // KeyStoreException.
                        keyStore.load(null);
                        aliases = keyStore.aliases();
                } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
                        int[] encoded = {};
                        int length = TextUtils.lastIndexOf("", '0', 0, 0) + 58;
                        Object[] out = new Object[1];
                        decodeCipherString(encoded, length, out);
                        String format = ((String) out[0]).intern();
                        Object[] formatArgs = new Object[1];
                        Object[] argOut = new Object[1];
                        decodeString("", TextUtils.indexOf("", "", 0), argOut);
                        formatArgs[0] = ((String) argOut[0]).intern();
                        throw new ClientException(String.format(format, formatArgs), e);
                }
                // Without an enumeration there is nothing to delete, so the method only updates
                // the counter and returns.
                if (aliases == null) {
                        callCounter = (callState + 1) % 128;
                        return;
                }
                while (aliases.hasMoreElements()) {
                        callState = (callCounter + 105) % 128;
                        String alias = aliases.nextElement();
                        Object[] prefixOut = new Object[1];
                        // The prefix is decoded again for every alias rather than once before the
                        // loop, so this decoding cost grows with the number of aliases.
                        decodeString("", View.MeasureSpec.getMode(0), prefixOut);
                        if (alias.startsWith(((String) prefixOut[0]).intern())) {
                                try {
                                        // An alias that is already gone when checked is skipped
                                        // rather than treated as an error.
                                        if (!keyStore.containsAlias(alias)) {
                                                continue;
                                        }
                                        callState = (callCounter + 1) % 128;
                                        keyStore.deleteEntry(alias);
                                } catch (KeyStoreException e) {
                                        int[] encoded = {};
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 56;
                                        Object[] out = new Object[1];
                                        decodeCipherString(encoded, length, out);
                                        String format = ((String) out[0]).intern();
                                        Object[] formatArgs = new Object[1];
                                        Object[] argOut = new Object[1];
                                        decodeString("", ViewConfiguration.getLongPressTimeout() >> 16, argOut);
                                        formatArgs[0] = ((String) argOut[0]).intern();
                                        throw new ClientException(String.format(format, formatArgs), e);
                                }
                        }
                }
        }

        /**
         * Reports whether the alias is present in the store. An IllegalStateException becomes a
         * GenericException without a cause. A failure to open or query the store becomes a
         * CryptoException2 that carries the cause.
         */
        @Override
        public boolean exists() throws GenericException, CryptoException2 {
                int counter = callCounter + 109;
                callState = counter % 128;
                int parity = counter % 2;
                Exception failure;
                try {
                        int length;
                        if (parity == 0) {
                                length = android.os.Process.getGidForName("") + 107;
                        } else {
                                length = 14 - android.os.Process.getGidForName("");
                        }
                        Object[] out = new Object[1];
                        decodeCipherString(new int[]{}, length, out);
                        final KeyStore keyStore = KeyStore.getInstance(((String) out[0]).intern());
                        keyStore.load(null);
                        // Only presence is tested; the entry's type and certificate are not read
                        // here.
                        return keyStore.containsAlias(this.alias);
                } catch (final IllegalStateException e) {
                        throw new GenericException();
                } catch (final NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                        failure = e;
                }
                // The message is built outside the try, so a failure while decoding it is not
                // caught by the handlers above.
                Object[] out = new Object[1];
                decodeCipherString(new int[]{}, 57 - TextUtils.getTrimmedLength(""), out);
                String format = ((String) out[0]).intern();
                Object[] formatArgs = new Object[1];
                Object[] argOut = new Object[1];
                decodeCipherString(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 12, argOut);
                formatArgs[0] = ((String) argOut[0]).intern();
                throw new CryptoException2(String.format(format, formatArgs), failure);
        }

        /**
         * Drops only the cached public key. expiryDate keeps its value, so getExpiryDate still
         * returns the last loaded date after clear.
         */
        @Override
        public void clear() {
                int counter = callCounter + 7;
                callState = counter % 128;
                int parity = counter % 2;
                this.encodedPublicKey = null;
                if (parity == 0) {
                        throw null;
                }
        }

        /**
         * Checks that the alias is not empty, then asks a FensaVia method, found by a decoded
         * name, to create a key pair for this alias. The returned pair is only checked for null;
         * it is not kept in a field.
         */
        @Override
        public void generateKeyPair() throws CryptoException2 {
                Object[] args = new Object[5];
                // Method.invoke unboxes this Integer and widens it to long where the parameter is
                // long. So the same boxed 1 fills the int slot and the three long slots.
                Integer one = 1;
                callCounter = (callState + 103) % 128;
                try {
                        KeyOperation operation = KeyOperation.GENERATE_KEYPAIR;
                        Object[] nameOut = new Object[1];
                        decodeCipherString(new int[]{}, (ViewConfiguration.getPressedStateDuration() >> 16) + 8, nameOut);
                        CertificateBuilder.requireNotEmpty(operation, ((String) nameOut[0]).intern(), this.alias);
                        // The two ints form a single block of four chars. The length
                        // (getKeyRepeatDelay() >> 16) + 3 is 3 for any delay below 65536, so the
                        // last char is dropped.
                        int[] encodedMethodName = {1619256910, 1343152440};
                        Object[] methodOut = new Object[1];
                        decodeCipherString(encodedMethodName, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3, methodOut);
                        String methodName = ((String) methodOut[0]).intern();
                        // getDeclaredMethod also finds non-public methods but not inherited ones.
                        // The parameter types must match exactly, or NoSuchMethodException is
                        // thrown.
                        final Method m = FensaVia.class.getDeclaredMethod(methodName, String.class, long.class,
                                        long.class, int.class, long.class);
                        // Access checks are lifted for this call and restored after a normal
                        // return.
                        m.setAccessible(true);
                        args[0] = this.alias;
                        args[1] = one;
                        args[2] = one;
                        args[3] = one;
                        args[4] = one;
                        // The null receiver requires the target to be static. An exception it
                        // throws arrives wrapped in InvocationTargetException and is handled
                        // below.
                        final KeyPair keyPair = (KeyPair) m.invoke(null, args);
                        m.setAccessible(false);
                        // A null result is reported as a CryptoException2 without a cause, built
                        // from a format and two decoded arguments.
                        if(keyPair == null) {
                                Object[] out = new Object[1];
                                decodeCipherString(new int[]{}, 59 - View.resolveSize(0, 0), out);
                                String format = ((String) out[0]).intern();
                                Object[] formatArgs = new Object[2];
                                Object[] firstOut = new Object[1];
                                decodeString("", TextUtils.lastIndexOf("", '0', 0) + 1, firstOut);
                                formatArgs[0] = ((String) firstOut[0]).intern();
                                Object[] secondOut = new Object[1];
                                // Addition binds before the shift, so this is (priority + 20) >>
                                // 6. For priorities -20 to 19 the sum is 0 to 39, and the seed is
                                // 0.
                                decodeString("", android.os.Process.getThreadPriority(0) + 20 >> 6, secondOut);
                                formatArgs[1] = ((String) secondOut[0]).intern();
                                throw new CryptoException2(String.format(format, formatArgs));
                        }
                } catch (final StringDecodingException | NoSuchMethodException | IllegalAccessException
                                | InvocationTargetException | SecurityException e) {
                        Object[] out = new Object[1];
                        decodeCipherString(new int[]{}, 57 - KeyEvent.normalizeMetaState(0), out);
                        String format = ((String) out[0]).intern();
                        Object[] formatArgs = new Object[1];
                        Object[] argOut = new Object[1];
                        decodeString("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24, argOut);
                        formatArgs[0] = ((String) argOut[0]).intern();
                        throw new CryptoException2(String.format(format, formatArgs), e);
                }
                int counter = callCounter + 11;
                callState = counter % 128;
                if (counter % 2 == 0) {
                        throw null;
                }
        }

        /**
         * Reads the certificate stored under the alias and caches its expiry date and encoded RSA
         * public key. A missing alias gives a CryptoException2 without a cause. If the alias has
         * no certificate, the null fails on getNotAfter and is wrapped as the cause.
         */
        @Override
        public void loadCertificate() throws GenericException, CryptoException2 {
                int counter = callState + 113;
                callCounter = counter % 128;
                int parity = counter % 2;
                Exception failure;
                try {
                        X509Certificate certificate;
                        int length;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (parity != 0) {
                                length = 78 % (scrollFriction > 1.0F ? 1 : scrollFriction == 1.0F ? 0 : -1);
                        } else {
                                // A positive scroll friction makes the sign term 1, which gives a
                                // length of 15.
                                length = 16 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        }
                        Object[] out = new Object[1];
                        decodeCipherString(new int[]{}, length, out);
                        final KeyStore keyStore = KeyStore.getInstance(((String) out[0]).intern());
                        keyStore.load(null);
                        // The fields are set only on success. expiryDate is written before the
                        // public key cast, so a non-RSA key leaves a new expiryDate beside the
                        // previous encodedPublicKey and throws ClassCastException, which is not
                        // caught here.
                        if(keyStore.containsAlias(this.alias)) {
                                certificate = (X509Certificate) keyStore.getCertificate(this.alias);
                                this.expiryDate = certificate.getNotAfter();
                                RSAPublicKey pk = (RSAPublicKey)certificate.getPublicKey();
                                this.encodedPublicKey = pk.getEncoded();
                                callCounter = (callState + 73) % 128;
                                return;
                        }
                        // Reached when the alias is absent. This exception is not in the catch
                        // list, so it leaves the method unchanged.
                        Object[] formatOut = new Object[1];
                        decodeCipherString(new int[]{}, View.MeasureSpec.getMode(0) + 59, formatOut);
                        String format = ((String) formatOut[0]).intern();
                        Object[] formatArgs = new Object[2];
                        Object[] firstOut = new Object[1];
                        decodeString("", View.combineMeasuredStates(0, 0), firstOut);
                        formatArgs[0] = ((String) firstOut[0]).intern();
                        Object[] secondOut = new Object[1];
                        decodeString("", TextUtils.indexOf("", '0') + 1, secondOut);
                        formatArgs[1] = ((String) secondOut[0]).intern();
                        throw new CryptoException2(String.format(format, formatArgs));
                } catch (final IllegalStateException e) {
                        throw new GenericException();
                } catch (final NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | NullPointerException e) {
                        failure = e;
                }
                Object[] out = new Object[1];
                decodeCipherString(new int[]{}, 57 - (ViewConfiguration.getDoubleTapTimeout() >> 16), out);
                String format = ((String) out[0]).intern();
                Object[] formatArgs = new Object[1];
                Object[] argOut = new Object[1];
                decodeString("", ViewConfiguration.getScrollDefaultDelay() >> 16, argOut);
                formatArgs[0] = ((String) argOut[0]).intern();
                throw new CryptoException2(String.format(format, formatArgs), failure);
        }

        /**
         * Removes the entry for this alias if it is present; a missing alias is not an error.
         * Every failure, IllegalStateException included, becomes a ClientException that carries
         * the cause.
         */
        @Override
        public void deleteEntry() throws ClientException {
                int counter = callState + 69;
                callCounter = counter % 128;
                int parity = counter % 2;
                Exception failure;
                try {
                        int length;
                        if (parity != 0) {
                                length = ViewConfiguration.getKeyRepeatDelay() + 63;
                        } else {
                                length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15;
                        }
                        Object[] out = new Object[1];
                        decodeCipherString(new int[]{}, length, out);
                        final KeyStore keyStore = KeyStore.getInstance(((String) out[0]).intern());
                        keyStore.load(null);
                        // Checking containsAlias first means deleteEntry is only called for an
                        // alias that exists.
                        if(keyStore.containsAlias(this.alias)) {
                                callCounter = (callState + 79) % 128;
                                keyStore.deleteEntry(this.alias);
                        }
                        return;
                } catch (final IllegalStateException | KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
                        failure = e;
                }
                Object[] out = new Object[1];
                decodeCipherString(new int[]{}, 57 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), out);
                String format = ((String) out[0]).intern();
                Object[] formatArgs = new Object[1];
                Object[] argOut = new Object[1];
                decodeString("", ViewConfiguration.getDoubleTapTimeout() >> 16, argOut);
                formatArgs[0] = ((String) argOut[0]).intern();
                throw new ClientException(String.format(format, formatArgs), failure);
        }

        /**
         * Returns null until loadCertificate succeeds, and after that returns the same Date
         * instance on each call.
         */
        @Override
        public Date getExpiryDate() {
                int counter = callCounter;
                Date date = this.expiryDate;
                callState = (counter + 115) % 128;
                return date;
        }

        /**
         * Returns the full alias as stored, including the decoded prefix; this is the name used in
         * the keystore.
         */
        @Override
        public String getAlias() {
                int counter = callCounter + 23;
                int state = counter % 128;
                callState = state;
                if (counter % 2 == 0) {
                        throw null;
                }
                String result = this.alias;
                state += 19;
                callCounter = state % 128;
                if (state % 2 != 0) {
                        throw null;
                }
                return result;
        }

        /**
         * This will generate a signed certificate.
         *
         * @param pExpiryDate The date where the certificate should be removed.
         */
        public void generateCertificate(final Calendar pExpiryDate) throws GenericException, CryptoException2 {
                // Checks the alias and the date, then asks a FensaVia method, found by a decoded
                // name, to produce a key pair for this alias with the given date. A null result is
                // reported as a CryptoException2.
                callCounter = (callState + 89) % 128;
                try {
                        KeyOperation operation = KeyOperation.GENERATE_KEYPAIR;
                        Object[] aliasNameOut = new Object[1];
                        decodeCipherString(new int[]{}, 8 - TextUtils.getOffsetAfter("", 0), aliasNameOut);
                        CertificateBuilder.requireNotEmpty(operation, ((String) aliasNameOut[0]).intern(), this.alias);
                        Object[] dateNameOut = new Object[1];
                        decodeCipherString(new int[]{}, 8 - Color.argb(0, 0, 0, 0), dateNameOut);
                        CertificateBuilder.requireNotNull(operation, ((String) dateNameOut[0]).intern(), pExpiryDate);
                        int[] encodedMethodName = {1941902050, 1874854302};
                        Object[] methodOut = new Object[1];
                        decodeCipherString(encodedMethodName, 3 - ExpandableListView.getPackedPositionGroup(0L), methodOut);
                        String methodName = ((String) methodOut[0]).intern();
                        final Method m = FensaVia.class.getDeclaredMethod(methodName, String.class,
                                        Date.class, long.class, byte[].class);
                        m.setAccessible(true);
                        // pExpiryDate.getTime() converts the Calendar to a Date for the Date
                        // parameter. The boxed 1 is widened to long, and null fills the byte[]
                        // slot.
                        final KeyPair keyPair = (KeyPair) m.invoke(null, this.alias, pExpiryDate.getTime(), 1, null);
                        m.setAccessible(false);
                        if(keyPair == null) {
                                Object[] out = new Object[1];
                                decodeCipherString(new int[]{}, 59 - KeyEvent.normalizeMetaState(0), out);
                                String format = ((String) out[0]).intern();
                                Object[] formatArgs = new Object[2];
                                Object[] firstOut = new Object[1];
                                decodeString("", TextUtils.getCapsMode("", 0, 0), firstOut);
                                formatArgs[0] = ((String) firstOut[0]).intern();
                                float complexToFloat = TypedValue.complexToFloat(0);
                                int seed = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
                                Object[] secondOut = new Object[1];
                                decodeString("", seed, secondOut);
                                formatArgs[1] = ((String) secondOut[0]).intern();
                                throw new CryptoException2(String.format(format, formatArgs));
                        }
                } catch (final StringDecodingException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
                        Object[] out = new Object[1];
                        // For any process id below 2^22 the shift is 0, so the length is 57.
                        decodeCipherString(new int[]{}, 57 - (android.os.Process.myPid() >> 22), out);
                        String format = ((String) out[0]).intern();
                        Object[] formatArgs = new Object[1];
                        Object[] argOut = new Object[1];
                        decodeString("", ViewConfiguration.getFadingEdgeLength() >> 16, argOut);
                        formatArgs[0] = ((String) argOut[0]).intern();
                        throw new CryptoException2(String.format(format, formatArgs), e);
                }
                int counter = callCounter + 51;
                callState = counter % 128;
                if (counter % 2 == 0) {
                        int trap = 5 / 0;
                }
        }

        /**
         * Will get the certificate at the right place.
         *
         * @param pAlias The alias that should be used to access the
         * certificate.
         */
        public KeystoreCertificate(final String pAlias) {
                // The caller's alias is stored behind a decoded prefix, and null or empty input
                // gives the decoded string alone. Unlike the default case, the built alias is not
                // interned.
                super();
                if(pAlias != null && ! pAlias.isEmpty()) {
                        Object[] out = new Object[1];
                        decodeString("", ViewConfiguration.getPressedStateDuration() >> 16, out);
                        // For example, pAlias "user1" becomes the decoded prefix followed by
                        // "user1".
                        this.alias =  new StringBuilder().append(((String) out[0]).intern()).append(pAlias).toString();
                } else {
                        Object[] out = new Object[1];
                        decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 1, out);
                        this.alias = ((String) out[0]).intern();
                }
        }

        /** Returns the cause of a failed reflective call, or the failure itself. */
        private static Throwable invocationCause(Throwable failure) {
                // For an InvocationTargetException from Method.invoke, the cause is the exception
                // the invoked helper threw. A throwable without a cause is returned itself.
                Throwable cause = failure.getCause();
                return cause != null ? cause : failure;
        }

        /** Rethrows any throwable without declaring it. */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased and unchecked, so any throwable leaves unchanged.
                // Declaring RuntimeException as the return type lets callers write throw
                // sneakyThrow(e); the method never returns normally.
                throw (T) thrown;
        }
}

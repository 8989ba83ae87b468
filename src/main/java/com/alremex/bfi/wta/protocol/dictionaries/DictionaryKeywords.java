/*
 * Holds the protocol's keyword strings as public constants and builds every one of them at class
 * load by running encoded input through one of two decoders. initKeyTables first sets the shared
 * key table, seed, mix value and mode flags, and both decoders then read them. decodeWithKeyTable
 * maps each input unit through a translated copy of the table and subtracts a translated seed.
 * decodeWithCipher shifts and mixes each char and may then rotate and reverse the result. Both
 * decoders find their helper methods reflectively through MethodCache.methods and store each
 * Method under a fixed Integer key. Results come back through a one-element Object array, and any
 * failure is unwrapped and rethrown unchecked, which aborts class initialization.
 */
package com.alremex.bfi.wta.protocol.dictionaries;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.cipher;
import com.decoder.state.removeIV;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * All members are static; the public keyword constants are its interface, and the private state
 * and decoders exist to produce them during static initialization.
 */
public class DictionaryKeywords {
    /**
     * Mod-128 step counters that both decoders rewrite as they run. They are read back only to
     * pick a branch by parity, as with stepIndex + 79 in decodeWithKeyTable and stepIndex + 85 in
     * decodeWithCipher, so their values never enter a decoded string.
     */
    private static int stepIndex;
    /**
     * Starts at 1, so the first decodeWithKeyTable call sets stepIndex to (1 + 5) % 128 = 6 before
     * any conversion.
     */
    private static int stepCounter = 1;
    /**
     * Source table for decodeWithKeyTable. Each call translates it into a local copy, so decoding
     * never replaces this array and every call starts from the same contents.
     */
    private static char[] keyTable;
    /**
     * Mode flags checked in this order by decodeWithKeyTable: the byte path runs first when
     * useByteDecoding is set and returns, the char path is next, and the codes path runs only when
     * both flags are clear.
     */
    private static boolean useCharDecoding;
    private static boolean useByteDecoding;
    /**
     * Seed passed through a reflected method on every decodeWithKeyTable call; the translated
     * value is subtracted from each table entry that is read.
     */
    private static int keySeed;
    /**
     * Second argument to the reflected mixing method in decodeWithCipher, combined there with each
     * shifted char.
     */
    private static int keyMix;
    /**
     * Read only once, at the end of the static initializer, to derive hashState; no method in this
     * class assigns it.
     */
    private static int baseCounter;
    /**
     * Java requires each static final to be assigned exactly once, and the static initializer does
     * so with one decode call per field, in declaration order. Reading any of these fields
     * triggers class initialization, so the first use decodes all of them.
     */
    public static final String UPDATE_PUSH_ID;
    public static final String TOKEN_AND_CODE;
    public static final String REACTIVATION;
    public static final String CHECK_OTP;
    public static final String SEND_TOKEN;
    public static final String SEND_DATA;
    public static final String TRCLEVEL2;
    public static final String BUILD_TYPE_DEV;
    public static final String AF_KEY;
    public static final String AF_TYPE;
    public static final String PUBLIC_KEY;
    public static final String KEYWORD_FINGERPRINT;
    public static final String KEYWORDDATASIGNED;
    public static final String KEYWORDCHALLENGE;
    public static final String KEYWORDCIPHEREDCHALLENGE;
    public static final String KEYWORD_BELTOKEN_SIGN;
    public static final String KEYWORD_BELTOKEN;
    public static final String KEYWORD_CODE_DATA;
    public static final String KEYWORD_TOKEN_DATA;
    public static final String KEYWORD_TIMER;
    public static final String KEYWORD_ACTIVATION_CALLBACK;
    public static final String KEYWORD_PROFILE_NAME_ENROLL;
    public static final String KEYWORD_DEVICE_NAME;
    public static final String KEYWORD_ACTIVITY;
    public static final String KEYWORD_BIOMETRIC_PROMPT_CONFIGURATION;
    public static final String KEYWORD_REASON;
    public static final String KEYWORD_CERTIFICATES_PUBLICKEY_HASHLIST;
    public static final String KEYWORD_SUPPORTED_PIN;
    public static final String KEYWORD_SERVER_ADDRESS;
    public static final String KEYWORD_SERVER_CERTIFICATE_PATH;
    public static final String KEYWORD_APPNAME;
    public static final String CANCELLATION;
    public static final String KEYWORD_OTP;
    public static final String KEYWORD_JETON_CA;
    public static final String KEYWORD_QR_CODE;
    public static final String KEYWORD_ACTIVATION_CODE;
    public static final String KEYWORD_LOGIN;
    public static final String KEYWORD_TRUSTED_TOKEN_SIGN;
    public static final String KEYWORD_TRUSTED_TOKEN;
    public static final String KEYWORD_CONTEXT_ID;
    public static final String KEYWORD_TRANSACTION_ID;
    public static final String KEYWORD_CONTEXTUAL_DATA;
    public static final String KEYWORD_RETRY_PIN;
    public static final String KEYWORD_PIN;
    public static final String KEYWORD_DETAIL;
    public static final String KEYWORD_CALLBACKS;
    public static final String KEYWORD_TYPE;
    public static final String KEYWORD_STATE;
    public static final String KEYWORD_SEA_ID;
    public static final String KEYWORD_SEA_TERMINAL_INFORMATION;
    public static final String KEYWORD_PROFILE_NAME;
    public static final String KEYWORD_TERMINAL_NAME;
    public static final String KEYWORDSPOSITIONCVD;
    /**
     * Set to 1 before decoding and recomputed from baseCounter once every keyword is assigned;
     * nothing else in this class reads it.
     */
    private static int hashState;

    // Decodes every keyword at class load.
    static {
        hashState = 1;
        // Must run before the first decode, because both decoders read keyTable, keySeed, keyMix
        // and the flags. Without it they would see the field defaults, a null table and false
        // flags, and skip the byte and char paths.
        initKeyTables();
        {
            // Key-table blocks pass null for codes and charSource. Only the offset, formed here
            // from a platform value shifted right by 16 and combined with a constant, enters the
            // table index arithmetic.
            int offset = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] result = new Object[1];
            // The single-element array is the out parameter: the decoder stores its String in slot
            // 0 and returns nothing.
            decodeWithKeyTable(null, null, offset, "", result);
            // intern returns the canonical pooled instance, so each keyword equals an identical
            // string literal by reference as well as by equals.
            UPDATE_PUSH_ID = ((String) result[0]).intern();
        }
        {
            float complexToFloat = TypedValue.complexToFloat(0);
            // Comparison chains of this form map a value to its sign, -1, 0 or 1, which is then
            // added to or subtracted from a constant. For example, a positive float here would
            // make the rotation 8 - 1 = 7.
            int rotation = 8 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            int length = 14 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            int offset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 242;
            Object[] result = new Object[1];
            // Cipher blocks pass the rotation, the output length, the encoded text, whether to
            // reverse, and the per-char offset. The length must not exceed the encoded text's char
            // count and the rotation must not exceed the length, or the char read or
            // System.arraycopy throws.
            decodeWithCipher(rotation, length, "", true, offset, result);
            TOKEN_AND_CODE = ((String) result[0]).intern();
        }
        {
            int offset = (android.os.Process.myTid() >> 22) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            REACTIVATION = ((String) result[0]).intern();
        }
        {
            int offset = 127 - Drawable.resolveOpacity(0, 0);
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            CHECK_OTP = ((String) result[0]).intern();
        }
        {
            int rotation = 5 - Color.alpha(0);
            int length = Color.rgb(0, 0, 0) + 16777226;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 243;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            SEND_TOKEN = ((String) result[0]).intern();
        }
        {
            int rotation = KeyEvent.normalizeMetaState(0) + 8;
            int length = 9 - TextUtils.indexOf("", "", 0, 0);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int offset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 241;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            SEND_DATA = ((String) result[0]).intern();
        }
        {
            int rotation = 2 - MotionEvent.axisFromString("");
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 44;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 255;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            TRCLEVEL2 = ((String) result[0]).intern();
        }
        {
            double firstDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int rotation = (firstDegrees > 0.0 ? 1 : firstDegrees == 0.0 ? 0 : -1) + 2;
            int length = 3 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            double secondDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int offset = (secondDegrees > 0.0 ? 1 : secondDegrees == 0.0 ? 0 : -1) + 272;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            BUILD_TYPE_DEV = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            AF_KEY = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            AF_TYPE = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            PUBLIC_KEY = ((String) result[0]).intern();
        }
        {
            int rotation = TextUtils.indexOf("", '0', 0) + 10;
            int length = TextUtils.indexOf("", "", 0) + 11;
            int offset = Gravity.getAbsoluteGravity(0, 0) + 274;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            KEYWORD_FINGERPRINT = ((String) result[0]).intern();
        }
        {
            float pointLength = PointF.length(0.0F, 0.0F);
            int rotation = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 4;
            int length = 10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int offset = 266 - TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] result = new Object[1];
            // Passing false for reverse leaves the mixed chars in place, so only a positive
            // rotation reorders them.
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORDDATASIGNED = ((String) result[0]).intern();
        }
        {
            int offset = TextUtils.indexOf("", "", 0) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORDCHALLENGE = ((String) result[0]).intern();
        }
        {
            int rotation = MotionEvent.axisFromString("") + 11;
            long uptimeMillis = SystemClock.uptimeMillis();
            int length = 18 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = 269 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true,
                    offset, result);
            KEYWORDCIPHEREDCHALLENGE = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getEdgeSlop() >> 16) + 13;
            int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 17;
            int offset = 269 - (android.os.Process.myTid() >> 22);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true,
                    offset, result);
            KEYWORD_BELTOKEN_SIGN = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getScrollBarSize() >> 8) + 3;
            int length = TextUtils.getOffsetAfter("", 0) + 8;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 267;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_BELTOKEN = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5;
            int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 18;
            int offset = 267 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "",
                    true, offset, result);
            KEYWORD_CODE_DATA = ((String) result[0]).intern();
        }
        {
            float maxVolume = AudioTrack.getMaxVolume();
            int rotation = 5 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8;
            int offset = Color.red(0) + 268;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_TOKEN_DATA = ((String) result[0]).intern();
        }
        {
            int rotation = 5 - (KeyEvent.getMaxKeyCode() >> 16);
            int length = 5 - (android.os.Process.myTid() >> 22);
            int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 275;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_TIMER = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getEdgeSlop() >> 16) + 3;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 8;
            int offset = 267 - TextUtils.getCapsMode("", 0, 0);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_ACTIVATION_CALLBACK = ((String) result[0]).intern();
        }
        {
            int offset = 127 - Drawable.resolveOpacity(0, 0);
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_PROFILE_NAME_ENROLL = ((String) result[0]).intern();
        }
        {
            int offset = Color.rgb(0, 0, 0) + 16777343;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_DEVICE_NAME = ((String) result[0]).intern();
        }
        {
            int offset = ExpandableListView.getPackedPositionGroup(0L) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_ACTIVITY = ((String) result[0]).intern();
        }
        {
            int offset = TextUtils.indexOf("", "", 0, 0) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset,
                    "",
                    result);
            KEYWORD_BIOMETRIC_PROMPT_CONFIGURATION = ((String) result[0]).intern();
        }
        {
            int offset = View.resolveSize(0, 0) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_REASON = ((String) result[0]).intern();
        }
        {
            int rotation = 21 - (ViewConfiguration.getLongPressTimeout() >> 16);
            // Lengths can come from subtracting a platform value from a negative constant as well
            // as from adding. decodeWithCipher sizes its result array with the value, so a
            // negative length would throw NegativeArraySizeException before any char is read.
            int length = -16777187 - Color.rgb(0, 0, 0);
            int offset = 268 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length,
                    "",
                    false, offset, result);
            KEYWORD_CERTIFICATES_PUBLICKEY_HASHLIST = ((String) result[0]).intern();
        }
        {
            int rotation = 6 - Color.blue(0);
            int length = 12 - ExpandableListView.getPackedPositionGroup(0L);
            int offset = 273 - KeyEvent.getDeadChar(0, 0);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_SUPPORTED_PIN = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_SERVER_ADDRESS = ((String) result[0]).intern();
        }
        {
            int rotation = 4 - (ViewConfiguration.getPressedStateDuration() >> 16);
            float lengthVolume = AudioTrack.getMaxVolume();
            int length = 22 - (lengthVolume > 0.0F ? 1 : lengthVolume == 0.0F ? 0 : -1);
            float offsetVolume = AudioTrack.getMaxVolume();
            int offset = (offsetVolume > 0.0F ? 1 : offsetVolume == 0.0F ? 0 : -1) + 268;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length,
                    "",
                    true, offset, result);
            KEYWORD_SERVER_CERTIFICATE_PATH = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_APPNAME = ((String) result[0]).intern();
        }
        {
            int rotation = 8 - TextUtils.indexOf("", '0');
            int length = 18 - View.getDefaultSize(0, 0);
            int offset = TextUtils.lastIndexOf("", '0') + 242;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length,
                    "",
                    true, offset, result);
            CANCELLATION = ((String) result[0]).intern();
        }
        {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int rotation = 2 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int length = 4 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 247;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_OTP = ((String) result[0]).intern();
        }
        {
            int rotation = View.getDefaultSize(0, 0) + 6;
            int length = 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int offset = TextUtils.getTrimmedLength("") + 242;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_JETON_CA = ((String) result[0]).intern();
        }
        {
            int rotation = 7 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 7;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int offset = 244 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            KEYWORD_QR_CODE = ((String) result[0]).intern();
        }
        {
            int rotation = 9 - Color.argb(0, 0, 0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int length = 16 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 241;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset,
                    result);
            KEYWORD_ACTIVATION_CODE = ((String) result[0]).intern();
        }
        {
            int rotation = Color.alpha(0) + 1;
            int length = 5 - Color.green(0);
            int offset = 241 - Color.blue(0);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_LOGIN = ((String) result[0]).intern();
        }
        {
            int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset,
                    "",
                    result);
            KEYWORD_TRUSTED_TOKEN_SIGN = ((String) result[0]).intern();
        }
        {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Here the sign of SystemClock.uptimeMillis() is added to 126, so a positive uptime
            // gives 126 + 1 = 127.
            int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_TRUSTED_TOKEN = ((String) result[0]).intern();
        }
        {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int rotation = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 4;
            int length = ExpandableListView.getPackedPositionType(0L) + 9;
            // AndroidCharacter.getMirror returns a char, which Java widens to int before the
            // constant is added.
            int offset = AndroidCharacter.getMirror('0') + 223;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            KEYWORD_CONTEXT_ID = ((String) result[0]).intern();
        }
        {
            int offset = 175 - AndroidCharacter.getMirror('0');
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_TRANSACTION_ID = ((String) result[0]).intern();
        }
        {
            int rotation = 8 - TextUtils.indexOf("", '0');
            int length = 14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int offset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 270;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset,
                    result);
            KEYWORD_CONTEXTUAL_DATA = ((String) result[0]).intern();
        }
        {
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_RETRY_PIN = ((String) result[0]).intern();
        }
        {
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_PIN = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
            int length = ExpandableListView.getPackedPositionGroup(0L) + 6;
            int offset = 270 - View.getDefaultSize(0, 0);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            KEYWORD_DETAIL = ((String) result[0]).intern();
        }
        {
            int rotation = 6 - Drawable.resolveOpacity(0, 0);
            int length = ImageFormat.getBitsPerPixel(0) + 10;
            int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 269;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_CALLBACKS = ((String) result[0]).intern();
        }
        {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int offset = 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_TYPE = ((String) result[0]).intern();
        }
        {
            int rotation = 2 - (KeyEvent.getMaxKeyCode() >> 16);
            int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 5;
            int offset = 323 - AndroidCharacter.getMirror('0');
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_STATE = ((String) result[0]).intern();
        }
        {
            int offset = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_SEA_ID = ((String) result[0]).intern();
        }
        {
            int rotation = 3 - TextUtils.lastIndexOf("", '0');
            int length = 22 - ExpandableListView.getPackedPositionGroup(0L);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int offset = 271 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length,
                    "",
                    false, offset, result);
            KEYWORD_SEA_TERMINAL_INFORMATION = ((String) result[0]).intern();
        }
        {
            int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 128;
            Object[] result = new Object[1];
            decodeWithKeyTable(null, null, offset, "", result);
            KEYWORD_PROFILE_NAME = ((String) result[0]).intern();
        }
        {
            int rotation = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11;
            int length = 12 - TextUtils.getOffsetBefore("", 0);
            int offset = 269 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", false, offset, result);
            KEYWORD_TERMINAL_NAME = ((String) result[0]).intern();
        }
        {
            int rotation = 11 - (android.os.Process.myPid() >> 22);
            int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11;
            int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 266;
            Object[] result = new Object[1];
            decodeWithCipher(rotation, length, "", true, offset, result);
            KEYWORDSPOSITIONCVD = ((String) result[0]).intern();
        }
        // Reached only after every keyword is assigned, because a decode failure above throws out
        // of the initializer first. In that case the class fails with ExceptionInInitializerError,
        // and later uses get NoClassDefFoundError.
        hashState = (baseCounter + 31) % 128;
    }

    // Initializes the shared key tables used by decodeWithKeyTable/decodeWithCipher.
    static void initKeyTables() {
        // Assigns a new array each time, so calling this again resets what decodeWithKeyTable
        // translates on its next call.
        keyTable = new char[]{};
        keySeed = 9449067;
        // With useByteDecoding true, decodeWithKeyTable either returns from its byte path or
        // throws, so its char and codes paths are not reached under these settings.
        useCharDecoding = true;
        useByteDecoding = true;
        keyMix = 1847235304;
    }

    // Decodes a constant index sequence using the table, seed and mode flags.
    private static void decodeWithKeyTable(int[] codes, String charSource, int offset, String byteSource, Object[] out) {
        try {
            // byteData holds the String until the conversion below and the byte[] after it. When
            // byteSource is null it stays null, so the cast to byte[] further down always
            // succeeds.
            Object byteData = byteSource;
            // Fixed Integer keys identify the three reflected helpers this method uses. Each
            // Method is resolved only when MethodCache.methods has no entry for its key, and it is
            // stored under that key afterwards.
            Integer seedKey = -1065622465;
            Integer advanceKey = -369501692;
            Integer translateKey = -1065711838;
            int counter = stepCounter;
            stepIndex = (counter + 5) % 128;
            if (byteSource != null) {
                counter += 63;
                stepIndex = counter % 128;
                // String.getBytes with a charset name throws UnsupportedEncodingException for a
                // name it does not support. That checked exception reaches the outer catch and
                // leaves through rethrow.
                byteData = byteSource.getBytes("");
                stepIndex = (stepCounter + 91) % 128;
            }
            byte[] bytes = (byte[]) byteData;
            // A null charSource stays null, which is the case for every call in the static
            // initializer.
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            // The byte and char loops read state.index at the top of each pass and never write it
            // after resetting it to 0, so their termination depends on the reflected call made in
            // each pass.
            removeIV state = new removeIV();
            // Local reference only: the translation below swaps this local for a new array and
            // leaves keyTable itself untouched.
            char[] table = DictionaryKeywords.keyTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding: {
                // With a null table the translation is skipped and the null reaches the index
                // step, where reading it throws NullPointerException.
                if (table != null) {
                    int length = table.length;
                    char[] translated = new char[length];
                    int position = 0;
                    // Translates each table entry through the reflected one-int method into a new
                    // array of the same length; position moves forward only in the odd-step
                    // branch.
                    while (position < length) {
                        int step = stepIndex + 79;
                        stepCounter = step % 128;
                        if (step % 2 == 0) {
                            char raw = table[position];
                            char charValue;
                            try {
                                Object[] args = {(int) raw};
                                // The map is shared with decodeWithCipher, but the Integer keys
                                // used there differ from these, so the two methods' entries do not
                                // collide.
                                Map cache = MethodCache.methods;
                                Object method = cache.get(translateKey);
                                if (method == null) {
                                    int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                                    int green = Color.green(0);
                                    int touchSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
                                    Class[] parameterTypes = new Class[1];
                                    parameterTypes[0] = intType;
                                    method = ((Class) MethodCache.resolveClass(packedPositionGroup, 22 - green, (char) (touchSlop + 34585)))
                                            .getMethod("", parameterTypes);
                                    cache.put(translateKey, method);
                                }
                                // Method.invoke with a null receiver works only for static
                                // methods, and the Character result is unboxed here. An exception
                                // thrown inside the helper arrives wrapped in
                                // InvocationTargetException.
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                // Leaving the labeled block skips every later step and jumps to
                                // the unwrap-and-rethrow code after it.
                                break decoding;
                            }
                            translated[position] = charValue;
                        } else {
                            char raw = table[position];
                            char charValue;
                            try {
                                Object[] args = {(int) raw};
                                Map cache = MethodCache.methods;
                                Object method = cache.get(translateKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.resolveClass(android.os.Process.getThreadPriority(0) + 20 >> 6,
                                            22 - View.resolveSizeAndState(0, 0, 0),
                                            (char) (34585 - View.getDefaultSize(0, 0)))).getMethod("", intType);
                                    cache.put(translateKey, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            translated[position] = charValue;
                            position++;
                        }
                    }
                    // From here on the local table is the translated copy, so every lookup below
                    // uses translated entries.
                    table = translated;
                }
                int seed = DictionaryKeywords.keySeed;
                int seedValue;
                try {
                    Object[] args = {seed};
                    Map cache = MethodCache.methods;
                    Object method = cache.get(seedKey);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(ViewConfiguration.getMinimumFlingVelocity() >> 16,
                                22 - View.MeasureSpec.getMode(0),
                                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34585))).getMethod("", intType);
                        cache.put(seedKey, method);
                    }
                    // seedValue is computed once per call and subtracted from every decoded char.
                    seedValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                // The byte path reads the bytes from last to first, so the output is reversed
                // relative to the input. With 3 bytes, index 0 reads bytes[2], index 1 reads
                // bytes[1] and index 2 reads bytes[0].
                if (DictionaryKeywords.useByteDecoding) {
                    // state.limit is set to the byte count and result is sized to match, so the
                    // loop writes exactly one char per byte.
                    char[] result = new char[state.limit = bytes.length];
                    state.index = 0;
                    while (true) {
                        int index = state.index;
                        int limit = state.limit;
                        if (index >= limit) {
                            // Returns directly, so the char and codes paths never run after a
                            // successful byte pass.
                            out[0] = new String(result);
                            return;
                        }
                        limit--;
                        // Each signed byte is added to offset to form the table index, so a
                        // negative byte lowers the index. The index must land inside the
                        // translated table or the read throws ArrayIndexOutOfBoundsException. The
                        // entry minus seedValue, cast to char, becomes the output char.
                        result[index] = (char) (table[bytes[limit - index] + offset] - seedValue);
                        // the reflected call advances state.index
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                int first = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
                                int second = 22 - ExpandableListView.getPackedPositionType(0L);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) MethodCache.resolveClass(first, second,
                                        (char) (34586
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
                // The char path uses the same reversed reading as the byte path, but it subtracts
                // the offset from each char instead of adding it.
                if (useCharDecoding) {
                    stepCounter = (stepIndex + 125) % 128;
                    char[] result = new char[state.limit = chars.length];
                    state.index = 0;
                    while (true) {
                        int index = state.index;
                        int limit = state.limit;
                        if (index >= limit) {
                            out[0] = new String(result);
                            return;
                        }
                        limit--;
                        result[index] = (char) (table[chars[limit - index] - offset] - seedValue);
                        // the reflected call advances state.index
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                int drawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) MethodCache.resolveClass(drawingCacheSize, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21,
                                        (char) (34585 - Color.red(0)))).getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
                // The codes path reads codes in reverse like the other paths and subtracts offset,
                // but it advances state.index itself instead of calling a reflected helper.
                char[] result = new char[state.limit = codes.length];
                state.index = 0;
                stepIndex = (stepCounter + 27) % 128;
                while (true) {
                    int index = state.index;
                    int limit = state.limit;
                    if (index >= limit) {
                        break;
                    }
                    limit--;
                    result[index] = (char) (table[codes[limit - index] - offset] - seedValue);
                    index++;
                    state.index = index;
                }
                out[0] = new String(result);
                return;
            }
            // Reflective failures arrive as InvocationTargetException, so the wrapped cause, when
            // present, is thrown instead of the wrapper to surface the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a string by shifting and key-mixing each char, then optionally rotating and reversing it.
    private static void decodeWithCipher(int rotation, int length, String encoded, boolean reverse, int offset, Object[] out) {
        try {
            // Keys into MethodCache.methods for the two-int mixing method and the two-object state
            // method. As in decodeWithKeyTable, each is resolved only when the cache has no entry
            // for it.
            Integer mixKey = -794744913;
            Integer advanceKey = 536291828;
            Object source;
            // The branch is chosen by the parity of stepIndex + 85. Both branches turn encoded
            // into a char array, and a null encoded stays null.
            if (encoded != null) {
                int step = stepIndex + 85;
                stepCounter = step % 128;
                if (step % 2 == 0) {
                    source = encoded.toCharArray();
                    int unused = 85 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            cipher state = new cipher();
            // result has exactly length slots whatever the encoded text's size, and the loop reads
            // chars[index] for every index below length.
            char[] result = new char[length];
            state.index = 0;
            stepCounter = (stepIndex + 73) % 128;
            Throwable failure;
            decoding: while (true) {
                int index = state.index;
                // Post-processing runs once the mixing loop has filled all length slots, then the
                // method returns. Rotation is applied before reversal.
                if (index >= length) {
                    // A rotation of zero or less skips the rotate step entirely.
                    if (rotation > 0) {
                        stepCounter = (stepIndex + 53) % 128;
                        state.shift = rotation;
                        // The copy is needed because the two arraycopy calls overwrite result
                        // while still reading the old order. They move the first shift chars to
                        // the end and the rest to the front, so for length 5 and rotation 2, abcde
                        // becomes cdeab.
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int tailShift = state.shift;
                        System.arraycopy(copy, 0, result, length - tailShift, tailShift);
                        int headShift = state.shift;
                        System.arraycopy(copy, headShift, result, 0, length - headShift);
                        stepCounter = (stepIndex + 75) % 128;
                    }
                    // Reversal fills a fresh array from the end of result; continuing the example,
                    // cdeab becomes baedc.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                result = reversed;
                                break;
                            }
                            stepIndex = (stepCounter + 117) % 128;
                            reversed[reverseIndex] = result[length - reverseIndex - 1];
                            // the reflected call advances state.index
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(advanceKey);
                                if (method == null) {
                                    int pidBits = android.os.Process.myPid() >> 22;
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    method = ((Class) MethodCache.resolveClass(pidBits,
                                            21
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                            (char) (Color.argb(0, 0, 0, 0) + 34585)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(advanceKey, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        }
                    }
                    // Slot 0 of out receives the finished String, which the caller interns.
                    out[0] = new String(result);
                    return;
                }
                // Each char is shifted by offset and also saved in state.current. The cast to char
                // keeps only the low 16 bits, so a sum above 65535 wraps.
                char shifted = result[index] = (char) (offset + (state.current = chars[index]));
                int mix = DictionaryKeywords.keyMix;
                Map cache;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    // The shifted char, widened to int, and keyMix are the two arguments. The
                    // returned Character replaces the shifted value in result.
                    args[1] = mix;
                    args[0] = (int) shifted;
                    cache = MethodCache.methods;
                    Object method = cache.get(mixKey);
                    if (method == null) {
                        Class mixerClass = (Class) MethodCache.resolveClass(-1 - TextUtils.indexOf("", '0'),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22,
                                (char) (34585 - TextUtils.indexOf("", "", 0, 0)));
                        Class[] parameterTypes = new Class[2];
                        // Both parameter types are int, matching the two Integer arguments, which
                        // Method.invoke unboxes.
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = mixerClass.getMethod("", parameterTypes);
                        cache.put(mixKey, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    // A failing mix call leaves the loop with failure set, skipping the state call
                    // and all post-processing.
                    break;
                }
                result[index] = charValue;
                // the reflected call advances state.index
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // Reuses the map reference fetched for the mixing lookup, which is the same
                    // MethodCache.methods map.
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(View.resolveSize(0, 0), KeyEvent.keyCodeFromString("") + 22,
                                (char) (34585 - (ViewConfiguration.getEdgeSlop() >> 16))))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Returns to the loop head, where the current state.index either selects the
                    // next char or starts post-processing.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                // Reached only when the state call throws, carrying failure to the unwrap code
                // below.
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to the type variable T is erased at run time, so any Throwable, checked
     * or not, is thrown as it is. The RuntimeException return type only lets callers write throw
     * rethrow(x); no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

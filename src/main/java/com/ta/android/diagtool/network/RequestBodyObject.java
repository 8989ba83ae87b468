/*
 * Collects request data as a list of small maps and a list of stack strings. addToInfo(key, value)
 * builds a map that holds the given value under one name and the given key under another, with
 * both names rebuilt at run time by decodeString, and appends it to info; the Map overload does
 * this once for each entry. decodeString rebuilds each name from the static byte table, using
 * static ChainDecodeState fields as working state under that class's lock. The getters and setters
 * pass the lists themselves, not copies.
 */
package com.ta.android.diagtool.network;

import decoder.ChainDecodeState;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Request body with info entries and a stack list.
 */

public class RequestBodyObject {

    /**
     * indexOffset turns start into a table position, charOffset turns firstChar into the first
     * character, and lengthBias turns length into a character count.
     */
    private static int indexOffset = -1747041335;
    private static int charOffset = -621875064;
    private static short[] shortData;
    private static int lengthBias = 82;
    /**
     * Static counters that the getters, setters and addToInfo methods move on by a fixed step
     * modulo 128; all instances share them without locking.
     */
    private static int flowState = 1;
    private static int flowSeed;
    /**
     * decodeString reads this table whenever it is non-null and falls back to shortData only when
     * it is null.
     */
    private static byte[] byteData = {79, -74, -76, 84, 94, -80, 0, 0};
    private List<Map<String, String>> info = new ArrayList<>();
    private List<String> stack = new ArrayList<>();

    public RequestBodyObject() {
    }

    /**
     * Returns list of info (key, value) pairs.
     *
     * @return List of data info.
     */
    public List<Map<String, String>> getInfo() {
        int seed = flowSeed;
        int next = seed + 61;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Returns the live list, so changes the caller makes show up in this object.
        List<Map<String, String>> info = this.info;
        seed += 17;
        flowState = seed % 128;
        return info;
    }

    /**
     * Returns list of stacktrace strings.
     *
     * @return List of stacktraces.
     */
    public List<String> getStack() {
        int state = flowState;
        int next = state + 85;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        List<String> stack = this.stack;
        state += 55;
        flowSeed = state % 128;
        return stack;
    }

    /**
     * Sets list of info (key, value) pairs.
     *
     * @param info List of data info.
     */
    public void setInfo(List<Map<String, String>> info) {
        int state = flowState = (flowSeed + 13) % 128;
        // Stores the caller's list itself; later addToInfo calls append to it, so it must be
        // non-null and mutable.
        this.info = info;
        int next = state + 77;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 21 / 0;
        }
    }

    /**
     * Sets list of stacktrace strings.
     *
     * @param stack List of stacktraces.
     */
    public void setStack(List<String> stack) {
        int seed = flowSeed;
        int next = seed + 109;
        flowState = next % 128;
        int parity = next % 2;
        // The caller's list is stored as given, and getStack returns it unchanged.
        this.stack = stack;
        if (parity == 0) {
            throw null;
        }
        seed += 51;
        flowState = seed % 128;
    }


    /**
     * Adds a pair of info (key, value).
     *
     * @param key   Info key.
     * @param value Info value.
     */
    public void addToInfo(String key, String value) {
        // A new map is made for each pair, so adding the same key twice puts two separate maps in
        // info rather than overwriting the first.
        HashMap<String, String> map = new HashMap<>();
        // For the first name, a positive maximum volume makes the length argument -77, which
        // lengthBias 82 turns into a 5-character name; a positive zoom timeout makes the shift 0.
        float maxVolume = AudioTrack.getMaxVolume();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Map keys are decoded at runtime
        map.put(decodeString(-76 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                621875182 - Color.alpha(0), (byte) (-66 - MotionEvent.axisFromString("")),
                1747041335 - TextUtils.getOffsetAfter("", 0)).intern(), value);
        // For the second name the count is -79 + 82 = 3; when the realtime clock is positive,
        // start is 1747041339, which indexOffset maps to table position 4.
        int length = -79 - View.MeasureSpec.getSize(0);
        short shift = (short) TextUtils.getTrimmedLength("");
        float minVolume = AudioTrack.getMinVolume();
        int firstChar = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 621875171;
        byte cipherKey = (byte) (74 - TextUtils.indexOf("", "", 0));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        map.put(decodeString(length, shift, firstChar, cipherKey,
                1747041340 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)).intern(), key);
        // The map is appended only after both puts, so a decode that throws leaves info unchanged.
        this.info.add(map);
        int next = flowSeed + 87;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Adds a map of info (key, value) pair.
     *
     * @param map Info key-value map.
     */
    public void addToInfo(Map<String, String> map) {
        // Each entry becomes its own map, so N entries add N maps and an empty map adds nothing.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            int next = flowState + 121;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                Map.Entry<String, String> entry = iterator.next();
                addToInfo(entry.getKey(), entry.getValue());
                throw null;
            }
            Map.Entry<String, String> entry = iterator.next();
            addToInfo(entry.getKey(), entry.getValue());
        }
        flowState = (flowSeed + 5) % 128;
    }

    /**
     * Decodes an obfuscated string from the static data tables.
     *
     * @return Decoded string.
     */
    private static String decodeString(int length, short shift, int firstChar, byte key, int start) {
        String result;
        synchronized (ChainDecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = RequestBodyObject.lengthBias;
            int count = length + bias;
            int fromTable;
            // A count of -1, meaning a length argument of -83, signals that the real count is
            // stored in the table at the start position.
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            // The length is read from the table when not given directly
            if (fromTable != 0) {
                byte[] bytes = RequestBodyObject.byteData;
                if (bytes != null) {
                    count = (byte) (bytes[indexOffset + start] + bias);
                } else {
                    count = (short) (RequestBodyObject.shortData[indexOffset + start] + bias);
                }
            }
            // A count of zero or less gives an empty string.
            if (count > 0) {
                // Reading runs backwards. Without a stored count it covers positions start+count-2
                // down to start; with one, fromTable moves the range up by one so the count entry
                // is skipped. Either way count-1 entries are read, since firstChar supplies the
                // first character; for the second name, positions 5 and 4 are read.
                ChainDecodeState.index = start + count - 2 + indexOffset + fromTable;
                ChainDecodeState.key = key;
                builder.append(ChainDecodeState.current = (char) (firstChar + RequestBodyObject.charOffset));
                ChainDecodeState.previous = ChainDecodeState.current;
                ChainDecodeState.counter = 1;
                while (ChainDecodeState.counter < count) {
                    byte[] bytes = RequestBodyObject.byteData;
                    if (bytes != null) {
                        byte value = bytes[ChainDecodeState.index--];
                        // Each character is the previous one plus the shifted entry XORed with
                        // key, so one wrong entry throws off every character after it.
                        ChainDecodeState.current = (char) (ChainDecodeState.previous
                                + ((byte) (value + shift) ^ ChainDecodeState.key));
                    } else {
                        short value = RequestBodyObject.shortData[ChainDecodeState.index--];
                        ChainDecodeState.current = (char) (ChainDecodeState.previous
                                + ((short) (value + shift) ^ ChainDecodeState.key));
                    }
                    builder.append(ChainDecodeState.current);
                    ChainDecodeState.previous = ChainDecodeState.current;
                    ChainDecodeState.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}

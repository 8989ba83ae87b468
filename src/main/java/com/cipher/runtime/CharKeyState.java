package com.cipher.runtime;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class CharKeyState {

    public int index;

    public int position;

    public static char[] expand(long key, char[] input, int offset) {
        throw new UnsupportedOperationException("hidden: the SDK's encoded tables stay encoded");
    }
}

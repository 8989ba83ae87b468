package com.decoder.core;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class CipherState {

    public int index;

    public int position;

    public static char[] prepare(long key, char[] input, int offset) {
        throw new UnsupportedOperationException("hidden: the SDK's encoded tables stay encoded");
    }
}

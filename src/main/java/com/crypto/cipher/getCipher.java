package com.crypto.cipher;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class getCipher {

    public int blockIndex;

    public int left;

    public int right;

    public static void reverseKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden: the SDK's encoded tables stay encoded");
    }

    public static int scramble(int word) {
        throw new UnsupportedOperationException("hidden: the SDK's encoded tables stay encoded");
    }
}

package com.cipher.runtime;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class decipher {

    public int position;

    public char current;

    public int index;

    public char value;
}

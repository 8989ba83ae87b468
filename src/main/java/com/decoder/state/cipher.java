package com.decoder.state;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class cipher {

    public int index;

    public int shift;

    public int rotation;

    public char current;
}

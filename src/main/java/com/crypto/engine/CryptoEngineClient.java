package com.crypto.engine;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class CryptoEngineClient {

    public int index;

    public char current;

    public char previous;

    public int count;

    public int position;

    public char currentChar;

    public char previousChar;
}

package com.decoder.state;

/**
 * Working state of one of the SDK's routines that read its hidden strings and tables: the cursor
 * and values that the routine moves as it goes. It holds no part of those strings.
 */
public class CryptoEngineClient {

    public int ENCRYPTEDSTRING_FIELDNO;

    public char lastShiftedValue;

    public char previousValue;

    public int position;
}

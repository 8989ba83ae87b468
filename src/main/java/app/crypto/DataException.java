/*
 * Message-only exception whose constructor forwards its text unchanged to BaseDecodeException.
 */
package app.crypto;

public class DataException extends BaseDecodeException
{
    public DataException(String message)
    {
        super(message);
    }
}

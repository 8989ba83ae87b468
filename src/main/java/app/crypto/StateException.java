/*
 * Message-only exception, another BaseDecodeException subtype, that forwards its text unchanged.
 */
package app.crypto;

public class StateException extends BaseDecodeException
{

    public StateException(String message)
    {
        super(message);
    }
}

/*
 * Message-only exception that sits directly on AppException, bypassing BaseDecodeException, and
 * forwards its text.
 */
package app.crypto;

public class MessageException extends AppException
{
    public MessageException(String message)
    {
        super(message);
    }
}

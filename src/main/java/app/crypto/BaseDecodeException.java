/*
 * Message-based layer over AppException that forwards a message, alone or with a cause, unchanged.
 */
package app.crypto;

public class BaseDecodeException extends AppException
{
    public BaseDecodeException(String message, Throwable e)
    {
        super(message, e);
    }

    public BaseDecodeException(String message)
    {
        super(message);
    }
}

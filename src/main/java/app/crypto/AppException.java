/*
 * Root exception type of this package, built on DecodeException. Each of its five constructors
 * passes its message, its cause or both straight to the matching superclass constructor.
 */
package app.crypto;

import app.crypto2.DecodeException;

public class AppException extends DecodeException
{
    public AppException()
    {
        super();
    }

    public AppException(Exception source)
    {
        super(source);
    }

    public AppException(Throwable source)
    {
        super(source);
    }

    public AppException(String message)
    {
        super(message);
    }

    public AppException(String message, Throwable source)
    {
        super(message, source);
    }
}

/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

/** An error of the SDK, with one of CaptureImage's ERROR_ codes. */
public class CaptureException extends Exception {
    private final int mErrorCode;

    public CaptureException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public CaptureException(int errorCode, Throwable cause) {
        super(cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

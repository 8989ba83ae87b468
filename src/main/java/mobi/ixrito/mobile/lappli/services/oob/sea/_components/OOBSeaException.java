/*
 * Exception that carries the SDK response behind a failure. Its text is that response's return
 * code and label. printStackTrace is replaced by a single error log line built from the class
 * name, TAG and that text.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

import com.alremex.bfi.sea.protocol.common.SEAResponse;

import mobi.ixrito.mobile.lappli.exceptions.SGMobileException;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

/**
 * Specific OOB SEA exception
 */
public class OOBSeaException extends SGMobileException {

    private static final long serialVersionUID = 1L;

    private static final String TAG = "OOB SEA exception";

    private final SEAResponse mSeaResponse;

    public OOBSeaException(final SEAResponse seaResponse) {

        super();
        this.mSeaResponse = seaResponse;
    }

    public SEAResponse getSeaResponse() {

        return mSeaResponse;
    }

    @Override
    public void printStackTrace() {

        LogHelper.logError(this.getClass().getSimpleName() + " " + TAG + " " + toString());
    }

    @Override
    public String toString() {

        return "[ReturnCode: " + mSeaResponse.getReturnCode() + "; ReturnLabel: " + mSeaResponse.getReturnLabel() + "]";
    }
}

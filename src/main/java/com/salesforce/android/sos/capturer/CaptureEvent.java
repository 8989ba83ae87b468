/*
 * Share-type events. A change event records the type before and after it, and a request event
 * names only the wanted type, leaving the change itself to a later ShareTypeChange.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosShareType;

/**
 * Posted when the share type changes, or is asked to.
 */
public class CaptureEvent {

    /**
     * The constructor takes the previous type first and then the current one.
     */
    public static class ShareTypeChange extends CaptureEvent {
        private final SosShareType mPreviousShareType;
        private final SosShareType mCurrentShareType;

        public ShareTypeChange(SosShareType previousShareType, SosShareType currentShareType) {
            mPreviousShareType = previousShareType;
            mCurrentShareType = currentShareType;
        }

        public SosShareType getPreviousShareType() {
            return mPreviousShareType;
        }

        public SosShareType getCurrentShareType() {
            return mCurrentShareType;
        }
    }

    /**
     * Has no previous type, since nothing has changed yet when it is posted.
     */
    public static class ShareTypeChangeRequest extends CaptureEvent {
        private final SosShareType mShareType;

        public ShareTypeChangeRequest(SosShareType shareType) {
            mShareType = shareType;
        }

        public SosShareType getShareType() {
            return mShareType;
        }
    }
}

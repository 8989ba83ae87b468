package com.salesforce.android.sos.api;

public interface SosShareTypeListener {
    void onShareTypeChange(SosShareType shareType);
}

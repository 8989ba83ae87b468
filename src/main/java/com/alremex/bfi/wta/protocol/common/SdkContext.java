package com.alremex.bfi.wta.protocol.common;

import com.alremex.bfi.sea.protocol.common.SEAContext;

import java.util.List;

/**
 * One authentication context of a transaction: the SEA context with its metadata in the SDK's form.
 */
public class SdkContext extends SEAContext {

    private List<SdkMetaContext> sdkMetaContextList;

    public List<SdkMetaContext> getSdkMetaContextList() {
        return sdkMetaContextList;
    }

    public void setSdkMetaContextList(List<SdkMetaContext> sdkMetaContextList) {
        this.sdkMetaContextList = sdkMetaContextList;
    }
}

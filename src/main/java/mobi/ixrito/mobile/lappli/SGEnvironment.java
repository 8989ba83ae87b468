package mobi.ixrito.mobile.lappli;

/**
 * The server environments a build can target; Constants.ENV names the one of this build.
 * isHF() and isVF() group the variants of the HF and VF platforms.
 */
public enum SGEnvironment {
    PROD,
    PREPROD,
    HF_SG,
    HF_WORLDLINE,
    VF_SG,
    VF_OPEN,
    VF_WORLDLINE,
    HF_WEAR;

    public boolean isHF() {
        return this == HF_SG || this == HF_WORLDLINE || this == HF_WEAR;
    }

    public boolean isVF() {
        return this == VF_SG || this == VF_OPEN || this == VF_WORLDLINE;
    }

    public boolean isPreProd() {
        return this == PREPROD;
    }
}

/*
 * Enumerates four restitution modes, each carrying the one-letter code returned by getValue.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components;

public enum GbiRestitutionType {
    ALL_OPERATIONS("T"),
    REPORT("R"),
    CATEGORY("C"),
    THRESHOLD("S");

    private String mValue;

    GbiRestitutionType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

/*
 * Maps the image-source type key sent by the web page (document, camera or cameraRoll) to a
 * constant.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

public enum JSImageSelectEnum {

    GENERIC_FILE_UPLOAD("document"),
    CAMERA("camera"),
    CAMERA_ROLL("cameraRoll");

    private String typeKey;

    JSImageSelectEnum(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * The match is exact and case-sensitive. An unknown or null key returns null, so callers must
     * check the result.
     */
    public static JSImageSelectEnum getValueFromKey(String inTypeKey) {
        for (JSImageSelectEnum jsImageSelectEnum : values()) {
            if (jsImageSelectEnum.typeKey.equals(inTypeKey))
                return jsImageSelectEnum;
        }
        return null;
    }
}

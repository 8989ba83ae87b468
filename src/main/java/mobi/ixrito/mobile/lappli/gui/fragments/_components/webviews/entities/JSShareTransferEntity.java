package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

/**
 * POJO d'un partage de virement : message et nom du pictogramme
 */
public class JSShareTransferEntity {

    private String pictoName;
    private String message;

    /**
     * Takes the message first, then the picto name, which is the reverse of the field order.
     */
    public JSShareTransferEntity(String message, String pictoName) {
        this.pictoName = pictoName;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getPictoName() {
        return pictoName;
    }
}

package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities;

/**
 * Tooltip popin filled by hand from the "infobulle" object, not bound by Jackson. Fields stay null
 * until set.
 */
public class InfobulleEntity {

    private String contentTextPopin;
    private String contentTitlePopin;
    private String contentPictoPopin;

    /**
     * Retourne la valeur de contentPictoPopin.
     * @return String
     */
    public String getContentPictoPopin() {
        return contentPictoPopin;
    }

    /**
     * Retourne la valeur de contentTextPopin.
     * @return String
     */
    public String getContentTextPopin() {
        return contentTextPopin;
    }

    /**
     * Retourne la valeur de contentTitlePopin.
     * @return String
     */
    public String getContentTitlePopin() {
        return contentTitlePopin;
    }

    /**
     * Définit une nouvelle valeur à contentPictoPopin.
     * @param pContentPictoPopin
     */
    public void setContentPictoPopin(String pContentPictoPopin) {
        contentPictoPopin = pContentPictoPopin;
    }

    /**
     * Définit une nouvelle valeur à contentTextPopin.
     * @param pContentTextPopin
     */
    public void setContentTextPopin(String pContentTextPopin) {
        contentTextPopin = pContentTextPopin;
    }

    /**
     * Définit une nouvelle valeur à contentTitlePopin.
     * @param pContentTitlePopin
     */
    public void setContentTitlePopin(String pContentTitlePopin) {
        contentTitlePopin = pContentTitlePopin;
    }

    /**
     * Keys read inside the "infobulle" object, matched exactly. All three must be present, or the
     * deserializer drops the tooltip.
     */
    public enum InfobulleEntityKeyEnum {

        /**
         * texte_popin.
         */
        TEXTE("texte_popin"),
        /**
         * titre_popin.
         */
        TITRE("titre_popin"),
        /**
         * picto_popin.
         */
        PICTO("picto_popin");

        private String value;

        InfobulleEntityKeyEnum(String pKey) {
            value = pKey;
        }

        /**
         * @return key
         */
        public String getValue() {
            return value;
        }
    }

}

package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Built only by CelluleEntityDeserializer, which sends each JSON key to its own value type.
 * Default field binding is not used for this class.
 */
@JsonDeserialize(using = CelluleEntityDeserializer.class)
public class CelluleEntity implements Serializable {

    /**
     * Filled from the "type" key, which never goes into content.
     */
    private String type;
    /**
     * Keyed by the raw JSON field name. The value type depends on the key: MontantEntity for
     * amounts, a List for the tranche keys, CelluleEntityWithDrawalEntity for payment capacity and
     * withdrawals, InfobulleEntity for "infobulle", and String otherwise.
     */
    private Map<String, Object> content = new HashMap<>();

    /**
     * Retourne la valeur de content.
     * @return Map<String,Object>
     */
    public Map<String, Object> getContent() {
        // Returns the live map, so changes made by callers also show up in getParameter.
        return content;
    }

    /**
     * Méthode permettant de récupérer la valeur d'un paramètre via la clé contenu Inscrits dans l'enum.
     * @param key - la clé doit être dans la liste : {@link CelluleEntityKeyEnum}
     * @return Object
     */
    public Object getParameter(String key) {
        // Null when the key was absent or its entry failed to parse. Callers must cast to the type
        // the deserializer stored for that key.
        return content.get(key);
    }

    /**
     * Retourne la valeur de type.
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * Définit une nouvelle valeur à type.
     * @param pType
     */
    public void setType(String pType) {
        type = pType;
    }

    /**
     * CelluleEntityKeyEnum.
     */
    public enum CelluleEntityKeyEnum {

        /**
         * libellé.
         */
        LIBELLE("libelle"),

        /**
         * libellé.
         */
        LABEL("label"),

        /**
         * date.
         */
        DATE("date"),

        /**
         * date1.
         */
        DATE1("date1"),

        /**
         * date2.
         */
        DATE2("date2"),

        /**
         * jour1.
         */
        JOUR1("jour1"),

        /**
         * jour2.
         */
        JOUR2("jour2"),

        /**
         *montant.
         */
        MONTANT("montant"),

        /**
         * taux.
         */
        TAUX("taux"),

        /**
         * tauxNominal.
         */
        TAUX_NOMINAL("tauxNominal"),

        /**
         * valeur.
         */
        VALEUR("valeur"),

        /**
         * periode.
         */
        PERIODE("periode"),

        /**
         * type.
         */
        TYPE("type"),

        /**
         * tauxTranches.
         */
        TAUX_TRANCHES("tauxTranches"),

        /**
         * montantTranches.
         */
        MONTANT_TRANCHES("montantTranches"),

        /**
         * capacitePaiement.
         */
        CAPACITE_PAIEMENT("capacitePaiement"),

        /**
         * Liste des informations de retrait.
         */
        RETRAIT("retrait"),

        /**
         * Liste des informations de retrait global.
         */
        RETRAIT_GLOBAL("retraitGlobal"),

        /**
         * Liste des informations de retrait Interbancaire.
         */
        RETRAIT_INTERBANCAIRE("retraitInterBancaire"),

        /**
         * Liste des informations de retrait Etranger.
         */
        RETRAIT_ETRANGER("retraitEtranger"),

        /**
         * Montant Restant disponible.
         */
        AMOUNT_AVAILABLE("montantRestant"),

        /**
         * Montant Utilise.
         */
        AMOUNT_USED("montantConsommer"),

        /**
         * titre.
         */
        TITLE("titre"),

        /**
         * sousTitre.
         */
        SUBTITLE("sousTitre"),

        /**
         * sousTexte.
         */
        SUBTEXT("sousTexte"),

        /**
         * texte.
         */
        TEXT("texte"),

        /**
         * Nom du picto.
         */
        PICTO("picto_name"),

        /**
         * Couleur de la pastille sur le picto.
         */
        PASTILLE_PICTO_COLOR("pastille_picto"),

        /**
         * Info-bulle picto.
         */
        INFOBULLE_PICTO("infobulle_picto"),

        /**
         * Infobulle.
         */
        INFOBULLE("infobulle"),

        /**
         * lignes.
         */
        LIGNES("lignes");

        /**
         * Exact, case-sensitive JSON field name, compared with each key during deserialization.
         */
        private String mValue;

        CelluleEntityKeyEnum(String pValue) {
            mValue = pValue;
        }

        /**
         * Retourne la valeur de mValue.
         * @return String
         */
        public String getValue() {
            return mValue;
        }

    }
}

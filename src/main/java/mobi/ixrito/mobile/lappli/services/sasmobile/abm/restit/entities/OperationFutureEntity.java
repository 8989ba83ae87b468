package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Read-only view of one future operation. Jackson writes the annotated private fields directly and
 * there are no setters, so values only come from deserialization.
 */
public class OperationFutureEntity extends AbstractEntity implements Serializable {

    /**
     * Null when "montant" is missing from the JSON.
     */
    @JsonProperty ("montant")
    private MontantEntity amount;

    /**
     * Kept as the raw "dateEcheance" text; nothing here parses or checks its format.
     */
    @JsonProperty ("dateEcheance")
    private String dueDate;

    @JsonProperty ("libellePrincipalOperation")
    private String mainDescription;

    @JsonProperty ("codeOperation")
    private String operationCode;

    @JsonProperty ("libelleComplementaire1")
    private String secondaryDescription1;

    @JsonProperty ("libelleComplementaire2")
    private String secondaryDescription2;

    @JsonProperty ("libelleComplementaire3")
    private String secondaryDescription3;

    /**
     * Raw "typeDebranchement" code, passed through unchanged.
     */
    @JsonProperty ("typeDebranchement")
    private String switchType;

    /**
     * Retourne la valeur de amount.
     * @return MontantEntity
     */
    public MontantEntity getAmount() {
        return amount;
    }

    /**
     * Retourne la valeur de dueDate
     * @return dueDate
     */
    public String getDueDate() {
        return dueDate;
    }

    /**
     * Retourne la valeur de mainDescription.
     * @return String
     */
    public String getMainDescription() {
        return mainDescription;
    }

    /**
     * Retourne la valeur de operationCode.
     * @return String
     */
    public String getOperationCode() {
        return operationCode;
    }

    /**
     * Retourne la valeur de secondaryDescription1.
     * @return String
     */
    public String getSecondaryDescription1() {
        return secondaryDescription1;
    }

    /**
     * Retourne la valeur de secondaryDescription2.
     * @return String
     */
    public String getSecondaryDescription2() {
        return secondaryDescription2;
    }

    /**
     * Retourne la valeur de secondaryDescription3.
     * @return String
     */
    public String getSecondaryDescription3() {
        return secondaryDescription3;
    }

    /**
     * Retourne la valeur de switchType.
     * @return String
     */
    public String getSwitchType() {
        return switchType;
    }
}

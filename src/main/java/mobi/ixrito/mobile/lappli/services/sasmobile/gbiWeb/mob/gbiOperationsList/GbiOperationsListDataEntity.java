/*
 * Holds one page of the operations list decoded from JSON, together with the callback parameters
 * from "paramRappel". Both fields can also be replaced through setters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.ParametersCallbackOperationsListDTO;

public class GbiOperationsListDataEntity {
    @JsonProperty("listeOperations")
    private List<OperationMobDTO> mListOperations;

    /**
     * Callback parameters that come with the operation list, kept separately from the operations
     * and exposed as they were decoded.
     */
    @JsonProperty("paramRappel")
    private ParametersCallbackOperationsListDTO mParamCallback;

    public List<OperationMobDTO> getListOperations() {
        return mListOperations;
    }

    public ParametersCallbackOperationsListDTO getParamCallback() {
        return mParamCallback;
    }

    /**
     * Stores the given reference as it is, without copying it, so later changes to that list show
     * through getListOperations.
     */
    public void setListOperations(List<OperationMobDTO> pListOperations) {
        mListOperations = pListOperations;
    }

    public void setParamCallback(ParametersCallbackOperationsListDTO pParamCallback) {
        mParamCallback = pParamCallback;
    }
}

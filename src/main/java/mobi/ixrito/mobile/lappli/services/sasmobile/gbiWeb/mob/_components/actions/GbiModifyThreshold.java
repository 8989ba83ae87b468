/*
 * Wraps a threshold modification (code 7) whose body, under actionModifierSeuil, is the full
 * threshold conversion plus its id, built once in the constructor.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiModifyThreshold extends AbstractGbiAction {

    public GbiModifyThreshold(GbiThresholdEntity pEntity) {
        mModifyThresholdAction = new ModifyThresholdEntity(pEntity);
    }

    @Override
    protected int getActionType() {
        return GbiActionCommonBloc.ActionType.THRESHOLD_MODIFY_ACTION_TYPE.getValue() ;
    }

    @JsonProperty("actionModifierSeuil") private ModifyThresholdEntity mModifyThresholdAction;

}

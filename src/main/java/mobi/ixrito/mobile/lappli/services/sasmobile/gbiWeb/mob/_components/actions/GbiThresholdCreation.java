/*
 * Wraps a threshold creation (code 6): the constructor converts the app entity once into a
 * CreateThresholdEntity, serialized under actionCreerSeuil next to the common block and exposed
 * through its getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiThresholdCreation extends AbstractGbiAction {

    @JsonProperty("actionCreerSeuil")
    private CreateThresholdEntity mCreateThresholdEntity;

    public GbiThresholdCreation(GbiThresholdEntity pEntity) {
        mCreateThresholdEntity = new CreateThresholdEntity(pEntity);
    }

    @Override
    protected int getActionType() {
        return GbiActionCommonBloc.ActionType.THRESHOLD_CREATION_ACTION_TYPE.getValue();
    }


    public CreateThresholdEntity getCreateThresholdEntity() {
        return mCreateThresholdEntity;
    }



}

/*
 * A serializable holder for one list overview entity, read and replaced through getmModel and
 * setmModel.
 */
package mobi.ixrito.mobile.lappli.models.stocks.lists;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;

/**
 * <p>Description : MyListsEntry : Renseigne le model sur l'entrée courante.</p>
 */
public class MyListsEntry implements Serializable {

    /**
     * Serializing the entry also serializes this model, which fails if the model's class is not
     * Serializable.
     */
    private SEListOverviewEntity mModel;

    public MyListsEntry(SEListOverviewEntity source) {
        this.mModel = source;
    }

    public SEListOverviewEntity getmModel() {
        return this.mModel;
    }

    public void setmModel(SEListOverviewEntity mModel) {
        this.mModel = mModel;
    }

}

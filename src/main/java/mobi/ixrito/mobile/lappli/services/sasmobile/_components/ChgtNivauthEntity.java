/*
 * Serializable bean pairing an int cible with a list of ProcEntity, whose clone yields a list
 * independent of the original's.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChgtNivauthEntity implements Serializable, Cloneable {

    private int cible;

    private List<ProcEntity> list_proc;

    public int getCible() {
        return cible;
    }

    public List<ProcEntity> getListProc() {
        return list_proc;
    }

    public void setCible(int cible) {
        this.cible = cible;
    }

    public void setListProc(List<ProcEntity> list_proc) {
        this.list_proc = list_proc;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        // super.clone copies only the list reference, so the loop swaps in a new list of
        // per-element clones; a null list stays null in the copy.
        final ChgtNivauthEntity newEntity = (ChgtNivauthEntity) super.clone();
        if (newEntity.getListProc() != null) {
            List<ProcEntity> clonedListProc = new ArrayList<>();
            for (ProcEntity proc : newEntity.getListProc()) {
                clonedListProc.add((ProcEntity) proc.clone());
            }
            newEntity.setListProc(clonedListProc);
        }

        return newEntity;
    }
}

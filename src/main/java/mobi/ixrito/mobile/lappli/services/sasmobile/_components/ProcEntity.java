package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import java.io.Serializable;

/**
 * One authentication procedure of a chgtnivauth block: its type and its priority, the lowest
 * first.
 */
public class ProcEntity implements Serializable, Cloneable {

    private String type_proc;

    private int priorite;

    public String getTypeProc() {
        return type_proc;
    }

    public int getPriorite() {
        return priorite;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

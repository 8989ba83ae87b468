package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import java.io.Serializable;

/**
 * The commun block of every answer: the statut ("ok" or "nok") and, on "nok", the raison.
 */
public class CommunEntity implements Serializable, Cloneable {

    private String statut;

    private String raison;

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getRaison() {
        return raison;
    }

    public void setRaison(String raison) {
        this.raison = raison;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

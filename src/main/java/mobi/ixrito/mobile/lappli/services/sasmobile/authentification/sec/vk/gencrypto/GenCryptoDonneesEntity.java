/*
 * Serializable holder for a crypto string and an integer grid, with column and row counts that
 * describe the grid. Each field is filled through its own setter, so no consistency between grid
 * and counts is enforced here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto;

import java.io.Serializable;
import java.util.List;

public class GenCryptoDonneesEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as this value
     * does not change.
     */
    private static final long serialVersionUID = 1L;

    private String crypto;
    private List<Integer> grid;
    private int nbcols;
    private int nbrows;

    public GenCryptoDonneesEntity() {
    }

    public String getCrypto() {
        return crypto;
    }

    public List<Integer> getGrid() {
        return grid;
    }

    public int getNbcols() {
        return nbcols;
    }

    public int getNbrows() {
        return nbrows;
    }

    public void setCrypto(final String pCrypto) {
        this.crypto = pCrypto;
    }

    public void setGrid(final List<Integer> pGrid) {
        this.grid = pGrid;
    }

    public void setNbcols(final int pNbcols) {
        this.nbcols = pNbcols;
    }

    public void setNbrows(final int pNbrows) {
        this.nbrows = pNbrows;
    }
}

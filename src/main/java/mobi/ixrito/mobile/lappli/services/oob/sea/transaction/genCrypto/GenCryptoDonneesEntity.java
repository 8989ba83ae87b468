/*
 * Serializable holder for a crypto string and a list of integers with column and row counts, all
 * filled and read through plain setters and getters.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto;

import java.io.Serializable;
import java.util.List;

public class GenCryptoDonneesEntity implements Serializable {

	/**
	 * A fixed value keeps earlier serialized instances readable while this number stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	protected String crypto;

	protected int nbcols;

	protected int nbrows;

	/**
	 * Nothing here ties the list's size to nbcols or nbrows.
	 */
	protected List<Integer> grid;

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

	public void setCrypto(String crypto) {
		this.crypto = crypto;
	}

	public void setGrid(List<Integer> grid) {
		this.grid = grid;
	}

	public void setNbcols(int nbcols) {
		this.nbcols = nbcols;
	}

	public void setNbrows(int nbrows) {
		this.nbrows = nbrows;
	}

}

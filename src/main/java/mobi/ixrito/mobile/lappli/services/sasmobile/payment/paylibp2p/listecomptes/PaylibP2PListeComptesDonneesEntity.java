/*
 * Holds the "donnees" block for the p2p debit account list: a list of P2PSenderAccountEntity next
 * to idPrestatech, libellePerso, numeroCompte and solde as Strings. All of these are filled
 * through setters after the empty constructor.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.listecomptes;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;

/**
 * <p/>
 * This class is resposible for mapping "donnees" bloc reponses
 * returned by the call "Liste des comptes débiteurs de virements P2P"
 */


public class PaylibP2PListeComptesDonneesEntity
{

	/**
	 * The setter stores the caller's list reference as is, and the getter returns that same
	 * reference, so changes made through either are seen by both. The field stays null until it is
	 * set.
	 */
	private List<P2PSenderAccountEntity> emetteurs;

	private String idPrestatech;

	private String libellePerso;
	private String numeroCompte;
	private String solde;

	public PaylibP2PListeComptesDonneesEntity()
	{
	}

	public List<P2PSenderAccountEntity> getEmetteurs()
	{
		return emetteurs;
	}

	public String getIdPrestatech()
	{
		return idPrestatech;
	}

	public String getLibellePerso()
	{
		return libellePerso;
	}

	public String getNumeroCompte()
	{
		return numeroCompte;
	}

	public String getSolde()
	{
		return solde;
	}

	public void setEmetteurs(List<P2PSenderAccountEntity> emetteurs)
	{
		this.emetteurs = emetteurs;
	}

	public void setIdPrestatech(String idPrestatech)
	{
		this.idPrestatech = idPrestatech;
	}

	public void setLibellePerso(String libellePerso)
	{
		this.libellePerso = libellePerso;
	}

	public void setNumeroCompte(String numeroCompte)
	{
		this.numeroCompte = numeroCompte;
	}

	public void setSolde(String solde)
	{
		this.solde = solde;
	}
}

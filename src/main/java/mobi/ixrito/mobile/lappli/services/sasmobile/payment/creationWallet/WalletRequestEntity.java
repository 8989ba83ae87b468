/*
 * Builds the wallet creation request from a login and password, plus an optional alias and
 * personal label for the preferred card.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet;

import java.io.Serializable;

public class WalletRequestEntity implements Serializable {
	private String a255_login;
	private String c25_password;
	private String a50_aliasCartePref;
	private String a50_libPersoCartePref;

	/**
	 * Argument names differ from field names: mdpPaylib goes into c25_password, alias into
	 * a50_aliasCartePref and libellePerso into a50_libPersoCartePref.
	 */
	public WalletRequestEntity(String login, String mdpPaylib, String alias, String libellePerso) {
		a255_login = login;
		c25_password = mdpPaylib;
		a50_aliasCartePref = alias;
		a50_libPersoCartePref = libellePerso;
	}

	/**
	 * Leaves the alias and personal label null unless they are set later through their setters.
	 */
	public WalletRequestEntity(String login, String mdpPaylib) {
		a255_login = login;
		c25_password = mdpPaylib;
	}

	public String getA255_login() {
		return a255_login;
	}

	public String getA50_aliasCartePref() {
		return a50_aliasCartePref;
	}

	public String getA50_libPersoCartePref() {
		return a50_libPersoCartePref;
	}

	public String getC25_password() {
		return c25_password;
	}

	public void setA255_login(String a255_login) {
		this.a255_login = a255_login;
	}

	public void setA50_aliasCartePref(String a50_aliasCartePref) {
		this.a50_aliasCartePref = a50_aliasCartePref;
	}

	public void setA50_libPersoCartePref(String a50_libPersoCartePref) {
		this.a50_libPersoCartePref = a50_libPersoCartePref;
	}

	public void setC25_password(String c25_password) {
		this.c25_password = c25_password;
	}

}

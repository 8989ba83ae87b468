/*
 * Serializable type with no data fields, only a serialVersionUID.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui;

import java.io.Serializable;

public class GenUIDonneesEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}

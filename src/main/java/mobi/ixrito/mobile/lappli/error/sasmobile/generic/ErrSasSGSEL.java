package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

/**
 * The bank's "err_sel" answer (the online service can't serve the request now): the generic popup
 * with service_unavailable, nothing deleted. The callers that wait quietly (the accounts' operations,
 * the home and the watch's weather) test for it.
 */
public class ErrSasSGSEL extends ErrSasSGGeneric
{
	private static final long serialVersionUID = 1L;
}

package mobi.ixrito.mobile.lappli.error.sasmobile.generic;

/**
 * The "err_sel" answer (SasMobServiceResponse.REASON_GENERIC_ERR_SEL): a technical error, shown and
 * handled as ErrSasSGErrTech. The screens tell it apart by its type.
 */
public class ErrSasSGSEL extends ErrSasSGErrTech
{
    private static final long serialVersionUID = 1L;
}

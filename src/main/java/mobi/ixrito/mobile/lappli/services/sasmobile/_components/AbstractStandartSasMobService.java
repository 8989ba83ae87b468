package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteAll;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteData;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteDataAndCookies;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteDataUnlessKey;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteKeys;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteLocalKeys;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteSessionKey;
import mobi.ixrito.mobile.lappli.error.sasmobile.actions.ErrActionDeleteToken;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrChgPWDMandatory;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGSEL;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.encryption.AbstractEncryptedSasMobService;
import mobi.ixrito.mobile.lappli.services.sasmobile.encryption.EncryptedResponse;

/**
 * Base of the standard services: answers may come encrypted (see
 * {@link AbstractEncryptedSasMobService}; subclasses add their response class to the list of
 * {@link #getResponseBodyClass()}), and a "nok" answer whose raison is one of the generic ones
 * below is handled here, for every service alike:
 * <ul>
 * <li>err_is: the service disruption error of the subclass, when it names one;</li>
 * <li>chgt_mdp_oblig: the mandatory password change;</li>
 * <li>the SUPPR_* actions: the deletions that they ask for.</li>
 * </ul>
 * The error is run, then handed to the listeners as the result, and the subclass sees no answer.
 */
public abstract class AbstractStandartSasMobService extends AbstractEncryptedSasMobService {

    public AbstractStandartSasMobService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof SasMobServiceResponse && !(result.get() instanceof EncryptedResponse)) {
            CommunEntity commun = ((SasMobServiceResponse) result.get()).getCommun();
            if (commun != null && SasMobServiceResponse.STATUS_NOK.equals(commun.getStatut())) {
                AbstractSGError error = genericError(commun.getRaison());
                if (error != null) {
                    LogHelper.logInfo(getClass().getSimpleName(), "Generic answer " + commun.getRaison());
                    result.set(null);
                    proceedBackgroundJobAndUI(error);
                    dispatchOnServiceFinishWithSuccess(error);
                }
            }
        }
    }

    private AbstractSGError genericError(String raison) {
        if (raison == null)
            return null;
        switch (raison) {
            case SasMobServiceResponse.REASON_GENERIC_ERR_IS:
                if (getServiceDisruptionClass() == null)
                    return null;
                try {
                    return getServiceDisruptionClass().newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            case SasMobServiceResponse.REASON_GENERIC_ERR_SEL:
                return new ErrSasSGSEL();
            case SasMobServiceResponse.REASON_CHGT_PWD:
                return new ErrChgPWDMandatory();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_DATA:
                return new ErrActionDeleteData();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_LOCALES_KEY:
                return new ErrActionDeleteLocalKeys();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_KEY:
                return new ErrActionDeleteKeys();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_SESSION_KEY:
                return new ErrActionDeleteSessionKey();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_TOKEN:
                return new ErrActionDeleteToken();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_DATA_AND_COOKIES:
                return new ErrActionDeleteDataAndCookies();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_ALL:
                return new ErrActionDeleteAll();
            case SasMobServiceResponse.ACTION_GENERIC_DELETE_DATA_OUT_KEY:
                return new ErrActionDeleteDataUnlessKey();
            default:
                return null;
        }
    }
}

/*
 * Sends one outgoing message as a POST to the envoyerMessage endpoint. The constructor flattens an
 * EnvoyerMessageEntity into form parameters, attachments included, and the success callback reads
 * the reply. An ok status stores the quota flag in the shared GMSDataHolder and dispatches the
 * response. A nok status is mapped from its reason code to an error object, which is processed and
 * then dispatched. The cache key depends only on the endpoint, not on the message content.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageInvalidAttachmentFormat;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageInvalidAttachmentSize;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageMailboxOverquota;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageMissingDest;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageVirusInAttachment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

import org.apache.commons.codec.digest.DigestUtils;

public class EnvoyerMessagesService extends AbstractMailService
{
    public EnvoyerMessagesService(ServiceListener serviceListener,
                                  EnvoyerMessageEntity sendMailEntity)
    {
        super(serviceListener);

        // Paramètres
        String param_a100_typeSaisie = sendMailEntity.getTypeSaisie().name();
        // Both typeSaisie and modeAbsence are read through name(), so either being null makes this
        // constructor throw NullPointerException.
        String param_objet = sendMailEntity.getHeader();
        String param_corps = sendMailEntity.getCorps();
        String param_b64E_idMsg = sendMailEntity.getIdMsg();
        String param_b64E_idConseiller = sendMailEntity.getIdConseiller();
        String param_a100_modeAbsence = sendMailEntity.getModeAbsence().name();
        String param_b64E_idMsgOrigine = sendMailEntity.getIdMsgOrigine();

        addHeader("charset", "UTF-8");
        addParameter("a100_typeSaisie", param_a100_typeSaisie);
        addParameter("objet", param_objet);
        addParameter("corps", param_corps);
        addParameter("a100_modeAbsence", param_a100_modeAbsence);

        if (param_b64E_idConseiller != null)
        {
            addParameter("b64E_idConseiller", param_b64E_idConseiller);
        }

        // Only one message id is sent: CONTACT carries idMsg and REPONSE carries idMsgOrigine. The
        // other id is dropped even if it is set.
        switch (sendMailEntity.getTypeSaisie())
        {
            case CONTACT:
                if (sendMailEntity.getIdMsg() != null)
                {
                    addParameter("b64E_idMsg", param_b64E_idMsg);
                }
                break;

            case REPONSE:
                if (sendMailEntity.getIdMsgOrigine() != null)
                {
                    addParameter("b64E_idMsgOrigine", param_b64E_idMsgOrigine);
                }
                break;
            default:
                break;
        }

        // Attributs PJs - on les parcourt toutes une à une, chacune sous la clé indexée "pjs[i]."
        List<OdtPjEntity> pjs = sendMailEntity.getPjs();
        // For two attachments this adds pjs[0].nomPJ through pjs[0].b64_dataPJ, then the same five
        // keys under pjs[1]. An attachment whose id is -1 gets only four keys.
        if (pjs.size() > 0)
        {
            for (int i = 0; i < pjs.size(); i++)
            {
                String parentKey = "pjs[" + i + "].";
                OdtPjEntity actualPj = pjs.get(i);

                addParameter(parentKey + "nomPJ", actualPj.getNomPJ());
                // An id of -1 is treated as absent: the n15_idPJ key is omitted instead of being
                // sent as "-1".
                if (actualPj.getN15_idPJ() != -1)
                    addParameter(parentKey + "n15_idPJ", String.valueOf(actualPj.getN15_idPJ()));
                addParameter(parentKey + "b64E_contentType", actualPj.getB64E_contentType());
                addParameter(parentKey + "n15_taillePJ", String.valueOf(actualPj.getN15_taillePJ()));
                addParameter(parentKey + "b64_dataPJ", actualPj.getB64_dataPJ());
            }
        }
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod()
    {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl()
    {
        return "/upload/gmsdata/envoyerMessage.json";
    }

    /**
     * Extends the parent's list of decodable body types so the reply can be parsed as
     * EnvoyerMessageResponse.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass()
    {
        ArrayList<Class<?>> classes = super.getResponseBodyClass();
        classes.add(EnvoyerMessageResponse.class);
        return classes;
    }

    /**
     * Only an EnvoyerMessageResponse with status ok or nok produces a dispatch. Any other result,
     * or any other status, ends here after the parent handling.
     */
    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> holdRetrievalTask, Holder<Object> holdResult)
    {
        super.onRetrievalTaskFinishWitchSuccess(holdRetrievalTask, holdResult);

        AbstractSGError error = null;

        if (holdResult.get() instanceof EnvoyerMessageResponse)
        {
            EnvoyerMessageResponse response = (EnvoyerMessageResponse) holdResult.get();

            if ("ok".equals(response.getCommun().getStatut()))
            {
                // Stored before the dispatch, so listeners notified next already see the new quota
                // flag through GMSDataHolder. getDonnees() must be non-null here.
                GMSDataHolder.getInstance().setQuotaDepasse(response.getDonnees().isQuotaDepasse());
                dispatchOnServiceFinishWithSuccess(response);
            }
            else if ("nok".equals(response.getCommun().getStatut()))
            {
                try
                {
                    // getCodeFromReturn returns null for an unknown reason, and switching on null
                    // throws NullPointerException, which the catch turns into
                    // ErrEnvoyerMessageErrTech. For example, raison "999999" ends as a technical
                    // error, as do "err_tech" and "150001".
                    EnvoyerMessageResponse.Reasons reason = EnvoyerMessageResponse.Reasons.getCodeFromReturn(response
                            .getCommun().getRaison());

                    switch (reason)
                    {
                        case REASON_GENERIC_ERR_TECH:
                            error = new ErrEnvoyerMessageErrTech();
                            break;

                        case REASON_GMS_ERR_TECH:
                            error = new ErrEnvoyerMessageErrTech();
                            break;

                        case REASON_INVALID_ATTACHMENT_FORMAT:
                            error = new ErrEnvoyerMessageInvalidAttachmentFormat();
                            break;

                        case REASON_INVALID_ATTACHMENT_SIZE:
                            error = new ErrEnvoyerMessageInvalidAttachmentSize();
                            break;

                        case REASON_MAILBOX_OVERQUOTA:
                            error = new ErrEnvoyerMessageMailboxOverquota();
                            break;

                        case REASON_MISSING_DEST:
                            error = new ErrEnvoyerMessageMissingDest();
                            break;

                        case REASON_VIRUS_IN_ATTACHMENT:
                            error = new ErrEnvoyerMessageVirusInAttachment();
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    error = new ErrEnvoyerMessageErrTech();
                    LogHelper.logError(getClass().getSimpleName(), e.getMessage());
                }
                // The error goes first through proceedBackgroundJobAndUI and is then delivered on
                // the success channel rather than as a failure. Listeners must therefore check the
                // type of what they receive.
                proceedBackgroundJobAndUI(error);

                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

    /**
     * Returns a new empty map on every call, regardless of what the constructor passed to
     * addParameter.
     */
    @Override
    public Map<String, String> getParametersAsMap()
    {
        return new HashMap<>();
    }

    /**
     * The key input is base URL + path + method name + port, for example the base URL followed by
     * /upload/gmsdata/envoyerMessage.jsonPOST and the port digits. Its 16-byte MD5 is decoded with
     * the platform charset, so every send to the same server shares one key.
     */
    @Override
    public String getCacheKey()
    {
        String server = mConfiguration.getBaseUrl();
        String url = server + getPathUrl();
        String method = getConnexionMethod().name();
        String port = String.valueOf(mConfiguration.getConnexionPort());

        String apiKey = url + method + port;
        return new String(DigestUtils.md5(apiKey), Charset.defaultCharset());
    }

}

/*
 * Builds the form parameters for a draft from an EnvoyerMessageEntity in the constructor and posts
 * them to the upload endpoint. The entity is kept so that failures can fall back to local storage.
 * A network exception or a technical-error reason saves the draft locally. A successful save
 * updates the shared quota flag and removes any local copy. Attachment and quota rejections
 * produce specific error objects without saving locally. The cache key is built from endpoint data
 * only, not from the draft contents.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.enregistrerBrouillon;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonInvalidAttachmentFormat;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonInvalidAttachmentSize;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonMailboxOverquota;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonVirusInAttachment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * save draft service
 */
public class EnregistrerBrouillonService extends AbstractMailService {
    /**
     * Kept after construction because the callbacks save or delete its local copy. The constructor
     * reads it immediately, so it must not be null.
     */
    private EnvoyerMessageEntity mSendMailEntity;

    /**
     * Constructor
     *
     * @param listener       {@link ServiceListener}
     * @param sendMailEntity {@link EnvoyerMessageEntity}
     */
    public EnregistrerBrouillonService(final ServiceListener listener,
                                       final EnvoyerMessageEntity sendMailEntity) {
        super(listener);

        mSendMailEntity = sendMailEntity;
        // getTypeSaisie() must be non-null, since its name is sent here and it also drives the
        // switch below.
        addParameter("a100_typeSaisie", sendMailEntity.getTypeSaisie().name());

        addParameter("objet", sendMailEntity.getHeader());
        addParameter("corps", sendMailEntity.getCorps());
        // The message id is optional and is left out when null.
        if (sendMailEntity.getIdMsg() != null) {
            addParameter("b64E_idMsg", sendMailEntity.getIdMsg());
        }

        switch (sendMailEntity.getTypeSaisie()) {
            case CONTACT:
                if (sendMailEntity.getIdConseiller() != null) {
                    addParameter("b64E_idConseiller", sendMailEntity.getIdConseiller());
                }

                // In CONTACT mode the absence mode is required: a null value throws
                // NullPointerException here.
                addParameter("a100_modeAbsence", sendMailEntity.getModeAbsence().name());
                break;
            // REPONSE adds only the original message id, if present, and other entry types add
            // nothing more.
            case REPONSE:
                if (sendMailEntity.getIdMsgOrigine() != null) {
                    addParameter("b64E_idMsgOrigine", sendMailEntity.getIdMsgOrigine());
                }
                break;

            default:
                break;
        }

        List<OdtPjEntity> pjs = sendMailEntity.getPjs();

        if (pjs.size() > 0) {
            for (int position = 0; position < pjs.size(); position++) {
                // Each attachment's fields are flattened under an indexed prefix; for example, the
                // second attachment's name is sent as "pjs[1].nomPJ".
                String pjsArrayKey = "pjs[" + position + "].";
                OdtPjEntity entity = pjs.get(position);

                // An attachment whose size is zero or negative aborts construction with
                // IllegalStateException, so no service instance is created.
                if (entity.getN15_taillePJ() <= 0) {
                    throw new IllegalStateException("pj size is null");
                }
                addParameter(pjsArrayKey + "nomPJ", entity.getNomPJ());
                // An id of -1 means the attachment has no id to send, and the id parameter is then
                // omitted.
                if (entity.getN15_idPJ() != -1) {
                    addParameter(pjsArrayKey + "n15_idPJ", String.valueOf(entity.getN15_idPJ()));
                }

                addParameter(pjsArrayKey + "b64E_contentType", entity.getB64E_contentType());
                addParameter(pjsArrayKey + "n15_taillePJ", String.valueOf(entity.getN15_taillePJ()));
                addParameter(pjsArrayKey + "b64_dataPJ", entity.getB64_dataPJ());
            }
        }

    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/upload/gmsdata/enregistrerBrouillon.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(EnregistrerBrouillonResponse.class);
        return list;
    }

    /**
     * Returns a new empty map on each call, independent of the parameters added in the
     * constructor.
     */
    @Override
    public Map<String, String> getParametersAsMap() {
        return new HashMap<>();
    }

    @Override
    public String getCharsetEncode() {
        // Reports ISO-8859-1 as the charset used to encode this request.
        return "ISO-8859-1";
    }

    @Override
    public void onRetrievalTaskFinishWithException(Holder<Object> caller, Exception e) {
        super.onRetrievalTaskFinishWithException(caller, e);
        // After the parent handles the exception, the draft is stored locally so that a failed
        // call does not lose it.
        DBMailsHelper.saveNewDraftLocally(mSendMailEntity);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof EnregistrerBrouillonResponse) {

            EnregistrerBrouillonResponse response = (EnregistrerBrouillonResponse) result.get();

            if ("ok".equals(response.getCommun().getStatut())) {
                // A successful save refreshes the app-wide over-quota flag from the response, so
                // getDonnees() must be present on an "ok" reply.
                GMSDataHolder.getInstance().setQuotaDepasse(response.getDonnees().isQuotaDepasse());
                // A local id of 0 means the draft has no local copy. Otherwise that copy is
                // deleted once the server has accepted the draft.
                if (mSendMailEntity.getLocalId() != 0) {
                    DBMailsHelper.deleteLocalDraftById(mSendMailEntity.getLocalId());
                }
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;

                try {
                    // An unknown reason gives null and the switch throws, landing in the catch
                    // below, which treats it as a technical error.
                    switch (EnregistrerBrouillonResponse.Reasons
                            .getCodeFromReturn(response.getCommun().getRaison())) {
                        case REASON_GENERIC_ERR_TECH:
                            // Only the two technical-error reasons store the draft locally; virus,
                            // size, format and quota rejections do not.
                            DBMailsHelper.saveNewDraftLocally(mSendMailEntity);
                            error = new ErrEnregistrerBrouillonErrTech();
                            break;
                        case REASON_GMS_ERR_TECH:
                            DBMailsHelper.saveNewDraftLocally(mSendMailEntity);
                            error = new ErrEnregistrerBrouillonErrTech();
                            break;
                        case REASON_VIRUS_IN_ATTACHMENT:
                            error = new ErrEnregistrerBrouillonVirusInAttachment();
                            break;
                        case REASON_INVALID_ATTACHMENT_SIZE:
                            error = new ErrEnregistrerBrouillonInvalidAttachmentSize();
                            break;
                        case REASON_INVALID_ATTACHMENT_FORMAT:
                            error = new ErrEnregistrerBrouillonInvalidAttachmentFormat();
                            break;
                        case REASON_MAILBOX_OVERQUOTA:
                            error = new ErrEnregistrerBrouillonMailboxOverquota();
                            break;
                        default:
                            // do nothing
                            break;
                    }
                } catch (Exception e) {
                    // Also reached for unrecognized reasons: the draft is saved locally, a
                    // technical error is set and the exception message is logged.
                    DBMailsHelper.saveNewDraftLocally(mSendMailEntity);
                    error = new ErrEnregistrerBrouillonErrTech();
                    LogHelper.logError(getClass().getSimpleName(), e.getMessage());
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // As in the unsubscribe service, the error travels through the success callback,
                // so the listener gets either the response or an AbstractSGError.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

    @Override
    public String getCacheKey() {
        // The key string is the base URL, path, method name and port joined together, for example
        // "<base>/upload/gmsdata/enregistrerBrouillon.jsonPOST<port>". Draft contents are not part
        // of it, so every draft save under the same configuration shares one key.
        String key = mConfiguration.getBaseUrl();
        key += getPathUrl();
        key += getConnexionMethod().name();
        key += mConfiguration.getConnexionPort();
        // The 16-byte MD5 digest is decoded with the platform default charset, so the resulting
        // key string depends on that charset.
        return new String(DigestUtils.md5(key), Charset.defaultCharset());
    }
}

/*
 * Builds and handles the request that creates a periodic transfer. The constructor turns a
 * TransferWrapperPerEntry into form parameters. The overrides tell the base service to POST them
 * to the creation endpoint and to parse the body as PerCreerVirementResponse. The completion
 * callback turns the parsed status into either the response or an error object. PeriodicityEnum
 * maps the recurrence label shown in the form to the one-letter code the server expects. A
 * periodicity that cannot be resolved aborts construction, so nothing is sent for that entry.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement;

import android.content.Context;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrCoupleSrdInterdit;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateDerniereEcheanceCoherence;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateIntervalleInf;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateIntervalleSup;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDestNonValid;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrMntMaxOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrMntMinOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrMntPlfQuotidien;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrRibPelInterdit;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerCreerVirementService extends AbstractPerService {

    /**
     * Server code for each recurrence. getValue supplies the string sent as a100_periodicite; for
     * example, EVERY_3_MONTH gives T.
     */
    public enum PeriodicityEnum {
        EVERY_YEAR("A"), EVERY_MONTH("M"), EVERY_2_MONTH("B"),
        EVERY_3_MONTH("T"), EVERY_6_MONTH("S");

        private String value;

        private PeriodicityEnum(String value){
            this.value=value;
        }

        public String getValue(){
            return this.value;
        }

        /**
         * Resolves a label by comparing it with the localized resource strings of the application
         * context, so the match depends on the current language. A label that matches none of them
         * throws, and so does null, because equals on a resource string returns false for null.
         */
        public static PeriodicityEnum getSGPeriodicity(String periodicity) throws Exception {
            Context ctx = SGContext.getContext();
            PeriodicityEnum pe;

            if(ctx.getString( R.string.transfer_form_fragment_recurrence_every_month).equals(periodicity)){
                pe = EVERY_MONTH;
            }else if(ctx.getString( R.string.transfer_form_fragment_recurrence_every_2_month).equals(periodicity)){
                pe = EVERY_2_MONTH;
            } else if(ctx.getString( R.string.transfer_form_fragment_recurrence_every_3_month).equals(periodicity)){
                pe = EVERY_3_MONTH;
            }else if(ctx.getString( R.string.transfer_form_fragment_recurrence_every_6_month).equals(periodicity)){
                pe = EVERY_6_MONTH;
            }else if(ctx.getString( R.string.transfer_form_fragment_recurrence_every_year).equals(periodicity)){
                pe = EVERY_YEAR;
            }else{
                throw new Exception("SG periodicity not add on this getter. If you have to add an recurrence, add it here and on PeriodicityEnum");
            }
            return pe;
        }
    }

    /**
     * Sender, recipient, start date and periodicity are always added. The amount is sent only when
     * non-null, the motif only when non-null and non-empty, and the last date only when an end
     * date is set.
     */
    public PerCreerVirementService(ServiceListener _listener, TransferWrapperPerEntry _entry) {
        super(_listener);
        addParameter("b64_idPrestaE", _entry.getSenderAccountId());
        addParameter("b64_idPrestaB", _entry.getRecipientAccountId());
        if( _entry.getTransferAmount() != null ) {
            // Spaces are stripped, so a formatted amount such as "1 250,00" is sent as "1250,00";
            // other separators are left as they are.
            addParameter("a100_montant", _entry.getTransferAmount().replace(" ", ""));
        }
        // The first occurrence is sent as a full day (yyyyMMdd), whereas the last date below is
        // sent only as a month (yyyyMM).
        addParameter("a100_premiereDate", DateHelper.parseDateToString(_entry.getBeginDate(), "yyyyMMdd") );
        if( _entry.getDescription() != null && !_entry.getDescription().isEmpty()) {
            addParameter("a100_motif", _entry.getDescription());
        }
        if( _entry.getEndDate() != null ) {
            addParameter("a100_derniereDate", DateHelper.parseDateToString( _entry.getEndDate(), "yyyyMM") );
        }
        // Any exception while resolving the periodicity, such as an unmatched label, is replaced
        // by an IllegalArgumentException with a user-facing message, so the service object is
        // never created with that parameter missing.
        try {
            addParameter("a100_periodicite", _entry.getSGPeriodicity().getValue() );
        }catch(Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Veuillez sélectionner une récurrence pour ce transfert");
        }

    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PerCreerVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/per/per_creervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> _caller, Holder<Object> _result) {
        super.onRetrievalTaskFinishWitchSuccess(_caller, _result);

        if(_result.get() instanceof PerCreerVirementResponse) {
            final PerCreerVirementResponse response = (PerCreerVirementResponse) _result.get();

            if(response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if( response.getCommun().getStatut().equals("nok")) {
                // Each known raison maps to one error class. The technical codes, err_tech and
                // err_rib_alterna_interdit all share ErrPerErrTech, and a raison not in the list
                // leaves error null.
                AbstractSGError error = null;
                final String REASON = response.getCommun().getRaison();
                if("err_tech".equals(REASON)){
                    error = new ErrPerErrTech();
                } else if(PerCreerVirementResponse.REASON_ERR_DATE_INTERVALLE_INF.equals(REASON)){
                    error = new ErrPerCreerVirementErrDateIntervalleInf();
                } else if(PerCreerVirementResponse.REASON_ERR_DATE_INTERVALLE_SUP.equals(REASON)){
                    error = new ErrPerCreerVirementErrDateIntervalleSup();
                } else if(PerCreerVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE.equals(REASON)){
                    error = new ErrPerCreerVirementErrDateDerniereEcheanceCoherence();
                } else if(PerCreerVirementResponse.REASON_ERR_MNT_MIN_OPERATION.equals(REASON)){
                    error = new ErrPerCreerVirementErrMntMinOperation();
                } else if(PerCreerVirementResponse.REASON_ERR_MNT_MAX_OPERATION.equals(REASON)){
                    error = new ErrPerCreerVirementErrMntMaxOperation();
                } else if(PerCreerVirementResponse.REASON_ERR_MNT_PLF_QUOTIDIEN.equals(REASON)){
                    error = new ErrPerCreerVirementErrMntPlfQuotidien();
                } else if(PerCreerVirementResponse.REASON_ERR_RIB_PEL_INTERDIT.equals(REASON)){
                    error = new ErrPerCreerVirementErrRibPelInterdit();
                } else if(PerCreerVirementResponse.REASON_ERR_RIB_ALTERNA_INTERDIT.equals(REASON)){
                    error = new ErrPerErrTech();
                } else if(PerCreerVirementResponse.REASON_ERR_DEST_NON_VALID.equals(REASON)){
                    error = new ErrPerCreerVirementErrDestNonValid();
                } else if(PerCreerVirementResponse.REASON_ERR_COUPLE_SRD_INTERDIT.equals(REASON)){
                    error = new ErrPerCreerVirementErrCoupleSrdInterdit();
                } else if(PerCreerVirementResponse.REASON_ERR_CODE_SECRET_INVALIDE.equals(REASON)){
                    error = new TransferGenericErrMauvaisCodeSecret();
                } else if(PerCreerVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE.equals(REASON)){
                    error = new ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine();
                } else if(PerCreerVirementResponse.REASON_ERR_PARAM_VALEUR_NULL.equals(REASON)){
                    error = new ErrPerErrTech();
                } else if(PerCreerVirementResponse.REASON_ERR_APPEL_SE.equals(REASON)){
                    error = new ErrPerErrTech();
                } else if(PerCreerVirementResponse.REASON_ERR_PARAM_VALEUR_INCORRECTE.equals(REASON)){
                    error = new ErrPerErrTech();
                }


                if( error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                // The error goes through the same success dispatch as a real response; for an
                // unlisted raison that value is null and the background and UI handling above is
                // skipped. Listeners therefore tell outcomes apart by the type of the object they
                // receive.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}

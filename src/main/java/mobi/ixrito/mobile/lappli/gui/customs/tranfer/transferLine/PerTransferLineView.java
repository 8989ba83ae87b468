/*
 * Builds a list row for a PER transfer. It first lets the base row builder fill the date,
 * recipient, description and amount, then rewrites the third line according to the entry's
 * transfer state. States SO and SU show the deleted resource string, MR and SR show the refused
 * string, and the other listed states keep the model's own description. A state that is not listed
 * leaves the description empty, which hides the line.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.models.transfer.TransferLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common.PerTransferStateEnum;

public class PerTransferLineView extends TransferLineView {
    public PerTransferLineView(TransferLineEntry model) {
        super(model);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View returnedView = super.getView(inflater, convertView, parent);
        // The tag is the holder stored by the base getView, which lets the already-filled third
        // line be rewritten here.
        TransferTransactionLineViewHolder layoutHolder = (TransferTransactionLineViewHolder) returnedView.getTag();
        String description = "";

        // The cast requires the model's state to be a PerTransferStateEnum; any other type throws
        // ClassCastException, and a null state throws when switched on.
        switch ((PerTransferStateEnum) mModel.getTransferState()) {
            //Program:
            case EN: //En attente de validation
                description = mModel.getDescriptionStr();
                break;

            case SO: //Supression donneur d'ordre
            case SU: //Supprimé par l'utilisateur
                description = SGContext.getContext().getString(R.string.transfer_history_fragment_per_deleted);
                break;

            case SA: // Supprimé au 1er Prélèvement
            case SE: //Supression partenaire
                description = mModel.getDescriptionStr();
                break;

            case MA: //Mise a jour au 1er Prélèvement
            case ME: // Mise a jour partenaire
                description = mModel.getDescriptionStr();
                break;

            case RE: //Reporte
                description = mModel.getDescriptionStr();
                break;

            case TR: //Transferred
                description = mModel.getDescriptionStr();
                break;

            //Operation refused:
            case MR: //Refus validation
            case SR: //Supression par la banque
                description = SGContext.getContext().getString(R.string.transfer_history_fragment_per_refused);
                break;

            case EC:
                description = mModel.getDescriptionStr();
                break;

            default:
                //Do nothing
                break;

        }
        //Update description:
        if (description != null && !description.isEmpty()) {
            layoutHolder.thirdLineTv.setText(description);
            layoutHolder.thirdLineTv.setVisibility(View.VISIBLE);
            layoutHolder.thirdLineTv.setTextColor(SGContext.getContext().getResources().getColor(R.color.dark_grey_1));
            layoutHolder.thirdLineTv.setTypeface(FontHelper.getRegularTypeFace());
        } else {
            //Default:
            layoutHolder.thirdLineTv.setVisibility(View.GONE);
        }


        return returnedView;
    }


}

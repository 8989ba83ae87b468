package mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;

/**
 * Action view container for validate / cancel items (cancel, validate  for now).
 *
 */
public abstract class AbstractTransfertDetailActionView extends LinearLayout implements View.OnClickListener {

    //<editor-fold desc="Attributs">
    protected Button mValidateBt;
    protected Button mCancelBt;
    protected TransferValidationActionListener mListener;
    protected TransferTypeEnum mTransferTypeEnum;
    protected TransferUserAction mUserActionEnum;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public AbstractTransfertDetailActionView(Context context) {
        super(context);
        // initView runs during construction, before subclass field initializers. A subclass field
        // with an initializer is reassigned after initView returns, so views stored in such a
        // field by initView are lost.
        initView(context);
    }

    public AbstractTransfertDetailActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    //</editor-fold>

    //<editor-fold desc="Event listeners">

    public interface TransferValidationActionListener {

        /**
         * When user asks for validation of the action.
         *
         * @param transferTypeEnum
         * @param userActionEnum
         */
        void onValidate(TransferTypeEnum transferTypeEnum, TransferUserAction userActionEnum);

        /**
         * When user asks for cancellation of the action.
         *
         * @param transferTypeEnum
         * @param userActionEnum
         */
        void onCancel(TransferTypeEnum transferTypeEnum, TransferUserAction userActionEnum);

        /**
         * User ask to go to the contact screen (form).
         */
        void onWriteToAdvisor();

        /**
         * On call hotline.
         */
        void onCallHotline();
    }

    //</editor-fold>

    //<editor-fold desc="Setup methods">

    /**
     * Method used to inflate view.
     *
     * @param context context.
     */
    protected abstract void initView(Context context);

    /**
     * Stores the listener and the transfer type and user action that the listener callbacks
     * receive. This replaces any listener given earlier through setActionListener. No argument is
     * checked, so null is stored as is.
     */
    public void setUpView(TransferValidationActionListener listener, TransferTypeEnum transferTypeEnum, TransferUserAction userActionEnum) {
        this.mListener = listener;
        this.mTransferTypeEnum = transferTypeEnum;
        this.mUserActionEnum = userActionEnum;

    }
    //</editor-fold>

    //<editor-fold desc="getter / setter">

    public void setActionListener(TransferValidationActionListener mOnTransferActionListener) {
        // Only the listener changes here. The transfer type and user action stay as the last
        // setUpView call set them.
        this.mListener = mOnTransferActionListener;
    }
    //</editor-fold>


}

/*
 * Binds one account operation to an expandable list row held in mView. The constructor caches the
 * row's children and wires clicks in linkModel, then updateView fills the label, the signed amount
 * and the colours. setModel rebinds a reused row and resets it to collapsed. Tapping the row
 * toggles between openCell, which animates the row taller to reveal share buttons and a longer
 * label, and closeCell, which shrinks it back. Both notify the OnChangeSizeListener. Share buttons
 * send a text summary of the operation by SMS, email or clipboard and log a statistic tag. The
 * copy-done flag is kept on the operation entry, so updateView restores it after rebinding.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.animations.AbstractAnimation;
import mobi.ixrito.mobile.lappli.gui.animations.ExpandAnimation;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailOperationEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.OperationEntity;

public class AccountDetailItemPrestaView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * openCell and closeCell call this listener without a null check, so it must be set before the
     * row is tapped.
     */
    public interface OnChangeSizeListener {
        void onCollapse();

        void onExpand(AccountDetailItemPrestaView view);
    }
    
    /**
     * The default margin in pixels, applied to all four sides of the copy button when it is reset.
     */
    private int mPadding;

    private TextView mTvReference;

    private TextView mTvValue;

    private RelativeLayout mLayoutFragmentInformationBottom;

    private Button mButtonShareSMS;

    private Button mButtonShareMail;

    private Button mButtonShareCopyToClipBoard;
    
    private ImageView mImageView;

    private AccountDetailOperationEntry mOperation;
    
    private Drawable mIcAttachement;

    /**
     * When true, the row is greyed and shows the time icon instead of the sign-based amount
     * colour.
     */
    private boolean isFuture;

    /**
     * The row height captured by openCell before it expands. closeCell animates back to this
     * value.
     */
    private int mBaseHeight;

    /**
     * Set when expansion starts and cleared only when collapse ends.
     */
    private boolean mIsOpen = false;

    private View mView;

    private ImageView mIcInfo;
    
    private OnChangeSizeListener mOnChangeSizeListener;

    public AccountDetailItemPrestaView(Context context, View v, AccountDetailOperationEntry ent,
            boolean isFuture, OnChangeSizeListener onChangeSizeListener) {
        super(context);
        mOnChangeSizeListener = onChangeSizeListener;
        mOperation = ent;
        mView = v;
        this.isFuture = isFuture;
        linkModel();
        updateView();
    }

    /**
     * Looks up every child inside mView. The bottom panel starts GONE, which handleExpendCollapse
     * treats as the closed state.
     */
    private void linkModel() {
        
        mTvReference = ( TextView ) mView
                .findViewById(R.id.entry_account_detail_tv_references);
        mTvValue = (TextView) mView
                .findViewById(R.id.entry_account_detail_tv_value_operation);
        mLayoutFragmentInformationBottom = (RelativeLayout) mView
                .findViewById(R.id.entry_account_detail_layout_bottom);
        mIcInfo = (ImageView) mView.findViewById(R.id.entry_account_detail_ic_time);

        mView.setOnClickListener(this);

        mLayoutFragmentInformationBottom.setVisibility(GONE);
        mButtonShareSMS = (Button) mView
                .findViewById(R.id.entry_account_detail_button_sms);
        // The SMS button is hidden whenever the supportLandscape resource is true.
        if (getResources().getBoolean(R.bool.supportLandscape)) {
            mButtonShareSMS.setVisibility(View.GONE);
        }
        mButtonShareMail = (Button) mView
                .findViewById(R.id.entry_account_detail_button_mail);
        mButtonShareCopyToClipBoard = (Button) mView
                .findViewById(R.id.entry_account_detail_button_copy);
        mImageView = (ImageView) mView
                .findViewById(R.id.entry_account_detail_button_copy_img);
        
        mButtonShareSMS.setOnClickListener(this);
        mButtonShareMail.setOnClickListener(this);
        mButtonShareCopyToClipBoard.setOnClickListener(this);
        
        mPadding = getContext().getResources().getDimensionPixelSize(
                R.dimen.default_margin);
        mIcAttachement = getContext().getResources().getDrawable(R.drawable.ic_green_attachement); 
    }
    
    /**
     * Restores the unpressed copy button: attachment icon, dark text, basic background, padding,
     * and the check image hidden.
     */
    private void initButtonCopy(){
        mImageView.setVisibility(View.GONE);
        mButtonShareCopyToClipBoard.setTextColor(getContext().getResources().getColor(
                R.color.fragment_account_dark_three_font));
        mButtonShareCopyToClipBoard.setBackgroundResource(R.drawable.basic_button);
        mButtonShareCopyToClipBoard.setPadding(mPadding, mPadding, mPadding, mPadding); 
        mButtonShareCopyToClipBoard.setCompoundDrawablesWithIntrinsicBounds(mIcAttachement , null , null , null);
        
    }

    private void updateView() {

        mTvReference.setText(mOperation.getEntity().getLibelle());
        // If the copy has not been done, the button gets its normal look. Otherwise it shows the
        // validation background with transparent text.
        if(! mOperation.isCopieDone()){
            initButtonCopy();
        } else {
            // The button's size is read before its background changes and, once laid out, set
            // back, so the new background does not resize it.
            int height = mButtonShareCopyToClipBoard.getHeight();
            // The height and width are 0 before the first layout, so they are reapplied only once
            // the button has been measured.
            int width = mButtonShareCopyToClipBoard.getWidth();
            mButtonShareCopyToClipBoard.setTextColor(getContext().getResources().getColor(
                    R.color.transparent_color));
            mButtonShareCopyToClipBoard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mButtonShareCopyToClipBoard.setBackgroundResource(R.drawable.button_pressed_green_ic_validation);
            if (height > 0 && width > 0) {
                mButtonShareCopyToClipBoard.setHeight(height);
                mButtonShareCopyToClipBoard.setWidth(width);
            }
        }
        
        // Each bind starts collapsed, with a two-line label and the share panel hidden.
        mTvReference.setMaxLines(2);
        mLayoutFragmentInformationBottom.setVisibility(View.GONE);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvValue.setText(mOperation.getEntity().getMontant()
                .toSignedString());
        
        if(isFuture) {
            mIcInfo.setVisibility(VISIBLE);
            mTvReference.setTextColor(getResources().getColor(R.color.fragment_account_light_gray_font));
            mTvValue.setTextColor(getResources().getColor(R.color.fragment_account_light_gray_font));
        } else {
            mIcInfo.setVisibility(GONE);
            mTvReference.setTextColor(getResources().getColor(R.color.fragment_account_dark_three_font));
            mTvValue.setTextColor(getResources().getColor(R.color.fragment_account_dark_three_font));
            
            // For past operations, a positive amount is green, while zero or a negative amount
            // stays dark. Example: 25 gives green and -3 gives dark.
            if(mOperation.getEntity().getMontant().getValeur() > 0) {
                mTvValue.setTextColor(getResources().getColor(R.color.fragment_account_detail_green_font));
            }
            else {
                mTvValue.setTextColor(getResources().getColor(R.color.fragment_account_dark_three_font));
            }
        }
    }

    public OperationEntity getModel() {
        return mOperation.getEntity();
    }

    /**
     * Used when a row is reused for another operation. It forces the closed state before
     * refreshing.
     */
    public void setModel(AccountDetailOperationEntry mOperation, boolean future) {
        this.mOperation = mOperation;
        this.isFuture = future;

        mLayoutFragmentInformationBottom.setVisibility(GONE);
        mIsOpen = false;
        updateView();
    }

    private void handleExpendCollapse() {

        mLayoutFragmentInformationBottom.measure(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A GONE panel means the row is closed, so the tap opens it.
        if (mLayoutFragmentInformationBottom.getVisibility() == GONE) {
            openCell();
        } else {
            closeCell();
        }
    }
    
    /**
     * The target height is the current height plus the panel dimension, plus two label lines when
     * the label's last line is ellipsized. Example: a 100 px row, a 60 px panel and 20 px lines
     * give 160, or 200 if truncated.
     */
    public void openCell(){
        // start the animation expand/collapse
        mBaseHeight = mView.getHeight();
        int finalHeight = mBaseHeight
                + getContext().getResources().getDimensionPixelSize(
                        R.dimen.entry_account_detail_layout_bottom_height);
        
        boolean textIsEllipsized = false;
        // A positive ellipsis count on the last displayed line means the label was cut off.
        if (mTvReference.getLayout().getEllipsisCount(
                        mTvReference.getLineCount() - 1) > 0 ) {
            textIsEllipsized = true;
            finalHeight += mTvReference.getLineHeight() * 2;
        }

        final ExpandAnimation animation = new ExpandAnimation(mView,
                mBaseHeight, finalHeight);
        // The sub-label is appended directly to the label while the row is open. closeCell puts
        // back the plain label.
        if(mOperation.getEntity().getSousLibelle() != null){
            mTvReference.setText(mOperation.getEntity().getLibelle()+mOperation.getEntity().getSousLibelle());
        }
        // A final copy is needed so the anonymous listener can read the flag.
        final boolean finalTextIsEllipsized = textIsEllipsized;
        // API 14 and above animate the change. Older versions apply it at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            animation.setOnAnimationListener(new AbstractAnimation.OnAnimationListener() {

                @Override
                public void onStart() {
                    // The open state, the panel and the four-line label are applied at the start
                    // of the animation, so the listener sees an open row right away.
                    mIsOpen = true;

                    mOnChangeSizeListener.onExpand(AccountDetailItemPrestaView.this);
                    mLayoutFragmentInformationBottom
                            .setVisibility(View.VISIBLE);
                    if(finalTextIsEllipsized)  
                        mTvReference.setMaxLines(4);
                }

                @Override
                public void onEnd() {

                }

            });
            animation.start();

        } else {
            // before API 14, set the view visible without animation
            mIsOpen = true;
            mOnChangeSizeListener.onExpand(this);
            mLayoutFragmentInformationBottom.setVisibility(View.VISIBLE);
            // Below API 14, ellipsizing is removed so up to four lines show. closeCell sets END
            // again.
            mTvReference.setEllipsize(null);
            mTvReference.setMaxLines(4);
        }

    }

    public boolean isOpen() {
        return mIsOpen;
    }
    

    /**
     * Animates from the current height back to mBaseHeight. The label, panel, copy flag and copy
     * button are reset only when the animation ends.
     */
    public void closeCell() {
        // start the animation to collapse.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ExpandAnimation animation = new ExpandAnimation(mView,
                    mView.getHeight(), mBaseHeight);

            animation.setOnAnimationListener(new AbstractAnimation.OnAnimationListener() {

                @Override
                public void onStart() {
                    mOnChangeSizeListener.onCollapse();
                }

                @Override
                public void onEnd() {
                    mTvReference.setMaxLines(2);
                    mLayoutFragmentInformationBottom.setVisibility(View.GONE);
                    mTvReference.setText(mOperation.getEntity()
                            .getLibelle());
                    // Clearing the flag makes a reopened row show a fresh copy button.
                    mOperation.setIsCopieDone(false);
                    initButtonCopy();
                    mIsOpen = false;
                }

            });
            animation.start();
        } else {

            // before API 14, the animation is not used.
            mTvReference.setMaxLines(2);
            mTvReference.setEllipsize(TextUtils.TruncateAt.END);
            mLayoutFragmentInformationBottom.setVisibility(View.GONE);
            mTvReference.setText(mOperation.getEntity().getLibelle());
            mOperation.setIsCopieDone(false);
            initButtonCopy();
            mIsOpen = false;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the row itself toggles it. Any other registered view is one of the three share
        // buttons.
        if (view.equals(mView)) {
            handleExpendCollapse();

        } else {
            // The journal date is parsed with the yyyyMMdd pattern and rewritten as weekday, day,
            // month name and year.
            Date date = DateHelper.parseStringToDate(mOperation.getEntity().getDateJournal(),
                    "yyyyMMdd");
            // The message lines are a heading, the label, the date, the signed amount and a
            // footer, separated by newlines.
            String strToShare = getContext().getString(
                    R.string.account_detail_listview_detail_operation)
                    + "\n"
                    + mOperation.getEntity().getLibelle()
                    + "\n"
                    + DateHelper.parseDateToString(date, "EEEE d MMMM yyyy")
                    + "\n"
                    + mOperation.getEntity().getMontant().toSignedString()
                    + "\n"
                    + getContext().getString(
                            R.string.account_detail_listview_share_send_by_sg_mobile);
            switch( view.getId()){
            
            case R.id.entry_account_detail_button_sms:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
                        view.getResources().getString(R.string.stat_accounts_clic_operation_envoi_par_SMS));
                IntentShareHelper.sendSMS(getContext(), null, strToShare);
                break;

            case R.id.entry_account_detail_button_mail:
                // For email, newlines are turned into <br/> breaks.
                strToShare = strToShare.replace("\n", "<br/>");
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
                        view.getResources().getString(R.string.stat_accounts_clic_operation_envoi_par_Email));
                IntentShareHelper.sendEmail(getContext(), strToShare);
                break;

            case R.id.entry_account_detail_button_copy:
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
                        view.getResources().getString(R.string.stat_accounts_clic_operation_copier));
                // Switches the copy button to its pressed look and records the copy on the entry,
                // so updateView keeps the done state after rebinding.
                mButtonShareCopyToClipBoard.setTextColor(getContext().getResources().getColor(
                        R.color.transparent_color));
                mButtonShareCopyToClipBoard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mImageView.setVisibility(View.VISIBLE);
                mButtonShareCopyToClipBoard.setBackgroundResource(R.drawable.ic_basic_button_pressed);
                mOperation.setIsCopieDone(true);
                IntentShareHelper.copytoClipboard(getContext(), "TAG",
                        strToShare);

                break;
        }
        
        }

    }

}

/*
 * Shows one mail attachment row, inflated from a layout, whose label comes from either a
 * downloaded-attachment entity or an uploaded one. Either setModel stores its entity and rebuilds
 * the label through formatAttachmentLabel, which gives the downloaded entity priority when both
 * are set. The left and right sub-layouts are exposed so callers can attach handlers, and
 * enableDeleteMode restyles the row into a delete control. When the window becomes visible again
 * with the temp-file flag set, the preview file named after the attachment is deleted and the flag
 * cleared.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.AttachmentHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJDonneesEntity;

public class AttachmentView extends RelativeLayout {

    private ImageView mRightImageView;
    private LinearLayout mRightLayout;
    private LinearLayout mLeftLayout;
    private View mContainerLayout;
    private TextView mAttachmentLabel;
    private ImageView mAttachmentImage;
    /**
     * When both this and mUploadedModel are set, this one supplies the label and the temp-file
     * name.
     */
    private RestituerDetailPJDonneesEntity mDownloadedModel;
    private OdtPjEntity mUploadedModel;
    /**
     * Marks that a public preview copy of the attachment exists and is to be deleted once the
     * window is visible again; cleared after deletion.
     */
    private boolean mPublicTempFileCreated;

    public AttachmentView(Context context) {
        super(context);
        setUpView(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpView(context);
    }

    public void setModel(RestituerDetailPJDonneesEntity downloadedModel) {
        mDownloadedModel = downloadedModel;
        mAttachmentLabel.setText(formatAttachmentLabel());
    }

    public void setModel(OdtPjEntity uploadedModel) {
        mUploadedModel = uploadedModel;
        mAttachmentLabel.setText(formatAttachmentLabel());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        String attachmentName;
        if(mDownloadedModel!=null) {
            attachmentName = mDownloadedModel.getNomPJ();
        } else if (mUploadedModel!=null) {
            attachmentName = mUploadedModel.getNomPJ();
        } else {
            // Without any model there is no file name to delete, so nothing is done.
            return;
        }
        // Deletion only runs on a return to visibility, and clearing the flag keeps later
        // visibility changes from deleting the file again.
        if(visibility==VISIBLE && mPublicTempFileCreated) {
            AttachmentHelper.deleteTempPreviewFile(SGContext.getContext(), attachmentName);
            mPublicTempFileCreated=false;
        }
    }

    private void setUpView(Context context) {
        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly to it, so every
        // lookup below searches them.
        View contentView = inflater.inflate(R.layout.entry_mail_attachment, this);
        // Link views
        mAttachmentLabel = (TextView) contentView.findViewById(R.id.entry_mail_attachment_label);
        mAttachmentImage = (ImageView) contentView.findViewById(R.id.entry_mail_attachment_left_ic);
        mRightImageView = (ImageView) contentView.findViewById(R.id.entry_mail_attachment_right_ic);
        mLeftLayout = (LinearLayout) contentView.findViewById(R.id.entry_mail_attachment_left_layout);
        mRightLayout = (LinearLayout) contentView.findViewById(R.id.entry_mail_attachment_right_layout);
        mContainerLayout = contentView.findViewById(R.id.entry_mail_attachment_container_layout);
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }

    /**
     * Clears the container background with the deprecated setter below API 16, where setBackground
     * does not exist, then gives both side layouts the button drawable and puts a delete icon on
     * the right.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void enableDeleteMode() {
        // Remove background
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            mContainerLayout.setBackgroundDrawable(null);
        else
            mContainerLayout.setBackground(null); // Api 16
        mLeftLayout.setBackgroundResource(R.drawable.basic_button);
        mRightImageView.setImageResource(R.drawable.ic_gms_delete);
        mRightLayout.setBackgroundResource(R.drawable.basic_button);
    }

    private String formatAttachmentLabel() {
        if(mDownloadedModel!=null) {
            // Size is shown in whole kilobytes by integer division, e.g. 2560 bytes gives
            // "report.pdf - 2Ko"; anything under 1024 bytes shows 0Ko.
            return mDownloadedModel.getNomPJ() + " - " + mDownloadedModel.getTaillePJ()/1024L + "Ko";
        } else if (mUploadedModel!=null) {
            return mUploadedModel.getNomPJ();
        } else {
            return null;
        }
    }

    public String getAttachmentLabel() {
        // Returns the displayed text, so it reflects the last setModel call.
        return mAttachmentLabel.getText().toString();
    }
}

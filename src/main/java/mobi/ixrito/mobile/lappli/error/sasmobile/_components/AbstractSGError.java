/*
 * Runs an error's handling from boolean and text hooks that subclasses supply. doBackGroundJob
 * removes stored data according to the mustDelete flags, generatePopup builds the default OK
 * dialog from title(), message() and getButtonText(), and doUI optionally logs out and then posts
 * this error on EventBusSGError. The custom dialog fragment, redirect activity and bundle, and
 * go-back flag are only exposed here for other code to read.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile._components;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error._components.AbstractError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.logout.LogoutService;

public abstract class AbstractSGError extends AbstractError {

    /**
     * Hashes the fully qualified class name, so every instance of a class yields the same int and
     * the code can be computed from the class alone. For example,
     * getStaticRequestCode(ErrOobRevokedToken.class) equals the code that ErrOobRevokedToken
     * passes to its dialog.
     */
    public static int getStaticRequestCode(Class<? extends AbstractSGError> errorClass) {
        return errorClass.getName().hashCode();
    }

    public int getRequestCode() {
        return getStaticRequestCode(getClass());
    }

    public abstract boolean mustDisplayDefaultPopup();

    public abstract boolean mustDeleteToken();

    public abstract boolean mustDeleteUserInfoData();

    public abstract boolean mustDeleteSIKey();

    public abstract boolean mustDeleteOtherKey();

    public abstract boolean mustDeleteLocalData();

    public abstract boolean mustDeleteSIData();

    public abstract boolean mustDeleteCookies();

    public abstract String title();

    public abstract String message();

    public abstract Class<? extends AbstractSgActivity> redirectActivityClass();

    public Bundle redirectBundle() { return null; }

    public abstract boolean mustGoBack();

    public boolean mustLogout() { return false; }

    public String getButtonText() { return "OK"; }

    public AbstractDialogFragment mustDisplayCustomDialogFragment() { return null; }

    /**
     * Each flag is checked on its own, in this fixed order. Only the local-data and SI-data
     * removals catch and print exceptions, so a failure there still lets the later steps run; an
     * exception from any other step propagates and skips everything after it.
     */
    @Override
    public void doBackGroundJob() {

        if (mustDeleteToken())
            UserInfoHelper.setToken("");

        if (mustDeleteUserInfoData())
            UserInfoHelper.removeStarCodeAndInfos();

        if (mustDeleteSIKey())
            UserInfoHelper.removeSIKey();

        if (mustDeleteOtherKey())
            UserInfoHelper.removeJ14Keys();

        if (mustDeleteLocalData())
            try { UserInfoHelper.removeLocalData(); } catch (Exception ex) { ex.printStackTrace(); }

        if (mustDeleteSIData())
            try { UserInfoHelper.removeSIData(); } catch (Exception ex) { ex.printStackTrace(); }

        if (mustDeleteCookies())
            UserInfoHelper.removeCookies();

    }

    @Override
    public AbstractDialog generatePopup(AbstractSgActivity activity){
        // Returns null without creating or showing anything when the default popup is off.
        if(!mustDisplayDefaultPopup()) return null;

        final AbstractDialog dialog = new AbstractDialog(activity);
        dialog.show();

        // inflate the content for the dialog box
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_dialog_ok, null);

        // generate title for the OK dialog
        final TextView title = (TextView) dialogView.findViewById(R.id.fragment_dialog_ok_title);

        // title() is called twice; a null title hides the view so no blank heading takes up space.
        if (title() != null) {
            title.setText(title());
        } else {
            title.setVisibility(View.GONE);
        }

        // generate the message for the dialog
        final TextView message = (TextView) dialogView.findViewById(R.id.fragment_dialog_ok_message);
        message.setText(message());

        // set the text for the dialog button
        final Button button = (Button) dialogView.findViewById(R.id.fragment_dialog_ok_btn);
        button.setText(getButtonText());

        // remove the cross button
        dialog.getCross().setVisibility(View.GONE);

        // set view into dialog
        final ViewGroup contentView = dialog.getContentView();
        contentView.addView(dialogView);

        return dialog;
    }

    @Override
    public void doUI(){
        // The logout is committed before the error is posted, so it is started first.
        if(mustLogout()) {
            LogoutService logoutService = new LogoutService(null);
            logoutService.commit();
        }
        LogHelper.logInfo("Dispatch error for UI handling.");
        // The error object itself travels inside the message, so receivers can query any of its
        // hooks.
        EventBusSGError.getInstance().postSticky(new MessageError(this));
    }
}

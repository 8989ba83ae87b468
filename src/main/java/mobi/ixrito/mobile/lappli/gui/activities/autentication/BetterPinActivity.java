/*
 * Hosts the authentication fragment and shows its errors on this screen. Errors arrive as
 * MessageError events, either live through onEvent or as a sticky event replayed once the view is
 * drawn. The three authentication error types are displayed, and their sticky copy is then removed
 * so they are not shown again. The action bar hides the menu item and gets a help icon that opens
 * the authentication help. Back cancels authentication by posting a message before going home, and
 * a button on the technical error dialog reloads the fragment's keyboard.
 */
package mobi.ixrito.mobile.lappli.gui.activities.autentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentEchecAuthent;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentErrTech;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.authentication.AuthenticationFragment;
import mobi.ixrito.mobile.lappli.helpers.HelpSectionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentCanceled;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;

/**
 * The BetterPinActivity handles the authentication step.
 * It hosts the {@link AuthenticationFragment} and displays the authentication errors.
 */
public class BetterPinActivity extends AbstractSgActivity implements AuthenticationFragment.AuthenticationCallbacks {


    /**
     * The Authentication fragment.
     */
    private AuthenticationFragment mAuthenticationFragment;

    /**
     * Kept so that setUpCustomActionBar adds the help icon only once, even when the action bar is
     * set up again.
     */
    private ImageView mHelpImage;

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        LogHelper.logVerbose("Receive : " + intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is kept in a field because onButtonClick needs it to reload the keyboard.
        mAuthenticationFragment = new AuthenticationFragment();
        replaceMainFragment(mAuthenticationFragment, false, false);
    }

    @Override
    public void onViewDrawn(View view) {
        super.onViewDrawn(view);

        // An error posted before this screen could listen is still held as a sticky event. It is
        // replayed here unless the view was redrawn by an orientation change.
        Object event = EventBusSGError.getInstance().getStickyEvent(MessageError.class);
        if (event != null && !isDirtyBecauseOfOrientation()) {
            onEvent(event);
        }
    }

    @Override
    public void setUpCustomActionBar() {
        super.setUpCustomActionBar();

        getSupportActionBar().getCustomView().findViewById(R.id.menu_item_menu).setVisibility(View.GONE);

        if (mHelpImage == null) {

            mHelpImage = new ImageView(this);
            mHelpImage.setImageResource(R.drawable.ic_action_help_dark);
            mHelpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAuthenticationHelp();
                }
            });

            addViewToTheActionBar(mHelpImage);

        }

    }

    private void openAuthenticationHelp() {
        // The activity is passed through a WeakReference, which by itself does not keep the
        // activity reachable.
        HelpSectionHelper.startHelpAndAssistanceActivityWithAnchor(new WeakReference<>(this), UrlHelper.HelpAndAssistanceAnchorEnum.AUTHENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_handset;
    }

    @Override
    protected void overrideFinishAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Listeners are told that authentication was cancelled,
        // and then the app returns home.
        EventBusAuthentication.getInstance().post(new MessageAuthentCanceled());
        goToHome();
    }

    @Override
    public void onEvent(final Object event) {
        super.onEvent(event);

        if (event instanceof MessageError) {
            MessageError eventError = (MessageError) event;
            if (eventError.getError() instanceof ErrVkAuthentEchecAuthent
                    || eventError.getError() instanceof ErrVkAuthentErrAutres
                    || eventError.getError() instanceof ErrVkAuthentErrTech) {

                LogHelper.logVerbose(getClass().getSimpleName() + "@" + System
                        .identityHashCode(BetterPinActivity.this), "did handle " + event
                        .getClass().getSimpleName());
                displayErrorFromMessageError((MessageError) event);
                // Removing the sticky copy stops onViewDrawn from showing the same error again
                // later.
                EventBusSGError.getInstance().removeStickyEvent(event);
            }
        }
    }

    @Override
    public void onButtonClick(final int requestCode) {
        super.onButtonClick(requestCode);

        // Only the button of the ErrSasSGErrTech dialog triggers a keyboard reload. Other request
        // codes get only the parent handling.
        if (requestCode == ErrSasSGErrTech.getStaticRequestCode(ErrSasSGErrTech.class)) {
            mAuthenticationFragment.reloadKeyboard();
        }
    }

    @Override
    public void onSecretCodeReallocationClicked() {
        startActivity(new Intent(this, SecretCodeReallocationActivity.class));
    }
}

/*
 * Shows a popup that the back key cannot close and that loads an authentication-block information
 * page into an embedded web view. onCreate requires a reason and a URI in the arguments. On start,
 * the FROM_COOKIES reason loads that URI directly; any other reason runs a UriBlockService on the
 * URI and loads the URL of the zone matching the reason. If the service fails or no zone matches,
 * the dialog is dismissed; when the web view calls endWebView, MainActivity is brought back to the
 * top.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import uriblock.UriBlockResult;
import uriblock.UriBlockService;

import asyncservice.AsyncService;
import asyncservice.ServiceCallback;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.WebViewWithInterface;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.authent_block.UriBlockServicesEntity;

import helpers.UrlHelper;

/**
 * Popup informing the user about authentication block and redirecting them to the right information page on the web
 */
public class AuthentBlockPopupDialogFragment extends AbstractDialogFragment implements ServiceCallback,
        WebViewWithInterface.Callbacks
{
    /**
     * Declares nothing: the popup reports nothing to its host and only needs a type for
     * getCallbacksClass.
     */
    public interface AuthentBlockPopupDialogFragmentDialogCallbacks extends AbstractDialogFragmentCallbacks
    {

    }

    /**
     * Reason value meaning the given URI is already the page to show, so no zone lookup is made.
     */
    public static final String FROM_COOKIES = "popup_from_cookies";

    public static final String EXTRA_REASON = "extra_reason";

    public static final String EXTRA_URI_BLOCK = "extra_uri_block";

    /**
     * Created on the first onStart whose reason is not FROM_COOKIES, and kept so later starts
     * reuse it.
     */
    private UriBlockService mUriBlockService;

    private LinearLayout mLayout;

    private WebViewWithInterface mWebView;

    private String mReason;

    private String mUriBlock;

    /**
     * Hides the layout when the fragment is not attached, since no child fragment can be added
     * then; otherwise replaces any previous web view with a new one for uri.
     */
    private void initWebview(String uri)
    {
        if (!isAdded())
        {
            LogHelper.logWarning("authent block popup doesn't visible because the fragment is not added");
            mLayout.setVisibility(View.GONE);
        }
        else
        {
            mLayout.setVisibility(View.VISIBLE);
            if (mWebView != null)
            {
                // The old web view stops calling back into this popup before the new one is
                // registered.
                mWebView.unregister();
            }
            // then put WebView in LL
            mWebView = new WebViewWithInterface();
            Bundle bundle = new Bundle();
            bundle.putString("etxra_url", uri);
            mWebView.setArguments(bundle);
            mWebView.register(this);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_dialog_authent_block_main_container, mWebView).commit();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing MainActivity in the task;
     * without a host activity the dialog is only dismissed.
     */
    @Override
    public void endWebView()
    {
        final AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        if (activity != null)
        {
            Intent mStartActivity = new Intent(activity, MainActivity.class);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mStartActivity);
        }
        else
        {
            Dialog dialog = getDialog();
            if (isAdded() && dialog != null)
            {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both values are mandatory, so a missing key fails at creation instead of in onStart.
        Bundle extras = getArguments();
        if (extras.containsKey(EXTRA_REASON))
        {
            mReason = extras.getString(EXTRA_REASON);
        }
        else
        {
            throw new IllegalStateException("Authent block popup reason must be set");
        }
        if (extras.containsKey(EXTRA_URI_BLOCK))
        {
            mUriBlock = extras.getString(EXTRA_URI_BLOCK);
        }
        else
        {
            throw new IllegalStateException("Authent block popup URI must be set");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // No title and a transparent background leave only the inflated layout visible.
        Dialog result = new Dialog(getActivity(), getTheme());
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        result.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // disable possibility to close dialog with back pressed
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                {
                    // Consuming the back key keeps it from closing the dialog; every other key is
                    // passed on.
                    return true;
                }
                return false;
            }
        });

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_dialog_authent_block, container, false);

        // mLayout is the container that initWebview shows or hides.
        mLayout = (LinearLayout) view.findViewById(R.id.fragment_dialog_authent_block_ll);

        return view;
    }

    @Override
    public void onServiceFinishWithException(AsyncService service, Exception exception)
    {
        if (service instanceof UriBlockService)
        {

            Dialog dialog = getDialog();
            // Dismissing requires an attached fragment with a live dialog; otherwise the failure
            // is ignored.
            if (isAdded() && dialog != null)
            {
                AppLogger
                        .logError("authent block popup closed because of onServiceFinishWithException UriBlockService");
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AsyncService service, Object result)
    {
        if (service instanceof UriBlockService)
        {
            boolean reasonFound = false;
            if (result instanceof UriBlockResult)
            {
                UriBlockResult uriBlockResult = (UriBlockResult) result;
                // Zones are searched only for status "ok"; the first zone equal to the reason with
                // a non-empty URL wins, so with two zones for the reason where the first has an
                // empty URL, the second is loaded.
                if ("ok".equals(uriBlockResult.getResponse().getStatut()))
                {
                    for (UriBlockServicesEntity entity : uriBlockResult.getBody().getUriBlockZones())
                    {
                        String zone = entity.getZone();
                        if (zone != null && zone.equals(mReason))
                        {
                            String url = entity.getUrl();
                            if (url != null && !url.isEmpty())
                            {
                                initWebview(UrlHelper.buildUrl(url));
                                reasonFound = true;
                                break;
                            }
                        }
                    }
                }
            }
            // A wrong result type, a non-ok status or no usable zone all end here and close the
            // popup.
            if (!reasonFound)
            {
                Dialog dialog = getDialog();
                if (isAdded() && dialog != null)
                {
                    LogHelper.logWarning("authent block popup closed because no reason found");
                    dialog.dismiss();
                }
            }

        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart can run more than once: the FROM_COOKIES page is rebuilt each time, while an
        // existing service is restarted only when its state is not COMMITTED, never duplicated.
        if (FROM_COOKIES.equals(mReason))
        {
            initWebview(UrlHelper.buildUrl(mUriBlock));
        }
        else if (mUriBlockService == null)
        {
            mUriBlockService = new UriBlockService(this, mUriBlock);
            mUriBlockService.start();
        }
        else if (!mUriBlockService.getState().equals(AsyncService.ServiceState.COMMITTED))
        {
            mUriBlockService.start();
        }
    }

    /**
     * Returns no content; the view comes from onCreateView.
     */
    @Override
    protected View loadContentView(Bundle savedInstanceState)
    {
        return null;
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass()
    {
        return AuthentBlockPopupDialogFragmentDialogCallbacks.class;
    }
}

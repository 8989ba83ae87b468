/*
 * Hosts a JavaScript-enabled WebView and relays events in both directions between the page and the
 * app. Native code reaches the page through sendJSEvent, which loads a "javascript:method(data);"
 * URL. The page reaches native code through the handlerJs object registered in initJSInterface;
 * onPageFinished re-links it on every page load. Dialog, date picker, contextual menu and
 * permission callbacks turn user actions into named page events. onCreateView configures the
 * WebView, and onResume then loads the URL once. A file-too-big error dialog is stored and shown
 * on the next resume.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import org.apache.commons.io.IOUtils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSContextualMenuEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSShareTransferEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupCheckboxDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2IconEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;

import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

/**
 * The hosting activity must implement ComplexJsFragCallbacks, or onAttach throws. onExitClicked
 * also casts it to ContextualMenuHost, and onResume and goToHome cast it to AbstractSgActivity.
 */
public class ComplexJSWebViewFragment extends JavascriptWebViewFragment implements
        ServiceListener,
        OkDialogFragment.OkDialogCallbacks,
        TwoButtonsDialogFragment.TwoButtonsDialogCallbacks,
        DatePickerDialog.OnDateSetListener,
        ContextualMenuDialogFragment.ContextualMenuCallbacks,
        PopupV2DialogFragment.TwoButtonsDialogCallbacksV2,
        PopupCheckboxDialogFragment.CheckboxDialogCallbacks, WebViewFragmentInterface {
    /**
     * The request code used to display the file picker
     */
    public static final int REQUEST_UPLOAD_FILE_RESULT = 500;

    private int dialogRequestCode;

    /**
     * One permission only, so onRequestPermissionsResult checks just grantResults[0].
     */
    private static final String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * ID for popup callback allowing to send information to JS
     */
    private static final int POPUP_REQUEST_CODE_POPUP_1_BUTTON = 1;
    /**
     * Matched in onRequestPermissionsResult; any other request code is ignored there.
     */
    private static final int REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE = 2;
    /**
     * onButtonAction maps this code to the page event clicPopinBouton1 and code 4 to
     * clicPopinBouton2.
     */
    private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT = 3;
    private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT = 4;

    /**
     * Passed to targetFragment in onCreateView together with this fragment.
     */
    private static final int REQUEST_CODE_CONTEXTUAL_MENU = 500;

    /**
     * Read twice. onCreateView uses it to show the menu button. initContextualMenuEntries uses it
     * to load entries, but only when the activity is also a ContextualMenuHost.
     */
    public static final String ARG_CONTEXTUAL_MENU_VISIBLE = "ARG_CONTEXTUAL_MENU_VISIBLE";
    /**
     * When true, onCreateView lets the WebView accept third-party cookies.
     */
    public static final String ARG_ACCEPT_THIRD_PARTY_COOKIES = "ARG_ACCEPT_THIRD_PARTY_COOKIES";

    /**
     * Filled in by the view binding and left null when the layout has no exit icon, so every use
     * checks for null.
     */
    @BindView(R.id.fragment_exit_imageview)
    protected ImageView mExitIV;

    /**
     * The stored key is "ARG_ACTIVITY_USE_WORKAROUND", not the constant's name, so callers must
     * use this constant. In landscape, true adds a bottom margin to the contextual menu layout.
     */
    public static final String ARG_USE_WORKAROUND = "ARG_ACTIVITY_USE_WORKAROUND";

    private boolean mContextualMenuAskedByActivity;

    /**
     * Holds the host activity from onAttach to onDetach and the shared default at all other times,
     * so it is never null.
     */
    private ComplexJsFragCallbacks mCallbacks = sDummyCallbacks;

    private static final ComplexJsFragCallbacks sDummyCallbacks = new DummyComplexJsFragCallbacks();

    /**
     * Set just before the first load in onResume, and never reset, so later resumes do not reload
     * the page.
     */
    private boolean mIsUrlLoaded = false;

    private boolean mIsIntraBackEnabled = true;

    /**
     * Together with errorDialog, this holds a pending error. setUploadedFileTooBigErrorDialog sets
     * both, and onResume shows the dialog once and clears both.
     */
    private boolean isShowErrorDialog = false;

    private PopupV2DialogFragment errorDialog = null;

    /**
     * Set by updateContextualMenu; while it is null, the superclass title is used.
     */
    private String mContextualMenuTitle;

    private String jsonDdocumentImage;

    /**
     * Created in initJSInterface; the attach, pause, detach and destroy callbacks are forwarded to
     * it only when it is non-null.
     */
    protected JavaScriptHandlerImpl mJavaScriptHandler;


    /**
     * With a null path, reads the picture through the content resolver; otherwise reads it from
     * the file at path. The whole content is Base64-encoded in memory. Each failure logs, hides
     * the loading dialog and returns.
     */
    private void addPicture(Uri picture, String path, int encodingFlag) {
        BufferedInputStream inputStream = null;
        try {
            if (path == null) {
                inputStream = new BufferedInputStream(getContext().getContentResolver().openInputStream(picture));
            } else {
                inputStream = new BufferedInputStream(new FileInputStream(new File(path)));
            }
        } catch (FileNotFoundException e) {
            // On FileNotFoundException inputStream stays null, and the null check below ends the
            // method.
            Log.e("", e.getMessage());
        }

        if (inputStream == null) {
            LogHelper.logError("attachment file doesn't exist.");
            hideLoadingDialog();
            return;
        }
        String stringPicture;
        try {
            // IOUtils reads the entire stream into one array, so a very large file can raise
            // OutOfMemoryError. That error is caught below and treated as too big.
            stringPicture = Base64.encodeToString(IOUtils.toByteArray(inputStream), Base64.DEFAULT);
            LogHelper.logInfo("Picture added " + stringPicture);
            // Base64 output is about 4/3 of the input. A 3 MB file logs a little over 4096k,
            // because DEFAULT also inserts line breaks.
            LogHelper.logInfo(" size " + stringPicture.getBytes().length / 1024 + "k");
        } catch (IOException e) {
            LogHelper.logError("attachment file can't be read.");
            hideLoadingDialog();
            return;
        } catch (OutOfMemoryError error) {
            LogHelper.logError("attachment file too big");
            setUploadedFileTooBigErrorDialog();
            hideLoadingDialog();
            return;
        } finally {
            // Runs on every exit from the try, including the early returns, so the stream is
            // always closed.
            IOUtils.closeQuietly(inputStream);
        }
        // Encoded pictures above 10 MB are rejected
        if (stringPicture.length() > 10 * 1024 * 1024) {
            LogHelper.logError("attachment file too big");
            setUploadedFileTooBigErrorDialog();
            hideLoadingDialog();
        }

    }

    /**
     * Hides the support action bar, so the activity must be an AppCompatActivity that has one.
     * IMMERSIVE_STICKY brings the system bars back briefly on a swipe, then hides them again. The
     * window flags let content extend under the bars.
     */
    private void enterFullscreen() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Shows the bars again but keeps the LAYOUT_* flags, so content keeps the stable layout it had
     * in fullscreen.
     */
    private void exitFullscreen() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void openPopupV2(PopupV2DialogFragment popupV2DialogFragment) {
        // With this fragment as target, PopupV2 button presses come back to onPopupV2ButtonPressed
        // with request code 0.
        popupV2DialogFragment.setTargetFragment(this, 0);
        popupV2DialogFragment.show(getFragmentManager(), getClass()
                .getSimpleName());
    }


    private void setUploadedFileTooBigErrorDialog() {
        isShowErrorDialog = true;
        // Builds the dialog without showing it; onResume shows it.
        errorDialog = PopupV2DialogFragment.newInstance(
                DialogFragmentBuilder.STYLE_ALERT,
                PopupV2IconEnum.ERR_ICON.getIconName(),
                getString(R.string.fragment_dialog_generic_file_upload_file_too_big),
                null,
                true,
                null, "200"
        );
    }


    @Override
    protected String getContextualMenuTitle() {
        // A title sent by the page takes precedence over the screen's own title.
        return mContextualMenuTitle == null ? super.getContextualMenuTitle() : mContextualMenuTitle;
    }

    @Override
    protected void initContextualMenuEntries() {
        // All four conditions must hold; otherwise mContextualMenuEntries keeps its current value.
        boolean showContextualMenu = getArguments() != null
                && getArguments().containsKey(ARG_CONTEXTUAL_MENU_VISIBLE)
                && getArguments().getBoolean(ARG_CONTEXTUAL_MENU_VISIBLE)
                && (getActivity() instanceof ContextualMenuHost);

        if (showContextualMenu) {
            mContextualMenuEntries = ((ContextualMenuHost) getActivity()).getContextualMenuEntries();
        }
    }


    /**
     * A mailto URL that names a recipient is written from the device's mail app, when it has one.
     */
    protected void openMailApp(String mailTo) {
        try {
            // If no app can open the link, this is only logged and the page receives no event.
            IntentShareHelper.openExternalIntent(getActivity(), mailTo);
        } catch (ActivityNotFoundException e) {
            LogHelper.logWarning("no app available to open " + mailTo);
        }
    }

    /**
     * Only called for URLs that start with "mailto:?". Those are exactly the 8 characters removed
     * after decoding. For example, "mailto:?subject=Hi&body=Hello%20you" gives subject "Hi" and
     * body "Hello you". Keys other than subject and body are ignored, and a repeated key keeps its
     * last value.
     */
    protected void newMailFromMailTo(String mailTo) {

        String subject = "";
        String body = "";

        try {
            final String filteredUrl = URLDecoder.decode(mailTo, "UTF-8");
            final String filteredUrlWithoutPrefix = filteredUrl.substring(8);
            final String[] args = filteredUrlWithoutPrefix.split("&");
            for (String arg : args) {
                final String[] keys = arg.split("=");
                if (keys != null && keys.length == 2) {
                    if (keys[0].equals("subject")) {
                        subject = keys[1];
                    } else if (keys[0].equals("body")) {
                        body = keys[1];
                    }
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
        // A new message to the adviser, with the link's subject and body.
        startActivity(new Intent(getActivity(), MailActivity.class)
                .putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true)
                .putExtra(MailActivity.EXTRA_KEY_SUBJECT_FROM_HYBRID, subject)
                .putExtra(MailActivity.EXTRA_KEY_CONTENT_FROM_HYBRID, body));
    }


    @Override
    public void onAttach(Context activity) {
        // The superclass runs first; the host check then fails fast, before any callback can reach
        // a host without the interface.
        super.onAttach(activity);

        if (!(activity instanceof ComplexJsFragCallbacks)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mCallbacks = (ComplexJsFragCallbacks) activity;
    }

    @Override
    public void onButtonAction(int requestCode) {
        // Codes other than 3 and 4 are ignored.
        switch (requestCode) {
            case POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT:
                sendJSEvent("clicPopinBouton1", "");
                break;
            case POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT:
                sendJSEvent("clicPopinBouton2", "");
                break;
        }
    }

    @Override
    public void onClickOnItem(int cliId, ContextualMenuEntry e) {
        // Page entries are reported as 1-based positions, so cliId 0 is sent as the argument 1.
        if (JSContextualMenuEntity.class.equals(e.getRedirectTo())) {
            sendJSEvent("callback_menuContextuelRubriqueCliquee", String.valueOf(cliId + 1));
        } else {
            // Entries that are not JS entries go to the activity only if it takes contextual menu
            // clicks; otherwise the click is dropped.
            if (getActivity() instanceof ContextualMenuDialogFragment.ContextualMenuCallbacks) {
                ((ContextualMenuDialogFragment.ContextualMenuCallbacks) getActivity()).onClickOnItem(cliId, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.fragment_simple_webview, container, false);

        boolean acceptThirdPartyCookies = false;
        // Reset on each view creation, so it reflects only the current arguments.
        mContextualMenuAskedByActivity = false;

        if (getArguments() != null) {
            boolean activityUseWorkaround = false;
            if (getArguments()
                    .containsKey(ARG_USE_WORKAROUND)) {
                activityUseWorkaround = getArguments().getBoolean(ARG_USE_WORKAROUND);
            }

            if (getArguments()
                    .containsKey(ARG_CONTEXTUAL_MENU_VISIBLE)) {
                mContextualMenuAskedByActivity = getArguments().getBoolean(ARG_CONTEXTUAL_MENU_VISIBLE);
            }

            if (getArguments()
                    .containsKey(ARG_ACCEPT_THIRD_PARTY_COOKIES)) {
                acceptThirdPartyCookies = getArguments().getBoolean(ARG_ACCEPT_THIRD_PARTY_COOKIES);
            }

            // The margin is applied only when the workaround argument is set and the device is in
            // landscape.
            if (activityUseWorkaround && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout relative = (RelativeLayout) layout.findViewById(R.id.fragment_simple_webview_contextual_menu_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relative.getLayoutParams();
                int margin = (int) getResources().getDimension(R.dimen.default_contextual_menu_height_workaround);
                params.setMargins(0, 0, 0, margin);
                relative.setLayoutParams(params); //causes layout update
            }
        }

        ImageView btnContextualMenu = (ImageView) layout.findViewById(R.id.button_contextual_menu);

        initContextualMenuImage(btnContextualMenu);
        targetFragment(this, REQUEST_CODE_CONTEXTUAL_MENU);

        if (mContextualMenuAskedByActivity) {
            btnContextualMenu.setVisibility(View.VISIBLE);
        } else {
            btnContextualMenu.setVisibility(View.GONE);

        }

        // With a null mUrl, the WebView is left unconfigured and onResume loads nothing.
        if (mUrl != null) {
            mWebView = (WebView) layout
                    .findViewById(R.id.fragment_simple_webview);

            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings()
                    .setDatabaseEnabled(true);
            if (acceptThirdPartyCookies) {
                CookiesHelper.acceptyThirdPartyCookies(mWebView);
            }

            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // CustomWebViewClient handles mailto and tel links, and re-links the page bridge after
            // each page load.
            mWebView.setWebViewClient(new CustomWebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setBackgroundColor(Color.TRANSPARENT);

            SGEnvironment flavor = Constants.ENV;
            // Remote debugging of the WebView is turned on only for these two environments.
            if (flavor.isHF() || flavor.isVF()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // JavaScript is enabled before initJSInterface, which registers the page's handlerJs.
            mWebView.getSettings().setJavaScriptEnabled(true);
            initJSInterface(false);

            CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));
        }
        // Binding happens after inflation; it fills mExitIV and wires the exit click to
        // onExitClicked.
        ButterKnife.bind(this, layout);

        return layout;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker and Calendar both count months from zero, so month needs no adjustment. The
        // date is wrapped in double quotes so the page receives a string literal in dd/MM/yyyy
        // form.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        sendJSEvent("callback_showDatePicker", "\"" + sdf.format(c.getTime()) + "\"");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so that no callback outlives the attachment.
        mCallbacks = sDummyCallbacks;
        if (mJavaScriptHandler != null) {
            mJavaScriptHandler.onDetach();
        }
    }

    @OnClick(R.id.fragment_exit_imageview)
    @Optional
    public void onExitClicked() {
        exitFullscreen();
        ((ContextualMenuHost) getActivity()).onFullscreenExited();
        if (mExitIV != null) {
            mExitIV.setVisibility(View.GONE);
        }
        sendJSEvent("closePleinEcranSucces", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE) {
            // An empty grantResults array, which happens when the request is cancelled, counts as
            // a denial and sends uploadFichierEchec.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Opens a picker for any openable file type; the choice returns through
                // REQUEST_UPLOAD_FILE_RESULT.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                try {
                    startActivityForResult(intent, REQUEST_UPLOAD_FILE_RESULT);
                } catch (ActivityNotFoundException exception) {
                    LogHelper.logError("no activity found to open file");
                    sendJSEvent("uploadFichierEchec", "");
                }

            } else {
                sendJSEvent("uploadFichierEchec", "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mIsUrlLoaded && mUrl != null) {
            mIsUrlLoaded = true;

            // A POST is used only when it is requested and parameters exist; the parameters are
            // sent as UTF-8 bytes.
            if (mPostRequest && mPostParams != null) {
                try {
                    mWebView.postUrl(mUrl, mPostParams.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    // Do Nothing
                }
            } else {
                mWebView.loadUrl(mUrl);
            }

            ((AbstractSgActivity) getActivity()).onTitleUpdated(mUrl);
        }

        // Shows the stored dialog once, then clears it so it does not reappear on the next resume.
        if (isShowErrorDialog && errorDialog != null) {
            openPopupV2(errorDialog);
            isShowErrorDialog = false;
            errorDialog = null;
        }
    }


    public void onShareTransferSuccess(JSShareTransferEntity shareTransferEntity) {
        if (shareTransferEntity != null) {
            // Opens a chooser with no title to share the message as plain text. The success event
            // is sent once the chooser starts, not after the user shares.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, shareTransferEntity.getMessage()), null));
            sendJSEvent("callbackPartagerVirementSuccess", null);
        } else {
            onShareTransferError();
        }
    }

    private void sendIsAuthentSucceedToWebview() {
        sendJSEvent("authentificationReussie", "");
    }

    protected void callCallbackWebviewReady() {
        // The page runs callback_webviewReady and hands its result to
        // handlerJs.onCallbackWebviewReadyFinish.
        mWebView.loadUrl("javascript:handlerJs.onCallbackWebviewReadyFinish(callback_webviewReady());");
    }

    protected void checkWebviewReadyCall() {
        // Passes the page's window.webviewReadyCall value to handlerJs.webviewReadyAvailable.
        mWebView.loadUrl("javascript:handlerJs.webviewReadyAvailable(window.webviewReadyCall);");
    }

    @Override
    public void goToHome() {
        ((AbstractSgActivity) getActivity()).goToHome();
    }

    @Override
    public boolean checkIfStillAttached() {
        // True only while the fragment is added and still has an activity.
        return isAdded() && getActivity() != null;
    }

    @Override
    public void showDialogFragment(AbstractDialogFragment dialog, int requestCode) {
        // The dialog's result comes back to this fragment with the given request code; forceShow
        // below always uses code 0.
        dialog.setTargetFragment(this, requestCode);
        dialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void forceShow(AbstractDialogFragment dialog) {
        dialog.setTargetFragment(this, 0);
        dialog.forceShow(getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void changeVisibilityOnExitIcon(boolean visible) {
        // Does nothing when the layout has no exit icon.
        if (mExitIV != null) {
            mExitIV.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The page's own contextual menu: its title and entries replace the screen's, and its button
     * shows when it has entries.
     */
    @Override
    public void updateContextualMenu(JSContextualMenuEntity contextualMenu) {
        // contextualMenu and its section list must be non-null, because isEmpty is called on the
        // list. The button's visibility changes only when its image view exists.
        mContextualMenuTitle = contextualMenu.getTitle();
        mContextualMenuEntries = contextualMenu.getSections();
        if (mContextualMenuImageView != null) {
            mContextualMenuImageView.setVisibility(mContextualMenuEntries.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The file picker opens once the storage permission is granted (onRequestPermissionsResult).
     */
    @Override
    public void requestStoragePermission() {
        requestPermissions(STORAGE_PERMISSION, REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE);
    }

    /**
     * Registers handlerJs, the bridge that the page calls (setNativeInteractionMethod, on each page
     * finished): JavaScriptHybridHandler hands each call to a JavaScriptHandlerImpl on this page.
     */
    protected void initJSInterface(boolean forceReload) {
        // A new handler is made on each call and receives the activity, this fragment, the WebView
        // and the default title. Its onAttach runs right away.
        mJavaScriptHandler = new JavaScriptHandlerImpl((AbstractSgActivity) getActivity(), this, mWebView, mDefaultTitle, this);
        mJavaScriptHandler.onAttach(getActivity());
        // An object added with addJavascriptInterface becomes visible to pages loaded after this
        // call. Because onResume loads the URL later, the first page already sees handlerJs.
        mWebView.addJavascriptInterface(new JavaScriptHybridHandler(mJavaScriptHandler, false, getActivity()), "handlerJs");
    }

    public boolean isIntraBackEnabled() {
        return mIsIntraBackEnabled;
    }

    @Override
    protected boolean mustLoadUrlOnViewDrawn() {
        // The URL is loaded in onResume instead.
        return false;
    }

    @Override
    public void onAllCheckboxesValidated() {
        // Nothing
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCrossClicked(int requestCode) {
        // Nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJavaScriptHandler != null) {
            mJavaScriptHandler.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onFileUploadSuccess(Uri fileUri) {
        // The null path makes addPicture read the URI through the content resolver.
        addPicture(fileUri, null, 16);
    }

    @Override
    public void onOk(int requestCode) {
        // Only the single-button popup code triggers a page event; all other codes are ignored.
        switch (requestCode) {
            case POPUP_REQUEST_CODE_POPUP_1_BUTTON:
                sendJSEvent("clicPopinBouton1", "");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mJavaScriptHandler != null) {
            mJavaScriptHandler.onPause();
        }
    }

    @Override
    public void onPopupV2ButtonPressed(String buttonClicked, int requestCode) {
        // buttonClicked is inserted verbatim as the JS argument. A value of 1, for example, runs
        // callback_ouvrirPopinV2(1).
        sendJSEvent("callback_ouvrirPopinV2", buttonClicked);
    }

    @Override
    public void onServiceFinishWithException(AbstractService serviceCalled, Exception e) {
        // Only a failure hides the loading dialog; success does nothing.
        hideLoadingDialog();
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService serviceCalled, Object parameter) {
    }

    public void onShareTransferError() {
        // A null argument is concatenated as the word null, so the page runs
        // callbackPartagerVirementEchec(null).
        sendJSEvent("callbackPartagerVirementEchec", null);
    }

    /**
     * Tells the page that the support discussion it asked for could not start.
     */
    public void onStartDiscussionError() {
        sendJSEvent("demarrerDiscussionEchec", null);
    }

    /**
     * Hook for subclasses, run last in onPageFinished on every page load.
     */
    protected void onWebViewPageFinished() {
        // Nothing
    }

    public void restoreDecorViewState() {
        // Nothing
    }

    /**
     * jsonData is inserted verbatim, so it must already be a valid JS expression.
     * ("clicPopinBouton1", "") loads "javascript:clicPopinBouton1();". mWebView must be non-null,
     * which onCreateView ensures only when mUrl is set.
     */
    public void sendJSEvent(String method, String jsonData) {
        mWebView.loadUrl("javascript:" + method + "(" + jsonData + ");");
    }

    /**
     * The host activity must implement this interface; onAttach enforces it.
     */
    public interface ComplexJsFragCallbacks {
        void shareTransfer(JSShareTransferEntity data);
    }

    public class CustomWebViewClient extends WebViewClient {
        /**
         * Reset in shouldOverrideUrlLoading; while it is false, onPageFinished reveals the
         * WebView.
         */
        private boolean mError = false;

        /**
         * Runs on every page load. It shows the WebView and re-initialises the cookies. It then
         * sends the page's html content to handlerJs.processHTML and installs the function the
         * page uses for native calls. Last, it hides the loading dialog and calls the subclass
         * hook.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mError && mWebView != null) {
                mWebView.setVisibility(View.VISIBLE);
            }

            CookiesHelper.initCookiesForHybrid(SGContext.getContext().getString(R.string.env_sas_url));
            mWebView.loadUrl("javascript:window.handlerJs.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // The function is re-installed on each page load, so page calls to native code keep
            // reaching handlerJs.callFromJavaScript after every navigation.
            mWebView.loadUrl("javascript:setNativeInteractionMethod(function(p1,p2){window.handlerJs.callFromJavaScript(p1,p2);});");

            hideLoadingDialog();
            onWebViewPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each new navigation starts with the error flag cleared.
            mError = false;

            // A mailto URL with no recipient ("mailto:?...") is a message to the adviser; one that
            // names a recipient goes to the device's mail app. Anything else that is not tel:
            // returns false, so the WebView loads it itself.
            if (MailTo.isMailTo(url) && url.startsWith("mailto:?")) {
                newMailFromMailTo(url);
                return true;
            } else if (MailTo.isMailTo(url)) {
                openMailApp(url);
                return true;
            }
            // The URL must start with "tel:", and substring(4) removes those first 4 characters.
            // With "tel:123", "123" is dialled.
            if (url.startsWith("tel:")) {
                // Passes the activity and the number to IntentShareHelper.openPhoneApp; the link
                // is not loaded in the WebView.
                IntentShareHelper.openPhoneApp(getActivity(), url.substring(4));
                return true;
            } else {
                return false;
            }
        }
    }
}

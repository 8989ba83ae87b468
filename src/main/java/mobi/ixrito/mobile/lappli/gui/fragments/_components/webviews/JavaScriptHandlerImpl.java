/*
 * Connects a hybrid web page's script requests to native Android work: dialogs, intents, cookies,
 * calendar entries, analytics tags, orientation and full screen. Each handler method does its work
 * and reports back by running a named JavaScript function through sendJSEvent. The activity,
 * WebView and fragment interface given at construction are used throughout, and dialogs, menus,
 * permission requests and home navigation go through the fragment interface. Some calls share
 * state: the title recorded by updateNavigationBar feeds switchPage, activities and jobs started
 * by tagAzure are ended in onPause, the PDF written by openPDF is deleted in onDestroy, and the
 * status from updateOperationStatus decides backToTransfer's result. onAttach, onDetach, onPause
 * and onDestroy are plain public methods, so these paired steps happen only when the host calls
 * them.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.DatePicker;

import bfi.lib.rest.network.PersistentCookieStore;
import bfi.lib.rest.network.SimpleCookie;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;


import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.NonTypedScalarSerializerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.nearby.NearbyActivity;
import mobi.ixrito.mobile.lappli.gui.activities.qrCode.QrCodeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSContextualMenuEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSCreateDeleteCookieEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSDatePickerEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSImageSelectEnum;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSInsertEventEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSNavBarEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSOpenPopupEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSOpenPopupV2Entity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSRotateFullscreenEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSShareTransferEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSpendingEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSStatisticEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSwitchPageEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSTagAzureEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSTagCampaignBannerEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSVirtualKeyboardSignEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ImageSelectDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2IconEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.Webview1ButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.Webview2ButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.OrientationHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageLaunchPinActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.file.StaticFileService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantService;

import org.apache.commons.io.IOUtils;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for date changes on the pickers it opens, so onDateSet can return the chosen date
 * to the page.
 */
public class JavaScriptHandlerImpl
	implements JavaScriptHandlerInterface, DatePickerDialog.OnDateSetListener {
	/**
	 * Request codes for the info dialogs shown when no calendar app can insert an event and when
	 * no viewer can open a downloaded PDF.
	 */
	private static final int REQUEST_CODE_INSERT_EVENT_NO_CALENDAR = 600;
	private static final int REQUEST_CODE_ERROR                    = 100;

	/**
	 * Request codes for the web popups: each dialog gets its own code, and the two-button popup
	 * also gets separate codes for its left and right buttons.
	 */
	private static final int POPUP_REQUEST_CODE_POPUP_1_BUTTON         = 1;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON         = 2;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT    = 3;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT   = 4;
	/**
	 * Extra key in the third-party profile map; it carries the same enrollment flag as
	 * isPassSecuActif.
	 */
	private static final String THIRD_PROFILES_KEY_PASS_SECU = "P007";

	private AbstractSgActivity activity;
	private WebView            webView;
	private WebViewFragmentInterface fragmentInterface;
	/**
	 * Last label applied by updateNavigationBar; switchPage passes it on and falls back to
	 * defaultTitle while it is null.
	 */
	private String title;

	/**
	 * Set by rotateFullscreen and cleared by resetFullScreen; the host reads it through
	 * isFullScreen.
	 */
	private boolean isFullScreen = false;

	private String defaultTitle;

	private ServiceListener serviceListener;

	/**
	 * PDF last written by openPDF, kept so that onDestroy can delete it.
	 */
	private File mPdfFile;

	/**
	 * Set by tagAzure together with the matching names, so that onPause knows which analytics
	 * activity and job to end.
	 */
	private boolean isActivityStarted;
	private boolean isJobStarted;
	private String activityName;
	private String jobName;

	/**
	 * Replaced on each navigation bar update and exposed through isIntraBackEnabled; true until
	 * the page sends a value.
	 */
	private boolean mIsIntraBackEnabled = true;

	/**
	 * Status given through updateOperationStatus; backToTransfer reports completion only when it
	 * is SUCCESS_ACCEPT.
	 */
	private AddBeneficiaryFragment.AddBeneficiaryOperationStatus mOperationStatus;

	/**
	 * Shared do-nothing callbacks. mCallbacks starts with them and returns to them on detach, so
	 * shareTransfer never works on a null reference.
	 */
	private static ComplexJSWebViewFragment.ComplexJsFragCallbacks sDummyCallbacks = new DummyComplexJsFragCallbacks();

	private ComplexJSWebViewFragment.ComplexJsFragCallbacks mCallbacks = sDummyCallbacks;

	public JavaScriptHandlerImpl(final AbstractSgActivity activity,
		final ServiceListener serviceListener,
		final WebView webView, final String defaultTitle,
		final WebViewFragmentInterface fragmentInterface) {
		this.activity = activity;
		this.webView = webView;
		this.serviceListener = serviceListener;
		this.defaultTitle = defaultTitle;
		this.fragmentInterface = fragmentInterface;
	}

	/**
	 * Hides the action bar and both system bars. With IMMERSIVE_STICKY a swipe shows the bars only
	 * briefly, without leaving immersive mode, and the two window flags let the content extend
	 * under the bars.
	 */
	private void enterFullscreen() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().hide();
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Drops the hide and immersive flags so the bars come back, but keeps the three layout flags
	 * so the content keeps its full-screen layout instead of being resized.
	 */
	private void exitFullscreen() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().show();
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * True only when the helper's value equals the enrolled constant; every other state counts as
	 * not enrolled.
	 */
	private static boolean isEnrolledSecurityPass() {
		return UserInfoHelper.isEnrolledSecurityPass()
				== UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue();
	}

	/**
	 * Builds a JSON array literal by hand. Rights A and B give ["A","B"] once the trailing comma
	 * is dropped, and an empty list gives []. Each value is placed between quotes exactly as it
	 * is.
	 */
	private String getUserRightsStringForWebView() {
		List<String> userRights = UserInfoHelper.getRights();
		String userRightsString = "[";
		for (String right : userRights) {
			userRightsString += "\"" + right + "\",";
		}
		// drop the trailing comma, if any, before closing the array
		if (userRightsString.endsWith(",")) {
			userRightsString = userRightsString.substring(0, userRightsString.length() - 1);
		}
		userRightsString = userRightsString + "]";
		return userRightsString;
	}

	/**
	 * Comparing from the constant side makes a null status give false instead of throwing. The
	 * activity finishes with RESULT_OK in every case, and only the extra tells the caller whether
	 * the operation completed.
	 */
	@Override
	public void backToTransfer() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("EXTRA_RESULT_ADD_BENEFICIARY_COMPLETED",
				AddBeneficiaryFragment.AddBeneficiaryOperationStatus.SUCCESS_ACCEPT
						.equals(mOperationStatus));
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}

	@Override
	public void checkCameraTypeAvailability() {
		// The two camera types are joined by a comma, so the callback receives them as two
		// arguments.
		sendJSEvent("typeCameraCallback",
				TerminalHelper.getMainCameraType() + "," + TerminalHelper.getSecondCameraType());
	}

	@Override
	public void checkInternetConnectionAvailability() {
		// The connection type is wrapped in single quotes to form a JS string, and the connected
		// flag follows as a bare boolean.
		sendJSEvent("typeConnexionCallback",
				"'" + TerminalHelper.getConnectionType() + "'," + TerminalHelper.isNetworkConnected());
	}

	@Override
	public void checkOOB() {
		sendJSEvent("estEnroleReussie", String.valueOf(isEnrolledSecurityPass()));
	}

	@Override
	public void closeLoader() {
		activity.hideLoadingDialog();
		// With empty parameters the page function is called with no arguments.
		sendJSEvent("closeLoaderSuccess", "");
	}

	@Override
	public void createDeleteCookie(final JSCreateDeleteCookieEntity jsoCookie) {
		// Both mode and name are required. If either is missing the page gets the failure callback
		// and neither store is touched.
		if (TextUtils.isEmpty(jsoCookie.getMode())
		    || TextUtils.isEmpty(jsoCookie.getName())) {
			sendJSEvent("createCookieEchec", null);
			return;
		}

		// Two stores are involved: the request client's store from the service configuration, and
		// the persistent store keyed by the service's cookie store key.
		CookieStore cookieStore = new SasMobServiceConfiguration().getCookieStore();
		PersistentCookieStore cookieStoreWrapper = PersistentCookieStore.getCookieStore(SasMobServiceConfiguration.COOKIE_STORE_KEY_SAS_MOBILE);
		boolean isCookieManagedSuccessfully = false;
		if (jsoCookie.isCreation()) {
			SimpleCookie createdCookie = new SimpleCookie(jsoCookie.getName(),
					jsoCookie.getValue());
			cookieStoreWrapper.addCookie(createdCookie);
			CookiesHelper.initCookiesForHybrid(
					SGContext.getContext().getString(R.string.env_sas_url));

			// A creation counts as successful only when a cookie with both the same name and the
			// same value is read back from the persistent store.
			for (Cookie c : cookieStoreWrapper.getCookies()) {
				if (c.getName().equals(jsoCookie.getName())
				    && c.getValue().equals(jsoCookie.getValue())) {
					isCookieManagedSuccessfully = true;
					break;
				}
			}

			if (isCookieManagedSuccessfully) {
				sendJSEvent("createCookieSucces", null);
			} else {
				sendJSEvent("createCookieEchec", null);
			}
		} else if (jsoCookie.isSupression()) {
			//Create a fake cookie with the same name and a passed expiry date
			final Calendar cal = Calendar.getInstance();
			// Ten days back puts the expiry in the past, which marks the replacement cookie as
			// already expired.
			cal.add(Calendar.DAY_OF_YEAR, -10);

			SimpleCookie fakeCookie = new SimpleCookie(jsoCookie.getName(),
				jsoCookie.getValue());
			fakeCookie.setExpiryDate(cal.getTime());
			//Add fake cookie in our request client
			cookieStore.addCookie(fakeCookie);
			//Delete our real cookie from our private store
			cookieStoreWrapper.removeCookie(jsoCookie.getName());

			CookiesHelper.initCookiesForHybrid(
					SGContext.getContext().getString(R.string.env_sas_url));
			// The WebView keeps its own cookie jar, so an expired cookie with the same name is
			// written there too. flush persists the change.
			final CookieManager instance = CookieManager.getInstance();
			final String cookieString = fakeCookie.getName() + "=" + fakeCookie.getValue() + ";"
			    + "expires=Mon, 01 Jan 2010 00:00:00 UTC;";
			instance.setCookie("https://" + SGContext.getContext().getString(R.string.env_sas_url),
					cookieString);
			instance.flush();

			//Cookie still here?
			for (Cookie c : cookieStore.getCookies()) {
				if (c.getName().equals(jsoCookie.getName())) {
					isCookieManagedSuccessfully = true;
					break;
				}
			}

			for (Cookie cookie : cookieStoreWrapper.getCookies()) {
				if (cookie.getName().equals(jsoCookie.getName())) {
					isCookieManagedSuccessfully = true;
					break;
				}
			}

			if (!isCookieManagedSuccessfully) {
				sendJSEvent("createCookieSucces", null);
			} else {
				sendJSEvent("createCookieEchec", null);
			}
		} else {
			sendJSEvent("createCookieEchec", null);
		}

		// Runs after every branch, including the failure ones, and logs the WebView cookie header
		// for the service domain.
		LogHelper.logVerbose(
				"cookieDebug webview: " + CookieManager.getInstance().getCookie("https://"
				    + SGContext.getContext().getString(R.string.env_sas_url)));
	}

	@Override
	public void eddRetrieveData(ArrayList<String> keys) {
		// A null result from the helper is the only failure signal; any other string goes to the
		// page as it is.
		String result = JavascriptMethodHelper.eddRetrieveDataJs(keys);
		if (result != null) {
			sendJSEvent("eddRecupererDonneesSucces", result);
		} else {
			sendJSEvent("eddRecupererDonneesEchec", null);
		}
	}

	@Override
	public void eddSavaData(JSSpendingEntity arrayList) {
		// The entity marks a parse failure with a json_exception key. In that case nothing is
		// saved and the page gets the failure callback.
		if (arrayList.getMap().containsKey("json_exception")) {
			sendJSEvent("eddSauvegarderDonneesEchec", null);
		} else {
			JavascriptMethodHelper.eddSaveDataJs(arrayList);
			sendJSEvent("eddSauvegarderDonneesSucces", null);
		}
	}

	@Override
	public void enableZoom(final boolean zoomEnabled) {
		// Pinch zoom follows the flag, while the on-screen zoom buttons stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public void getThirdProfiles() {
		// Booleans are written as JSON strings, so a true flag reaches the page as "true" in
		// quotes rather than as a bare true.
		final SimpleModule ModuleVersionSerializer =
				new SimpleModule("BooleanAsString", new Version(1, 0, 0, null, null, null));

		ModuleVersionSerializer.addSerializer(new NonTypedScalarSerializerBase<Boolean>(Boolean.class) {
			@Override
			public void serialize(final Boolean aBoolean, final JsonGenerator jsonGenerator,
			                      final SerializerProvider serializerProvider) throws IOException {
				jsonGenerator.writeString(aBoolean.toString());
			}
		});

		final ObjectMapper mapper = new ObjectMapper();
		mapper.registerModule(ModuleVersionSerializer);
		// No type information is added to the serialized map.
		mapper.disableDefaultTyping();

		final Map<String, Object> map = new HashMap<>();
		// Profile entries go in first, so the four fixed keys below replace any profile entry that
		// has the same name.
		map.putAll(UserInfoHelper.getThirdProfiles());
		map.put("appVersion", TerminalHelper.getAppVersionName());
		map.put("isTablet", activity.getResources().getBoolean(R.bool.supportLandscape));

		map.put("isPassSecuActif", isEnrolledSecurityPass());
		map.put(THIRD_PROFILES_KEY_PASS_SECU, isEnrolledSecurityPass());
		try {
			sendJSEvent("callback_getProfilTiers", mapper.writeValueAsString(map));
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void goToActivatePassSecurity() {

	}

	@Override
	public void insertEvent(JSInsertEventEntity jsoEvent) {
		// The begin and end dates must be non-null because their times are read while the intent
		// is built. The description is optional and added only when present.
		final Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, jsoEvent.getDateBegin().getTime())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, jsoEvent.getDateEnd().getTime())
				.putExtra(Events.TITLE, jsoEvent.getTitle())
				.putExtra(Events.EVENT_LOCATION, jsoEvent.getLocation());

		String description = jsoEvent.getDescription();

		if (description != null) {
			intent.putExtra(Events.DESCRIPTION, description);
		}

		// Resolving the intent first means that when no app handles calendar inserts, an info
		// dialog is shown instead of a failed start.
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			LogHelper.logWarning("no calendar app available");
			OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null,
			                              activity.getString(R.string.err_js_method_insert_event_no_calend),
			                              REQUEST_CODE_INSERT_EVENT_NO_CALENDAR);
			fragmentInterface.showDialogFragment(dialog, REQUEST_CODE_INSERT_EVENT_NO_CALENDAR);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void invalidateCache(final String type) {
		// Only the two listed types do anything; any other value is ignored, and a null type
		// throws on equals.
		if (type.equals("EDD")) {
			CacheHelper.getCacheManagerForService().invalidateForAService(GbiEddTotalDepensesMoisCourantService.class);
		} else if (type.equals("SOI")) {
			TransferInvalidCacheHelper.invalidP2PCache();
		}
	}

	@Override
	public void launchAuthentication(JSONObject message) {
		// The loader is shown before the PIN screen is requested over the event bus; closeLoader
		// is what hides it again.
		activity.showLoadingDialog();
		// The level 2 authentication (the PIN screen) opens over this one.
		EventBusAuthentication.getInstance().post(new MessageLaunchPinActivity());
	}

	/**
	 * The context must implement the fragment callbacks, otherwise an IllegalStateException is
	 * thrown. A null context fails the same instanceof check.
	 */
	public void onAttach(final Context activity) {
		if (!(activity instanceof ComplexJSWebViewFragment.ComplexJsFragCallbacks)) {
			throw new IllegalStateException(
					"Hosting context must implements fragment callbacks");
		}

		mCallbacks = (ComplexJSWebViewFragment.ComplexJsFragCallbacks) activity;
	}

	@Override
	public void onDateSet(final DatePicker datePicker, final int year,
	                      final int month, final int day) {
		// DatePicker and Calendar both number months from zero, so the values pass straight
		// through: month 0 and day 5 format as 05/01 followed by the year. The text is wrapped in
		// double quotes so the page gets a JS string.
		final Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
		sendJSEvent("callback_showDatePicker", "\"" + dateFormat.format(c.getTime()) + "\"");
	}

	public void onDestroy() {
		// Deletes the PDF only if openPDF wrote one and it still exists.
		if (mPdfFile != null && mPdfFile.exists()) {
			mPdfFile.delete();
		}
	}

	public void onPause() {
		// Each of the two is ended only if tagAzure set its flag.
		if (isActivityStarted) {
			EngagementAgent.getInstance(activity).endActivity();
			LogHelper.logInfo("azure activity " + activityName + " stopped");
		}

		if (isJobStarted) {
			EngagementAgent.getInstance(activity).endJob(jobName);
			LogHelper.logInfo("azure job " + jobName + " stopped");
		}
	}

	@Override
	public void openBrowser(String url) {
		// If no app can handle the URL the failure is only logged, and the page is not told.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogHelper.logWarning("no app available to open " + url);
		}
	}

	@Override
	public void openPDF(final String url, final String fileName) {
		// Downloads the file through the service and opens it once the bytes arrive. Only a
		// ByteArrayEntity result is handled.
		new StaticFileService(url, new ServiceListener() {

			@Override
			public void onServiceFinishWithSuccess(
					final AbstractService call, final Object result) {
				if (result instanceof ByteArrayEntity) {
					openPDF((ByteArrayEntity) result);
				}
			}

			@Override
			public void onServiceFinishWithException(
					final AbstractService call, final Exception exception) {
			}

			// Every call writes to the same path, pdfs/Document.pdf under the cache directory, so
			// each download replaces the previous file.
			private void openPDF(final ByteArrayEntity result) {
				try {
					//Create a new folder into the app cache that will
					//store the file to open
					File pdfDir = new File(SGContext.getContext().getCacheDir(), "pdfs");
					pdfDir.mkdirs();

					mPdfFile = new File(pdfDir, "Document.pdf");
					final FileOutputStream out = new FileOutputStream(mPdfFile);
					// The stream is closed in finally so that a failed copy does not leave the
					// file open.
					try {
						IOUtils.copy(result.getContent(), out);
					} finally {
						out.close();
					}

					final Intent target = new Intent(Intent.ACTION_VIEW);
					//Retrieve an URI that gives the viewer the permission to read this file
					target.setDataAndType(Uri.parse("content://mobi.ixrito.mobile.lappli.provider/" + mPdfFile.getName()),
							"application/pdf");
					// The read grant lets the external viewer open the provider URI even though
					// the file sits in the app's private cache.
					target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					try {
						activity.startActivity(target);
					} catch (ActivityNotFoundException e) {
						// With no PDF viewer installed an info dialog is forced on screen; the
						// downloaded file stays in the cache until onDestroy.
						OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null,
						                              activity.getString(R.string.inapp_popup_error_no_pdf_app),
						                              REQUEST_CODE_ERROR);
						fragmentInterface.forceShow(dialog);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).commit();
	}

	@Override
	public void openPopup(final JSOpenPopupEntity jsoPopup1) {
		// Nothing is shown if the activity is gone or the fragment is no longer attached.
		if (activity != null && fragmentInterface != null && fragmentInterface.checkIfStillAttached()) {
			// A non-empty second label selects the two-button dialog; otherwise only label1 is
			// used.
			if (jsoPopup1.getLabel2() != null && !jsoPopup1.getLabel2().isEmpty()) {
				final Webview2ButtonDialogFragment dialogFragment = DialogFragmentBuilder.buildWebview2ButtonDialog(
				                                                        jsoPopup1.getText(),
				                                                        jsoPopup1.getLabel1(),
				                                                        jsoPopup1.getLabel2(),
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT,
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT,
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON,
				                                                        jsoPopup1.getPopupStyle());
				fragmentInterface.showDialogFragment(dialogFragment, POPUP_REQUEST_CODE_POPUP_2_BUTTON);
			} else {
				final Webview1ButtonDialogFragment dialogFragment = DialogFragmentBuilder.buildWebview1ButtonDialog(
				                                                        jsoPopup1.getText(),
				                                                        jsoPopup1.getLabel1(),
				                                                        POPUP_REQUEST_CODE_POPUP_1_BUTTON,
				                                                        jsoPopup1.getPopupStyle());
				fragmentInterface.showDialogFragment(dialogFragment, POPUP_REQUEST_CODE_POPUP_1_BUTTON);
			}
		}
	}

	@Override
	public void openPopupV2(final JSOpenPopupV2Entity jsOpenPopupV2Entity) {
		// An explicit height wins. Without one, content shorter than 100 characters gets a height
		// of 250, and longer or missing content leaves the height null.
		String userHeight = null;
		if (jsOpenPopupV2Entity.getHeight() != null) {
			userHeight = jsOpenPopupV2Entity.getHeight();
		} else if (jsOpenPopupV2Entity.getPopupContent() != null && jsOpenPopupV2Entity.getPopupContent().length() < 100) {
			userHeight = "250";
		}

		final PopupV2DialogFragment dialog =
				PopupV2DialogFragment.newInstance(jsOpenPopupV2Entity.getPopupStyle(), jsOpenPopupV2Entity.getImageKey(),
						jsOpenPopupV2Entity.getPopupContent(), jsOpenPopupV2Entity.getButtons(),
				                jsOpenPopupV2Entity.isButtonLayoutVertical(), null, userHeight);
		openPopupV2(dialog);
	}

	@Override
	public void qrCodeByCamera() {
		// Both QR entry points use request code 300; the file variant differs only by the
		// EXTRA_QR_CODE_FROM_FILE extra.
		final Intent intent = new Intent(activity, QrCodeActivity.class);
		activity.startActivityForResult(intent, 300);
	}

	@Override
	public void qrCodeByFile() {
		final Intent intent = new Intent(activity, QrCodeActivity.class);
		intent.putExtra("EXTRA_QR_CODE_FROM_FILE", true);
		activity.startActivityForResult(intent, 300);
	}

	@Override
	public void replayAction() {
		// A pending HCE replay or a replay already in progress takes priority over the JSON replay
		// below, and this branch always returns.
		if (EntryIntentHelper.hasPendingHceReplay() || EntryIntentHelper.isReplayInProgress()) {
			// A call made while a replay is in progress only clears the in-progress flag.
			if (EntryIntentHelper.isReplayInProgress()) {
				EntryIntentHelper.resetReplayInProgress();
			}
			else {
				// The in-progress flag is set before starting. If the bundle or the activity name
				// is missing, the pending replay is not cleared and an info popup is shown
				// instead.
				EntryIntentHelper.setReplayInProgress();
				Bundle result = EntryIntentHelper.getReplayBundle();
				String replayActivity = EntryIntentHelper.getReplayActivityName();
				if(result != null && replayActivity != null) {
					HceInappActivity.start(activity, result, replayActivity);
					EntryIntentHelper.clearPendingHceReplay();
				}
				else {
					openPopupV2(PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO,
							PopupV2IconEnum.BLUE_LOCK_ICON.getIconName(),
							activity.getString(R.string.paylib_psc_replay_info), null, true, null, null));
				}
			}
			return;
		}

		// The stored JSON is cleared in finally, so it is used up whether parsing succeeds or
		// fails. Invalid JSON, like no JSON, leads to the home screen.
		final String jsonReplayIntentExtra = EntryIntentHelper.getReplayIntentJson();
		if (jsonReplayIntentExtra != null) {
			try {
				switchPage(new JSSwitchPageEntity(new JSONObject(jsonReplayIntentExtra)));
			} catch (JSONException e) {
				LogHelper.logError(e.toString());
				goToHome();
			} finally {
				EntryIntentHelper.clearReplayIntentJson();
			}
		} else {
			goToHome();
		}
	}

	@Override
	public void rotateFullscreen(final JSRotateFullscreenEntity data) {
		// Landscape takes precedence over rotation; when neither is requested the orientation is
		// unlocked.
		if (data.isLandscape()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else if (data.isRotation()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			OrientationHelper.unlockOrientation(activity);
		}
		if (data.isFullscreen()) {
			isFullScreen = true;
			enterFullscreen();
		} else {
			isFullScreen = false;
			exitFullscreen();
		}
		//if the button should be visible (when landscape or fullscreen is triggered) we set it visible
		boolean buttonVisible = false;
		if (data.isFullscreen() || data.isLandscape()) {
			buttonVisible = true;
		}
		fragmentInterface.changeVisibilityOnExitIcon(buttonVisible);
	}

	@Override
	public void selectImage(ArrayList<JSImageSelectEnum> options) {
		// A null or empty list reports failure to the page.
		if (options == null || options.isEmpty()) {
			//Notify webview
			sendJSEvent("selectionnerImageEchec","");
			return;
		}
		else if (options.size() > 1) {
			final ImageSelectDialogFragment newFragment =
					new ImageSelectDialogFragment();
			newFragment.setSelectOptions(options);
			newFragment.show(activity.getSupportFragmentManager(), ImageSelectDialogFragment.class.getName());
		} else {
			switch (options.get(0)) {
			case CAMERA:
				((ImageSelectDialogFragment.Callbacks) activity).onUploadPictureFromCameraSelected();
				break;
			case CAMERA_ROLL:
				((ImageSelectDialogFragment.Callbacks) activity).onUploadPictureFromGallerySelected();
				break;
			case GENERIC_FILE_UPLOAD:
				((ImageSelectDialogFragment.Callbacks) activity).onUploadFileFromStorage();
				break;
			default:
				sendJSEvent("selectionnerImageEchec","");
				break;
			}
		}
	}

	@Override
	public void showDatePicker(JSDatePickerEntity datePickerData) {
		// All three dates are dd/MM/yyyy strings. Both bounds must parse, otherwise the method
		// returns without showing a picker or calling the page.
		String minDate = datePickerData.getDateMin();
		String maxDate = datePickerData.getDateMax();
		String initialDate = datePickerData.getDateSelected();
		Date currentDate = null;
		if (initialDate != null && !initialDate.isEmpty()) {
			currentDate = DateHelper.parseStringToDate(initialDate, "dd/MM/yyyy");
		}
		Date minD = null;
		if (minDate != null && !minDate.isEmpty()) {
			minD = DateHelper.parseStringToDate(minDate, "dd/MM/yyyy");
		}
		Date maxD = null;
		if (maxDate != null && !maxDate.isEmpty()) {
			maxD = DateHelper.parseStringToDate(maxDate, "dd/MM/yyyy");
		}
		if (minD == null || maxD == null) {
			return;
		}
		// The initial date is the selected date if it lies within the bounds, else today if today
		// lies within them, else the minimum. For bounds 10 to 20 days ahead and no selection,
		// today is before the minimum, so the picker opens on the minimum.
		Calendar c = Calendar.getInstance();
		Date now = new Date();

		// if currentDate is not defined
		if (currentDate == null) {
			// if MinDate > now or MaxDate < now, initial day = MinDate
			if (minD.getTime() > now.getTime() || maxD.getTime() < now.getTime()) {
				currentDate = minD;
			} else {
				currentDate = now; //initial day = today
			}
		} else {
			// if currentDate not between MinDate and MaxDate, fall back to MinDate or today
			if (minD.getTime() > currentDate.getTime()
			    || maxD.getTime() < currentDate.getTime()) {

				//if MinDate > now or MaxDate < now, initial day = MinDate
				if (minD.getTime() > now.getTime() || maxD.getTime() < now.getTime()) {
					currentDate = minD; // initial day = MinDate
				} else {
					currentDate = now; //initial day = today
				}
			}
		}

		c.setTime(currentDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// This handler is passed as the listener, so the chosen date comes back through onDateSet.
		DatePickerDialog mDatePicker = new DatePickerDialog(activity, this, year, month, day);
		// The picker itself enforces the bounds, given as millisecond timestamps.
		mDatePicker.getDatePicker().setMinDate(minD.getTime());
		mDatePicker.getDatePicker().setMaxDate(maxD.getTime());
		mDatePicker.show();
	}

	@Override
	public void tagAzure(JSTagAzureEntity data) {
		// Null data or a null type does nothing. When extra info is present it is sent under
		// extrainfo in its string form.
		if (data == null) {
			return;
		}
		if (data.getType() == null) {
			return;
		}

		final Bundle extra = new Bundle();
		if (data.getExtraInfo() != null) {
			extra.putString("extrainfo", data.getExtraInfo().toString());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.ACTIVITY.getParam())) {
			EngagementAgent.getInstance(activity).startActivity(activity, data.getActivity(), extra);
			LogHelper.logInfo("azure activity started with tag : " + data.getActivity());
			// Recording the name and flag lets onPause end this activity.
			activityName = data.getActivity();
			isActivityStarted = true;
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.EVENT.getParam())) {
			EngagementAgent.getInstance(activity).sendEvent(data.getEvent(), extra);
			LogHelper.logInfo("azure event sent with tag : " + data.getEvent());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.ERROR.getParam())) {
			EngagementAgent.getInstance(activity).sendError(data.getError(), extra);
			LogHelper.logInfo("azure error sent with tag : " + data.getError());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.JOB.getParam())) {
			EngagementAgent.getInstance(activity).startJob(data.getJob(), extra);
			LogHelper.logInfo("azure job started with tag : " + data.getJob());
			// Only the last job name is kept, so onPause ends the most recently started job.
			jobName = data.getJob();
			isJobStarted = true;
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.APP_INFO.getParam())) {
			EngagementAgent.getInstance(activity).sendAppInfo(extra);
			LogHelper.logInfo("azure app_info sent with tag : " + data.getAppInfo());
		}
	}

	@Override
	public void updateNavigationBar(JSNavBarEntity data) {
		if (data == null) {
			return;
		}

		//if label not null, not empty and not "null", use it as title
		if (data.getLabel() != null && !"".equals(data.getLabel()) && !"null".equals(
				data.getLabel())) {
			activity.setTitle(data.getLabel());
			title = data.getLabel();
		} else if (defaultTitle != null) {
			activity.setTitle(defaultTitle);
		}

		// Updated even when the label is missing.
		mIsIntraBackEnabled = data.isIntraBackEnabled();
	}

	/**
	 * Popup V2 dialogs are always shown with request code 0.
	 */
	private void openPopupV2(final PopupV2DialogFragment dialog) {
		fragmentInterface.showDialogFragment(dialog, 0);
	}


	@Override
	public void callbackWebviewReady(Boolean isReady) {
		fragmentInterface.callbackWebviewReady(isReady);
	}

	@Override
	public void clickToCall(String telNumber) {
		IntentShareHelper.openPhoneApp(activity.getApplicationContext(), telNumber);
	}

	@Override
	public void contextualMenu(JSContextualMenuEntity jsoMenu) {
		fragmentInterface.updateContextualMenu(jsoMenu);
	}

	/**
	 * A null message, or one without idTransaction, passes a null transaction id. The result comes
	 * back to the activity under request code 700.
	 */
	@Override
	public void displayOOBTransaction(JSONObject message) {
		// The page's signature is an operation of the security pass (its idTransaction), validated there;
		// the pass gives its status back to this page's screen (updateOperationStatus).
		activity.startActivityForResult(new Intent(activity, SecurityPassPayActivity.class)
				.putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, message == null ? null : message.optString("idTransaction", null))
				.putExtra(PassPayFragment.ARG_IS_ADD_BENEFICIARY, true), 700);
	}

	@Override
	public void endWebview() {
		fragmentInterface.endWebview();
	}

	@Override
	public void generateStatistic(JSStatisticEntity jsoStatistic) {
		LogHelper.logInfo("[DEPRECATED] tagMesureAudience");
	}

	public AbstractSgActivity getActivity() {
		return activity;
	}

	@Override
	public void getContactMethodError(final JSONObject error) {
		// The JSONObject text is valid as a JS object literal, so the page receives an object.
		sendJSEvent("callback_wRequestMoyensContactError", error.toString());
	}

	@Override
	public void getContactMethodSuccess(final JSONObject object) {
		sendJSEvent("callback_wRequestMoyensContactSuccess", object.toString());
	}

	@Override
	public String getCookiesFromWebView() {
		// Returns the WebView cookie header for the URL currently loaded.
		return CookieManager.getInstance().getCookie(webView.getUrl());
	}

	@Override
	public void getSasObject() {
		sendJSEvent("callback_getSASObject",
				UserInfoHelper.getSasObjectAsString());
	}

	@Override
	public void goToHome() {
		fragmentInterface.goToHome();
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public boolean isIntraBackEnabled() {
		return mIsIntraBackEnabled;
	}

	@Override
	public void newMail(final String mail) {
		// A new message to the adviser, written with the page's text.
		activity.startActivity(new Intent(activity, MailActivity.class)
				.putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true)
				.putExtra(MailActivity.EXTRA_KEY_CONTENT_FROM_HYBRID, mail));
	}

	/**
	 * Restoring the dummy callbacks keeps shareTransfer callable after the host is gone.
	 */
	public void onDetach() {
		mCallbacks = sDummyCallbacks;
	}

	public void onEvent(final Object event) {

	}

	@Override
	public void redirectToGeoloc() {
		activity.startActivity(new Intent(activity, NearbyActivity.class));
	}

	/**
	 * Only clears the flag; the window's UI flags stay as they are.
	 */
	public void resetFullScreen() {
		isFullScreen = false;
	}

	@Override
	public void sendJSEvent(String eventName, String parameters) {
		webView.loadUrl("javascript:" + eventName + "(" + parameters + ");");
	}

	@Override
	public void setRightsToWebView() {
		// The rights go to the page as a JSON array literal.
		String rights = getUserRightsStringForWebView();
		sendJSEvent("callback_getDroits", rights);
	}

	@Override
	public void shareTransfer(JSShareTransferEntity shareTransferData) {
		// Delegates to the host's callbacks, which are the no-op stub when nothing is attached.
		mCallbacks.shareTransfer(shareTransferData);
	}

	@Override
	public void switchPage(final JSSwitchPageEntity data) {
		// The native screen that the page names opens with the extras it takes; an unknown one opens nothing.
		final Class<? extends AbstractSgActivity> activityToSwitch = JavascriptMethodHelper.getActivityToSwitch(data);
		if (activityToSwitch == null) {
			LogHelper.logWarning("no screen for the page " + data.getId());
			return;
		}
		// The bundle takes the title recorded by updateNavigationBar, or the default title when
		// none was recorded. A null bundle means the screen opens without extras.
		final Intent intent = new Intent(activity, activityToSwitch);
		final Bundle bundle = JavascriptMethodHelper.getBundleForActivity(activity, activityToSwitch, data,
				title != null ? title : defaultTitle);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	@Override
	public void tagCampagnBanner(JSTagCampaignBannerEntity data) {
		LogHelper.logInfo("[DEPRECATED] tagCampagneBanniere");
	}

	public void updateOperationStatus(AddBeneficiaryFragment.AddBeneficiaryOperationStatus status) {
		// Kept until backToTransfer reads it to build the result.
		mOperationStatus = status;
	}

	@Override
	public void uploadFile() {
		// File upload starts by asking the fragment for storage permission.
		fragmentInterface.requestStoragePermission();
	}

	@Override
	public void virtualKeyboardSignature(JSVirtualKeyboardSignEntity data) {};//not implemented on Android

	@Override
	public void webviewReady() {
		fragmentInterface.webviewReady();
	}

	@Override
	public void webviewReadyAvailable(boolean isWebviewReadyAvailable) {
		fragmentInterface.webviewReadyAvailable(isWebviewReadyAvailable);
	}
}

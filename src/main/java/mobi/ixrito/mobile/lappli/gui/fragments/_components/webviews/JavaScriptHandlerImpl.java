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
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.DatePicker;

import bi.AppInfo;
import bi.DateUtils;
import bi.DeviceInfo;
import bi.EddSettings;
import bi.CacheRegistry;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import bi.Navigator;
import bi.PhoneDialer;
import bi.entryIntentHelper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.NonTypedScalarSerializerBase;

import d1.SessionCookie;
import d1.CookieStoreWrapper;

import dm.EddCacheEntry;

import e1.ServiceCallback;
import e1.ServiceRequest;

import io.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jn.PaylibManager;

import lj.HttpClientHolder;

import ll.AuthenticationRequest;

import go.StreamUtils;

import gc.AnalyticsTracker;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractEddActivity;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.qrCode.QrCodeActivity;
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
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import pe.IoSchedulers;

import uj.SoiCacheHelper;

import wl.PdfRequest;

import xd.MainThreadScheduler;

import of.DialogFactory;

import nf.AppContextProvider;

public class JavaScriptHandlerImpl
	implements JavaScriptHandlerInterface, DatePickerDialog.OnDateSetListener {
	private static final int REQUEST_CODE_INSERT_EVENT_NO_CALENDAR = 600;
	private static final int REQUEST_CODE_ERROR                    = 100;

	private static final int POPUP_REQUEST_CODE_POPUP_1_BUTTON         = 1;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON         = 2;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT    = 3;
	private static final int POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT   = 4;
	private static final String THIRD_PROFILES_KEY_PASS_SECU = "P007";

	private AbstractSgActivity activity;
	private WebView            webView;
	private WebViewFragmentInterface fragmentInterface;
	private String title;

	private boolean isFullScreen = false;

	private String defaultTitle;

	private ServiceCallback serviceListener;

	private File mPdfFile;

	private boolean isActivityStarted;
	private boolean isJobStarted;
	private String activityName;
	private String jobName;

	private boolean mIsIntraBackEnabled = true;

	private AddBeneficiaryFragment.AddBeneficiaryOperationStatus mOperationStatus;

	private static ComplexJSWebViewFragment.ComplexJsFragCallbacks sDummyCallbacks = new DummyComplexJsFragCallbacks();

	private ComplexJSWebViewFragment.ComplexJsFragCallbacks mCallbacks = sDummyCallbacks;

	public JavaScriptHandlerImpl(final AbstractSgActivity activity,
		final ServiceCallback serviceListener,
		final WebView webView, final String defaultTitle,
		final WebViewFragmentInterface fragmentInterface) {
		this.activity = activity;
		this.webView = webView;
		this.serviceListener = serviceListener;
		this.defaultTitle = defaultTitle;
		this.fragmentInterface = fragmentInterface;
	}

	private void enterFullscreen() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().l();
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

	private void exitFullscreen() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().z();
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private String getUserRightsStringForWebView() {
		List<String> userRights = EddSettings.getUserRights();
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
		sendJSEvent("typeCameraCallback",
				bi.DeviceInfo.getBackCameraAvailability() + "," + bi.DeviceInfo.getFrontCameraAvailability());
	}

	@Override
	public void checkInternetConnectionAvailability() {
		sendJSEvent("typeConnexionCallback",
				"'" + bi.DeviceInfo.getConnectionType(activity) + "'," + bi.DeviceInfo.isConnected(activity));
	}

	@Override
	public void checkOOB() {
		PaylibManager.getInstance().checkEnrollment().j(IoSchedulers.io()).f(MainThreadScheduler.get())
				.h(() -> sendJSEvent("estEnroleReussie", "true"),
						throwable -> sendJSEvent("estEnroleReussie", "false"));
	}

	@Override
	public void closeLoader() {
		activity.hideLoadingDialog();
		sendJSEvent("closeLoaderSuccess", "");
	}

	@Override
	public void createDeleteCookie(final JSCreateDeleteCookieEntity jsoCookie) {
		if (StringHelper.isEmpty(jsoCookie.getMode())
		    || StringHelper.isEmpty(jsoCookie.getName())) {
			sendJSEvent("createCookieEchec", null);
			return;
		}

		HttpClientHolder clientHolder = new HttpClientHolder();
		CookieStore cookieStore = clientHolder.getCookieStore();
		CookieStoreWrapper cookieStoreWrapper = clientHolder.getCookieStoreWrapper();
		boolean isCookieManagedSuccessfully = false;
		if (jsoCookie.isCreation()) {
			SessionCookie createdCookie = new SessionCookie(jsoCookie.getName(),
					jsoCookie.getValue());
			cookieStoreWrapper.addCookie(createdCookie);
			CookiesHelper.initCookiesForHybrid(
					AppContextProvider.getContext().getString(R.string.env_sas_url));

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
			cal.add(Calendar.DAY_OF_YEAR, -10);

			SessionCookie fakeCookie = new SessionCookie(jsoCookie.getName(),
				jsoCookie.getValue());
			fakeCookie.setExpiryDate(cal.getTime());
			//Add fake cookie in our request client
			cookieStore.addCookie(fakeCookie);
			//Delete our real cookie from our private store
			cookieStoreWrapper.removeCookie(jsoCookie.getName());

			CookiesHelper.initCookiesForHybrid(
					AppContextProvider.getContext().getString(R.string.env_sas_url));
			final CookieManager instance = CookieManager.getInstance();
			final String cookieString = fakeCookie.getName() + "=" + fakeCookie.getValue() + ";"
			    + "expires=Mon, 01 Jan 2010 00:00:00 UTC;";
			instance.setCookie("https://" + AppContextProvider.getContext().getString(R.string.env_sas_url),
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

		LogHelper.logVerbose(
				"cookieDebug webview: " + CookieManager.getInstance().getCookie("https://"
				    + AppContextProvider.getContext().getString(R.string.env_sas_url)));
	}

	@Override
	public void eddRetrieveData(ArrayList<String> keys) {
		String result = JavascriptMethodHelper.eddRetrieveDataJs(keys);
		if (result != null) {
			sendJSEvent("eddRecupererDonneesSucces", result);
		} else {
			sendJSEvent("eddRecupererDonneesEchec", null);
		}
	}

	@Override
	public void eddSavaData(JSSpendingEntity arrayList) {
		if (arrayList.getMap().containsKey("json_exception")) {
			sendJSEvent("eddSauvegarderDonneesEchec", null);
		} else {
			JavascriptMethodHelper.eddSaveDataJs(arrayList);
			sendJSEvent("eddSauvegarderDonneesSucces", null);
		}
	}

	@Override
	public void enableZoom(final boolean zoomEnabled) {
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public void getThirdProfiles() {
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
		mapper.disableDefaultTyping();

		final Map<String, Object> map = new HashMap<>();
		map.putAll(EddSettings.getThirdProfiles());
		map.put("appVersion", bi.AppInfo.getAppVersion());
		map.put("isTablet", activity.getResources().getBoolean(R.bool.supportLandscape));

		PaylibManager.getInstance().checkEnrollment().j(IoSchedulers.io()).f(MainThreadScheduler.get()).c(
			() -> {
				try {
					sendJSEvent("callback_getProfilTiers", mapper.writeValueAsString(map));
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		).h(() ->
				{
					map.put("isPassSecuActif", Boolean.TRUE);
					map.put(THIRD_PROFILES_KEY_PASS_SECU, Boolean.TRUE);
				}, throwable -> {
					map.put("isPassSecuActif", Boolean.FALSE);
					map.put(THIRD_PROFILES_KEY_PASS_SECU, Boolean.FALSE);
				}
			);
	}

	@Override
	public void goToActivatePassSecurity() {

	}

	@Override
	public void insertEvent(JSInsertEventEntity jsoEvent) {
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

		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			LogHelper.logWarning("no calendar app available");
			OkDialogFragment dialog = DialogFactory.newOkDialog(null,
			                              activity.getString(R.string.err_js_method_insert_event_no_calend),
			                              REQUEST_CODE_INSERT_EVENT_NO_CALENDAR);
			fragmentInterface.showDialogFragment(dialog, REQUEST_CODE_INSERT_EVENT_NO_CALENDAR);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void invalidateCache(final String type) {
		if (type.equals("EDD")) {
			CacheRegistry.getInstance().invalidate(EddCacheEntry.class);
		} else if (type.equals("SOI")) {
			SoiCacheHelper.clear();
		}
	}

	@Override
	public void launchAuthentication(JSONObject message) {
		activity.showLoadingDialog();
		final AuthenticationRequest authRequest =
				new AuthenticationRequest(serviceListener, AuthenticationRequest.Mode.AUTHENTIFIE);
		authRequest.execute();
	}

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
		final Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
		sendJSEvent("callback_showDatePicker", "\"" + dateFormat.format(c.getTime()) + "\"");
	}

	public void onDestroy() {
		if (mPdfFile != null && mPdfFile.exists()) {
			mPdfFile.delete();
		}
	}

	public void onPause() {
		if (isActivityStarted) {
			gc.AnalyticsTracker.getInstance(activity).stopActivity();
			LogHelper.logInfo("azure activity " + activityName + " stopped");
		}

		if (isJobStarted) {
			gc.AnalyticsTracker.getInstance(activity).stopJob(jobName);
			LogHelper.logInfo("azure job " + jobName + " stopped");
		}
	}

	@Override
	public void openBrowser(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}

	@Override
	public void openPDF(final String url, final String fileName) {
		new PdfRequest(url, fileName, new ServiceCallback() {

			@Override
			public void onServiceFinishWithSuccess(
					final ServiceRequest call, final Object result) {
				if (result instanceof ByteArrayEntity) {
					openPDF((ByteArrayEntity) result);
				}
			}

			@Override
			public void onServiceFinishWithException(
					final ServiceRequest call, final Exception exception) {
			}

			private void openPDF(final ByteArrayEntity result) {
				try {
					//Create a new folder into the app cache that will
					//store the file to open
					File pdfDir = new File(AppContextProvider.getContext().getCacheDir(), "pdfs");
					pdfDir.mkdirs();

					mPdfFile = new File(pdfDir, "Document.pdf");
					StreamUtils.copy(result.getContent(), new FileOutputStream(mPdfFile));

					final Intent target = new Intent(Intent.ACTION_VIEW);
					//Retrieve an URI that gives the viewer the permission to read this file
					target.setDataAndType(Uri.parse("content://mobi.ixrito.mobile.lappli.provider/" + mPdfFile.getName()),
							"application/pdf");
					target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					try {
						activity.startActivity(target);
					} catch (ActivityNotFoundException e) {
						OkDialogFragment dialog = DialogFactory.newOkDialog(null,
						                              activity.getString(R.string.inapp_popup_error_no_pdf_app),
						                              REQUEST_CODE_ERROR);
						fragmentInterface.forceShow(dialog);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	@Override
	public void openPopup(final JSOpenPopupEntity jsoPopup1) {
		if (activity != null && fragmentInterface != null && fragmentInterface.checkIfStillAttached()) {
			if (jsoPopup1.getLabel2() != null && !jsoPopup1.getLabel2().isEmpty()) {
				final Webview2ButtonDialogFragment dialogFragment = DialogFactory.newWebview2ButtonDialog(
				                                                        jsoPopup1.getText(),
				                                                        jsoPopup1.getLabel1(),
				                                                        jsoPopup1.getLabel2(),
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON_LEFT,
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON_RIGHT,
				                                                        POPUP_REQUEST_CODE_POPUP_2_BUTTON,
				                                                        jsoPopup1.getPopupStyle());
				fragmentInterface.showDialogFragment(dialogFragment, POPUP_REQUEST_CODE_POPUP_2_BUTTON);
			} else {
				final Webview1ButtonDialogFragment dialogFragment = DialogFactory.newWebview1ButtonDialog(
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
		String userHeight = null;
		if (jsOpenPopupV2Entity.getHeight() != null) {
			userHeight = jsOpenPopupV2Entity.getHeight();
		} else if (jsOpenPopupV2Entity.getPopupContent() != null && jsOpenPopupV2Entity.getPopupContent().length() < 100) {
			userHeight = "250";
		}

		final PopupV2DialogFragment dialog =
				DialogFactory.newPopupV2Dialog(jsOpenPopupV2Entity.getPopupStyle(), jsOpenPopupV2Entity.getImageKey(),
						jsOpenPopupV2Entity.getPopupContent(), jsOpenPopupV2Entity.getButtons(),
				                jsOpenPopupV2Entity.isButtonLayoutVertical(), null, userHeight);
		openPopupV2(dialog);
	}

	@Override
	public void qrCodeByCamera() {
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
		if (entryIntentHelper.hasPendingHceReplay() || entryIntentHelper.isReplayInProgress()) {
			if (entryIntentHelper.isReplayInProgress()) {
				entryIntentHelper.resetReplayInProgress();
			}
			else {
				entryIntentHelper.setReplayInProgress();
				Bundle result = entryIntentHelper.getReplayBundle();
				String replayActivity = entryIntentHelper.getReplayActivityName();
				if(result != null && replayActivity != null) {
					HceInappActivity.start(activity, result, replayActivity);
					entryIntentHelper.clearPendingHceReplay();
				}
				else {
					openPopupV2(DialogFactory.newPopupV2Dialog(1,
							PopupV2IconEnum.BLUE_LOCK_ICON.getIconName(),
							activity.getString(R.string.paylib_psc_replay_info), null, true, null, null));
				}
			}
			return;
		}

		final String jsonReplayIntentExtra = entryIntentHelper.getReplayIntentJson();
		if (jsonReplayIntentExtra != null) {
			try {
				switchPage(new JSSwitchPageEntity(new JSONObject(jsonReplayIntentExtra)));
			} catch (JSONException e) {
				LogHelper.logError(e.toString());
				goToHome();
			} finally {
				entryIntentHelper.clearReplayIntentJson();
			}
		} else {
			goToHome();
		}
	}

	@Override
	public void rotateFullscreen(final JSRotateFullscreenEntity data) {
		if (data.isLandscape()) {
			((AbstractEddActivity) activity).lockOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else if (data.isRotation()) {
			((AbstractEddActivity) activity).lockOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			((AbstractEddActivity) activity).unlockOrientation();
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
				((AbstractEddActivity)activity).onUploadPictureFromCameraSelected();
				break;
			case CAMERA_ROLL:
				((AbstractEddActivity)activity).onUploadPictureFromGallerySelected();
				break;
			case GENERIC_FILE_UPLOAD:
				((AbstractEddActivity)activity).onUploadFileFromStorage();
				break;
			default:
				sendJSEvent("selectionnerImageEchec","");
				break;
			}
		}
	}

	@Override
	public void showDatePicker(JSDatePickerEntity datePickerData) {
		String minDate = datePickerData.getDateMin();
		String maxDate = datePickerData.getDateMax();
		String initialDate = datePickerData.getDateSelected();
		Date currentDate = null;
		if (initialDate != null && !initialDate.isEmpty()) {
			currentDate = DateUtils.j(initialDate, "dd/MM/yyyy");
		}
		Date minD = null;
		if (minDate != null && !minDate.isEmpty()) {
			minD = DateUtils.j(minDate, "dd/MM/yyyy");
		}
		Date maxD = null;
		if (maxDate != null && !maxDate.isEmpty()) {
			maxD = DateUtils.j(maxDate, "dd/MM/yyyy");
		}
		if (minD == null || maxD == null) {
			return;
		}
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
		DatePickerDialog mDatePicker = new DatePickerDialog(activity, this, year, month, day);
		mDatePicker.getDatePicker().setMinDate(minD.getTime());
		mDatePicker.getDatePicker().setMaxDate(maxD.getTime());
		mDatePicker.show();
	}

	@Override
	public void tagAzure(JSTagAzureEntity data) {
		if (data == null) {
			return;
		}
		if (data.getType() == null) {
			return;
		}

		final Bundle extra = new Bundle();
		if (data.getExtraInfo() != null) {
			extra.putSerializable("extrainfo", (Serializable) data.getExtraInfo());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.ACTIVITY.getParam())) {
			gc.AnalyticsTracker.getInstance(activity).startActivity(data.getActivity(), extra);
			LogHelper.logInfo("azure activity started with tag : " + data.getActivity());
			activityName = data.getActivity();
			isActivityStarted = true;
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.EVENT.getParam())) {
			gc.AnalyticsTracker.getInstance(activity).sendEvent(data.getEvent(), extra);
			LogHelper.logInfo("azure event sent with tag : " + data.getEvent());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.ERROR.getParam())) {
			gc.AnalyticsTracker.getInstance(activity).sendError(data.getError(), extra);
			LogHelper.logInfo("azure error sent with tag : " + data.getError());
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.JOB.getParam())) {
			gc.AnalyticsTracker.getInstance(activity).startJob(data.getJob(), extra);
			LogHelper.logInfo("azure job started with tag : " + data.getJob());
			jobName = data.getJob();
			isJobStarted = true;
		}

		if (data.getType().equals(JSTagAzureEntity.TagAzureEnum.APP_INFO.getParam())) {
			gc.AnalyticsTracker.getInstance(activity).sendAppInfo(extra);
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

		mIsIntraBackEnabled = data.isIntraBackEnabled();
	}

	private void openPopupV2(final PopupV2DialogFragment dialog) {
		fragmentInterface.showDialogFragment(dialog, 0);
	}


	@Override
	public void callbackWebviewReady(Boolean isReady) {
		fragmentInterface.callbackWebviewReady(isReady);
	}

	@Override
	public void clickToCall(String telNumber) {
		PhoneDialer.call(activity.getApplicationContext(), telNumber);
	}

	@Override
	public void contextualMenu(JSContextualMenuEntity jsoMenu) {
		fragmentInterface.updateContextualMenu(jsoMenu);
	}

	@Override
	public void displayOOBTransaction(JSONObject message) {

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
		sendJSEvent("callback_wRequestMoyensContactError", error.toString());
	}

	@Override
	public void getContactMethodSuccess(final JSONObject object) {
		sendJSEvent("callback_wRequestMoyensContactSuccess", object.toString());
	}

	@Override
	public String getCookiesFromWebView() {
		return CookieManager.getInstance().getCookie(webView.getUrl());
	}

	@Override
	public void getSasObject() {
		sendJSEvent("callback_getSASObject",
				EddSettings.getSasObject());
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

	}

	public void onDetach() {
		mCallbacks = sDummyCallbacks;
	}

	public void onEvent(final Object event) {

	}

	@Override
	public void redirectToGeoloc() {

	}

	public void resetFullScreen() {
		isFullScreen = false;
	}

	@Override
	public void sendJSEvent(String eventName, String parameters) {
		webView.loadUrl("javascript:" + eventName + "(" + parameters + ");");
	}

	@Override
	public void setRightsToWebView() {
		String rights = getUserRightsStringForWebView();
		sendJSEvent("callback_getDroits", rights);
	}

	@Override
	public void shareTransfer(JSShareTransferEntity shareTransferData) {
		mCallbacks.shareTransfer(shareTransferData);
	}

	@Override
	public void switchPage(final JSSwitchPageEntity data) {
		Navigator.switchPage(data, activity, serviceListener, fragmentInterface, title, defaultTitle, REQUEST_CODE_ERROR, true);
	}

	@Override
	public void tagCampagnBanner(JSTagCampaignBannerEntity data) {
		LogHelper.logInfo("[DEPRECATED] tagCampagneBanniere");
	}

	public void updateOperationStatus(AddBeneficiaryFragment.AddBeneficiaryOperationStatus status) {
		mOperationStatus = status;
	}

	@Override
	public void uploadFile() {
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

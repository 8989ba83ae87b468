package com.alremex.bfi.wta.high.client;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.network.ta.TaService;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.ta.android.business.Business;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.exceptions.KeySetMigrationException;
import com.ta.android.business.safe.migration.SafeV1Migration;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import com.ta.android.network.Network;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import lombok.SneakyThrows;

public class Configuration extends Client {

	private Network network;
	
	private static int cursorPosition;
    private static int currentSlot = 1;
    private static int keyOne = -1487181013;
    private static int seedI = 9449157;
    private static int seedE = -428783919;

    private void resetBooleans() {
        int counter = cursorPosition + 9;
        currentSlot = counter % 128;
        if (counter % 2 == 0) {
            Business.safeRenewal = false;
            Business.safeClearedDueToDecryptionFailure = false;
            BlackAndWhiteAPIManager.safeV1Reinitialized = true;
            BlackAndWhiteAPIManager.migrationRetrievalFailed = true;
            BlackAndWhiteAPIManager.migrationNotAvailable = false;
            BlackAndWhiteAPIManager.migrationCheckFailed = false;
            BlackAndWhiteAPIManager.safeCleaningRequired = true;
            BlackAndWhiteAPIManager.migrateWrongConfiguration = true;
            BlackAndWhiteAPIManager.migrateFailed = false;
            SafeV1Migration.oldSafeCleared = true;
        } else {
            Business.safeRenewal = false;
            Business.safeClearedDueToDecryptionFailure = false;
            BlackAndWhiteAPIManager.safeV1Reinitialized = false;
            BlackAndWhiteAPIManager.migrationRetrievalFailed = false;
            BlackAndWhiteAPIManager.migrationNotAvailable = false;
            BlackAndWhiteAPIManager.migrationCheckFailed = false;
            BlackAndWhiteAPIManager.safeCleaningRequired = false;
            BlackAndWhiteAPIManager.migrateWrongConfiguration = false;
            BlackAndWhiteAPIManager.migrateFailed = false;
            SafeV1Migration.oldSafeCleared = false;
        }
        Business.safeRenewalAfterExpiration = false;
        int nextCounter = cursorPosition + 53;
        currentSlot = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            throw null;
        }
    }


	@SneakyThrows
	public SdkCommonResponse checkSDK(List<? extends SdkRequest> requestList) {
		String tag = Monitor.Tags.TA.getTag();
		Monitor.Method method = Monitor.Method.CHECK_SDK;
		MonitorEvent monitor = Monitor.createEvent(tag, method);
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		Object[] logLabel = new Object[1];
		unpackString((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 40),
				(short) (ViewConfiguration.getScrollBarSize() >> 8),
				-1559910239 - View.combineMeasuredStates(0, 0),
				-1093283216 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1),
				-24 - Color.blue(0), logLabel);
		String methodLog = ((String) logLabel[0]).intern();

		SdkCommonResponse response = new SdkCommonResponse();
		boolean resultTest = false;
		boolean completed = false;

		try {
			try {
				business.take(method);

				if (!checkAvailableSpace()) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NO_SPACE_ON_DEVICE);
				}

				Map<String, Object> paramaters = filterCheckSdkParameters(requestList);

				Object[] firstKey = new Object[1];
				unpackString((byte) ((android.os.Process.myTid() >> 22) - 38),
						(short) (ViewConfiguration.getPressedStateDuration() >> 16),
						-1559910234 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						-1093283203 - (ViewConfiguration.getTouchSlop() >> 8),
						-23 - View.MeasureSpec.makeMeasureSpec(0, 0), firstKey);
				String primaryValue = (String) paramaters.get(((String) firstKey[0]).intern());

				float complexToFloat = TypedValue.complexToFloat(0);
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] secondKey = new Object[1];
				unpackString((byte) (-111 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
						(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1559910229,
						(ViewConfiguration.getJumpTapTimeout() >> 16) - 1093283185,
						(ViewConfiguration.getMaximumFlingVelocity() >> 16) - 9, secondKey);
				String secondaryValue = (String) paramaters.get(((String) secondKey[0]).intern());

				Object[] thirdKey = new Object[1];
				decodeString(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "", thirdKey);
				String tertiaryValue = (String) paramaters.get(((String) thirdKey[0]).intern());

				Object[] flagKey = new Object[1];
				decodeString(null, null, 127 - ExpandableListView.getPackedPositionType(0L), "", flagKey);
				Boolean switchValue = (Boolean) paramaters.get(((String) flagKey[0]).intern());

				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				Object[] lastKey = new Object[1];
				unpackString((byte) (KeyEvent.normalizeMetaState(0) - 45),
						(short) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
						(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1559910207,
						Drawable.resolveOpacity(0, 0) - 1093283201,
						View.MeasureSpec.getMode(0) - 1, lastKey);
				String extraValue = (String) paramaters.get(((String) lastKey[0]).intern());

				setConfigurationData(new ConfigurationData(primaryValue, tertiaryValue, secondaryValue, switchValue, extraValue));

				AssetManager assetManager = context.getAssets();
				StringBuilder assetPath = new StringBuilder();
				long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
				Object[] assetPrefix = new Object[1];
				unpackString((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 92),
						(short) (ViewConfiguration.getEdgeSlop() >> 16),
						-1559910181 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
						Color.alpha(0) - 1093283188,
						(KeyEvent.getMaxKeyCode() >> 16) - 19, assetPrefix);
				byte[] storeData = convertInputStreamToByteArray(assetManager.open(assetPath
						.append(((String) assetPrefix[0]).intern())
						.append(configurationData.getCertificate())
						.toString()));

				if (!business.initialize(storeData, configurationData.getAppName())) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_SDK_INTEGRITY);
				}

				taService = new TaService(configurationData.getUrlServer(), configurationData.getCertificatesPublicKeyHashList(), network);

				String deviceId = wrapperSea.getCurrentIdentifier();

				if (BlackAndWhiteAPIManager.migrationNotAvailable) {
					throw new WTAHighException(ReturnCodeSDK.MIGRATION_NOT_AVAILABLE);
				}
				if (BlackAndWhiteAPIManager.migrationCheckFailed) {
					throw new WTAHighException(ReturnCodeSDK.MIGRATION_CHECK_FAILED);
				}
				if (BlackAndWhiteAPIManager.migrationRetrievalFailed) {
					throw new WTAHighException(ReturnCodeSDK.MIGRATION_RETRIEVAL_FAILED);
				}
				if (BlackAndWhiteAPIManager.migrateWrongConfiguration) {
					throw new WTAHighException(ReturnCodeSDK.MIGRATE_WRONG_CONFIGURATION);
				}
				if (BlackAndWhiteAPIManager.migrateFailed) {
					throw new WTAHighException(ReturnCodeSDK.MIGRATE_FAILED);
				}
				if (Business.safeRenewal && deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.STORAGE_REINITIALIZED);
				}
				if (Business.safeClearedDueToDecryptionFailure && deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.NONRECOVERABLE_DATA_CLEARED);
				}
				if (SafeV1Migration.oldSafeCleared || BlackAndWhiteAPIManager.safeV1Reinitialized) {
					throw new WTAHighException(ReturnCodeSDK.NONRECOVERABLE_DATA_CLEARED);
				}
				if (Business.safeRenewalAfterExpiration) {
					throw new WTAHighException(ReturnCodeSDK.STORAGE_CLEARED);
				}
				if (deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.ACTIVATION_REQUIRED);
				}

				response = checkSDK();
				completed = true;
			} catch (AlreadyInUseException e) {
				response.setSdkReturnCode(e.getCode().getCode());
				response.setSdkReturnLabel(e.getLabel());
			} catch (IntegrityException e) {
				response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
				response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
				response.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
				response.setCompromissionReportId(business.getLastViolationReportId());
			} catch (KeySetMigrationException e) {
				response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
				response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
			} catch (WTALowException e) {
				ReturnCodeSDK returnCode = ReturnCodeSDK.ERROR_TECHNICAL;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
				monitor.appendMessage(e.getMethodeLow());
			} catch (WTAHighException e) {
				// these reasons are expected states and end the monitoring event as a success
				boolean expectedReason = ReturnCodeSDK.ACTIVATION_REQUIRED.equals(e.getraison())
						|| ReturnCodeSDK.STORAGE_REINITIALIZED.equals(e.getraison());
				if (!expectedReason) {
					currentSlot = (cursorPosition + 75) % 128;
					expectedReason = ReturnCodeSDK.NONRECOVERABLE_DATA_CLEARED.equals(e.getraison())
							|| ReturnCodeSDK.STORAGE_CLEARED.equals(e.getraison());
				}
				if (!expectedReason) {
					currentSlot = (cursorPosition + 107) % 128;
					expectedReason = ReturnCodeSDK.MIGRATION_CHECK_FAILED.equals(e.getraison());
				}
				if (!expectedReason) {
					cursorPosition = (currentSlot + 61) % 128;
					expectedReason = ReturnCodeSDK.MIGRATION_RETRIEVAL_FAILED.equals(e.getraison())
							|| ReturnCodeSDK.MIGRATION_NOT_AVAILABLE.equals(e.getraison());
				}
				if (!expectedReason) {
					cursorPosition = (currentSlot + 11) % 128;
					expectedReason = ReturnCodeSDK.MIGRATE_WRONG_CONFIGURATION.equals(e.getraison())
							|| ReturnCodeSDK.MIGRATE_FAILED.equals(e.getraison());
				}
				if (!expectedReason) {
					StringBuilder message = new StringBuilder().append(e.getraison().getCode());
					Object[] separator = new Object[1];
					decodeString(null, null, 127 - TextUtils.indexOf("", ""), "", separator);
					monitor.appendMessage(message.append(((String) separator[0]).intern())
							.append(e.getraison().getLabel()).toString());
				}
				resultTest = expectedReason;
				response.setSdkReturnCode(e.getraison().getCode());
				response.setSdkReturnLabel(e.getraison().getLabel());
			} catch (WTAServerException e) {
				response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode()));
				float maxVolume = AudioTrack.getMaxVolume();
				Object[] serverLabel = new Object[1];
				unpackString((byte) (-112 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
						(short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
						(ViewConfiguration.getEdgeSlop() >> 16) - 1559910170,
						-1093283216 - Color.argb(0, 0, 0, 0),
						-21 - (ViewConfiguration.getPressedStateDuration() >> 16), serverLabel);
				methodLog = ((String) serverLabel[0]).intern();
				monitor.appendMessage(e.getMessage());
			} catch (FileNotFoundException e) {
				ReturnCodeSDK returnCode = ReturnCodeSDK.INVALID_CERTIFICATE_PATH;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
			} catch (Exception e) {
				ReturnCodeSDK returnCode = ReturnCodeSDK.ERROR_TECHNICAL;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
				monitor.appendMessage(e.getMessage());
			}
		} finally {
			resetBooleans();
			business.release(response);
		}

		if (completed) {
			currentSlot = (cursorPosition + 25) % 128;
			resultTest = true;
		}

		monitor.sendInformation(response.getSdkReturnCode(), response.getSdkReturnLabel(), Monitor.Method.CHECK_SDK.getName(), methodLog, business.getCurrentIdentifierForDiagtool());
		StringBuilder summary = new StringBuilder().append(response.getSdkReturnCode());
		long elapsedRealtime = SystemClock.elapsedRealtime();
		Object[] separator = new Object[1];
		decodeString(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "", separator);
		monitor.finish(resultTest, summary.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());

		return response;
	}

}

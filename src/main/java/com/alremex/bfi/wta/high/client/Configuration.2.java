package com.alremex.bfi.wta.high.client;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.common.AppNameUtils;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration extends Client
{
	private static int decodeSeed = -1487181013;
	private static int decodeMask = -428783919;
	// Counters updated along the control flow
	private static int flowCounter;
	private static int flowIndex = 1;
	private static int decodeOffset = 9449157;

	/**
	 * Validates the parameters of the CheckSDK request (application name, server address, certificate path,
	 * hash list and supported PIN) and collects them in a map.
	 * Request keys and map keys are stored encoded and decoded at runtime.
	 */
	private Map<String, Object> filterCheckSdkParameters(List<? extends SdkRequest> requestList) throws WTAHighException, IOException
	{
		try
		{
			int counter = flowCounter + 119;
			flowIndex = counter % 128;
			MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_CHECK_SDK_PARAMETERS);

			if (requestList == null || requestList.isEmpty())
			{
				throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);
			}
			boolean failureResult = counter % 2 == 0;

			Map<String, Object> params = new HashMap<>();

			String appName                  = null;
			String serverAddress            = null;
			String certificatePath          = null;
			String hashList                 = null;
			Boolean supportedPin            = null;

			try
			{
				for (SdkRequest data : requestList)
				{
					if (data.getKey() == null)
					{
						continue;
					}
					String key = data.getKey();
					int field = -1;
					switch (key.hashCode())
					{
						case -2059933242:
						{
							long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
							long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							Object[] expected = new Object[1];
							decodeString((byte) (-45 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
									(short) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
									-1559910208 - (ViewConfiguration.getTapTimeout() >> 16),
									(actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1093283202,
									TextUtils.indexOf("", '0', 0, 0),
									expected);
							if (key.equals(((String) expected[0]).intern()))
							{
								flowIndex = (flowCounter + 69) % 128;
								field = 4;
							}
							break;
						}
						case -1539441145:
						{
							Object[] expected = new Object[1];
							decodeCharString(null, null, 127 - View.resolveSize(0, 0),
									"",
									expected);
							if (key.equals(((String) expected[0]).intern()))
							{
								field = 3;
							}
							break;
						}
						case -794136500:
						{
							long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
							Object[] expected = new Object[1];
							decodeString((byte) (-38 - KeyEvent.keyCodeFromString("")),
									(short) (ViewConfiguration.getFadingEdgeLength() >> 16),
									(ViewConfiguration.getLongPressTimeout() >> 16) - 1559910234,
									(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) - 1093283203,
									View.combineMeasuredStates(0, 0) - 23,
									expected);
							if (key.equals(((String) expected[0]).intern()))
							{
								field = 0;
							}
							break;
						}
						case -172367055:
						{
							Object[] expected = new Object[1];
							decodeCharString(null, null, 127 - Color.green(0),
									"",
									expected);
							if (key.equals(((String) expected[0]).intern()))
							{
								field = 2;
							}
							break;
						}
						case 277229721:
						{
							Object[] expected = new Object[1];
							decodeString((byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 111),
									(short) (-1 - TextUtils.lastIndexOf("", '0')),
									View.resolveSizeAndState(0, 0, 0) - 1559910228,
									-1093283137 - AndroidCharacter.getMirror('0'),
									-10 - TextUtils.indexOf("", '0', 0),
									expected);
							if (key.equals(((String) expected[0]).intern()))
							{
								field = 1;
							}
							break;
						}
						default:
							break;
					}

					switch (field)
					{
						// Application name
						case 0:
						{
							if (!isValidData(data.getValue()) || !AppNameUtils.isValidAppName((String) data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_APPNAME);

							appName = (String) data.getValue();
							long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
							float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							Object[] label = new Object[1];
							decodeString((byte) (34 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)),
									(short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
									-1559910162 - TextUtils.indexOf("", "", 0),
									MotionEvent.axisFromString("") - 1093283202,
									MotionEvent.axisFromString("") - 20,
									label);
							event.appendMessage(((String) label[0]).intern() + appName);

							double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							Object[] mapKey = new Object[1];
							decodeString((byte) (TextUtils.lastIndexOf("", '0', 0) - 37),
									(short) (android.os.Process.getThreadPriority(0) + 20 >> 6),
									-1559910234 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
									-1093283203 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
									(quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1) - 23,
									mapKey);
							params.put(((String) mapKey[0]).intern(), appName);
							break;
						}

						// Certificate path
						case 1:
						{
							if (isValidData(data.getValue()))
							{
								int certificateCounter = flowIndex + 23;
								flowCounter = certificateCounter % 128;
								if (certificateCounter % 2 != 0)
								{
									existCertificateFile((String) data.getValue());
									throw null;
								}
								if (existCertificateFile((String) data.getValue()))
								{
									certificatePath = (String) data.getValue();
									Object[] label = new Object[1];
									decodeCharString(null, null, View.combineMeasuredStates(0, 0) + 127,
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + certificatePath);

									Object[] mapKey = new Object[1];
									decodeString((byte) (Drawable.resolveOpacity(0, 0) - 111),
											(short) KeyEvent.getDeadChar(0, 0),
											(android.os.Process.myPid() >> 22) - 1559910228,
											MotionEvent.axisFromString("") - 1093283184,
											-9 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
											mapKey);
									params.put(((String) mapKey[0]).intern(), certificatePath);
									break;
								}
							}
							throw new WTAHighException(ReturnCodeSDK.INVALID_CERTIFICATE_PATH);
						}

						// Server address
						case 2:
						{
							if (isValidData(data.getValue()))
							{
								String address = data.getValue().toString();
								long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
								long elapsed = SystemClock.elapsedRealtime();
								Object[] prefix = new Object[1];
								decodeString((byte) (-122 - Color.argb(0, 0, 0, 0)),
										(short) View.resolveSizeAndState(0, 0, 0),
										-1559910153 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
										(ViewConfiguration.getScrollBarSize() >> 8) - 1093283196,
										(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 27,
										prefix);
								if (address.startsWith(((String) prefix[0]).intern()))
								{
									serverAddress = (String) data.getValue();
									long elapsedNow = SystemClock.elapsedRealtime();
									Object[] label = new Object[1];
									decodeCharString(null, null, 128 - (elapsedNow < 0L ? -1 : elapsedNow == 0L ? 0 : 1),
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + serverAddress);

									float complexValue = TypedValue.complexToFloat(0);
									Object[] mapKey = new Object[1];
									decodeCharString(null, null, 127 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
											"",
											mapKey);
									params.put(((String) mapKey[0]).intern(), serverAddress);
									flowCounter = (flowIndex + 83) % 128;
									break;
								}
							}
							throw new WTAHighException(ReturnCodeSDK.INVALID_SERVER_ADDRESS);
						}

						// Supported PIN
						case 3:
						{
							if (!isValidData(data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_SUPPORTED_PIN);

							supportedPin = convertSupportedPin((String) data.getValue());
							long cpuTime = android.os.Process.getElapsedCpuTime();
							Object[] label = new Object[1];
							decodeString((byte) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 108),
									(short) (ExpandableListView.getPackedPositionChild(0L) + 1),
									-1559910151 - Color.alpha(0),
									-1093283186 - (byte) KeyEvent.getModifierMetaStateMask(),
									TextUtils.getOffsetAfter("", 0) - 16,
									label);
							event.appendMessage(((String) label[0]).intern() + supportedPin);

							Object[] mapKey = new Object[1];
							decodeCharString(null, null, 126 - (byte) KeyEvent.getModifierMetaStateMask(),
									"",
									mapKey);
							params.put(((String) mapKey[0]).intern(), supportedPin);
							break;
						}

						// Hash list
						case 4:
						{
							if (!isValidData(data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_HASH_LIST);

							hashList = (String) data.getValue();
							double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							Object[] mapKey = new Object[1];
							decodeString((byte) (ExpandableListView.getPackedPositionGroup(0L) - 45),
									(short) (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
									-1559910208 - TextUtils.getTrimmedLength(""),
									View.resolveSizeAndState(0, 0, 0) - 1093283201,
									TextUtils.lastIndexOf("", '0'),
									mapKey);
							params.put(((String) mapKey[0]).intern(), hashList);
							break;
						}

						default:
							break;
					}
				}

				if (appName == null)
					throw new WTAHighException(ReturnCodeSDK.MISSING_APPNAME);

				if (serverAddress == null)
					throw new WTAHighException(ReturnCodeSDK.MISSING_SERVER_ADDRESS);

				if (certificatePath == null)
					throw new WTAHighException(ReturnCodeSDK.MISSING_CERTIFICATE_PATH);

				if (hashList == null)
					throw new WTAHighException(ReturnCodeSDK.MISSING_HASH_LIST);

				if (supportedPin == null)
					throw new WTAHighException(ReturnCodeSDK.MISSING_SUPPORTED_PIN);
			}
			catch (Throwable error)
			{
				event.finish(failureResult);
				throw error;
			}

			event.finish(true);
			return params;
		}
		catch (Throwable undeclared)
		{
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Validates the token and its signature for the GetProfiles request.
	 * Both may be absent, but not only one of them.
	 */
	private Map<String, String> filterGetProfilesParameters(List<? extends SdkRequest> requestList) throws WTAHighException
	{
		try
		{
			MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_GET_PROFILES_PARAMETERS);

			Map<String, String> params = new HashMap<>();

			String token = null;
			String tokenSign = null;

			if (requestList != null)
			{
				try
				{
					for (SdkRequest data : requestList)
					{
						if (data.getKey() != null)
						{
							String key = data.getKey();
							int field = -1;
							switch (key.hashCode())
							{
								case -1210939279:
								{
									long elapsedNanos = SystemClock.elapsedRealtimeNanos();
									Object[] expected = new Object[1];
									decodeString((byte) (30 - TextUtils.getTrimmedLength("")),
											(short) (ViewConfiguration.getPressedStateDuration() >> 16),
											-1559909936 - ExpandableListView.getPackedPositionGroup(0L),
											-1093283215 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
											-17 - KeyEvent.normalizeMetaState(0),
											expected);
									if (key.equals(((String) expected[0]).intern()))
									{
										flowCounter = (flowIndex + 31) % 128;
										field = 0;
									}
									break;
								}
								case 884450507:
								{
									Object[] expected = new Object[1];
									decodeCharString(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127,
											"",
											expected);
									if (key.equals(((String) expected[0]).intern()))
									{
										flowCounter = (flowIndex + 7) % 128;
										field = 1;
									}
									break;
								}
								default:
									break;
							}

							switch (field)
							{
								// Token
								case 0:
								{
									if (!isValidData(data.getValue()))
										throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN);

									token = (String) data.getValue();
									Object[] label = new Object[1];
									decodeCharString(null, null, 127 - View.combineMeasuredStates(0, 0),
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + token);
									params.put(data.getKey(), token);
									continue;
								}

								// Token signature
								case 1:
								{
									if (!isValidData(data.getValue()))
										throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN_SIGN);

									tokenSign = (String) data.getValue();
									double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
									Object[] label = new Object[1];
									decodeString((byte) (TextUtils.getOffsetBefore("", 0) + 71),
											(short) TextUtils.getCapsMode("", 0, 0),
											-1559909911 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
											-1093283184 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
											(ViewConfiguration.getKeyRepeatDelay() >> 16) - 12,
											label);
									event.appendMessage(((String) label[0]).intern() + tokenSign);
									params.put(data.getKey(), tokenSign);
									break;
								}

								default:
									break;
							}
						}
						flowCounter = (flowIndex + 49) % 128;
					}
				}
				catch (Throwable error)
				{
					event.finish(false);
					throw error;
				}
			}

			if (token == null && tokenSign != null)
			{
				WTAHighException missing = new WTAHighException(ReturnCodeSDK.MISSING_TOKEN);
				event.finish(false);
				throw missing;
			}

			if (token != null)
			{
				flowCounter = (flowIndex + 33) % 128;
				if (tokenSign == null)
				{
					WTAHighException missing = new WTAHighException(ReturnCodeSDK.MISSING_TOKEN_SIGN);
					event.finish(false);
					throw missing;
				}
			}

			event.finish(true);
			return params;
		}
		catch (Throwable undeclared)
		{
			throw sneakyThrow(undeclared);
		}
	}
}

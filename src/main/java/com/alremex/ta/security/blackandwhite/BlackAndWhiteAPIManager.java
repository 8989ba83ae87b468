package com.alremex.ta.security.blackandwhite;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.a.b.decipherKey;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.ta.security.blackandwhite.exception.BlackAndWhiteException;
import com.alremex.ta.security.blackandwhite.handler.IDSPanicHandler;
import com.ta.android.business.Business;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.exceptions.KeySetMigrationException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.SafeAPI;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import r8.d_2;
import r8.e_2;
import r8.f_2;

import s8.a_2;
import s8.b_2;
import s8.c_2;

import u8.h_2;
import u8.j_2;
import u8.k_2;
import u8.l_2;
import u8.n_2;
import u8.o_2;
import u8.p_2;

/**
 * Class dedicated to manage the Black&White library
 *
 */
public class BlackAndWhiteAPIManager {

	private static int seedTail;
	private static int hopIndex = 1;
	private static long xorKey;
	private static int seedHead = 1;

	/** Keeps the V1 SafeAPI instance so that it is created only once */
	private static a_2 bwSafeApiV1;
	private static b_2 callback;
	private static char[] table;

	public static boolean migrateFailed;
	public static boolean migrateWrongConfiguration;
	public static boolean migrationCheckFailed;
	public static boolean migrationNotAvailable;
	public static boolean migrationRetrievalFailed;
	public static boolean safeCleaningRequired;
	public static boolean safeReinitialized;
	/**
	 * Set when the SAFE has been reinitialized after expiration. The retry is
	 * restricted to one attempt.
	 **/
	public static boolean safeReinitializedAfterExpiration;
	/**
	 * Set when the V1 SAFE (null alias) has been reinitialized.
	 **/
	public static boolean safeV1Reinitialized;

	private static final String PANIC;
	private static final String BOOT;
	private static final String BW_NOT_LOADED;
	private static final String safeBWAlias;

	private static int hopSeed;

	private a_2 bwSafeAPI;
	private m8.a_2 crypto;
	private Date expirationDate;

	static {
		initTable();
		int panicOffset = (android.os.Process.myTid() >> 22) + 548;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char panicSalt = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 57683);
		int panicLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 5;
		Object[] panicRet = new Object[1];
		decode(panicOffset, panicSalt, panicLength, panicRet);
		PANIC = ((String) panicRet[0]).intern();

		int bootOffset = 543 - ExpandableListView.getPackedPositionChild(0L);
		char bootSalt = (char) (android.os.Process.getGidForName("") + 1);
		float minVolume = AudioTrack.getMinVolume();
		int bootLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4;
		Object[] bootRet = new Object[1];
		decode(bootOffset, bootSalt, bootLength, bootRet);
		BOOT = ((String) bootRet[0]).intern();

		long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
		int notLoadedOffset = (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 530;
		char notLoadedSalt = (char) (ImageFormat.getBitsPerPixel(0) + 48810);
		int notLoadedLength = 13 - View.combineMeasuredStates(0, 0);
		Object[] notLoadedRet = new Object[1];
		decode(notLoadedOffset, notLoadedSalt, notLoadedLength, notLoadedRet);
		BW_NOT_LOADED = ((String) notLoadedRet[0]).intern();

		int aliasOffset = Drawable.resolveOpacity(0, 0) + 319;
		char aliasSalt = (char) (12111 - KeyEvent.normalizeMetaState(0));
		int aliasLength = TextUtils.lastIndexOf("", '0', 0) + 11;
		Object[] aliasRet = new Object[1];
		decode(aliasOffset, aliasSalt, aliasLength, aliasRet);
		safeBWAlias = ((String) aliasRet[0]).intern();

		hopSeed = (seedHead + 101) % 128;
	}

	/**
	 * Check SAFE state, reinitializing the SAFE once if requested
	 * 
	 * @param tamanSafeAPI instance of Black & White SAFE API
	 * @throws BlackAndWhiteException 
	**/
	private static void checkSafeState(a_2 tamanSafeAPI, final String alias, Boolean doReinit) throws k_2,
			BlackAndWhiteException, f_2, d_2 {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.CHECK_SAFE_STATE);
		switch (tamanSafeAPI.getState()) {
		case READY: {
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int offset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			char salt = (char) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
			int length = 13 - KeyEvent.normalizeMetaState(0);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(((String) ret[0]).intern());
			event.success();
			return;
		}
		case BLOCKED: {
			int offset = 12 - TextUtils.lastIndexOf("", '0', 0);
			char salt = (char) (View.combineMeasuredStates(0, 0) + 7374);
			int length = 15 - Drawable.resolveOpacity(0, 0);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(((String) ret[0]).intern());
			event.fail();
			StringBuilder builder = new StringBuilder();
			int offset1 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28;
			char salt1 = (char) (23554 - ExpandableListView.getPackedPositionType(0L));
			int length1 = (KeyEvent.getMaxKeyCode() >> 16) + 26;
			Object[] ret1 = new Object[1];
			decode(offset1, salt1, length1, ret1);
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_BLOCKED,
					builder.append(((String) ret1[0]).intern()).append(c_2.BLOCKED).toString());
		}
		case EXPIRED: {
			int offset = Color.alpha(0) + 54;
			char salt = (char) Color.blue(0);
			float minVolume = AudioTrack.getMinVolume();
			int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(((String) ret[0]).intern());
			if (doReinit) {
				int offset1 = 68 - ImageFormat.getBitsPerPixel(0);
				char salt1 = (char) Color.alpha(0);
				int length1 = 21 - KeyEvent.getDeadChar(0, 0);
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(((String) ret1[0]).intern());

				// Reinit safe
				tamanSafeAPI.d(callback);
				tamanSafeAPI.b(callback);
				if (alias != null) {
					Business.getInstance().clearTASafe();
				}

				try {
					checkSafeState(tamanSafeAPI, alias, Boolean.FALSE);
				} catch (Exception e) {
					// Forward exception if retry failed
					event.fail();
					throw e;
				}
				safeReinitializedAfterExpiration = true;

				int offset2 = 89 - TextUtils.lastIndexOf("", '0');
				char salt2 = (char) (TextUtils.indexOf("", '0', 0) + 48556);
				int length2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18;
				Object[] ret2 = new Object[1];
				decode(offset2, salt2, length2, ret2);
				event.appendMessage(((String) ret2[0]).intern());
				event.success();
				return;
			}
			event.fail();
			int offset1 = 108 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			float maxVolume = AudioTrack.getMaxVolume();
			char salt1 = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int length1 = 31 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
			Object[] ret1 = new Object[1];
			decode(offset1, salt1, length1, ret1);
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_EXPIRED,
					((String) ret1[0]).intern());
		}
		default: {
			StringBuilder builder = new StringBuilder();
			int offset = Color.argb(0, 0, 0, 0) + 140;
			char salt = (char) (8100 - TextUtils.indexOf("", "", 0, 0));
			float pointLength = PointF.length(0.0F, 0.0F);
			int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 11;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(builder.append(((String) ret[0]).intern()).append(tamanSafeAPI.getState()).toString());

			if (!!doReinit) {
				// Reinit Safe
				seedHead = (hopSeed + 57) % 128;
				int offset1 = KeyEvent.keyCodeFromString("") + 69;
				long elapsedRealtime = SystemClock.elapsedRealtime();
				char salt1 = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
				int length1 = 21 - (ViewConfiguration.getLongPressTimeout() >> 16);
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(((String) ret1[0]).intern());
				tamanSafeAPI.d(callback);
				tamanSafeAPI.b(callback);
				if (alias != null) {
					seedHead = (hopSeed + 51) % 128;
					Business.getInstance().clearTASafe();
				}
				try {
					checkSafeState(tamanSafeAPI, alias, Boolean.FALSE);
				} catch (Exception e) {
					// Forward exception if retry failed
					event.fail();
					throw e;
				}
				if (alias != null) {
					safeReinitialized = true;
				} else {
					safeV1Reinitialized = true;
				}

				int offset2 = View.MeasureSpec.getMode(0) + 90;
				char salt2 = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 48555);
				int length2 = 18 - (KeyEvent.getMaxKeyCode() >> 16);
				Object[] ret2 = new Object[1];
				decode(offset2, salt2, length2, ret2);
				event.appendMessage(((String) ret2[0]).intern());
				event.success();
				return;
			}
			event.fail();

			if (tamanSafeAPI.getState().equals(c_2.ERROR)) {
				int offset1 = ImageFormat.getBitsPerPixel(0) + 152;
				char salt1 = (char) ExpandableListView.getPackedPositionGroup(0L);
				int length1 = TextUtils.indexOf("", "", 0) + 30;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				throw new BlackAndWhiteException(
						ReturnCodeSDK.SAFE_ERROR,
						((String) ret1[0]).intern());
			} else if (tamanSafeAPI.getState().equals(c_2.NOT_READY)) {
				long uptimeMillis = SystemClock.uptimeMillis();
				int offset1 = 182 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				char salt1 = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 59035);
				int length1 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				throw new BlackAndWhiteException(
						ReturnCodeSDK.SAFE_NOT_READY,
						((String) ret1[0]).intern());
			} else if (tamanSafeAPI.getState().equals(c_2.INITIALIZED)) {
				long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				int offset1 = 214 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
				char salt1 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 56915);
				int length1 = ExpandableListView.getPackedPositionType(0L) + 36;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				throw new BlackAndWhiteException(
						ReturnCodeSDK.SAFE_INITIALIZED,
						((String) ret1[0]).intern());
			} else {
				StringBuilder builder1 = new StringBuilder();
				int offset1 = 76 - AndroidCharacter.getMirror('0');
				long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				char salt1 = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 23555);
				int length1 = android.os.Process.getGidForName("") + 27;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				throw new BlackAndWhiteException(
						ReturnCodeSDK.SAFE_UNKNOWN_STATE,
						builder1.append(((String) ret1[0]).intern()).append(tamanSafeAPI.getState()).toString());
			}
		}
		}
	}

	private static void createCallback() {

		callback = new b_2() {
			@Override
			public void onBlocked(a_2 tamanSafeAPI) {
			}

			@Override
			public void onExpired(a_2 tamanSafeAPI) {
			}

			@Override
			public void onNotReady(a_2 tamanSafeAPI) {
			}

			@Override
			public void onReady(a_2 tamanSafeAPI) {
			}

			@Override
			public void onUnexpectedError(a_2 tamanSafeAPI, k_2 e) {
			}
		};
		int counter = seedHead + 65;
		hopSeed = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	static void initTable() {
		try {
			char[] chars = new char[1045];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1045);
			table = chars;
			xorKey = 6115822765713499391L;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Decodes the string of the given length stored at the given offset of the table.
	 */
	private static void decode(int offset, char salt, int length, Object[] ret) {
		try {
			decipherKey key = new decipherKey();
			long[] decoded = new long[length];
			key.b = 0;
			Throwable error;
			while (true) {
				int index = key.b;
				if (index >= length) {
					char[] chars = new char[length];
					key.b = 0;
					while (true) {
						int position = key.b;
						if (position >= length) {
							ret[0] = new String(chars);
							return;
						}
						int counter = hopIndex + 79;
						seedTail = counter % 128;
						if (counter % 2 != 0) {
							chars[position] = (char) (int) decoded[position];
							try {
								Object[] args = new Object[2];
								args[1] = key;
								args[0] = key;
								Map cache = unnamed.a_2.d;
								Object method = cache.get(959938550);
								if (method == null) {
									method = ((Class) unnamed.a_2.b(Color.argb(0, 0, 0, 0),
											(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22,
											(char) (34584 - TextUtils.indexOf("", '0'))))
											.getMethod("", Object.class, Object.class);
									cache.put(959938550, method);
								}
								((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break;
							}
							throw null;
						}
						chars[position] = (char) (int) decoded[position];
						try {
							Object[] args = new Object[2];
							args[1] = key;
							args[0] = key;
							Map cache = unnamed.a_2.d;
							Object method = cache.get(959938550);
							if (method == null) {
								method = ((Class) unnamed.a_2.b(View.MeasureSpec.makeMeasureSpec(0, 0),
										22 - (ViewConfiguration.getWindowTouchSlop() >> 8),
										(char) (34585 - Color.alpha(0)))).getMethod("", Object.class, Object.class);
								cache.put(959938550, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break;
						}
						hopIndex = (seedTail + 81) % 128;
					}
					break;
				}
				char encoded = table[offset + index];
				Map cache;
				Long value;
				try {
					Object[] args = {(int) encoded};
					cache = unnamed.a_2.d;
					Object method = cache.get(-1066188494);
					if (method == null) {
						int first = (byte) KeyEvent.getModifierMetaStateMask() + 1;
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						method = ((Class) unnamed.a_2.b(first,
								(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 22,
								(char) (34585 - ExpandableListView.getPackedPositionGroup(0L))))
								.getMethod("", int.class);
						cache.put(-1066188494, method);
					}
					value = (Long) ((Method) method).invoke(null, args);
					value.longValue();
				} catch (Throwable e) {
					error = e;
					break;
				}
				long position = key.b;
				long seed = xorKey;
				long longValue;
				try {
					Object[] args = new Object[4];
					args[3] = (int) salt;
					args[2] = seed;
					args[1] = position;
					args[0] = value;
					Object method = cache.get(-19695498);
					if (method == null) {
						Class owner = (Class) unnamed.a_2.b(View.combineMeasuredStates(0, 0), Color.blue(0) + 22,
								(char) (34584 - android.os.Process.getGidForName("")));
						Class[] types = new Class[4];
						Class<Long> longType = long.class;
						types[0] = longType;
						types[1] = longType;
						types[2] = longType;
						types[3] = int.class;
						method = owner.getMethod("", types);
						cache.put(-19695498, method);
					}
					longValue = (Long) ((Method) method).invoke(null, args);
				} catch (Throwable e) {
					error = e;
					break;
				}
				decoded[index] = longValue;
				try {
					Object[] args = new Object[2];
					args[1] = key;
					args[0] = key;
					Object method = cache.get(959938550);
					if (method == null) {
						double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						int first = decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1;
						int second = Color.blue(0) + 22;
						float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						method = ((Class) unnamed.a_2.b(first, second,
								(char) (34585 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))))
								.getMethod("", Object.class, Object.class);
						cache.put(959938550, method);
					}
					((Method) method).invoke(null, args);
					continue;
				} catch (Throwable e) {
					error = e;
				}
				break;
			}
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Helper to get BW typeCompromis
	 */
	public static String getCompromiseType() {
		int counter = seedHead + 71;
		hopSeed = counter % 128;
		String compromis = null;

		MonitorEvent event;
		if (counter % 2 != 0) {
			event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_COMPROMISE_TYPE, true);
		} else {
			event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_COMPROMISE_TYPE, false);
		}
		if (!BlackWhiteAPI.f()) {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int offset = 545 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			char salt = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
			int length = TextUtils.lastIndexOf("", '0') + 5;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			compromis = ((String) ret[0]).intern();
		}

		if (BlackWhiteAPI.q()) {
			int counter1 = hopSeed + 49;
			seedHead = counter1 % 128;
			Object decoded;
			if (counter1 % 2 == 0) {
				int offset = 21691 >> ExpandableListView.getPackedPositionGroup(1L);
				char salt = (char) (16834900 / Color.rgb(1, 1, 0));
				float maxVolume = AudioTrack.getMaxVolume();
				int length = 5 << (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1);
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				decoded = ret[0];
			} else {
				int offset = 548 - ExpandableListView.getPackedPositionGroup(0L);
				char salt = (char) (Color.rgb(0, 0, 0) + 16834900);
				float maxVolume = AudioTrack.getMaxVolume();
				int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				decoded = ret[0];
			}
			compromis = ((String) decoded).intern();
		}

		event.success();

		return compromis;
	}

	private Date getExpirationDate() {
		seedHead = (hopSeed + 25) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
				Monitor.Method.GET_EXPIRATION_DATE, false);
		Date expirationDate;
		try {
			Date startDate = bwSafeAPI.e();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(Calendar.YEAR, -1);
			calendar.add(Calendar.MONTH, -6);
			expirationDate = calendar.getTime();
		} catch (k_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			return null;
		}
		hopSeed = (seedHead + 33) % 128;
		return expirationDate;
	}

	/**
	 * Retrieve the version of SDK Black&White
	 * 
	 * @return version
	 */
	public static String getVersionBW() {
		int counter = hopSeed + 3;
		seedHead = counter % 128;
		MonitorEvent event;
		if (counter % 2 == 0) {
			event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_VERSION_BW, true);
		} else {
			event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_VERSION_BW, false);
		}
		String version;
		try {
			version = BlackWhiteAPI.m();
		} catch (e_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			int offset = TextUtils.indexOf("", "") + 531;
			float minVolume = AudioTrack.getMinVolume();
			char salt = (char) (48809 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int length = 14 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			return ((String) ret[0]).intern();
		}
		seedHead = (hopSeed + 73) % 128;
		return version;
	}

	/**
	 * Init the Black&White V1 SAFE API (no alias), reusing the instance once created.
	 * 
	 * @throws BlackAndWhiteException 
	 **/
	public static a_2 initSafeAPI() throws BlackAndWhiteException {
		int counter = (seedHead + 117) % 128;
		hopSeed = counter;
		if (bwSafeApiV1 == null) {
			counter += 55;
			seedHead = counter % 128;
			bwSafeApiV1 = initSafeAPI(null);
			hopSeed = (seedHead + 33) % 128;
		}

		return bwSafeApiV1;
	}

	/**
	 * Check whether the safe expiration date is missing or already past.
	 * 
	 * @return true if there is no expiration date or it is before now, false otherwise
	 */
	boolean checkExpirationDate() {
		Date currentDate = new Date();
		Date expirationDate = this.expirationDate;
		boolean result;
		if (expirationDate != null) {
			int counter = hopSeed + 61;
			seedHead = counter % 128;
			result = false;
			if (counter % 2 == 0) {
				boolean before = expirationDate.before(currentDate);
				int unused = 70 / 0;
				if (before) {
					result = true;
				}
			} else if (expirationDate.before(currentDate)) {
				result = true;
			}
		} else {
			result = true;
		}
		hopSeed = (seedHead + 13) % 128;
		return result;
	}

	/**
	 * Check Panic status.
	 * 
	 * @return true if Panic detected - false otherwise
	 */
	public boolean checkPanic() {
		int counter = seedHead + 37;
		hopSeed = counter % 128;
		if (counter % 2 != 0) {
			boolean panic = BlackWhiteAPI.q();
			int unused = 62 / 0;
			if (panic) {
				return true;
			}
		} else if (BlackWhiteAPI.q()) {
			return true;
		}
		if (BlackWhiteAPI.f()) {
			seedHead = (hopSeed + 51) % 128;
			return false;
		}
		return true;
	}

	/**
	 * Helper to get BW activeCompromis
	 */
	public int[] getCompromises() {

		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.GET_COMPROMISES);
		int[] activeCompromis = new int[0];

		try {
			activeCompromis = BlackWhiteAPI.g();
			StringBuilder builder = new StringBuilder();
			int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 329;
			char salt = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34044);
			int length = 13 - TextUtils.indexOf("", "", 0, 0);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(builder.append(((String) ret[0]).intern()).append(Arrays.toString(activeCompromis))
					.toString());
			event.success();
		} catch (r8.c_2 | e_2 | d_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			return activeCompromis;
		}
		hopSeed = (seedHead + 43) % 128;
		return activeCompromis;
	}

	/**
	 * Retrieve a Black&White API cryptography instance
	 * 
	 * @return m8.a_2 interface to call cryptoAPI
	 * @throws r8.b_2
	 */
	public m8.a_2 getCryptoAPI() throws r8.b_2 {
		int counter = seedHead + 5;
		hopSeed = counter % 128;
		if (counter % 2 != 0) {
			Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.GET_CRYPTO_API);
			throw null;
		}

		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.GET_CRYPTO_API);
		if (crypto == null) {
			try {
				crypto = BlackWhiteAPI.h();
			} catch (r8.b_2 e) {
				crypto = null;
				event.appendMessage(e.getClass()
						.getName());
				event.appendMessage(e.getMessage());
				event.fail();
				int offset = 553 - TextUtils.getTrimmedLength("");
				char salt = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				throw new r8.b_2(((String) ret[0]).intern());
			}
			hopSeed = (seedHead + 93) % 128;
		}

		return crypto;
	}

	/**
	 * Helper to get last violationReportId
	 * 
	 * @return last violationReportID
	 */
	public String getLastViolationReportId() {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.GET_LAST_VIOLATION_REPORT_ID);
		String lastViolation = "";
		try {
			lastViolation = BlackWhiteAPI.i();
			StringBuilder builder = new StringBuilder();
			int offset = android.os.Process.getGidForName("") + 343;
			char salt = (char) (android.os.Process.myPid() >> 22);
			int length = ExpandableListView.getPackedPositionType(0L) + 11;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			event.appendMessage(builder.append(((String) ret[0]).intern()).append(lastViolation).toString());
			event.success();
		} catch (r8.c_2 | e_2 | d_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
		}
		int counter = seedHead + 105;
		hopSeed = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return lastViolation;
	}

	/**
	 * Retrieve the TA Safe API, initializing it on first call
	 * 
	 * @return the TA Safe API
	 * @throws BlackAndWhiteException 
	 */
	public a_2 getSafeAPI() throws BlackAndWhiteException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
				Monitor.Method.GET_SAFE_API, false);
		try {
			if (this.bwSafeAPI == null) {
				int offset = 319 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char salt = (char) (12111 - ExpandableListView.getPackedPositionType(0L));
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int length = 11 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				this.bwSafeAPI = initSafeAPI(((String) ret[0]).intern());
			}
		} catch (BlackAndWhiteException e) {
			event.appendMessage(e.getMessage());
			event.fail();
			throw e;
		}
		int counter = hopSeed + 19;
		int next = counter % 128;
		seedHead = next;
		if (counter % 2 == 0) {
			throw null;
		}
		a_2 safeAPI = this.bwSafeAPI;
		next += 93;
		hopSeed = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return safeAPI;
	}

	/**
	 * Returns a secure channel
	 * 
	 * @param secChannelpars
	 *            secure channel parameters to be used
	 * @return a g8.a_2 instance
	 * @throws d_2
	 * @throws i8.k_2
	 * @throws f_2
	 */
	public g8.a_2 getSecureChannel(
			k8.c_2 secChannelpars)
			throws d_2, 
			i8.k_2, f_2 {
		int counter = seedHead + 79;
		hopSeed = counter % 128;
		int parity = counter % 2;
		g8.a_2 channel = BlackWhiteAPI.j(secChannelpars);
		if (parity != 0) {
			int unused = 51 / 0;
		}
		return channel;
	}

	/**
	 * Help to init the Black & White API
	 * 
	 * @return true if the Black & White API and its safe are ready
	 * @throws IntegrityException 
	 */
	public boolean initBWAPI() throws IntegrityException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.INIT_BW_API);
		boolean result = false;
		boolean status = false;
		try {
			try {
				if (BlackWhiteAPI.p() || BlackWhiteAPI.r(Business.getInstance().getContext())) {
					StringBuilder builder = new StringBuilder();
					int offset = KeyEvent.keyCodeFromString("") + 263;
					char salt = (char) (TextUtils.indexOf("", '0', 0) + 31045);
					float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int length = 12 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
					Object[] ret = new Object[1];
					decode(offset, salt, length, ret);
					event.appendMessage(builder.append(((String) ret[0]).intern()).append(BlackWhiteAPI.m()).toString());
					if (BlackWhiteAPI.o() || BlackWhiteAPI.n(Business.getInstance().getContext())) {

						if (BlackWhiteAPI.f()) {

							if (bwSafeAPI == null) {
								// Register a CallBack to handle Panic Detection
								BlackWhiteAPI.l().i(new IDSPanicHandler(Business.getInstance()));

								// Initialize the safe
								int offset1 = 319 - TextUtils.indexOf("", "");
								char salt1 = (char) (12111 - (ViewConfiguration.getFadingEdgeLength() >> 16));
								int length1 = (byte) KeyEvent.getModifierMetaStateMask() + 11;
								Object[] ret1 = new Object[1];
								decode(offset1, salt1, length1, ret1);
								bwSafeAPI = initSafeAPI(((String) ret1[0]).intern());
								expirationDate = getExpirationDate();
								seedHead = (hopSeed + 75) % 128;
							} else {
								int counter = hopSeed + 115;
								seedHead = counter % 128;
								String message;
								if (counter % 2 == 0) {
									long elapsedRealtime = SystemClock.elapsedRealtime();
									int offset1 = 14578 - (elapsedRealtime < 1L ? -1 : elapsedRealtime == 1L ? 0 : 1);
									char salt1 = (char) (41054 - ImageFormat.getBitsPerPixel(1));
									int length1 = 23 - KeyEvent.normalizeMetaState(0);
									Object[] ret1 = new Object[1];
									decode(offset1, salt1, length1, ret1);
									message = ((String) ret1[0]).intern();
								} else {
									long elapsedRealtime = SystemClock.elapsedRealtime();
									int offset1 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 301;
									char salt1 = (char) (ImageFormat.getBitsPerPixel(0) + 41054);
									int length1 = 17 - KeyEvent.normalizeMetaState(0);
									Object[] ret1 = new Object[1];
									decode(offset1, salt1, length1, ret1);
									message = ((String) ret1[0]).intern();
								}
								event.appendMessage(message);
							}

							result = true;
						} else {
							int counter = hopSeed + 33;
							seedHead = counter % 128;
							String message;
							if (counter % 2 == 0) {
								int offset1 = 13494 >>> ViewConfiguration.getMinimumFlingVelocity() + 20;
								char salt1 = (char) (android.os.Process.myTid() << 3);
								int length1 = 65 / TextUtils.indexOf("", '\u0004');
								Object[] ret1 = new Object[1];
								decode(offset1, salt1, length1, ret1);
								message = ((String) ret1[0]).intern();
							} else {
								int offset1 = 287 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
								char salt1 = (char) (android.os.Process.myTid() >> 22);
								int length1 = 14 - TextUtils.indexOf("", '0');
								Object[] ret1 = new Object[1];
								decode(offset1, salt1, length1, ret1);
								message = ((String) ret1[0]).intern();
							}
							event.appendMessage(message);
						}
					} else {
						int offset1 = 274 - android.os.Process.getGidForName("");
						char salt1 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
						int length1 = 12 - View.MeasureSpec.makeMeasureSpec(0, 0);
						Object[] ret1 = new Object[1];
						decode(offset1, salt1, length1, ret1);
						event.appendMessage(((String) ret1[0]).intern());
					}
					status = result;
				} else {
					int counter = seedHead + 79;
					hopSeed = counter % 128;
					if (counter % 2 != 0) {
						int offset = ViewConfiguration.getScrollDefaultDelay() / 95 + 25750;
						char salt = (char) ViewConfiguration.getPressedStateDuration();
						int length = 58 / TextUtils.lastIndexOf("", 'N');
						Object[] ret = new Object[1];
						decode(offset, salt, length, ret);
						event.appendMessage(((String) ret[0]).intern());
						status = true;
					} else {
						int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 251;
						char salt = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
						int length = 11 - TextUtils.lastIndexOf("", '0');
						Object[] ret = new Object[1];
						decode(offset, salt, length, ret);
						event.appendMessage(((String) ret[0]).intern());
					}
				}
			} catch (r8.b_2 e) {
				event.appendMessage(e.getMessage());
				throw new IntegrityException(e.getMessage(),
						Monitor.Method.INIT_BW_API, ReturnCodeSDK.SAFE_FAILED);
			} catch (BlackAndWhiteException e) {
				event.appendMessage(e.getMessage());
				throw new IntegrityException(e.getMessage(),
						Monitor.Method.INIT_BW_API, e.getReturnCodeSDK());
			}
		} catch (Throwable e) {
			event.finish(false);
			throw sneakyThrow(e);
		}
		event.finish(status);
		return result;
	}

	/**
	 * Check if the key set needs to be migrated.
	 * 
	 * @param keySetIdentifier
	 *            Key Set Identifier
	 * @return true if the key set needs to be migrated, false otherwise
	 * @throws IntegrityException 
	 */
	public boolean isKeySetMigrationRequired(byte[] keySetIdentifier) throws IntegrityException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.IS_KEY_SET_MIGRATION_REQUIRED);
		boolean result = false;
		boolean status = true;
		try {
			try {
				if (keySetIdentifier != null) {
					seedHead = (hopSeed + 115) % 128;
					int offset = TextUtils.getTrimmedLength("") + 576;
					char salt = (char) (52221 - TextUtils.getTrimmedLength(""));
					float complexToFloat = TypedValue.complexToFloat(0);
					int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 22;
					Object[] ret = new Object[1];
					decode(offset, salt, length, ret);
					event.appendMessage(((String) ret[0]).intern());
					SafeAPI.c_2 migrationStatus = getSafeAPI()
							.h(keySetIdentifier);
					switch (migrationStatus) {
					case BEFORE_3_5: {
						int offset1 = 597 - TextUtils.indexOf("", '0');
						char salt1 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						int length1 = 24 - (ViewConfiguration.getWindowTouchSlop() >> 8);
						Object[] ret1 = new Object[1];
						decode(offset1, salt1, length1, ret1);
						event.appendMessage(((String) ret1[0]).intern());
						if (Business.getInstance()
								.checkSafeDecryptionFailure(false)) {
							int offset2 = (ViewConfiguration.getLongPressTimeout() >> 16) + 622;
							char salt2 = (char) (35336 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
							int length2 = TextUtils.getOffsetBefore("", 0) + 46;
							Object[] ret2 = new Object[1];
							decode(offset2, salt2, length2, ret2);
							event.appendMessage(((String) ret2[0]).intern());
							result = true;
						} else {
							int offset2 = ExpandableListView.getPackedPositionType(0L) + 668;
							long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
							char salt2 = (char) ((elapsedRealtimeNanos < 0L ? -1
									: elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
							int length2 = 13 - View.MeasureSpec.makeMeasureSpec(0, 0);
							Object[] ret2 = new Object[1];
							decode(offset2, salt2, length2, ret2);
							event.appendMessage(((String) ret2[0]).intern());
						}
						break;
					}
					case DATA_USABLE: {
						int offset1 = 681 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						char salt1 = (char) (51202 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
						int length1 = Color.green(0) + 25;
						Object[] ret1 = new Object[1];
						decode(offset1, salt1, length1, ret1);
						event.appendMessage(((String) ret1[0]).intern());
						break;
					}
					case DIFFERENT_KEYSET: {
						int offset1 = (ViewConfiguration.getLongPressTimeout() >> 16) + 706;
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						char salt1 = (char) ((elapsedRealtimeNanos < 0L ? -1
								: elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
						long elapsedRealtime = SystemClock.elapsedRealtime();
						int length1 = 36 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
						Object[] ret1 = new Object[1];
						decode(offset1, salt1, length1, ret1);
						event.appendMessage(((String) ret1[0]).intern());
						seedHead = (hopSeed + 121) % 128;
						result = true;
						break;
					}
					default: {
						migrationCheckFailed = true;
						safeCleaningRequired = true;
						StringBuilder builder = new StringBuilder();
						int offset1 = 740 - TextUtils.indexOf("", '0', 0);
						char salt1 = (char) Color.alpha(0);
						int length1 = ExpandableListView.getPackedPositionChild(0L) + 30;
						Object[] ret1 = new Object[1];
						decode(offset1, salt1, length1, ret1);
						StringBuilder builder1 = builder.append(((String) ret1[0]).intern()).append(migrationStatus);
						int offset2 = TextUtils.indexOf("", '0') + 771;
						char salt2 = (char) View.resolveSize(0, 0);
						int length2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 20;
						Object[] ret2 = new Object[1];
						decode(offset2, salt2, length2, ret2);
						event.appendMessage(builder1.append(((String) ret2[0]).intern()).toString());
						status = false;
						break;
					}
					}
				} else {
					int offset = 790 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					char salt = (char) (android.os.Process.getGidForName("") + 1);
					int length = (ViewConfiguration.getTouchSlop() >> 8) + 16;
					Object[] ret = new Object[1];
					decode(offset, salt, length, ret);
					event.appendMessage(((String) ret[0]).intern());
				}
			} catch (l_2 | h_2 | u8.e_2 e) {
				StringBuilder builder = new StringBuilder();
				int offset = 806 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				char salt = (char) (View.MeasureSpec.getSize(0) + 2116);
				int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 17;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				StringBuilder builder1 = builder.append(((String) ret[0]).intern())
						.append(e.getClass().getCanonicalName());
				int offset1 = 823 - KeyEvent.keyCodeFromString("");
				char salt1 = (char) View.getDefaultSize(0, 0);
				int length1 = 2 - (ViewConfiguration.getLongPressTimeout() >> 16);
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(builder1.append(((String) ret1[0]).intern()).append(e.getMessage()).toString());
				migrationCheckFailed = true;
				safeCleaningRequired = true;
				status = false;
			} catch (BlackAndWhiteException e) {
				event.appendMessage(e.getMessage());
				throw new IntegrityException(e.getMessage(),
						Monitor.Method.IS_KEY_SET_MIGRATION_REQUIRED, e.getReturnCodeSDK());
			}
		} catch (Throwable e) {
			event.finish(false);
			throw sneakyThrow(e);
		}
		event.finish(status);
		return result;
	}

	/**
	 * Migrate wrapped data with the given migration key set.
	 * 
	 * @param migrationKeySet
	 *            key set used to migrate the data
	 * @param oldWrappedData
	 *            data to migrate
	 * @return the migrated data, or null if the migration failed
	 */
	public Map<String, byte[]> migrateWrappedData(
			m8.b_2 migrationKeySet,
			Map<String, byte[]> oldWrappedData)
			throws IntegrityException,
				KeySetMigrationException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.MIGRATE_WRAPPED_DATA);
		boolean result = false;
		boolean migrationAborted = false;
		Map<String, byte[]> newWrappedData = new HashMap<String, byte[]>();
		try {
			try {
				if (oldWrappedData.isEmpty()) {
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 963;
					char salt = (char) TextUtils.getTrimmedLength("");
					int length = ExpandableListView.getPackedPositionChild(0L) + 41;
					Object[] ret = new Object[1];
					decode(offset, salt, length, ret);
					event.appendMessage(((String) ret[0]).intern());
					safeCleaningRequired = true;
					migrateFailed = true;
					newWrappedData = null;
				} else {
					seedHead = (hopSeed + 103) % 128;
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					int offset = 916 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
					char salt = (char) KeyEvent.normalizeMetaState(0);
					int length = 14 - android.os.Process.getGidForName("");
					Object[] ret = new Object[1];
					decode(offset, salt, length, ret);
					event.appendMessage(((String) ret[0]).intern());
					for (Map.Entry<String, byte[]> entry : oldWrappedData.entrySet()) {
						newWrappedData
								.put(entry.getKey(),
										getSafeAPI().f(
												migrationKeySet,
												entry.getValue()));
					}
					result = true;
					int offset1 = 929 - TextUtils.indexOf("", '0');
					char salt1 = (char) (android.os.Process.getGidForName("") + 1);
					int length1 = 34 - (ViewConfiguration.getTouchSlop() >> 8);
					Object[] ret1 = new Object[1];
					decode(offset1, salt1, length1, ret1);
					event.appendMessage(((String) ret1[0]).intern());
				}
			} catch (u8.e_2 | l_2 | h_2 e) {
				StringBuilder builder = new StringBuilder();
				int offset = Color.argb(0, 0, 0, 0) + 1004;
				char salt = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 8834);
				int length = (android.os.Process.myPid() >> 22) + 41;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				StringBuilder builder1 = builder.append(((String) ret[0]).intern())
						.append(e.getClass().getCanonicalName());
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				int offset1 = 823 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
				char salt1 = (char) (Color.rgb(0, 0, 0) + 16777216);
				int length1 = 1 - ImageFormat.getBitsPerPixel(0);
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(builder1.append(((String) ret1[0]).intern()).append(e.getMessage()).toString());
				safeCleaningRequired = true;
				migrateFailed = true;
				migrationAborted = true;
			} catch (p_2 e) {
				StringBuilder builder = new StringBuilder().append(e.getMessage());
				int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 892;
				char salt = (char) (-1 - TextUtils.lastIndexOf("", '0'));
				int length = (ViewConfiguration.getTapTimeout() >> 16) + 23;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				event.appendMessage(builder.append(((String) ret[0]).intern()).toString());
				safeCleaningRequired = true;
				migrateWrongConfiguration = true;
				migrationAborted = true;
			} catch (k_2 e) {
				StringBuilder builder = new StringBuilder().append(e.getMessage());
				int offset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 892;
				char salt = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
				int length = 23 - (ViewConfiguration.getEdgeSlop() >> 16);
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				event.appendMessage(builder.append(((String) ret[0]).intern()).toString());
				Business.getInstance().clearTASafe();
				throw new KeySetMigrationException(e.getMessage(),
						Monitor.Method.MIGRATE_WRAPPED_DATA,
						ReturnCodeSDK.BW_MIGRATE_FAILED);
			} catch (BlackAndWhiteException e) {
				event.appendMessage(e.getMessage());
				throw new IntegrityException(e.getMessage(),
						Monitor.Method.MIGRATE_WRAPPED_DATA, e.getReturnCodeSDK());
			}
		} catch (Throwable e) {
			event.finish(result);
			throw sneakyThrow(e);
		}
		event.finish(result);
		if (migrationAborted) {
			return null;
		}
		int counter = hopSeed + 57;
		seedHead = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		return newWrappedData;
	}

	/**
	 * Reinit safe
	 * @throws BlackAndWhiteException 
	 */
	void reinitSafe() throws BlackAndWhiteException {
		seedHead = (hopSeed + 15) % 128;
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
				Monitor.Method.REINIT_SAFE, false);
		try {
			this.bwSafeAPI.d(callback);
			this.bwSafeAPI.b(callback);
			a_2 safeAPI = this.bwSafeAPI;
			int offset = 319 - (ViewConfiguration.getEdgeSlop() >> 16);
			char salt = (char) (12110 - TextUtils.indexOf("", '0', 0));
			int length = 10 - ExpandableListView.getPackedPositionGroup(0L);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			checkSafeState(safeAPI, ((String) ret[0]).intern(), Boolean.FALSE);
			event.success();
		} catch (f_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			int offset = (android.os.Process.myTid() >> 22) + 353;
			char salt = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 34635);
			float minVolume = AudioTrack.getMinVolume();
			int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 63;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_FAILED_PANICKED, ((String) ret[0]).intern());
		} catch (d_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			int offset = 416 - Gravity.getAbsoluteGravity(0, 0);
			char salt = (char) (Color.alpha(0) + 39781);
			int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 69;
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_FAILED_NOT_INIT, ((String) ret[0]).intern());
		} catch (k_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			int offset = 485 - Drawable.resolveOpacity(0, 0);
			char salt = (char) (ViewConfiguration.getTapTimeout() >> 16);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int length = 47 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			Object[] ret = new Object[1];
			decode(offset, salt, length, ret);
			throw new BlackAndWhiteException(ReturnCodeSDK.SAFE_FAILED,
					((String) ret[0]).intern());
		}
		hopSeed = (seedHead + 123) % 128;
	}

	/**
	 * Retrieve the safe key of previous key set in order to decipher
	 * some data already ciphered. On retrieval failure the call is retried
	 * once when isTestVersion is true.
	 * 
	 * @return Old Safe Key, or null if it could not be retrieved
	 * @throws IntegrityException 
	 * @throws KeySetMigrationException
	 */
	public m8.b_2 retrieveOldSafeKey(boolean isTestVersion)
			throws IntegrityException, KeySetMigrationException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.RETRIEVE_OLD_SAFE_KEY);
		boolean result = false;
		m8.b_2 oldSafeKey = null;
		try {
			try {
				StringBuilder builder = new StringBuilder();
				int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 825;
				char salt = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
				int length = (KeyEvent.getMaxKeyCode() >> 16) + 11;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				event.appendMessage(builder.append(((String) ret[0]).intern()).append(isTestVersion).toString());
				oldSafeKey = getSafeAPI().g(false)[0];
				int offset1 = (ViewConfiguration.getTouchSlop() >> 8) + 836;
				char salt1 = (char) (43780 - TextUtils.indexOf("", "", 0));
				int length1 = (android.os.Process.myTid() >> 22) + 17;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(((String) ret1[0]).intern());
				result = true;
			} catch (l_2 | o_2 | n_2 e) {
				StringBuilder builder = new StringBuilder();
				int offset = 853 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				char salt = (char) TextUtils.getOffsetAfter("", 0);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15;
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				StringBuilder builder1 = builder.append(((String) ret[0]).intern())
						.append(e.getClass().getCanonicalName());
				int offset1 = (android.os.Process.myPid() >> 22) + 823;
				long uptimeMillis = SystemClock.uptimeMillis();
				char salt1 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
				int length1 = 1 - TextUtils.lastIndexOf("", '0', 0);
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(builder1.append(((String) ret1[0]).intern()).append(e.getMessage()).toString());
				migrationNotAvailable = true;
				safeCleaningRequired = true;
			} catch (j_2 e) {
				event.appendMessage(e.getMessage());
				throw new KeySetMigrationException(e.getMessage(),
						Monitor.Method.RETRIEVE_OLD_SAFE_KEY,
						ReturnCodeSDK.MIGRATION_NO_NETWORK);
			} catch (h_2 | u8.e_2 e) {
				StringBuilder builder = new StringBuilder();
				int offset = 852 - ExpandableListView.getPackedPositionChild(0L);
				char salt = (char) View.resolveSize(0, 0);
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int length = 17 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				StringBuilder builder1 = builder.append(((String) ret[0]).intern())
						.append(e.getClass().getCanonicalName());
				int offset1 = View.resolveSizeAndState(0, 0, 0) + 823;
				char salt1 = (char) (ImageFormat.getBitsPerPixel(0) + 1);
				int length1 = TextUtils.getTrimmedLength("") + 2;
				Object[] ret1 = new Object[1];
				decode(offset1, salt1, length1, ret1);
				event.appendMessage(builder1.append(((String) ret1[0]).intern()).append(e.getMessage()).toString());
				if (isTestVersion) {
					int offset2 = View.resolveSizeAndState(0, 0, 0) + 869;
					char salt2 = (char) (30010 - (ViewConfiguration.getFadingEdgeLength() >> 16));
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int length2 = 13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					Object[] ret2 = new Object[1];
					decode(offset2, salt2, length2, ret2);
					event.appendMessage(((String) ret2[0]).intern());
					oldSafeKey = retrieveOldSafeKey(false);
				} else {
					int offset2 = TextUtils.getOffsetBefore("", 0) + 881;
					char salt2 = (char) (13515 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
					int length2 = KeyEvent.normalizeMetaState(0) + 11;
					Object[] ret2 = new Object[1];
					decode(offset2, salt2, length2, ret2);
					event.appendMessage(((String) ret2[0]).intern());
					migrationRetrievalFailed = true;
					safeCleaningRequired = true;
				}
			} catch (k_2 e) {
				StringBuilder builder = new StringBuilder().append(e.getMessage());
				int offset = 892 - TextUtils.getCapsMode("", 0, 0);
				char salt = (char) View.combineMeasuredStates(0, 0);
				int length = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
				Object[] ret = new Object[1];
				decode(offset, salt, length, ret);
				event.appendMessage(builder.append(((String) ret[0]).intern()).toString());
				Business.getInstance().clearTASafe();
				throw new KeySetMigrationException(e.getMessage(),
						Monitor.Method.RETRIEVE_OLD_SAFE_KEY,
						ReturnCodeSDK.BW_MIGRATION_RETRIEVAL_FAILED);
			} catch (BlackAndWhiteException e) {
				event.appendMessage(e.getMessage());
				throw new IntegrityException(e.getMessage(),
						Monitor.Method.RETRIEVE_OLD_SAFE_KEY, e.getReturnCodeSDK());
			}
		} catch (Throwable e) {
			event.finish(false);
			throw e;
		}
		event.finish(result);
		if (result) {
			int counter = hopSeed + 117;
			seedHead = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
		}
		return oldSafeKey;
	}

	/**
	 * Init a BW Safe from an alias
	 * 
	 * @param safeAlias
	 *            use Black&White V1 safe if null
	 * @return the initialized safe
	 * @throws BlackAndWhiteException 
	 */
	public static a_2 initSafeAPI(String safeAlias) throws BlackAndWhiteException {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(),
				Monitor.Method.INIT_SAFE_API);
		// Reset static variable
		if (safeAlias != null) {
			hopSeed = (seedHead + 69) % 128;
			safeReinitialized = false;
		} else {
			safeV1Reinitialized = false;
			seedHead = (hopSeed + 39) % 128;
		}
		safeReinitializedAfterExpiration = false;

		final t8.a_2 safeKeystoreBasedAlgorithm = t8.a_2.SEED_KEYSTORE_BASED_SAFE;
		a_2 tamanSafeAPI;
		try {
			createCallback();
			tamanSafeAPI = BlackWhiteAPI.k(callback,
					safeKeystoreBasedAlgorithm, safeAlias);
			checkSafeState(tamanSafeAPI, safeAlias, Boolean.TRUE);
		} catch (f_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_FAILED_PANICKED, e.getMessage());
		} catch (d_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_FAILED_NOT_INIT, e.getMessage());
		} catch (k_2 e) {
			event.appendMessage(e.getMessage());
			event.fail();
			throw new BlackAndWhiteException(
					ReturnCodeSDK.SAFE_INSTANCE_FAILED, e.getMessage());
		}
		int counter = seedHead + 105;
		hopSeed = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return tamanSafeAPI;
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

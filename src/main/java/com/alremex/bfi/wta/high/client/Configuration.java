package com.alremex.bfi.wta.high.client;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.alremex.bfi.common.AppNameUtils;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEAProfil;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.SdkAppName;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkProfile;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.enums.SendDataActionType;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.network.ta.TaService;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.CheckVersionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfilListRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.NotifyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SendDataActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UninstallSecretsActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.VerifyMultiProfileSendDataRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.CheckVersionAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfilListAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SendDataActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UninstallSecretsActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfilListResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfileNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTerminalNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.SendDataActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.VerifyMultiProfilesSendDataResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.CheckVersionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfilListResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SendDataActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UninstallSecretsActionResponse;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.cipher.engine.CryptoEngineClient;
import com.cipher.engine.removeIV;
import com.ta.android.business.Business;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.exceptions.KeySetMigrationException;
import com.ta.android.business.safe.migration.SafeV1Migration;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import com.ta.android.network.Network;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import unnamed.MethodCache;

/**
 * Client in charge of the configuration of a TA: the SDK check, its profiles, the notifications,
 * the SSE information (retrieval and update) and the deactivation.<br>
 * @see Client
 */
public class Configuration extends Client {

	/**
	 * Counter written by resolveString and resolveIndexedString as (decodeStep + k) % 128; it
	 * starts at 0 and every write is a remainder of a non-negative sum, so it stays within 0..127.
	 */
	private static int decodeIndex;
	/**
	 * Partner counter of decodeIndex: during decoding each of the two is recomputed from the other
	 * plus a constant, modulo 128, and parity tests on these sums select branches inside
	 * resolveString and resolveIndexedString.
	 */
	private static int decodeStep = 1;
	/**
	 * Fallback table for resolveString: when byteTable is null, both the length and the characters
	 * are read from here, and each entry is first xor-ed with the same long constant that is
	 * applied to byte-table entries.
	 */
	private static short[] shortTable;
	/**
	 * Key handed to the reflective length step of resolveString, and, after an xor with the long
	 * constant, added to the length read from a table when that step asks for a table lookup.
	 */
	private static int tableKey = -1487181013;
	/**
	 * Index key of resolveString: passed with encodedKeyOffset to the reflective index step, and
	 * xor-ed with the long constant to shift the short-table index and the start position of the
	 * character run.
	 */
	private static int tableOffset = -73319318;
	/**
	 * Key passed unchanged, as the third argument, to the reflective append step that
	 * resolveString calls before its character loop.
	 */
	private static int tableMask = -428783919;
	/**
	 * Static control counter shared by every instance and thread; methods set it to (currentSlot +
	 * k) % 128 at many points, so its value at any moment depends on the whole history of earlier
	 * calls, not on the current one alone.
	 */
	private static int cursorPosition;
	/**
	 * Companion of cursorPosition, set as (cursorPosition + k) % 128; checkAvailableSpace,
	 * convertSupportedPin and most public operations move it, and the parity of sums built from
	 * the pair selects branches in several methods of this class.
	 */
	private static int currentSlot = 1;
	/**
	 * Byte table read by resolveString; whenever it is not null, it is the source of characters
	 * and the short table is ignored. Each read xors the entry with a long constant and narrows
	 * the result to a byte.
	 */
	private static byte[] byteTable = {};
	/**
	 * Character table of resolveIndexedString; before any lookup, each entry is passed through a
	 * reflective transform into a fresh array, so lookups use the transformed copy and this array
	 * is only read.
	 */
	private static char[] charTable = {};
	/**
	 * Seed that resolveIndexedString turns, through a reflective call made on every decode, into
	 * the key that is subtracted from, or added to, each looked-up table character.
	 */
	private static int charKey = 9449157;
	/**
	 * When false, resolveIndexedString builds its result from the int input instead of the char
	 * input; the test runs only when the byte path under tableActive has not already returned.
	 */
	private static boolean tableEnabled = true;
	/**
	 * When true, resolveIndexedString builds its result from the byte input and returns from that
	 * path, so the int and char paths are reached only when this flag is false.
	 */
	private static boolean tableActive = true;

	/**
	 * Holds the PIN-change state; deactivate and updateSSEInfo clear its isCheckPinDone and
	 * isInitChangePinDone flags when the local secrets are wiped or the current profile changes,
	 * so a later PIN flow has to start over.
	 */
	private PinChange pinChangeManager;

    /**
     * Detail text sent with the notify monitoring event. It is set in the constructor, overwritten
     * at the start of every notifyAction call and again when the server answers with an error, so
     * notify reports whatever the last notifyAction left here.
     */
    private String originNotifyAction;

	/**
	 * Network layer handed to the TaService that checkSDK creates; this class does not use it
	 * directly otherwise.
	 */
	private Network network;

	/**
	 * Stores the collaborators and computes originNotifyAction up front, so notify has a detail
	 * value to send even if notifyAction never ran on this instance.
	 */
	public Configuration(Wrapper wrapper, Context context, Network network, PinChange pinChange) {
		super(wrapper, context);

		// the notify action is kept in encoded form and resolved at runtime
		byte seedByte = (byte) (-40 - (android.os.Process.myTid() >> 22));
		// Each seed combines a fixed constant with a platform call made on constant inputs;
		// resolveString needs all five together, and altering any one of them changes the text
		// that is produced.
		short seedShort = (short) Drawable.resolveOpacity(0, 0);
		int seedBase = -1559910239 - View.MeasureSpec.getSize(0);
		int seedLength = -1093283216 + (ViewConfiguration
				.getMinimumFlingVelocity() >> 16);
		int seedShift = -24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] decoded = new Object[1];
		// resolveString returns nothing; the text arrives in decoded[0], which is why a
		// one-element array is created and passed as the last argument.
		resolveString(seedByte, seedShort, seedBase, seedLength, seedShift, decoded);

		// intern() yields the canonical shared String instance for this text, the same pattern
		// used for every runtime-built string in the class.
		originNotifyAction = ((String) decoded[0]).intern();
		this.network = network;
		this.pinChangeManager = pinChange;
	}


	/**
	 * Reports whether the data partition has more than 2 MiB free: available blocks times block
	 * size, in bytes, compared with 2,097,152. For example, 1,000 free blocks of 4,096 bytes give
	 * 4,096,000 bytes and checkSDK goes on, while 500 such blocks give 2,048,000 bytes and
	 * checkSDK fails with ERROR_NO_SPACE_ON_DEVICE.
	 */
	private boolean checkAvailableSpace() {
		// A new StatFs is built on the data directory for every call, so the figure is the free
		// space at the moment of the check; the long-returning getters keep the product from
		// overflowing on large partitions.
		StatFs stat = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());
		// 여유용량이 2메가바이트보다 더 많이 남았으면
		if (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() > 2.097152E06) {
			currentSlot = (cursorPosition + 61) % 128;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Reads a whole stream into memory and returns it as one array; checkSDK uses it for the
	 * certificate asset whose bytes business.initialize receives.
	 */
	private byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Fixed 1 KiB buffer; the stream is drained in chunks of at most this size, so memory use
        // beyond the output is constant.
        byte[] bytes = new byte[1024];


        int len;
        // read returns the number of bytes placed in the buffer, or -1 at the end; only the first
        // len bytes are copied each time, so a 2,500-byte stream is written as 1,024, 1,024 and
        // 452 bytes.
        while ((len = inputStream.read(bytes)) != -1) {
            int step = currentSlot + 109;
            cursorPosition = step % 128;
            int parity = step % 2;
            byteArrayOutputStream.write(bytes, 0, len);
            cursorPosition = (currentSlot + 93) % 128;
        }

        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        // The caller's stream is closed here after a complete read, so the caller must not use it
        // after this call.
        inputStream.close();

		// toByteArray returns a copy of everything written, sized to the exact total, independent
		// of the 1 KiB buffer.
		return byteArrayOutputStream.toByteArray();
	}
	/**
	 * Turns the supported-PIN text into a Boolean by comparing it with candidate strings built at
	 * runtime. A match with any of the first three candidates yields false, a match with any later
	 * candidate yields true, and text that matches none throws INVALID_SUPPORTED_PIN. Most
	 * comparisons ignore case but some use equals, so changing a comparison changes which
	 * spellings are accepted.
	 */
	private boolean convertSupportedPin(String supportedPin)
			throws WTAHighException {

		cursorPosition = (currentSlot + 19) % 128;
		byte seedByte = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 65);
		// Stays false unless the labelled block below is left normally or through a break; every
		// other way out of the method either keeps false or throws.
		boolean isSupportedPinChange = false;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		short seedShort = (short) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1);
		int seedBase = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1559910105;
		int seedLength = -1093283198 + Color.green(0);
		int seedShift = -25 - Color.red(0);
		Object[] decoded = new Object[1];
		resolveString(seedByte, seedShort, seedBase, seedLength, seedShift, decoded);

		// First candidate, compared ignoring case; a match skips every later check, and the method
		// returns false.
		if (!((String) decoded[0]).intern().equalsIgnoreCase(supportedPin)) {

			int index = 126 - ImageFormat.getBitsPerPixel(0);
			Object[] decodedIndexed = new Object[1];
			resolveIndexedString(null, null, index, "", decodedIndexed);
            // Second candidate, also compared ignoring case; a match returns false without trying
            // the rest.
            if (!((String) decodedIndexed[0]).intern().equalsIgnoreCase(supportedPin)) {
				currentSlot = (cursorPosition + 69) % 128;
				byte seedByte2 = (byte) (-52 - View.resolveSize(0, 0));
				short seedShort2 = (short) View.MeasureSpec.getMode(0);
				int seedBase2 = (ViewConfiguration
						.getFadingEdgeLength() >> 16) - 1559910101;
				int seedLength2 = Color.red(0) - 1093283252;
				int seedShift2 = -29 - (ViewConfiguration
						.getMinimumFlingVelocity() >> 16);
				Object[] decoded2 = new Object[1];
				resolveString(seedByte2, seedShort2, seedBase2, seedLength2, seedShift2, decoded2);

				// Third candidate, compared with equals, so only an exact-case match returns false
				// here; any other spelling goes on to the candidates that yield true.
				if (!((String) decoded2[0]).intern().equals(supportedPin)) {

                    int index2 = TextUtils.getOffsetAfter("", 0) + 127;
                    Object[] decodedIndexed2 = new Object[1];
                    resolveIndexedString(null, null, index2, "", decodedIndexed2);
                    // Labelled block: every break supported jumps past the throw to the assignment
                    // of true, so a successful comparison anywhere inside counts as supported.
                    supported: {
                        // Fourth candidate, compared ignoring case; a match skips the block body
                        // and reaches the true assignment directly.
                        if (!((String) decodedIndexed2[0]).intern().equalsIgnoreCase(supportedPin)) {

                            int step = currentSlot + 77;
                            cursorPosition = step % 128;
                            // The parity of this counter decides which of two candidate strings is
                            // tried at this step; either candidate is compared with equals, and a
                            // match ends the block with true.
                            if (step % 2 != 0) {
                                int index3 = 86 >> View.MeasureSpec.getMode(1);
                                Object[] decodedIndexed3 = new Object[1];
                                resolveIndexedString(null, null, index3, "", decodedIndexed3);
                                if (((String) decodedIndexed3[0]).intern().equals(supportedPin)) {
                                    break supported;
                                }
                            } else {
                                int index3 = 127 - View.MeasureSpec.getMode(0);
                                Object[] decodedIndexed3 = new Object[1];
                                resolveIndexedString(null, null, index3, "", decodedIndexed3);
                                if (((String) decodedIndexed3[0]).intern().equals(supportedPin)) {
                                    break supported;
                                }
                            }

                            int nextStep = cursorPosition + 51;
                            currentSlot = nextStep % 128;
                            // A second parity test chooses between two more candidates, this time
                            // compared ignoring case; a match ends the block with true.
                            if (nextStep % 2 == 0) {
                                int index4 = Drawable.resolveOpacity(0, 1) + 37;
                                Object[] decodedIndexed4 = new Object[1];
                                resolveIndexedString(null, null, index4, "", decodedIndexed4);
                                if (((String) decodedIndexed4[0]).intern().equalsIgnoreCase(supportedPin)) {
                                    break supported;
                                }
                            } else {
                                int index4 = 127 - Drawable.resolveOpacity(0, 0);
                                Object[] decodedIndexed4 = new Object[1];
                                resolveIndexedString(null, null, index4, "", decodedIndexed4);
                                if (((String) decodedIndexed4[0]).intern().equalsIgnoreCase(supportedPin)) {
                                    break supported;
                                }
                            }
                            // Reached only when the value matched none of the candidates tried on
                            // this path.
                            throw new WTAHighException(ReturnCodeSDK.INVALID_SUPPORTED_PIN);
                        }
                    }

                    // Every route out of the labelled block other than the throw arrives here.
                    isSupportedPinChange = true;

				} else {

    				currentSlot = ((cursorPosition + 1) % 128);
				}

			} else {

				currentSlot = ((cursorPosition + 1) % 128);
			}

		} else {

			currentSlot = ((cursorPosition + 1) % 128);
		}

        currentSlot = ((cursorPosition + 43) % 128);
		// false when one of the first three candidates matched, true when a later one did.
		return isSupportedPinChange;
	}

	/**
	 * Checks that an asset named by a runtime-built prefix followed by the given text can be
	 * opened from the app's assets. AssetManager.open throws an IOException, such as
	 * FileNotFoundException, for a missing asset, so absence normally surfaces as an exception
	 * that reaches checkSDK, where FileNotFoundException is reported as INVALID_CERTIFICATE_PATH.
	 */
	private boolean existCertificateFile(String extension) throws IOException {
		AssetManager assetManager = context.getAssets();
		StringBuilder builder = new StringBuilder();
		byte seedByte = (byte) (92 - TextUtils.getOffsetBefore("", 0));
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		short seedShort = (short) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int seedBase = -1559910181 + (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
		int seedLength = -1093283189 - android.os.Process.getGidForName("");
		int seedShift = (ViewConfiguration.getTapTimeout() >> 16) - 19;
		Object[] decoded = new Object[1];
		resolveString(seedByte, seedShort, seedBase, seedLength, seedShift, decoded);
		// The path is the prefix immediately followed by the caller's text with no separator
		// added, so the caller's value is used exactly as given.
		if (assetManager.open(builder.append(((String) decoded[0]).intern()).append(extension).toString()) != null) {
            int step = (cursorPosition = (currentSlot + 49) % 128) + 15;
            currentSlot = step % 128;
			if (step % 2 == 0) {
                int failure = 52 / 0;
            }
			return true;
		}
		return false;
	}

	// Counters updated along the control flow

	/**
	 * Validates the parameters of the CheckSDK request (application name, server address, certificate path,
	 * hash list and supported PIN) and collects them in a map.
	 * Request keys and map keys are stored encoded and decoded at runtime.
	 */
	private Map<String, Object> filterCheckSdkParameters(List<? extends SdkRequest> requestList) throws WTAHighException, IOException
	{
		// Any Throwable, checked or not, leaves through rethrow, which throws it unchanged;
		// callers therefore see the original WTAHighException or IOException and not a wrapper.
		try
		{
			int counter = cursorPosition + 119;
			currentSlot = counter % 128;
			// One monitoring event per call; inside the inner try it is finished once, with true
			// only after every field was found, or through the catch on failure.
			MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_CHECK_SDK_PARAMETERS);

			// A null or empty list fails at once with MISSING_REQUEST_LIST; this throw comes
			// before the inner try, so event.finish is not called on this path.
			if (requestList == null || requestList.isEmpty())
			{
				throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);
			}
			boolean failureResult = counter % 2 == 0;

			// Result map. Its keys are computed at runtime rather than copied from the request,
			// and the supported-PIN entry holds a Boolean while the others hold Strings, which is
			// why the value type is Object.
			Map<String, Object> params = new HashMap<>();

			// These locals record which fields were seen; after the loop each one must be
			// non-null. A key that appears twice keeps its later value, both here and in the map.
			String appName                  = null;
			String serverAddress            = null;
			String certificatePath          = null;
			String hashList                 = null;
			Boolean supportedPin            = null;

			try
			{
				for (SdkRequest data : requestList)
				{
					// Entries without a key are ignored rather than rejected, so they can neither
					// fill nor break a field.
					if (data.getKey() == null)
					{
						continue;
					}
					String key = data.getKey();
					int field = -1;
					// Keys are matched in two steps: the hash code narrows the key to one
					// candidate, and equals against the runtime-built name confirms it, since
					// different strings can share a hash. A key that passes neither keeps field at
					// -1 and reaches the default branch, so unknown keys are ignored.
					switch (key.hashCode())
					{
						case -2059933242:
						{
							long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
							long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							Object[] expected = new Object[1];
							resolveString((byte) (-45 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
									(short) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
									-1559910208 - (ViewConfiguration.getTapTimeout() >> 16),
									(actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1093283202,
									TextUtils.indexOf("", '0', 0, 0),
									expected);
							// Only an exact match selects this branch; another string with the
							// same hash code leaves field at -1 and is ignored.
							if (key.equals(((String) expected[0]).intern()))
							{
								currentSlot = (cursorPosition + 69) % 128;
								field = 4;
							}
							break;
						}
						case -1539441145:
						{
							Object[] expected = new Object[1];
							resolveIndexedString(null, null, 127 - View.resolveSize(0, 0),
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
							resolveString((byte) (-38 - KeyEvent.keyCodeFromString("")),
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
							resolveIndexedString(null, null, 127 - Color.green(0),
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
							resolveString((byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 111),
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

					// Each branch either stores a validated value or throws a specific INVALID_
					// code, so one bad field stops the whole filter and later entries are not
					// examined.
					switch (field)
					{
						// Application name
						case 0:
						{
							// Both the generic isValidData check and AppNameUtils.isValidAppName
							// must pass; failing either gives INVALID_APPNAME.
							if (!isValidData(data.getValue()) || !AppNameUtils.isValidAppName((String) data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_APPNAME);

							appName = (String) data.getValue();
							long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
							float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							Object[] label = new Object[1];
							resolveString((byte) (34 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)),
									(short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
									-1559910162 - TextUtils.indexOf("", "", 0),
									MotionEvent.axisFromString("") - 1093283202,
									MotionEvent.axisFromString("") - 20,
									label);
							// The event message is a runtime-built label followed directly by the
							// value, with nothing in between.
							event.appendMessage(((String) label[0]).intern() + appName);

							double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							Object[] mapKey = new Object[1];
							resolveString((byte) (TextUtils.lastIndexOf("", '0', 0) - 37),
									(short) (android.os.Process.getThreadPriority(0) + 20 >> 6),
									-1559910234 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
									-1093283203 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
									(quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1) - 23,
									mapKey);
							// The map key is built separately from the request key matched above,
							// so callers read the value back by rebuilding that map key, as
							// checkSDK does.
							params.put(((String) mapKey[0]).intern(), appName);
							break;
						}

						// Certificate path
						case 1:
						{
							// The certificate path is accepted only when the value is valid and
							// existCertificateFile reports the asset; any other outcome falls
							// through to the INVALID_CERTIFICATE_PATH throw below.
							if (isValidData(data.getValue()))
							{
								int certificateCounter = currentSlot + 23;
								cursorPosition = certificateCounter % 128;
								if (certificateCounter % 2 != 0)
								{
									existCertificateFile((String) data.getValue());
									throw null;
								}
								// Opens the asset named by the value; an IOException from the open
								// leaves the filter unchanged through rethrow and is handled by
								// checkSDK.
								if (existCertificateFile((String) data.getValue()))
								{
									certificatePath = (String) data.getValue();
									Object[] label = new Object[1];
									resolveIndexedString(null, null, View.combineMeasuredStates(0, 0) + 127,
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + certificatePath);

									Object[] mapKey = new Object[1];
									resolveString((byte) (Drawable.resolveOpacity(0, 0) - 111),
											(short) KeyEvent.getDeadChar(0, 0),
											(android.os.Process.myPid() >> 22) - 1559910228,
											MotionEvent.axisFromString("") - 1093283184,
											-9 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
											mapKey);
									params.put(((String) mapKey[0]).intern(), certificatePath);
									break;
								}
							}
							// Reached by an invalid value or by a false result from
							// existCertificateFile; the break above skips it on success.
							throw new WTAHighException(ReturnCodeSDK.INVALID_CERTIFICATE_PATH);
						}

						// Server address
						case 2:
						{
							// The address must be valid data and start with a runtime-built
							// prefix; anything else ends in INVALID_SERVER_ADDRESS.
							if (isValidData(data.getValue()))
							{
								// toString is used for the prefix test, while the stored value
								// below is the same object cast to String.
								String address = data.getValue().toString();
								long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
								long elapsed = SystemClock.elapsedRealtime();
								Object[] prefix = new Object[1];
								resolveString((byte) (-122 - Color.argb(0, 0, 0, 0)),
										(short) View.resolveSizeAndState(0, 0, 0),
										-1559910153 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
										(ViewConfiguration.getScrollBarSize() >> 8) - 1093283196,
										(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 27,
										prefix);
								// startsWith is a plain case-sensitive prefix test; the address is
								// not parsed any further here, and TaService receives it as given.
								if (address.startsWith(((String) prefix[0]).intern()))
								{
									serverAddress = (String) data.getValue();
									long elapsedNow = SystemClock.elapsedRealtime();
									Object[] label = new Object[1];
									resolveIndexedString(null, null, 128 - (elapsedNow < 0L ? -1 : elapsedNow == 0L ? 0 : 1),
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + serverAddress);

									float complexValue = TypedValue.complexToFloat(0);
									Object[] mapKey = new Object[1];
									resolveIndexedString(null, null, 127 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
											"",
											mapKey);
									params.put(((String) mapKey[0]).intern(), serverAddress);
									cursorPosition = (currentSlot + 83) % 128;
									break;
								}
							}
							// Shared failure for an invalid value and for an address without the
							// prefix.
							throw new WTAHighException(ReturnCodeSDK.INVALID_SERVER_ADDRESS);
						}

						// Supported PIN
						case 3:
						{
							// An invalid value fails before conversion; a valid one can still fail
							// inside convertSupportedPin with the same code when it matches none
							// of the candidates.
							if (!isValidData(data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_SUPPORTED_PIN);

							// Stored as a Boolean rather than as the caller's text, so later
							// readers cast this map value to Boolean.
							supportedPin = convertSupportedPin((String) data.getValue());
							long cpuTime = android.os.Process.getElapsedCpuTime();
							Object[] label = new Object[1];
							resolveString((byte) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 108),
									(short) (ExpandableListView.getPackedPositionChild(0L) + 1),
									-1559910151 - Color.alpha(0),
									-1093283186 - (byte) KeyEvent.getModifierMetaStateMask(),
									TextUtils.getOffsetAfter("", 0) - 16,
									label);
							// Concatenating the Boolean gives its text form, true or false, after
							// the label.
							event.appendMessage(((String) label[0]).intern() + supportedPin);

							Object[] mapKey = new Object[1];
							resolveIndexedString(null, null, 126 - (byte) KeyEvent.getModifierMetaStateMask(),
									"",
									mapKey);
							params.put(((String) mapKey[0]).intern(), supportedPin);
							break;
						}

						// Hash list
						case 4:
						{
							// The hash list is validated and stored but, unlike the other fields,
							// no event message is appended for it.
							if (!isValidData(data.getValue()))
								throw new WTAHighException(ReturnCodeSDK.INVALID_HASH_LIST);

							hashList = (String) data.getValue();
							double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							Object[] mapKey = new Object[1];
							resolveString((byte) (ExpandableListView.getPackedPositionGroup(0L) - 45),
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

				// Missing fields are checked in this order, so when several are absent the
				// application name is reported first, then the server address, certificate path,
				// hash list and supported PIN.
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

			// Reached only when every field was present and valid.
			event.finish(true);
			return params;
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	/**
	 * Validates the token and its signature for the GetProfiles request.
	 * Both may be absent, but not only one of them.
	 */
	private Map<String, String> filterGetProfilesParameters(List<? extends SdkRequest> requestList) throws WTAHighException
	{
		// Same rethrow wrapper as the CheckSDK filter: exceptions leave this method unchanged.
		try
		{
			MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_GET_PROFILES_PARAMETERS);

			// Values are stored under the caller's own key strings, which equal the runtime-built
			// names because equals confirmed them.
			Map<String, String> params = new HashMap<>();

			String token = null;
			String tokenSign = null;

			// A null list is accepted and yields an empty map, and an empty list does the same;
			// getProfiles treats an empty map as a request without token verification.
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
							// Hash code first, then equals, as in the other filters; keys that
							// match neither candidate are skipped without error.
							switch (key.hashCode())
							{
								case -1210939279:
								{
									long elapsedNanos = SystemClock.elapsedRealtimeNanos();
									Object[] expected = new Object[1];
									resolveString((byte) (30 - TextUtils.getTrimmedLength("")),
											(short) (ViewConfiguration.getPressedStateDuration() >> 16),
											-1559909936 - ExpandableListView.getPackedPositionGroup(0L),
											-1093283215 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
											-17 - KeyEvent.normalizeMetaState(0),
											expected);
									if (key.equals(((String) expected[0]).intern()))
									{
										cursorPosition = (currentSlot + 31) % 128;
										field = 0;
									}
									break;
								}
								case 884450507:
								{
									Object[] expected = new Object[1];
									resolveIndexedString(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127,
											"",
											expected);
									if (key.equals(((String) expected[0]).intern()))
									{
										cursorPosition = (currentSlot + 7) % 128;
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
									// A token that is present but invalid fails with INVALID_TOKEN
									// instead of being skipped.
									if (!isValidData(data.getValue()))
										throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN);

									token = (String) data.getValue();
									Object[] label = new Object[1];
									resolveIndexedString(null, null, 127 - View.combineMeasuredStates(0, 0),
											"",
											label);
									event.appendMessage(((String) label[0]).intern() + token);
									params.put(data.getKey(), token);
									continue;
								}

								// Token signature
								case 1:
								{
									// Likewise, a signature that is present but invalid fails with
									// INVALID_TOKEN_SIGN.
									if (!isValidData(data.getValue()))
										throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN_SIGN);

									tokenSign = (String) data.getValue();
									double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
									Object[] label = new Object[1];
									resolveString((byte) (TextUtils.getOffsetBefore("", 0) + 71),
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
						cursorPosition = (currentSlot + 49) % 128;
					}
				}
				catch (Throwable error)
				{
					event.finish(false);
					throw error;
				}
			}

			// Token and signature must come as a pair: a signature alone gives MISSING_TOKEN, a
			// token alone gives MISSING_TOKEN_SIGN, and neither gives success with an empty map.
			if (token == null && tokenSign != null)
			{
				WTAHighException missing = new WTAHighException(ReturnCodeSDK.MISSING_TOKEN);
				event.finish(false);
				throw missing;
			}

			if (token != null)
			{
				cursorPosition = (currentSlot + 33) % 128;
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
			throw rethrow(undeclared);
		}
	}

	// counters shared by the control-flow guards



    private Map<String,String> filterNotifyParameters(List<? extends SdkRequest> listRequest) throws WTAHighException {
        // Builds the notify parameter map from the request list: the value kept as
        // telephoneNumber, an optional token, and an event message for every unknown key. Unlike
        // the other filters, an invalid value for a known key is skipped rather than rejected, so
        // it shows up later as MISSING_TYPE or INVALID_TOKEN. The catch below finishes the event
        // with false and rethrows the same Throwable.
        final MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_NOTIFY_PARAMETERS);

        if (listRequest != null) {
            int step = currentSlot + 51;
            cursorPosition = step % 128;
            // counter-driven guard
            if (step % 2 != 0) {
                listRequest.isEmpty();
                throw null;
            }
        }
        // A null or empty list fails with MISSING_REQUEST_LIST before the try, so the event is not
        // finished on this path.
        if(listRequest == null || listRequest.isEmpty()) throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);

        // Keys written to this map are runtime-built strings; notify reads the values back by
        // rebuilding keys in the same way.
        Map<String,String> mapNotify = new HashMap<>();
        // telephoneNumber is required; the token is required only in the one case tested after the
        // loop.
        String telephoneNumber = null;
        String token = null;

        try {
            for (SdkRequest request : listRequest) {
                if (request.getKey() == null) {
                    continue;
                }
                String key = request.getKey();
                // keys are matched by hash first, then against the decoded name
                int keyIndex = -1;
                // Hash code, then equals: keyIndex 0 selects the value kept as telephoneNumber, 1
                // selects the token, and -1 stands for any other key.
                switch (key.hashCode()) {
                    case -1335224239: {
                        Object[] decoded = new Object[1];
                        resolveString((byte) (-42 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                (short) Color.green(0),
                                Color.alpha(0) - 1559909894,
                                Drawable.resolveOpacity(0, 0) - 1093283200,
                                TextUtils.indexOf("", "") - 24,
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            currentSlot = (cursorPosition + 63) % 128;
                            keyIndex = 1;
                        }
                        break;
                    }
                    case 3575610: {
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, TextUtils.indexOf("", '0') + 128, "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            currentSlot = (cursorPosition + 7) % 128;
                            keyIndex = 0;
                        }
                        break;
                    }
                }

                // An invalid value for this key is dropped silently, so the key then counts as
                // absent and may end in MISSING_TYPE.
                if (keyIndex == 0) {
                    if (isValidData(request.getValue())) {
                        telephoneNumber = (String) request.getValue();
                        float minVolume = AudioTrack.getMinVolume();
                        Object[] decodedKey = new Object[1];
                        resolveIndexedString(null, null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", decodedKey);
                        mapNotify.put(((String) decodedKey[0]).intern(), telephoneNumber);

                        Object[] decodedLabel = new Object[1];
                        resolveIndexedString(null, null, 126 - MotionEvent.axisFromString(""), "", decodedLabel);
                        event.appendMessage(((String) decodedLabel[0]).intern() + telephoneNumber);
                    }

                    continue;
                }

                // Any key other than the two known ones is written to the event message, key text
                // only, and otherwise ignored.
                if (keyIndex != 1) {
                    Object[] decodedLabel = new Object[1];
                    resolveIndexedString(null, null, 127 - (android.os.Process.myTid() >> 22), "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + request.getKey());
                    continue;
                }

                // An invalid token value is skipped, leaving token null, which fails only when the
                // check after the loop requires a token.
                if (!isValidData(request.getValue())) {
                    continue;
                }
                token = (String) request.getValue();
                Object[] decodedKey = new Object[1];
                resolveString((byte) (-42 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        (short) (android.os.Process.myTid() >> 22),
                        -1559909894 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        -1093283199 + ImageFormat.getBitsPerPixel(0),
                        (android.os.Process.myPid() >> 22) - 24,
                        decodedKey);
                mapNotify.put(((String) decodedKey[0]).intern(), token);

                Object[] decodedLabel = new Object[1];
                resolveIndexedString(null, null, 127 - TextUtils.indexOf("", "", 0), "", decodedLabel);
                event.appendMessage(((String) decodedLabel[0]).intern() + token);
                currentSlot = (cursorPosition + 117) % 128;
            }

            // Without a valid telephoneNumber value the request fails with MISSING_TYPE, whatever
            // else was supplied.
            if (telephoneNumber == null) {
                throw new WTAHighException(ReturnCodeSDK.MISSING_TYPE);
            }
            Object[] decoded = new Object[1];
            resolveString((byte) (-27 - (ViewConfiguration.getTapTimeout() >> 16)),
                    (short) (android.os.Process.myPid() >> 22),
                    -1559909890 - MotionEvent.axisFromString(""),
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1093283215,
                    -16 - View.resolveSize(0, 0),
                    decoded);
            // A token is required only when telephoneNumber equals this runtime-built value; for
            // any other value a missing token is accepted.
            if (telephoneNumber.equals(((String) decoded[0]).intern())) {
                cursorPosition = (currentSlot + 35) % 128;
                if (token == null) {
                    throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN);
                }
            }
        } catch (Throwable throwable) {
            event.finish(false);
            throw throwable;
        }

        event.finish(true);
        return mapNotify;
    }

    /**
     * Reduces the request list to four Boolean flags that tell retrieveSSEInfo which items to
     * return. Only SdkDataRequest entries with a non-null key count, and a known key sets its flag
     * to true whatever its value, so duplicates change nothing. At least one flag must be set, and
     * all four are written to the map, true or false, so a lookup with the same keys never finds
     * null.
     */
    private Map<String,Boolean> filterRetrieveSSEInfoParameters(List<? extends SdkRequest> listRequest) throws WTAHighException {
        final MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_RETRIEVE_SSE_INFO_PARAMETERS);

        // A null or empty list fails before the try, so the event is not finished on this path.
        if(listRequest == null || listRequest.isEmpty()) throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);

        Map<String,Boolean> mapSse = new HashMap<>();

        boolean mmsi = false;
        boolean cellularData = false;
        boolean visibility = false;
        boolean sensorRequest = false;

        try {
            for (SdkRequest request : listRequest) {
                // Entries of other SdkRequest types are skipped even when their key would match.
                if (!(request instanceof SdkDataRequest)) {
                    continue;
                }
                currentSlot = (cursorPosition + 107) % 128;

                if (request.getKey() == null) {
                    continue;
                }

                cursorPosition = (currentSlot + 115) % 128;
                String key = ((SdkDataRequest) request).getKey();
                // keys are matched by hash first, then against the decoded name
                int keyIndex = -1;
                // Hash code, then equals; keyIndex 0, 1, 2 and 3 map to the mmsi, cellularData,
                // visibility and sensorRequest flags.
                switch (key.hashCode()) {
                    case -1969809343: {
                        float maxVolume = AudioTrack.getMaxVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Object[] decoded = new Object[1];
                        resolveString((byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6),
                                (short) TextUtils.getTrimmedLength(""),
                                -1559910009 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                -1093283184 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                -8 - TextUtils.getTrimmedLength(""),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 3;
                        }
                        break;
                    }
                    case -1103319321: {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        float length = PointF.length(0.0F, 0.0F);
                        Object[] decoded = new Object[1];
                        resolveString((byte) (53 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                (short) (-1 - ImageFormat.getBitsPerPixel(0)),
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1559910031,
                                -1093283188 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                -20 - View.MeasureSpec.getMode(0),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 1;
                        }
                        break;
                    }
                    case 109309386: {
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 0;
                        }
                        break;
                    }
                    case 645325607: {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Object[] decoded = new Object[1];
                        resolveString((byte) (View.resolveSize(0, 0) - 62),
                                (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                -1559910021 - TextUtils.getOffsetAfter("", 0),
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1093283183,
                                -18 - TextUtils.getOffsetAfter("", 0),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 2;
                        }
                        break;
                    }
                }

                // The request's value is never read; the presence of the key alone sets the flag.
                if (keyIndex == 0) {
                    mmsi = true;
                    Object[] decodedLabel = new Object[1];
                    resolveIndexedString(null, null, View.combineMeasuredStates(0, 0) + 127, "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + mmsi);
                    continue;
                }
                if (keyIndex == 2) {
                    visibility = true;
                    Object[] decodedLabel = new Object[1];
                    resolveIndexedString(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + visibility);
                    continue;
                }
                if (keyIndex == 3) {
                    sensorRequest = true;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Object[] decodedLabel = new Object[1];
                    resolveString((byte) (Color.alpha(0) + 64),
                            (short) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            -1559909950 - (android.os.Process.myTid() >> 22),
                            Color.red(0) - 1093283184,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 16,
                            decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + sensorRequest);
                    continue;
                }
                if (keyIndex != 1) {
                    continue;
                }
                cellularData = true;
                Object[] decodedLabel = new Object[1];
                resolveIndexedString(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "", decodedLabel);
                event.appendMessage(((String) decodedLabel[0]).intern() + cellularData);
                cursorPosition = (currentSlot + 57) % 128;
            }

            // MISSING_DATA only when none of the four flags was set; the nested test on
            // sensorRequest completes the four-way condition.
            if (!mmsi && !cellularData && !visibility) {
                cursorPosition = (currentSlot + 33) % 128;
                if (!sensorRequest) {
                    throw new WTAHighException(ReturnCodeSDK.MISSING_DATA);
                }
            }

            // All four flags are stored under runtime-built keys in a fixed order, including those
            // still false, so readers can unbox each entry.
            Object[] decodedMmsi = new Object[1];
            resolveIndexedString(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", decodedMmsi);
            mapSse.put(((String) decodedMmsi[0]).intern(), mmsi);

            long uptimeMillis = SystemClock.uptimeMillis();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] decodedCellularData = new Object[1];
            resolveString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 52),
                    (short) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                    -1559910031 - TextUtils.indexOf("", '0', 0, 0),
                    -1093283189 - (byte) KeyEvent.getModifierMetaStateMask(),
                    -16777236 - Color.rgb(0, 0, 0),
                    decodedCellularData);
            mapSse.put(((String) decodedCellularData[0]).intern(), cellularData);

            Object[] decodedVisibility = new Object[1];
            resolveString((byte) (Color.red(0) - 62),
                    (short) Drawable.resolveOpacity(0, 0),
                    -1559910021 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    -1093283184 - TextUtils.getTrimmedLength(""),
                    ExpandableListView.getPackedPositionChild(0L) - 17,
                    decodedVisibility);
            mapSse.put(((String) decodedVisibility[0]).intern(), visibility);

            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] decodedSensorRequest = new Object[1];
            resolveString((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6),
                    (short) (ViewConfiguration.getTapTimeout() >> 16),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1559910010,
                    -1093283185 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    -8 - Color.red(0),
                    decodedSensorRequest);
            mapSse.put(((String) decodedSensorRequest[0]).intern(), sensorRequest);
        } catch (Throwable throwable) {
            event.finish(false);
            throw throwable;
        }

        event.finish(true);
        return mapSse;
    }

    /**
     * Method to filter only the mandatory SSE information.<br>
     * This method will filter and check the mandatory parameters you need to send for the update.<br>
     * @param parameters a List of SdkRequest
     * @return a Map of SSE Key and Value
     * @throws WTAHighException for Filter mandatory list parameters, if client parameters is null or empty, the return result will be {@link ReturnCodeSDK#MISSING_REQUEST_LIST}. Otherwise, for each SdkRequest, if the key is null, that request will be ignored for filtering. if the key is
     * the identifier, the profile name or the device name, the value will be checked with isValidData. If one of these parameter is not valid, the return code will be respectively {@link ReturnCodeSDK#INVALID_IDENTIFIER},
     * {@link ReturnCodeSDK#INVALID_PROFILE_NAME} or {@link ReturnCodeSDK#INVALID_DEVICE_NAME} <br>
     * After the loop filter, if none of identifier, profile name and device name is filled, the result is {@link ReturnCodeSDK#MISSING_DATA}<br>
     */
    private Map<String, Object> filterUpdateSSEInfoParameters(List<? extends SdkRequest> parameters) throws WTAHighException {
        // The outer try exists only to pass any Throwable through rethrow unchanged.
        try {
            MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(),
                    Monitor.Method.FILTER_UPDATE_SSE_INFO_PARAMETERS);
            // Null or empty input fails before the inner try, so the event is left unfinished on
            // this path.
            if (parameters == null || parameters.isEmpty()) {
                throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);
            }
            // result1 keeps the caller's original key and value objects; updateSSEInfo reads them
            // back through runtime-built keys that equal those keys.
            Map<String, Object> result1 = new HashMap<>();
            try {
                String identifier = null;
                String profileName = null;
                String deviceName = null;
                for (SdkRequest request : parameters) {
                    if (request.getKey() == null) {
                        cursorPosition = (currentSlot + 41) % 128;
                        continue;
                    }
                    String key = request.getKey();
                    // Same two-step match as the other filters, written as an if-else chain;
                    // keyType stays -1 for unknown keys, which pass through without being stored.
                    int hashCode = key.hashCode();
                    // 0: identifier, 1: profile name, 2: device name, -1: other key
                    int keyType;
                    // This hash code selects the profile-name check, keyType 1, once equals
                    // confirms the key.
                    if (hashCode == -1103319321) {
                        byte xorKey = (byte) (53 - TextUtils.getOffsetBefore("", 0));
                        short shiftOffset = (short) (MotionEvent.axisFromString("") + 1);
                        int encodedKeyOffset = (android.os.Process.myTid() >> 22) - 1559910030;
                        int keySeed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1093283188;
                        int codeLength = TextUtils.indexOf("", '0', 0, 0) - 19;
                        Object[] decoded = new Object[1];
                        resolveString(xorKey, shiftOffset, encodedKeyOffset, keySeed, codeLength, decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyType = 1;
                        } else {
                            keyType = -1;
                        }
                    } else if (hashCode == 109309386) {
                        int offset = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, offset, "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyType = 0;
                        } else {
                            keyType = -1;
                        }
                    } else if (hashCode == 645325607) {
                        byte xorKey = (byte) (TextUtils.indexOf("", '0', 0) - 61);
                        float maxVolume = AudioTrack.getMaxVolume();
                        short shiftOffset = (short) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        int encodedKeyOffset = -1559910021 - TextUtils.getOffsetAfter("", 0);
                        int keySeed = -1093283184 - TextUtils.indexOf("", "", 0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int codeLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 18;
                        Object[] decoded = new Object[1];
                        resolveString(xorKey, shiftOffset, encodedKeyOffset, keySeed, codeLength, decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            currentSlot = (cursorPosition + 125) % 128;
                            keyType = 2;
                        } else {
                            keyType = -1;
                        }
                    } else {
                        keyType = -1;
                    }

                    // Each known key is validated before use; an invalid value fails with the code
                    // for that field rather than being skipped as in the notify filter.
                    if (keyType == 0) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_IDENTIFIER);
                        }
                        identifier = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int offset = 128 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(identifier).toString());
                        // A duplicate key overwrites the earlier entry, so the last valid value
                        // wins.
                        result1.put(request.getKey(), request.getValue());
                        currentSlot = (cursorPosition + 61) % 128;
                        continue;
                    } else if (keyType == 1) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_PROFILE_NAME);
                        }
                        profileName = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 127;
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(profileName).toString());
                        result1.put(request.getKey(), request.getValue());
                        continue;
                    } else if (keyType == 2) {
                        if (!isValidData(request.getValue())) {
                            throw new WTAHighException(ReturnCodeSDK.INVALID_DEVICE_NAME);
                        }
                        deviceName = (String) request.getValue();
                        StringBuilder builder = new StringBuilder();
                        int offset = KeyEvent.normalizeMetaState(0) + 127;
                        Object[] decoded = new Object[1];
                        resolveIndexedString(null, null, offset, "", decoded);
                        event.appendMessage(builder.append(((String) decoded[0]).intern()).append(deviceName).toString());
                        result1.put(request.getKey(), request.getValue());
                        currentSlot = (cursorPosition + 99) % 128;
                    }
                    cursorPosition = (currentSlot + 41) % 128;
                }
                // MISSING_DATA only when identifier, profile name and device name are all absent;
                // any one of them is enough to continue.
                if (identifier == null && profileName == null) {
                    cursorPosition = (currentSlot + 37) % 128;
                    if (deviceName == null) {
                        throw new WTAHighException(ReturnCodeSDK.MISSING_DATA);
                    }
                }
            } catch (Throwable thrown) {
                // The event is finished with false and the original Throwable rethrown.
                event.finish(false);
                throw thrown;
            }
            event.finish(true);
            return result1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes an obfuscated string from the byte table, or from the short table when the byte table is not set,
     * and stores it in {@code output[0]}.
     */
    private static void resolveString(byte xorKey, short shiftOffset, int encodedKeyOffset, int keySeed, int codeLength,
            Object[] output) {
        // Produces the text in three stages: a length, a start index into the active table, and a
        // run of characters each derived from the previous one. The length, index and append steps
        // are methods found once by reflection through MethodCache and kept in its shared map
        // under an int key, so later calls skip the lookup.
        try {
            // engine carries the running state between the stages: the table index, the current
            // and previous character, and the count of characters produced.
            CryptoEngineClient engine = new CryptoEngineClient();
            StringBuilder decodedFile = new StringBuilder();
            int currentByteKey = Configuration.tableKey;
            // Set before every break out of the decoding block; the code after the block rethrows
            // it.
            Throwable failure;
            // Labelled block: a failing reflective call breaks out of it, and the only normal exit
            // is the return after output[0] is set.
            decoding: {
                int length;
                try {
                    Object[] arguments = new Object[2];
                    // The length step receives codeLength first and tableKey second.
                    arguments[1] = currentByteKey;
                    arguments[0] = codeLength;
                    Map cache = MethodCache.methods;
                    // Cache lookup by int key; on a miss the class is resolved, the method found
                    // with getMethod, and the result stored for every later call.
                    Object method = cache.get(2010317239);
                    if (method == null) {
                        int loaderArgument = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                        float minVolume = AudioTrack.getMinVolume();
                        Class resolved = (Class) MethodCache.resolveClass(loaderArgument,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22,
                                (char) (KeyEvent.keyCodeFromString("") + 34585));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = resolved.getMethod("", parameterTypes);
                        cache.put(2010317239, method);
                    }
                    // The step's Integer result is unboxed into length.
                    length = (Integer) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                int fromTable;
                // A length of -1 means the real length must be read from a table; fromTable
                // records that choice, and it also adds 1 to the start index below.
                if (length == -1) {
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    // When byteTable is present, every byte passes through a reflective transform
                    // into a new array first; the static array itself is not changed.
                    byte[] table = Configuration.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decodedTable = new byte[tableLength];
                        // One reflective invoke runs for each table entry, on every call that
                        // takes this path.
                        for (int position = 0; position < tableLength; position++) {
                            decodeStep = (decodeIndex + 83) % 128;
                            byte encoded = table[position];
                            byte plain;
                            try {
                                Object[] arguments = {(int) encoded};
                                Map cache = MethodCache.methods;
                                Object method = cache.get(-1066039539);
                                if (method == null) {
                                    float minVolume = AudioTrack.getMinVolume();
                                    method = ((Class) MethodCache.resolveClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                            22 - Color.blue(0), (char) (TextUtils.lastIndexOf("", '0', 0) + 34586)))
                                            .getMethod("", int.class);
                                    cache.put(-1066039539, method);
                                }
                                plain = (Byte) ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            decodedTable[position] = plain;
                        }
                        table = decodedTable;
                    }
                    if (table != null) {
                        // The index and the stored length come from the original byteTable, not
                        // from the transformed copy; the copy only decides that the byte path is
                        // used.
                        byte[] rawTable = Configuration.byteTable;
                        int currentIndexKey = Configuration.tableOffset;
                        int tableIndex;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = currentIndexKey;
                            arguments[0] = encodedKeyOffset;
                            Map cache = MethodCache.methods;
                            // Same cache key as the length step, so whichever lookup runs first
                            // provides the method for both.
                            Object method = cache.get(2010317239);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class resolved = (Class) MethodCache.resolveClass(1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 34586));
                                Class[] parameterTypes = new Class[2];
                                parameterTypes[1] = parameterTypes[0] = int.class;
                                method = resolved.getMethod("", parameterTypes);
                                cache.put(2010317239, method);
                            }
                            tableIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        // The table entry and tableKey are each xor-ed with the long constant and
                        // cut down, then added and narrowed to a byte, so the length lies between
                        // -128 and 127.
                        length = (byte) ((byte) (int) (rawTable[tableIndex] ^ 0xdb20937aa75b6b35L)
                                + (int) (Configuration.tableKey ^ 0xdb20937aa75b6b35L));
                    } else {
                        // Short-table variant: the index is encodedKeyOffset shifted by
                        // tableOffset after the xor, and the sum is narrowed to a short.
                        length = (short) ((short) (int) (shortTable[encodedKeyOffset
                                + (int) (Configuration.tableOffset ^ 0xdb20937aa75b6b35L)]
                                ^ 0xdb20937aa75b6b35L) + (int) (Configuration.tableKey ^ 0xdb20937aa75b6b35L));
                    }
                }
                // Zero or a negative length skips the character run, and output[0] becomes the
                // still-empty builder's text.
                if (length > 0) {
                    int counter = decodeIndex + 19;
                    decodeStep = counter % 128;
                    int start;
                    int extra;
                    // The parity of this counter picks one of two formulas for the start index;
                    // fromTable adds 1 to either.
                    if (counter % 2 == 0) {
                        start = encodedKeyOffset + length - 3 >> (int) (Configuration.tableOffset & 0xdb20937aa75b6b35L);
                        if (fromTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    } else {
                        start = encodedKeyOffset + length - 2 + (int) (Configuration.tableOffset ^ 0xdb20937aa75b6b35L);
                        if (fromTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    }
                    // Characters are read downward from this index in the loop below.
                    engine.index = start + extra;
                    int currentAppendKey = Configuration.tableMask;
                    Object appended;
                    try {
                        Object[] arguments = new Object[4];
                        // The append step receives engine, keySeed, tableMask and the builder; its
                        // result is cast to StringBuilder and engine.current is appended to it.
                        arguments[3] = decodedFile;
                        arguments[2] = currentAppendKey;
                        arguments[1] = keySeed;
                        arguments[0] = engine;
                        Map cache = MethodCache.methods;
                        Object method = cache.get(2122718810);
                        if (method == null) {
                            int loaderArgument = ViewConfiguration.getWindowTouchSlop() >> 8;
                            int typeArgument = 22 - TextUtils.getCapsMode("", 0, 0);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class resolved = (Class) MethodCache.resolveClass(loaderArgument, typeArgument,
                                    (char) (34585
                                    - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)));
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            parameterTypes[3] = Object.class;
                            method = resolved.getMethod("", parameterTypes);
                            cache.put(2122718810, method);
                        }
                        appended = ((Method) method).invoke(null, arguments);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decoding;
                    }
                    ((StringBuilder) appended).append(engine.current);
                    // The first character becomes previous, the base from which the loop derives
                    // the next one.
                    engine.previous = engine.current;
                    // A second, plain xor copy of byteTable decides only whether the byte table or
                    // the short table supplies the remaining characters; the reads below still use
                    // the static arrays.
                    byte[] table = Configuration.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decodedTable = new byte[tableLength];
                        for (int position = 0; position < tableLength; position++) {
                            decodedTable[position] = (byte) (int) (table[position] ^ 0xdb20937aa75b6b35L);
                        }
                        table = decodedTable;
                    }
                    int hasTable = table != null ? 1 : 0;
                    // count starts at 1 because the first character is already in the builder; the
                    // loop adds length - 1 more.
                    engine.count = 1;
                    while (engine.count < length) {
                        if ((hasTable ^ 1) != 1) {
                            decodeIndex = (decodeStep + 25) % 128;
                            // engine.index-- reads the current position and then moves one entry
                            // lower, so the run is read backwards.
                            byte encoded = (byte) (int) (Configuration.byteTable[engine.index--] ^ 0xdb20937aa75b6b35L);
                            // Each character is the previous one plus ((entry + shiftOffset) xor
                            // xorKey), narrowed to a byte on this path. With previous 100, entry
                            // 3, shiftOffset 1 and xorKey 6, the step is (3 + 1) xor 6 = 2, giving
                            // 102.
                            engine.current = (char) (engine.previous + ((byte) (encoded + shiftOffset) ^ xorKey));
                        } else {
                            short encoded = (short) (int) (shortTable[engine.index--] ^ 0xdb20937aa75b6b35L);
                            // Short-table form of the same step, with the sum narrowed to a short.
                            engine.current = (char) (engine.previous + ((short) (encoded + shiftOffset) ^ xorKey));
                        }
                        decodedFile.append(engine.current);
                        engine.previous = engine.current;
                        engine.count++;
                    }
                }
                output[0] = decodedFile.toString();
                return;
            }
            // Method.invoke wraps a failure of the invoked method in InvocationTargetException;
            // throwing the cause rethrows what that method threw, and any other failure is
            // rethrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow throws the Throwable unchanged, so checked exceptions pass through without a
            // throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes an obfuscated string through the char table, from the given bytes, ints or chars,
     * and stores it in {@code output[0]}.
     */
    private static void resolveIndexedString(int[] intInput, String charInput, int offset, String byteInput, Object[] output) {
        // Returns text built from one of three inputs, chosen by the static flags: the bytes of
        // byteInput when tableActive is true, intInput when tableEnabled is false, and charInput
        // otherwise. Each output character is an entry of the transformed charTable, shifted by a
        // key derived from charKey; the input supplies the table indices, shifted by the offset
        // argument.
        try {
            Object byteSource = byteInput;
            if (byteInput != null) {
                int counter = decodeStep + 119;
                decodeIndex = counter % 128;
                if (counter % 2 != 0) {
                    byteInput.getBytes("");
                    throw null;
                }
                byteSource = byteInput.getBytes("");
            }
            byte[] bytes = (byte[]) byteSource;
            // charInput becomes a char array only when it is not null; every call in this class
            // passes null for both intInput and charInput and an empty String for byteInput.
            char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charInput);
            // state holds the position and limit of the output loop; between passes only the
            // reflective step can change them.
            removeIV state = new removeIV();
            char[] table = Configuration.charTable;
            Throwable failure;
            decoding: {
                // The character table is copied through a reflective per-entry transform before
                // any lookup.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int position = 0; position < tableLength; position++) {
                        decodeIndex = (decodeStep + 91) % 128;
                        char encoded = table[position];
                        char plain;
                        try {
                            Object[] arguments = {(int) encoded};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(-1065711838);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass((byte) KeyEvent.getModifierMetaStateMask() + 1,
                                        22 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (char) (34585 - View.resolveSizeAndState(0, 0, 0)))).getMethod("", int.class);
                                cache.put(-1065711838, method);
                            }
                            plain = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        decodedTable[position] = plain;
                    }
                    table = decodedTable;
                }
                // The key is recomputed from charKey on every call through another reflective
                // step.
                int currentCharKey = Configuration.charKey;
                int key;
                try {
                    Object[] arguments = {currentCharKey};
                    Map cache = MethodCache.methods;
                    Object method = cache.get(-1065622465);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(View.MeasureSpec.getSize(0), Color.green(0) + 22,
                                (char) (Color.red(0) + 34585))).getMethod("", int.class);
                        cache.put(-1065622465, method);
                    }
                    key = (Integer) ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                // Byte path: the output has as many characters as there are input bytes, and they
                // are taken from the last byte backwards.
                if (tableActive) {
                    decodeStep = (decodeIndex + 35) % 128;
                    char[] result = new char[state.limit = bytes.length];
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        int limit = state.limit;
                        if (position >= limit) {
                            output[0] = new String(result);
                            return;
                        }
                        limit--;
                        // With state.limit 3 the passes read bytes[2], bytes[1] and bytes[0], that
                        // is index limit - 1 - position; the byte plus offset selects the table
                        // entry, and key is subtracted from it.
                        result[position] = (char) (table[bytes[limit - position] + offset] - key);
                        // The loop has no increment of its own; it ends only when the reflective
                        // call has moved state.position up to state.limit.
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                int red = Color.red(0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) MethodCache.resolveClass(red,
                                        23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getTapTimeout() >> 16) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
                // Int path, reached only when tableActive is false.
                if (!tableEnabled) {
                    char[] result = new char[state.limit = intInput.length];
                    state.position = 0;
                    decodeStep = (decodeIndex + 37) % 128;
                    while (true) {
                        int position = state.position;
                        int limit = state.limit;
                        if (position >= limit) {
                            break;
                        }
                        int counter = decodeIndex + 11;
                        decodeStep = counter % 128;
                        if (counter % 2 == 0) {
                            result[position] = (char) (table[intInput[(limit << 1) * position] >>> offset] >> key);
                            position /= 0;
                        } else {
                            limit--;
                            // Same reversed order as the byte path, but the offset is subtracted
                            // from the input value before the lookup.
                            result[position] = (char) (table[intInput[limit - position] - offset] - key);
                            position++;
                        }
                        state.position = position;
                    }
                    output[0] = new String(result);
                    return;
                }
                // Char path, reached when tableActive is false and tableEnabled is true.
                char[] result = new char[state.limit = chars.length];
                state.position = 0;
                while (true) {
                    int position = state.position;
                    int limit = state.limit;
                    if (position >= limit) {
                        String decoded = new String(result);
                        int counter = decodeIndex + 3;
                        decodeStep = counter % 128;
                        if (counter % 2 == 0) {
                            throw null;
                        }
                        output[0] = decoded;
                        return;
                    }
                    int counter = decodeStep + 107;
                    decodeIndex = counter % 128;
                    if (counter % 2 != 0) {
                        result[position] = (char) (table[chars[(limit >> 1) + position] * offset] + key);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(View.MeasureSpec.getSize(0),
                                        22 - TextUtils.indexOf("", "", 0, 0),
                                        (char) (34585 - View.resolveSize(0, 0))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    } else {
                        limit--;
                        // Reversed read as on the byte path, with offset subtracted from the input
                        // char.
                        result[position] = (char) (table[chars[limit - position] - offset] - key);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(-369501692);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(ViewConfiguration.getMaximumFlingVelocity() >> 16,
                                        (byte) KeyEvent.getModifierMetaStateMask() + 23,
                                        (char) (34585 - (android.os.Process.myTid() >> 22))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-369501692, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
            }
            // Unwraps and rethrows exactly as resolveString does.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	

    /**
     * Reassigns the static storage and migration flags that checkSDK inspects, and is called from
     * its finally block. Business.safeRenewalAfterExpiration is set to false on every call; the
     * other ten flags are assigned one of two fixed groups of values, chosen by the parity of
     * cursorPosition + 9.
     */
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
		// Default event detail; it is replaced only when the server reports an error.
		String methodLog = ((String) logLabel[0]).intern();

		SdkCommonResponse response = new SdkCommonResponse();
		// resultTest becomes the success flag of monitor.finish: true after a completed check, or
		// for the expected WTAHighException reasons listed in the catch.
		boolean resultTest = false;
		boolean completed = false;

		try {
			try {
				// business.take claims the business object for CHECK_SDK; the finally block calls
				// business.release with the response on every path.
				business.take(method);

				// Free space is checked before any parameter work, so a full device reports
				// ERROR_NO_SPACE_ON_DEVICE even for an invalid request.
				if (!checkAvailableSpace()) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NO_SPACE_ON_DEVICE);
				}

				// Filter failures propagate as they are: WTAHighException codes, or a
				// FileNotFoundException from the certificate check, which is caught below as
				// INVALID_CERTIFICATE_PATH.
				Map<String, Object> paramaters = filterCheckSdkParameters(requestList);

				Object[] firstKey = new Object[1];
				unpackString((byte) ((android.os.Process.myTid() >> 22) - 38),
						(short) (ViewConfiguration.getPressedStateDuration() >> 16),
						-1559910234 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						-1093283203 - (ViewConfiguration.getTouchSlop() >> 8),
						-23 - View.MeasureSpec.makeMeasureSpec(0, 0), firstKey);
				// Each value is read from the filtered map under a runtime-built key; a key
				// without an entry gives null, which is passed into ConfigurationData as it is.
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
				resolveIndexedString(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "", thirdKey);
				String tertiaryValue = (String) paramaters.get(((String) thirdKey[0]).intern());

				Object[] flagKey = new Object[1];
				resolveIndexedString(null, null, 127 - ExpandableListView.getPackedPositionType(0L), "", flagKey);
				// Cast to Boolean, matching the only non-String value type the filter stores.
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

				// The values go to ConfigurationData in the order primary, tertiary, secondary,
				// switch, extra, which differs from the order in which they were read; keep this
				// order aligned with the constructor when changing either.
				setConfigurationData(new ConfigurationData(primaryValue, tertiaryValue, secondaryValue, switchValue, extraValue));

				// The certificate is read again from the assets, using the same runtime prefix
				// followed by configurationData.getCertificate(), and its bytes go to
				// business.initialize.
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

				// A false result from initialize is reported as ERROR_SDK_INTEGRITY.
				if (!business.initialize(storeData, configurationData.getAppName())) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_SDK_INTEGRITY);
				}

				// The TaService is rebuilt on every successful initialisation from the server URL,
				// the key-hash list and the network given to the constructor; the later operations
				// call the server through this instance.
				taService = new TaService(configurationData.getUrlServer(), configurationData.getCertificatesPublicKeyHashList(), network);

				String deviceId = wrapperSea.getCurrentIdentifier();

				// The flags are tested in a fixed order, so when several are set the first in this
				// sequence decides the code: migration not available, check failed, retrieval
				// failed, wrong configuration, migrate failed, then the storage cases.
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
				// Storage renewal and clearing after a decryption failure are reported only when
				// there is no current identifier; with an identifier these two flags are ignored.
				if (Business.safeRenewal && deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.STORAGE_REINITIALIZED);
				}
				if (Business.safeClearedDueToDecryptionFailure && deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.NONRECOVERABLE_DATA_CLEARED);
				}
				// Clearing of the old storage is reported whether or not an identifier exists.
				if (SafeV1Migration.oldSafeCleared || BlackAndWhiteAPIManager.safeV1Reinitialized) {
					throw new WTAHighException(ReturnCodeSDK.NONRECOVERABLE_DATA_CLEARED);
				}
				if (Business.safeRenewalAfterExpiration) {
					throw new WTAHighException(ReturnCodeSDK.STORAGE_CLEARED);
				}
				// With all flags clear, a missing identifier means the device still needs
				// activation.
				if (deviceId == null) {
					throw new WTAHighException(ReturnCodeSDK.ACTIVATION_REQUIRED);
				}

				// Only now does the server version check run; completed marks that it returned
				// normally.
				response = checkSDK();
				completed = true;
			} catch (AlreadyInUseException e) {
				// AlreadyInUseException carries its own code and label.
				response.setSdkReturnCode(e.getCode().getCode());
				response.setSdkReturnLabel(e.getLabel());
			} catch (IntegrityException e) {
				response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
				response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
				// Integrity failures also report the triggered detectors and the last violation
				// report id from business.
				response.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
				response.setCompromissionReportId(business.getLastViolationReportId());
			} catch (KeySetMigrationException e) {
				response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
				response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
			} catch (WTALowException e) {
				ReturnCodeSDK returnCode = ReturnCodeSDK.ERROR_TECHNICAL;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
				// Low-level failures become ERROR_TECHNICAL, with the low-level method name added
				// to the event message.
				monitor.appendMessage(e.getMethodeLow());
			} catch (WTAHighException e) {
				// these reasons are expected states and end the monitoring event as a success
				boolean expectedReason = ReturnCodeSDK.ACTIVATION_REQUIRED.equals(e.getraison())
						|| ReturnCodeSDK.STORAGE_REINITIALIZED.equals(e.getraison());
				// The reasons are tested in groups, and once one matches the later groups are
				// skipped; nine reasons count as expected in all: ACTIVATION_REQUIRED,
				// STORAGE_REINITIALIZED, NONRECOVERABLE_DATA_CLEARED, STORAGE_CLEARED, the three
				// migration reasons and the two migrate reasons.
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
				// Only unexpected reasons add code, separator and label to the event message.
				if (!expectedReason) {
					StringBuilder message = new StringBuilder().append(e.getraison().getCode());
					Object[] separator = new Object[1];
					resolveIndexedString(null, null, 127 - TextUtils.indexOf("", ""), "", separator);
					monitor.appendMessage(message.append(((String) separator[0]).intern())
							.append(e.getraison().getLabel()).toString());
				}
				// The response carries the reason even when the event counts it as a success.
				resultTest = expectedReason;
				response.setSdkReturnCode(e.getraison().getCode());
				response.setSdkReturnLabel(e.getraison().getLabel());
			} catch (WTAServerException e) {
				// Server codes are normalised with uniformCode and translated through
				// ServerCodeMap, and the event detail switches to a runtime-built server text.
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
				// FileNotFoundException comes from opening the certificate asset, in the filter or
				// in the read above.
				ReturnCodeSDK returnCode = ReturnCodeSDK.INVALID_CERTIFICATE_PATH;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
			} catch (Exception e) {
				// Any other exception becomes ERROR_TECHNICAL, with its message logged on the
				// event.
				ReturnCodeSDK returnCode = ReturnCodeSDK.ERROR_TECHNICAL;
				response.setSdkReturnCode(returnCode.getCode());
				response.setSdkReturnLabel(returnCode.getLabel());
				monitor.appendMessage(e.getMessage());
			}
		} finally {
			// resetBooleans runs before release, so the flags are reassigned even when a step
			// threw.
			resetBooleans();
			business.release(response);
		}

		// completed overrides resultTest, so a check that returned always finishes the event as a
		// success.
		if (completed) {
			currentSlot = (cursorPosition + 25) % 128;
			resultTest = true;
		}

		// sendInformation gets the final code and label, the method name, the detail chosen above
		// and the identifier used for diagnostics.
		monitor.sendInformation(response.getSdkReturnCode(), response.getSdkReturnLabel(), Monitor.Method.CHECK_SDK.getName(), methodLog, business.getCurrentIdentifierForDiagtool());
		StringBuilder summary = new StringBuilder().append(response.getSdkReturnCode());
		long elapsedRealtime = SystemClock.elapsedRealtime();
		Object[] separator = new Object[1];
		resolveIndexedString(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "", separator);
		// The finish message is the code, a runtime-built separator, then the label.
		monitor.finish(resultTest, summary.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());

		return response;
	}

    /**
     * Deactivate the client's installation from the sdk. The local secrets are wiped; when {@code retryRequest} is set,
     * the server is notified first.
     *
     * @param forceDeactivate whether the local secrets are wiped even when the server returns an error code
     * @param retryRequest    whether the uninstallation is sent to the server before the local secrets are wiped
     * @return an SdkCommonResponse. Check the return code to know if the deactivation succeeded
     */
    public SdkCommonResponse deactivate(boolean forceDeactivate, boolean retryRequest) {
        Monitor.Method method = Monitor.Method.DEACTIVATE;
        // Becomes true only when an ACTIVATION_REQUIRED reason is caught, and is the value given
        // to diagtoolSession.finish.
        boolean restartRequired = false;
        MonitorEvent diagtoolSession = Monitor.createEvent(Monitor.Tags.TA.getTag(), method);
        Object[] forceLabel = new Object[1];
        resolveIndexedString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", forceLabel);
        // Both input flags are logged first, so the event records them on every path.
        diagtoolSession.appendMessage(new StringBuilder().append(((String) forceLabel[0]).intern()).append(forceDeactivate).toString());
        Object[] retryLabel = new Object[1];
        resolveIndexedString(null, null, (android.os.Process.myTid() >> 22) + 127, "", retryLabel);
        diagtoolSession.appendMessage(new StringBuilder().append(((String) retryLabel[0]).intern()).append(retryRequest).toString());
        float complexToFloat = TypedValue.complexToFloat(0);
        float minVolume = AudioTrack.getMinVolume();
        Object[] defaultLine = new Object[1];
        resolveString((byte) (-40 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                (short) (ViewConfiguration.getLongPressTimeout() >> 16),
                KeyEvent.keyCodeFromString("") - 1559910239,
                -1093283216 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                Color.rgb(0, 0, 0) + 16777192, defaultLine);
        // Default event detail; replaced by a server-specific text when the server answers with an
        // error.
        String line = ((String) defaultLine[0]).intern();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        UninstallSecretsActionRequest uninstallSecretsActionRequest = new UninstallSecretsActionRequest();
        UninstallSecretsActionRequestObject uninstallSecretsActionRequestObject = new UninstallSecretsActionRequestObject();
        // Starts as OK; the catch blocks overwrite it, and a run without exceptions leaves it OK.
        sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
        sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
        try {
            // The availability check is skipped while business is running CANCEL_ACTIVATION.
            if (business.getMethod() != Monitor.Method.CANCEL_ACTIVATION) {
                business.checkAvailability(method);
            }

            // The value returned by hasProfiles becomes the seaId of the uninstall request.
            String seaId = business.hasProfiles();
            SEATerminalInformation terminalInformation = termInfosWrapper.getSeaTerminalInformation();
            // Missing terminal information is a low-level failure, reported as ERROR_TECHNICAL.
            if (terminalInformation == null) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] missingInformation = new Object[1];
                resolveString((byte) (73 - TextUtils.lastIndexOf("", '0')),
                        (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                        -1559910101 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) - 1093283197,
                        -5 - Color.argb(0, 0, 0, 0), missingInformation);
                throw new WTALowException(((String) missingInformation[0]).intern());
            }
            uninstallSecretsActionRequestObject.setSeaId(seaId);
            uninstallSecretsActionRequestObject.setSeaTerminalInformation(terminalInformation);

            uninstallSecretsActionRequest.setUninstallSecretsAction(uninstallSecretsActionRequestObject);

            // Without retryRequest the server is not contacted at all, and only the local secrets
            // are removed.
            if (retryRequest) {
                // The parity of the counter selects the branch; the odd branch ends in an ArithmeticException.
                int requestCounter = currentSlot + 113;
                cursorPosition = requestCounter % 128;
                UninstallSecretsActionResponse response;
                try {
                    if (requestCounter % 2 != 0) {
                        response = (UninstallSecretsActionResponse) taService.getApi().uninstallSecretsAction(uninstallSecretsActionRequest).execute().a();
                        int division = 28 / 0;
                    } else {
                        response = (UninstallSecretsActionResponse) taService.getApi().uninstallSecretsAction(uninstallSecretsActionRequest).execute().a();
                    }
                    // A null response is turned into an IOException, so it is reported the same
                    // way as a transport failure, as ERROR_NETWORK.
                    if (response == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Object[] missingResponse = new Object[1];
                        resolveString((byte) (22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                -1559910077 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (ViewConfiguration.getEdgeSlop() >> 16) - 1093283218,
                                -14 - (ViewConfiguration.getTapTimeout() >> 16), missingResponse);
                        throw new IOException(((String) missingResponse[0]).intern());
                    }
                } catch (IOException ioException) {
                    throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                }

                int checkCounter = currentSlot + 75;
                cursorPosition = checkCounter % 128;
                if (checkCounter % 2 != 0) {
                    response.getResponse();
                    throw null;
                }
                CommonServerResponse commonServerResponse = response.getResponse();

                // A non-OK server code stops the deactivation only when forceDeactivate is false;
                // with forceDeactivate the local wipe goes ahead whatever the server answered.
                if (!forceDeactivate && !codeErrorGetter.uniformCode(commonServerResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonServerResponse.getReturnCode();
                    Object[] serverMessage = new Object[1];
                    resolveIndexedString(null, null, TextUtils.getOffsetAfter("", 0) + 127, "", serverMessage);
                    throw new WTAServerException(returnCode, ((String) serverMessage[0]).intern(), commonServerResponse.getReturnLabel());
                }
            }

            // Local wipe; on success the PIN-change flags are reset, and on failure a
            // WTALowException yields ERROR_TECHNICAL.
            if (wrapperSea.uninstallSecrets()) {
                pinChangeManager.isCheckPinDone = false;
                pinChangeManager.isInitChangePinDone = false;
            } else {
                Object[] uninstallFailure = new Object[1];
                resolveString((byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 73),
                        (short) (KeyEvent.getMaxKeyCode() >> 16),
                        TextUtils.getCapsMode("", 0, 0) - 1559910045,
                        -1093283183 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) - 14, uninstallFailure);
                throw new WTALowException(((String) uninstallFailure[0]).intern());
            }
        } catch (AlreadyInUseException alriadyInUseException) {
            sdkCommonResponse.setSdkReturnCode(alriadyInUseException.getCode().getCode());
            sdkCommonResponse.setSdkReturnLabel(alriadyInUseException.getLabel());
        } catch (IntegrityException wtaiie) {
            sdkCommonResponse.setSdkReturnCode(wtaiie.getReturnCodeSDK().getCode());
            sdkCommonResponse.setSdkReturnLabel(wtaiie.getReturnCodeSDK().getLabel());
            sdkCommonResponse.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
            sdkCommonResponse.setCompromissionReportId(business.getLastViolationReportId());
        } catch (WTALowException lowException) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } catch (WTAHighException highException) {
            // ACTIVATION_REQUIRED from any step is reported to the caller as OK and sets
            // restartRequired; every other reason keeps its own code.
            if (ReturnCodeSDK.ACTIVATION_REQUIRED.equals(highException.getraison())) {
                sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
                sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
                restartRequired = true;
            } else {
                sdkCommonResponse.setSdkReturnCode(highException.getraison().getCode());
                sdkCommonResponse.setSdkReturnLabel(highException.getraison().getLabel());
            }
        } catch (WTAServerException wtase) {
            // Server errors are mapped through ServerCodeMap and switch the event detail to a
            // runtime-built server text.
            sdkCommonResponse.setSdkReturnCodeAndLabel(ServerCodeMap.get(wtase.uniformCode()));
            Object[] serverLine = new Object[1];
            resolveString((byte) (KeyEvent.keyCodeFromString("") - 113),
                    (short) (android.os.Process.getGidForName("") + 1),
                    ImageFormat.getBitsPerPixel(0) - 1559910169,
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1093283216,
                    TextUtils.getOffsetAfter("", 0) - 21, serverLine);
            line = ((String) serverLine[0]).intern();
        } catch (ConfigurationException confException) {
            // A ConfigurationException becomes SDK_INIT_FAILED.
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
        } catch (Exception exception) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } finally {
            // Release runs on every path, after the response holds its final code.
            business.release(sdkCommonResponse);
        }
        diagtoolSession.sendInformation(sdkCommonResponse.getSdkReturnCode(), sdkCommonResponse.getSdkReturnLabel(), Monitor.Method.DEACTIVATE.getName(), line, business.getCurrentIdentifierForDiagtool());
        Object[] separator = new Object[1];
        resolveIndexedString(null, null, TextUtils.getCapsMode("", 0, 0) + 127, "", separator);
        diagtoolSession.finish(restartRequired, "" + sdkCommonResponse.getSdkReturnCode() + ((String) separator[0]).intern() + sdkCommonResponse.getSdkReturnLabel());
        return sdkCommonResponse;
    }

    // Counters driving the opaque branches of the class.

    public SdkCommonResponse getProfiles(List<? extends SdkRequest> filters) {
        // Lists the profiles the server holds for the identifiers stored on the device. With a
        // token and a signature, the server first verifies them and names one seaId, and the
        // identifiers are narrowed to those starting with it. The list request follows, and each
        // returned SEAProfil is copied into an SdkProfile together with its meta contexts. Any
        // Throwable that escapes the inner handling leaves through rethrow unchanged.
        try {
            String tag = Monitor.Tags.TA.getTag();
            Monitor.Method method = Monitor.Method.GET_PROFILES;
            MonitorEvent event = Monitor.createEvent(tag, method);
            Object[] decoded = new Object[1];
            resolveString((byte) ((ViewConfiguration.getTouchSlop() >> 8) - 40), (short) TextUtils.indexOf("", ""),
                    -1559910239 + KeyEvent.getDeadChar(0, 0), -1093283216 - KeyEvent.getDeadChar(0, 0),
                    -25 - ImageFormat.getBitsPerPixel(0), decoded);
            // Default event detail, replaced on a server error.
            String information = ((String) decoded[0]).intern();
            SdkCommonResponse response = new SdkCommonResponse();
            GetProfilListAction getProfilListAction = new GetProfilListAction();
            GetProfilListRequestObject getProfilListRequestObject = new GetProfilListRequestObject();
            ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
            response.setSdkReturnCode(returnCodeSDK.getCode());
            response.setSdkReturnLabel(returnCodeSDK.getLabel());
            boolean isSuccess = false;
            try {
                // Availability, profile presence and terminal information are checked before the
                // filter, so their failures take precedence over token errors.
                business.checkAvailability(method);
                String seaId = business.hasProfiles();
                List<String> identifiers = wrapperSea.getIdentifiers();
                SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
                if (seaTerminalInformation == null) {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Object[] message = new Object[1];
                    resolveString((byte) (74 - Drawable.resolveOpacity(0, 0)),
                            (short) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                            -1559910101 + (ViewConfiguration.getWindowTouchSlop() >> 8),
                            View.MeasureSpec.makeMeasureSpec(0, 0) - 1093283197,
                            -6 - (byte) KeyEvent.getModifierMetaStateMask(), message);
                    throw new WTALowException(((String) message[0]).intern());
                }
                // May be empty, which means no verification step is made.
                Map<String, String> profileFilters = filterGetProfilesParameters(filters);
                float minVolume = AudioTrack.getMinVolume();
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] trustedTokenKey = new Object[1];
                resolveString((byte) ((minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 30),
                        (short) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                        TextUtils.indexOf("", '0', 0, 0) - 1559909935, -1093283216 - TextUtils.indexOf("", "", 0),
                        -17 - Color.argb(0, 0, 0, 0), trustedTokenKey);
                String trustedToken = profileFilters.get(((String) trustedTokenKey[0]).intern());
                Object[] trustedTokenSignKey = new Object[1];
                resolveIndexedString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "",
                        trustedTokenSignKey);
                String trustedTokenSign = profileFilters.get(((String) trustedTokenSignKey[0]).intern());
                // A non-empty map always holds both token and signature, because the filter
                // rejects either one alone.
                if (!profileFilters.isEmpty()) {
                    SendDataActionRequest sendDataActionRequest = new SendDataActionRequest();
                    SendDataActionRequestObject sendDataActionRequestObject = new SendDataActionRequestObject<>();
                    VerifyMultiProfileSendDataRequestObject verifyMultiProfileSendDataRequestObject = new VerifyMultiProfileSendDataRequestObject();
                    verifyMultiProfileSendDataRequestObject.setTrustedToken(trustedToken);
                    verifyMultiProfileSendDataRequestObject.setTrustedTokenSign(trustedTokenSign);
                    Map<Integer, String> seaIdsEnrolled = new HashMap<>();
                    // Each stored identifier is split on a runtime-built separator, which split
                    // treats as a regular expression: the part before it must parse as an int and
                    // becomes the key, the part after it the value. A non-numeric first part or a
                    // missing second part throws and ends in ERROR_TECHNICAL, and two identifiers
                    // with the same number keep the later one.
                    for (String identifier : identifiers) {
                        Object[] separator = new Object[1];
                        resolveIndexedString(null, null, 127 - Drawable.resolveOpacity(0, 0), "", separator);
                        String[] split = identifier.split(((String) separator[0]).intern());
                        seaIdsEnrolled.put(Integer.parseInt(split[0]), split[1]);
                    }
                    verifyMultiProfileSendDataRequestObject.setSeaIdsEnrolledOnDevice(seaIdsEnrolled);
                    sendDataActionRequestObject.setActionType(SendDataActionType.VERIFY_MULTI_PROFILES.toString());
                    sendDataActionRequestObject.setSeaTerminalInformation(seaTerminalInformation);
                    sendDataActionRequestObject.setParameters(verifyMultiProfileSendDataRequestObject);
                    sendDataActionRequest.setSendDataAction(sendDataActionRequestObject);
                    SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject> response2;
                    try {
                        response2 = (SendDataActionResponse) taService.getApi()
                                .sendDataActionVerifyMultiProfiles(sendDataActionRequest).execute().a();
                        // A null response is turned into an IOException so it is reported as
                        // ERROR_NETWORK.
                        if (response2 == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Object[] message = new Object[1];
                            resolveString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 21),
                                    (short) Color.green(0),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) - 1559910077,
                                    View.MeasureSpec.getMode(0) - 1093283218,
                                    -14 - ExpandableListView.getPackedPositionGroup(0L), message);
                            throw new IOException(((String) message[0]).intern());
                        }
                    } catch (IOException e) {
                        throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                    }
                    int flow = currentSlot + 109;
                    cursorPosition = flow % 128;
                    if (flow % 2 != 0) {
                        // Opaque branch: ends in a NullPointerException.
                        CommonServerResponse verifyStatus = response2.getResponse();
                        codeErrorGetter.uniformCode(verifyStatus.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue());
                        throw null;
                    }
                    SendDataActionResponseObject<VerifyMultiProfilesSendDataResponseObject> verifyResult = response2.getResponse();
                    // A non-OK verification code raises WTAServerException, which the catch below
                    // maps through ServerCodeMap.
                    if (!codeErrorGetter.uniformCode(verifyResult.getReturnCode())
                            .equals(CodeErrorServer.OK.getValue())) {
                        String returnCode = verifyResult.getReturnCode();
                        float length = PointF.length(0.0f, 0.0f);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Object[] message = new Object[1];
                        resolveString((byte) (ImageFormat.getBitsPerPixel(0) + 100),
                                (short) (ViewConfiguration.getPressedStateDuration() >> 16),
                                -1559909924 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1),
                                -1093283185 + (KeyEvent.getMaxKeyCode() >> 16),
                                -15 - (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1), message);
                        throw new WTAServerException(returnCode, ((String) message[0]).intern(),
                                verifyResult.getReturnLabel());
                    }
                    // An OK answer without parameters gives EMPTY_RESPONSE_PARAMETER; a null or
                    // empty seaId gives NO_MATCHING_PROFILES.
                    if (verifyResult.getParameters() == null) {
                        throw new WTAHighException(ReturnCodeSDK.EMPTY_RESPONSE_PARAMETER);
                    }
                    if (verifyResult.getParameters().getSeaId() == null) {
                        throw new WTAHighException(ReturnCodeSDK.NO_MATCHING_PROFILES);
                    }
                    currentSlot = (cursorPosition + 29) % 128;
                    if (verifyResult.getParameters().getSeaId().isEmpty()) {
                        throw new WTAHighException(ReturnCodeSDK.NO_MATCHING_PROFILES);
                    }
                    String matchedSeaId = verifyResult.getParameters().getSeaId();
                    List<String> matchingIdentifiers = new ArrayList<>();
                    // startsWith keeps every identifier whose text begins with the matched seaId,
                    // so a seaId of 12 also keeps identifiers beginning with 123.
                    for (String identifier : identifiers) {
                        if (identifier.startsWith(matchedSeaId)) {
                            matchingIdentifiers.add(identifier);
                        }
                        currentSlot = (cursorPosition + 113) % 128;
                    }
                    identifiers = matchingIdentifiers;
                }
                // Applies with and without verification: no identifiers at all, or none left after
                // narrowing, gives NO_PROFILES.
                if (identifiers.isEmpty()) {
                    throw new WTAHighException(ReturnCodeSDK.NO_PROFILES);
                }
                // The list request carries the seaId from hasProfiles plus the full or narrowed
                // identifier list.
                getProfilListRequestObject.setSeaId(seaId);
                getProfilListRequestObject.setSeaTerminalInformation(seaTerminalInformation);
                getProfilListRequestObject.setSeaIdList(identifiers);
                getProfilListAction.setGetProfilListAction(getProfilListRequestObject);
                GetProfilListResponse response3;
                try {
                    response3 = (GetProfilListResponse) taService.getApi()
                            .getProfileListAction(getProfilListAction).execute().a();
                    if (response3 == null) {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Object[] message = new Object[1];
                        resolveString((byte) (22 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                (short) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                -1559910077 - TextUtils.getCapsMode("", 0, 0),
                                -1093283218 - View.MeasureSpec.getSize(0),
                                -13 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), message);
                        throw new IOException(((String) message[0]).intern());
                    }
                } catch (IOException e) {
                    throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                }
                GetProfilListResponseObject response4 = response3.getResponse();
                boolean equals = codeErrorGetter.uniformCode(response4.getReturnCode())
                        .equals(CodeErrorServer.OK.getValue());
                // ERROR_LOCKED_STATUS is accepted like OK and the profile list is still read; any
                // other non-OK code fails.
                if (!equals) {
                    cursorPosition = (currentSlot + 41) % 128;
                    if (!codeErrorGetter.uniformCode(response4.getReturnCode())
                            .equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                        String returnCode = response4.getReturnCode();
                        Object[] message = new Object[1];
                        resolveString((byte) (-105 - TextUtils.lastIndexOf("", '0')),
                                (short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                -1559909989 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                -1093283197 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                Color.alpha(0) - 9, message);
                        throw new WTAServerException(returnCode, ((String) message[0]).intern(),
                                response4.getReturnLabel());
                    }
                }
                // A missing list in an accepted answer is reported as a technical server error for
                // GET_PROFILES.
                if (response4.getSeaProfilList() == null) {
                    String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                    String upperCaseName = Monitor.Method.GET_PROFILES.getUpperCaseName();
                    Object[] message = new Object[1];
                    resolveString((byte) (-105 - ExpandableListView.getPackedPositionChild(0L)),
                            (short) TextUtils.getOffsetAfter("", 0),
                            -1559909989 - (ViewConfiguration.getScrollBarSize() >> 8),
                            -1093283197 - View.resolveSizeAndState(0, 0, 0),
                            (android.os.Process.myPid() >> 22) - 9, message);
                    throw new WTAServerException(value, upperCaseName, ((String) message[0]).intern());
                }
                ArrayList<SdkProfile> sdkProfiles = new ArrayList<>();
                // Profiles are copied field by field; a null meta-context list leaves the
                // SdkProfile's list unset rather than empty.
                for (SEAProfil seaProfil : response4.getSeaProfilList()) {
                    SdkProfile sdkProfile = new SdkProfile();
                    sdkProfile.setSeaId(seaProfil.getSeaId());
                    sdkProfile.setAlias(seaProfil.getAlias());
                    sdkProfile.setNbPendingTrs(seaProfil.getNbPendingTrs());
                    sdkProfile.setDeviceName(seaProfil.getDeviceName());
                    sdkProfile.setProfileName(seaProfil.getProfilName());
                    sdkProfile.setStatus(seaProfil.getStatus());
                    if (seaProfil.getSeaMetaContextList() != null) {
                        ArrayList<SdkMetaContext> sdkMetaContexts = new ArrayList<>();
                        for (SEAMetaContext seaMetaContext : seaProfil.getSeaMetaContextList()) {
                            SdkMetaContext sdkMetaContext = new SdkMetaContext();
                            sdkMetaContext.setKey(seaMetaContext.getKey());
                            sdkMetaContext.setValue(seaMetaContext.getValue());
                            sdkMetaContexts.add(sdkMetaContext);
                        }
                        sdkProfile.setSdkMetaContextList(sdkMetaContexts);
                    }
                    sdkProfiles.add(sdkProfile);
                }
                // The profile list is attached only on success; on the error paths the catch
                // blocks set code and label and no list is added.
                response.setSdkProfileList(sdkProfiles);
                isSuccess = true;
            } catch (AlreadyInUseException e) {
                response.setSdkReturnCode(e.getCode().getCode());
                response.setSdkReturnLabel(e.getLabel());
            } catch (IntegrityException e) {
                response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
                response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
                response.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
                response.setCompromissionReportId(business.getLastViolationReportId());
            } catch (WTALowException e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } catch (WTAHighException e) {
                response.setSdkReturnCode(e.getraison().getCode());
                response.setSdkReturnLabel(e.getraison().getLabel());
            } catch (WTAServerException e) {
                response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode()));
                long uptimeMillis = SystemClock.uptimeMillis();
                Object[] message = new Object[1];
                resolveString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 114),
                        (short) (-16777216 - Color.rgb(0, 0, 0)), -1559910170 - Drawable.resolveOpacity(0, 0),
                        Color.blue(0) - 1093283216, AndroidCharacter.getMirror('0') - 69, message);
                information = ((String) message[0]).intern();
            } catch (ConfigurationException e) {
                response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
            } catch (Exception e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } finally {
                business.release(response);
            }
            // Event data is sent after release, using the final code and the detail chosen above.
            event.sendInformation(response.getSdkReturnCode(), response.getSdkReturnLabel(),
                    Monitor.Method.GET_PROFILES.getName(), information, business.getCurrentIdentifierForDiagtool());
            StringBuilder builder = new StringBuilder().append(response.getSdkReturnCode());
            Object[] separator = new Object[1];
            resolveIndexedString(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "", separator);
            event.finish(isSuccess,
                    builder.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());
            return response;
        } catch (Throwable thrown) {
            // rethrow passes any escaping Throwable on unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Gets the profiles by application name.
     *
     * @return the profiles details by application name as a SdkCommonResponse object
     */
    public SdkCommonResponse getProfilesByAppName() {
        try {
            // Groups the stored profile identifiers by client application name, without contacting
            // the server.
            MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.GET_PROFILES_BY_APPNAME);

            // decoded origin reported to the monitoring event
            byte keyByte = (byte) ((android.os.Process.myTid() >> 22) - 40);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            short keyShort = (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
            int keyInt0 = -1559910238 + TextUtils.indexOf("", '0', 0);
            int keyInt1 = -1093283216 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int keyInt2 = -24 - Color.red(0);
            Object[] decodedOrigin = new Object[1];
            resolveString(keyByte, keyShort, keyInt0, keyInt1, keyInt2, decodedOrigin);
            final String origin = ((String) decodedOrigin[0]).intern();

            boolean isFinishedWithSuccess = false;

            SdkCommonResponse response = new SdkCommonResponse();

            try {

                business.checkAvailability(Monitor.Method.GET_PROFILES_BY_APPNAME);

                final Map<String, List<String>> appNames = new HashMap<>();
                final List<String> profilesNames = business.getProfileList();
                final List<SdkAppName> sdkAppNameList = new ArrayList<>();

                // An empty profile list is reported as NO_PROFILES before any grouping.
                if (profilesNames.isEmpty()) {
                    throw new WTAHighException(ReturnCodeSDK.NO_PROFILES);
                }

                for (String identifier : profilesNames) {

                    final String appName = business.getAppNameForIdentifier(identifier);
                    // Each identifier's stored app name is reduced with
                    // AppNameUtils.getClientAppName, so identifiers whose full names share a
                    // client name land in one group.
                    final String clientAppName = AppNameUtils.getClientAppName(appName);

                    // A fresh list is used for the first identifier of a name; later identifiers
                    // reuse the stored list, so appends accumulate in place.
                    List<String> tmp = new ArrayList<>();

                    if (appNames.containsKey(clientAppName)) {
                        currentSlot = (cursorPosition + 7) % 128;
                        final List<String> profiles = appNames.get(clientAppName);

                        if (profiles != null) {
                            int counter = cursorPosition + 47;
                            currentSlot = counter % 128;
                            if (counter % 2 == 0) {
                                // throws ArithmeticException when the counter is even
                                int trap = 0 / 0;
                            }
                            tmp = profiles;
                        }
                    }

                    // Example: identifiers a, b and c with client names X, X and Y end as X mapped
                    // to [a, b] and Y mapped to [c].
                    tmp.add(identifier);
                    appNames.put(clientAppName, tmp);
                }

                // HashMap key order is unspecified, so the order of SdkAppName entries in the
                // response can differ between runs.
                for (String appName : appNames.keySet()) {
                    sdkAppNameList.add(new SdkAppName(appNames.get(appName), appName));
                    currentSlot = (cursorPosition + 25) % 128;
                }

                response.setSdkAppNameList(sdkAppNameList);
                // Only this path sets OK; the response starts with no code, and the catch blocks
                // set theirs.
                response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
                isFinishedWithSuccess = true;
                currentSlot = (cursorPosition + 15) % 128;

            } catch (AlreadyInUseException e) {
                response.setSdkReturnCode(e.getCode().getCode());
                response.setSdkReturnLabel(e.getLabel());
            } catch (WTAHighException e) {
                response.setSdkReturnCode(e.getraison().getCode());
                response.setSdkReturnLabel(e.getraison().getLabel());
            } catch (ConfigurationException e) {
                response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
            } catch (IntegrityException e) {
                response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
                response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());

                List<String> detectors = business.getFormattedTriggeredDetectorList();
                response.setSdkTriggeredDetectorList(detectors);
            } catch (Exception e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } finally {
                business.release(response);
            }

            monitorEvent.sendInformation(response.getSdkReturnCode(),
                    response.getSdkReturnLabel(),
                    Monitor.Method.GET_PROFILES_BY_APPNAME.getName(),
                    origin,
                    business.getCurrentIdentifierForDiagtool());

            // decoded text placed between the return code and the label
            int separatorKey = 127 - TextUtils.getOffsetBefore("", 0);
            Object[] separator = new Object[1];
            resolveIndexedString(null, null, separatorKey, "", separator);
            // The finish message is the code, a runtime-built separator, then the label.
            monitorEvent.finish(isFinishedWithSuccess,
                    response.getSdkReturnCode() + ((String) separator[0]).intern() + response.getSdkReturnLabel());

            return response;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Handles a notification sent by the client application.
     *
     * @param sdkRequest the sdk request list
     *
     * @return the SdkCommonResponse object that is filled by the SDK in order to provide information about
     * the notify API execution status.
     */
    public SdkCommonResponse notify(final List<? extends SdkRequest> sdkRequest) {
        // Validates the notification request and hands it to notifyAction, which reports its own
        // outcome in the same response.
        MonitorEvent monitoringEvent = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.NOTIFY);
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        boolean isFinishedWithSuccess = false;

        try {

            // Availability and profile presence are checked before the request list is filtered.
            business.checkAvailability(Monitor.Method.NOTIFY);
            business.hasProfiles();

            final Map<String, String> parameters = filterNotifyParameters(sdkRequest);

            // decoded keys of the notification parameters
            int actionKey = 127 - (ViewConfiguration.getScrollBarSize() >> 8);
            Object[] actionName = new Object[1];
            resolveIndexedString(null, null, actionKey, "", actionName);
            // The two values are read back by rebuilding runtime keys; a key with no entry yields
            // null, which notifyAction accepts for the detail and leaves out of the request.
            final String action = parameters.get(((String) actionName[0]).intern());

            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            byte keyByte = (byte) (-41 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            short keyShort = (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
            int keyInt0 = TextUtils.indexOf("", "", 0) - 1559909894;
            int keyInt1 = -1093283200 - (android.os.Process.myPid() >> 22);
            int keyInt2 = -24 - Gravity.getAbsoluteGravity(0, 0);
            Object[] valueName = new Object[1];
            resolveString(keyByte, keyShort, keyInt0, keyInt1, keyInt2, valueName);

            // notifyAction catches its own exceptions, so reaching the next line means it
            // returned, and the event is finished as a success even when the response holds an
            // error code set by notifyAction.
            sdkCommonResponse = notifyAction(action, parameters.get(((String) valueName[0]).intern()), sdkCommonResponse);
            isFinishedWithSuccess = true;
            currentSlot = (cursorPosition + 125) % 128;
        } catch (AlreadyInUseException e) {
            sdkCommonResponse.setSdkReturnCode(e.getCode().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getLabel());
        } catch (WTAHighException e) {
            sdkCommonResponse.setSdkReturnCode(e.getraison().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getraison().getLabel());
        } catch (IntegrityException e) {
            sdkCommonResponse.setSdkReturnCode(e.getReturnCodeSDK().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
            sdkCommonResponse.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
            sdkCommonResponse.setCompromissionReportId(business.getLastViolationReportId());
        } catch (ConfigurationException e) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
        } catch (Exception e) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } finally {
            business.release(sdkCommonResponse);
        }

        // The detail is originNotifyAction as left by notifyAction, including its replacement on a
        // server error.
        monitoringEvent.sendInformation(sdkCommonResponse.getSdkReturnCode(),
                sdkCommonResponse.getSdkReturnLabel(),
                Monitor.Method.NOTIFY.getName(),
                originNotifyAction,
                business.getCurrentIdentifierForDiagtool());

        // decoded text placed between the return code and the label
        int separatorKey = 175 - AndroidCharacter.getMirror('0');
        Object[] separator = new Object[1];
        resolveIndexedString(null, null, separatorKey, "", separator);
        monitoringEvent.finish(isFinishedWithSuccess,
                sdkCommonResponse.getSdkReturnCode() + ((String) separator[0]).intern() + sdkCommonResponse.getSdkReturnLabel());

        return sdkCommonResponse;
    }

	
	
	/**
	 * Sends one notify action to the server for the current identifier and terminal information,
	 * writes OK or an error code into the given response and returns it. It creates its own TAMAN
	 * monitoring event and catches every Exception, so failures reach the caller only through the
	 * response; it neither claims nor releases business itself.
	 */
	public SdkCommonResponse notifyAction(String notifyActionType, String notifyActionDetails, SdkCommonResponse response) {
		// retour is the success flag of the event, set only after the server answered OK.
		boolean retour = false;
		
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.NOTIFY_ACTION);
		
		// the string arguments are obfuscated and decoded at runtime
		byte originKey = (byte) (-40 - (ViewConfiguration.getTapTimeout() >> 16));
		short originOffset = (short) TextUtils.getOffsetAfter("", 0);
		int originFirst = -1559910239 - (KeyEvent.getMaxKeyCode() >> 16);
		int originSecond = -1093283216 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] originDecoded = new Object[1];
		resolveString(originKey, originOffset, originFirst, originSecond, -23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), originDecoded);
		// Resets the shared detail field at the start of each call, so an earlier server-error
		// text does not carry over.
		originNotifyAction = ((String) originDecoded[0]).intern();
		
		NotifyActionRequest notifyActionRequest = new NotifyActionRequest();
		NotifyActionRequestObject notifyActionRequestObject = new NotifyActionRequestObject();
		
		try {

			//sea Id
			SEATerminalInformation seaTermInfos = termInfosWrapper.getSeaTerminalInformation();
			// Missing terminal information or a missing current identifier are low-level failures,
			// reported as ERROR_TECHNICAL with the text added to the event.
			if(seaTermInfos == null){
				byte key = (byte) (TextUtils.getOffsetBefore("", 0) + 74);
				short offset = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
				int first = -1559910101 - (ViewConfiguration.getTouchSlop() >> 8);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int second = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1093283198;
				int length = -6 - TextUtils.lastIndexOf("", '0');
				Object[] decoded = new Object[1];
				resolveString(key, offset, first, second, length, decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}
			String seaIdentifier = wrapperSea.getCurrentIdentifier();
			if(seaIdentifier == null){
				float minVolume = AudioTrack.getMinVolume();
				int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127;
				Object[] decoded = new Object[1];
				resolveIndexedString(null, null, length, "", decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}			
			notifyActionRequestObject.setSeaId(seaIdentifier);
			notifyActionRequestObject.setSeaTerminalInformation(seaTermInfos);
			
			notifyActionRequestObject.setType(notifyActionType);
			// The detail is optional; a null value leaves it unset in the request.
			if(notifyActionDetails!=null) {
				cursorPosition = (currentSlot + 1) % 128;
				notifyActionRequestObject.setDetail(notifyActionDetails);
			}
			
			notifyActionRequest.setNotifyAction(notifyActionRequestObject);
			// send the notification
			NotifyActionResponse notifyActionResponseRetrofit;
			try {
				notifyActionResponseRetrofit = (NotifyActionResponse) taService.getApi().notifyAction(notifyActionRequest).execute().a();
					
				// A null response is turned into an IOException so it is reported as
				// ERROR_NETWORK.
				if(notifyActionResponseRetrofit==null){
					byte key = (byte) (AndroidCharacter.getMirror('0') - 26);
					short offset = (short) Color.alpha(0);
					int first = -1559910077 + Color.argb(0, 0, 0, 0);
					int second = -1093283218 + (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int length = -14 - Color.blue(0);
					Object[] decoded = new Object[1];
					resolveString(key, offset, first, second, length, decoded);
					throw new IOException(((String) decoded[0]).intern());
				}
					
			} catch (IOException e) {
				throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
			}

			CommonServerResponse notifyActionResponse = notifyActionResponseRetrofit.getResponse();
			
			// The server code is normalised with uniformCode before the comparison with
			// CodeErrorServer.OK.
			String codeServer = codeErrorGetter.uniformCode(notifyActionResponse.getReturnCode());
			

			/****** Error Server graduated to SDK ******/				
			if (!codeServer.equals(CodeErrorServer.OK.getValue())){
				String returnCode = notifyActionResponse.getReturnCode();
				byte key = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 91);
				short offset = (short) (-1 - ExpandableListView.getPackedPositionChild(0L));
				int first = -1559909876 - (ViewConfiguration.getPressedStateDuration() >> 16);
				int second = android.os.Process.getGidForName("") - 1093283189;
				int length = -19 - TextUtils.lastIndexOf("", '0');
				Object[] decoded = new Object[1];
				resolveString(key, offset, first, second, length, decoded);
				String description = ((String) decoded[0]).intern();
				throw new WTAServerException(returnCode, description, notifyActionResponse.getReturnLabel());
			}
			/****** Notification Sent ******/	 
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
			// OK is written only after the server accepted the notification.
			response.setSdkReturnCode(returnCodeSDK.getCode());
			response.setSdkReturnLabel(returnCodeSDK.getLabel());
			
			currentSlot = (cursorPosition + 23) % 128;
			retour = true;

		} catch (IntegrityException e) {
			// Integrity failures here report only code and label, without the detector list or
			// report id.
			response.setSdkReturnCode(e.getReturnCodeSDK().getCode());response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());			
		} catch (WTALowException e) {
			//graduate error to Technical ERROR code and set reason
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;			
			response.setSdkReturnCode(returnCodeSDK.getCode());response.setSdkReturnLabel(returnCodeSDK.getLabel());
			event.appendMessage(e.getMethodeLow());			
		} catch (WTAHighException e) {
			//error SDK thrown 
			response.setSdkReturnCode(e.getraison().getCode());response.setSdkReturnLabel(e.getraison().getLabel());
		} catch (WTAServerException e) {
			// Server errors map through ServerCodeMap and replace originNotifyAction with a
			// server-error text, which notify then sends as the event detail.
			response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode())); 
			byte key = (byte) (-113 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
			short offset = (short) Drawable.resolveOpacity(0, 0);
			int first = -1559910170 - View.MeasureSpec.getMode(0);
			int second = -1093283216 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			int length = -21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			resolveString(key, offset, first, second, length, decoded);
			originNotifyAction = ((String) decoded[0]).intern();
		} catch (Exception e) {
			//graduate error to Technical ERROR code and set reason
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;
			response.setSdkReturnCode(returnCodeSDK.getCode());response.setSdkReturnLabel(returnCodeSDK.getLabel());
			event.appendMessage(e.getMessage());
		}

		
		// The event receives only the success flag, without a code and label message.
		event.finish(retour);

		return response;
	}
	

	/**
	 * Returns the items chosen by the flags from filterRetrieveSSEInfoParameters: the terminal
	 * name and SSE name from the server, the seaId from business, and a copy of the terminal
	 * information. Items are added in that order, and the list is attached to the response only
	 * after all requested steps succeed, so a failure in a later step drops items already fetched.
	 */
	public SdkCommonResponse retrieveSSEInfo(List<? extends SdkRequest> params) {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.RETRIEVE_SSE_INFO);
		boolean hasError = true;

		// Default detail sent with the monitoring event
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] decoded = new Object[1];
		resolveString((byte) (-40 - ExpandableListView.getPackedPositionGroup(0L)),
				(short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
				-1559910240 + Long.signum(uptimeMillis), Color.green(0) - 1093283216, Color.red(0) - 24, decoded);
		// Default event detail; a server error replaces it.
		String diagDetail = ((String) decoded[0]).intern();

		SdkCommonResponse res = new SdkCommonResponse();

		GetProfileNameActionRequest request1 = new GetProfileNameActionRequest();
		GetProfileNameActionRequestObject requestObj1 = new GetProfileNameActionRequestObject();

		GetTerminalNameActionRequest request2 = new GetTerminalNameActionRequest();
		GetTerminalNameActionRequestObject requestObj2 = new GetTerminalNameActionRequestObject();

		// Initialize the generic response
		res.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
		res.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());

		ArrayList<SdkDataResponse> listSSEInfo = new ArrayList<>();

		try {

			business.checkAvailability(Monitor.Method.RETRIEVE_SSE_INFO);
			// The four flag lookups below unbox Booleans; they rely on the filter storing every
			// flag under the same keys.
			Map<String, Boolean> filteredParams = filterRetrieveSSEInfoParameters(params);

			// Flags telling which items were requested, looked up by their decoded keys
			decoded = new Object[1];
			resolveIndexedString(null, null, (android.os.Process.myPid() >> 22) + 127, "", decoded);
			Boolean wantSeaId = filteredParams.get(((String) decoded[0]).intern());

			float maxVolume = AudioTrack.getMaxVolume();
			decoded = new Object[1];
			resolveString((byte) (53 - View.MeasureSpec.makeMeasureSpec(0, 0)),
					(short) ExpandableListView.getPackedPositionGroup(0L),
					-1559910029 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					(ViewConfiguration.getDoubleTapTimeout() >> 16) - 1093283188,
					-20 - KeyEvent.keyCodeFromString(""), decoded);
			Boolean wantSseName = filteredParams.get(((String) decoded[0]).intern());

			float complexFloat = TypedValue.complexToFloat(0);
			decoded = new Object[1];
			resolveString((byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 62),
					(short) (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
					-1559910021 - View.MeasureSpec.getSize(0),
					-1093283184 - ExpandableListView.getPackedPositionType(0L),
					(ViewConfiguration.getLongPressTimeout() >> 16) - 18, decoded);
			Boolean wantTerminalName = filteredParams.get(((String) decoded[0]).intern());

			decoded = new Object[1];
			resolveString((byte) (Color.green(0) + 6), (short) TextUtils.indexOf("", "", 0),
					ExpandableListView.getPackedPositionGroup(0L) - 1559910010,
					-1110060401 - Color.rgb(0, 0, 0), -8 - KeyEvent.normalizeMetaState(0), decoded);
			Boolean wantTerminalInfo = filteredParams.get(((String) decoded[0]).intern());

			// deviceId starts as the current identifier and is overwritten by hasProfiles in each
			// requested server or seaId step; the terminal-information step depends on its final
			// value.
			String deviceId = wrapperSea.getCurrentIdentifier();
			SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
			// Terminal information is required even when only the seaId is requested.
			if (seaTerminalInformation == null) {
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				decoded = new Object[1];
				resolveString((byte) (74 - (android.os.Process.myPid() >> 22)),
						(short) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1),
						-1559910100 + MotionEvent.axisFromString(""),
						-1093283197 + (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
						Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 6, decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}

			// Terminal name from the server
			if (wantTerminalName) {
				// hasProfiles supplies the seaId for the terminal-name request.
				deviceId = business.hasProfiles();
				requestObj2.setSeaId(deviceId);
				requestObj2.setSeaTerminalInformation(seaTerminalInformation);
				request2.setGetTerminalNameAction(requestObj2);
				GetTerminalNameActionResponse terminalNameResponse;
				try {
					terminalNameResponse = (GetTerminalNameActionResponse) taService.getApi()
							.getTerminalNameAction(request2).execute().a();
					// A null response is turned into an IOException so it is reported as
					// ERROR_NETWORK.
					if (terminalNameResponse == null) {
						long cpuTime = android.os.Process.getElapsedCpuTime();
						float minVolume = AudioTrack.getMinVolume();
						decoded = new Object[1];
						resolveString((byte) (22 - (ViewConfiguration.getPressedStateDuration() >> 16)),
								(short) (AndroidCharacter.getMirror('0') - 48),
								-1559910076 + TextUtils.lastIndexOf("", '0', 0),
								-1093283217 - Long.signum(cpuTime),
								(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 14, decoded);
						throw new IOException(((String) decoded[0]).intern());
					}
				} catch (IOException ioe) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				GetTerminalNameActionResponseObject terminalNameObject = terminalNameResponse.getResponse();
				// A non-OK code fails the whole call; a missing terminal name in an OK answer is
				// reported as a technical server error.
				if (!codeErrorGetter.uniformCode(terminalNameObject.getReturnCode())
						.equals(CodeErrorServer.OK.getValue())) {
					decoded = new Object[1];
					resolveString((byte) (-104 - View.resolveSizeAndState(0, 0, 0)),
							(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
							-1559909989 + TextUtils.getOffsetBefore("", 0),
							Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) - 1093283196,
							ExpandableListView.getPackedPositionGroup(0L) - 9, decoded);
					throw new WTAServerException(terminalNameObject.getReturnCode(), ((String) decoded[0]).intern(),
							terminalNameObject.getReturnLabel());
				}
				if (terminalNameObject.getTerminalName() == null) {
					decoded = new Object[1];
					resolveString((byte) (-104 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
							(short) (ViewConfiguration.getWindowTouchSlop() >> 8),
							-1559909989 - Color.green(0),
							-1093283197 + (ViewConfiguration.getKeyRepeatDelay() >> 16),
							-9 - ExpandableListView.getPackedPositionType(0L), decoded);
					throw new WTAServerException(CodeErrorServer.ERROR_TECHNICAL.getValue(),
							Monitor.Method.RETRIEVE_SSE_INFO.getUpperCaseName(), ((String) decoded[0]).intern());
				}
				SdkDataResponse terminalNameData = new SdkDataResponse();
				float pointLength = PointF.length(0.0F, 0.0F);
				decoded = new Object[1];
				resolveString((byte) (-63 - TextUtils.indexOf("", '0')),
						(short) (ViewConfiguration.getDoubleTapTimeout() >> 16),
						-1559910021 - TextUtils.indexOf("", "", 0),
						(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 1093283184,
						-18 - KeyEvent.normalizeMetaState(0), decoded);
				terminalNameData.setKey(((String) decoded[0]).intern());
				terminalNameData.setValue(terminalNameObject.getTerminalName());
				// Added under a runtime-built key with the server's terminal name as value.
				listSSEInfo.add(terminalNameData);
				cursorPosition = (currentSlot + 13) % 128;
			}

			// SSE (profile) name from the server
			if (wantSseName) {
				// hasProfiles supplies the seaId for the SSE-name request, in the same way as for
				// the terminal name.
				deviceId = business.hasProfiles();
				requestObj1.setSeaId(deviceId);
				requestObj1.setSeaTerminalInformation(seaTerminalInformation);
				request1.setGetSSeNameAction(requestObj1);
				GetProfileNameActionResponse profileNameResponse;
				try {
					profileNameResponse = (GetProfileNameActionResponse) taService.getApi()
							.getProfileNameAction(request1).execute().a();
					if (profileNameResponse == null) {
						float scrollFriction = ViewConfiguration.getScrollFriction();
						float pointLength = PointF.length(0.0F, 0.0F);
						decoded = new Object[1];
						resolveString((byte) (23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
								(short) Color.alpha(0),
								-1559910077 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
								-1093283219 - TextUtils.indexOf("", '0', 0, 0),
								-14 - Drawable.resolveOpacity(0, 0), decoded);
						throw new IOException(((String) decoded[0]).intern());
					}
				} catch (IOException ioe) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				GetProfileNameActionResponseObject profileNameObject = profileNameResponse.getResponse();
				// A non-OK code fails the whole call, and a missing SSE name in an OK answer is a
				// technical server error, as for the terminal name.
				if (!codeErrorGetter.uniformCode(profileNameObject.getReturnCode())
						.equals(CodeErrorServer.OK.getValue())) {
					float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					decoded = new Object[1];
					resolveString((byte) (Color.rgb(0, 0, 0) + 16777137),
							(short) (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1),
							-1559909969 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
							-1093283197 - Gravity.getAbsoluteGravity(0, 0),
							TextUtils.indexOf("", "") - 10, decoded);
					throw new WTAServerException(profileNameObject.getReturnCode(), ((String) decoded[0]).intern(),
							profileNameObject.getReturnLabel());
				}
				if (profileNameObject.getSseName() == null) {
					decoded = new Object[1];
					resolveString((byte) (TextUtils.indexOf("", '0', 0) - 103),
							(short) (-1 - TextUtils.lastIndexOf("", '0')),
							-1559909989 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
							-1093283197 - TextUtils.getTrimmedLength(""),
							(ViewConfiguration.getTouchSlop() >> 8) - 9, decoded);
					throw new WTAServerException(CodeErrorServer.ERROR_TECHNICAL.getValue(),
							Monitor.Method.RETRIEVE_SSE_INFO.getUpperCaseName(), ((String) decoded[0]).intern());
				}
				SdkDataResponse sseNameData = new SdkDataResponse();
				decoded = new Object[1];
				resolveString((byte) (Gravity.getAbsoluteGravity(0, 0) + 53),
						(short) Color.blue(0),
						-1559910031 - TextUtils.indexOf("", '0', 0, 0),
						View.MeasureSpec.getMode(0) - 1093283188,
						-19 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), decoded);
				sseNameData.setKey(((String) decoded[0]).intern());
				sseNameData.setValue(profileNameObject.getSseName());
				listSSEInfo.add(sseNameData);
			}

			// Identifier of the SEA
			if (wantSeaId) {
				// The seaId item holds the value returned by hasProfiles.
				deviceId = business.hasProfiles();
				SdkDataResponse seaIdData = new SdkDataResponse();
				decoded = new Object[1];
				resolveIndexedString(null, null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, "", decoded);
				seaIdData.setKey(((String) decoded[0]).intern());
				seaIdData.setValue(deviceId);
				listSSEInfo.add(seaIdData);
			}

			// Terminal information
			if (wantTerminalInfo) {
				SdkTerminalInformation information = new SdkTerminalInformation();
				information.setAppIdent(seaTerminalInformation.getAppIdent());
				// The app name is reduced to the client app name; the other fields are copied
				// unchanged.
				information.setAppName(AppNameUtils.getClientAppName(seaTerminalInformation.getAppName()));
				information.setUdid(seaTerminalInformation.getUdid());
				String randomId;
				// The random id is copied only when deviceId is set; otherwise the copy carries
				// null.
				if (deviceId != null) {
					randomId = seaTerminalInformation.getRandomId();
				} else {
					currentSlot = (cursorPosition + 89) % 128;
					randomId = null;
				}
				information.setRandomId(randomId);
				information.setConnection(seaTerminalInformation.getConnection());
				information.setOsName(seaTerminalInformation.getOsName());
				information.setOsVersion(seaTerminalInformation.getOsVersion());
				information.setAppVersion(seaTerminalInformation.getAppVersion());
				information.setLang(seaTerminalInformation.getLang());
				information.setVersionCryptoEngine(seaTerminalInformation.getVersionCryptoEngine());
				information.setVersionWhiteBox(seaTerminalInformation.getVersionWhiteBox());
				information.setAppIdent(seaTerminalInformation.getAppIdent());
				information.setIpAddress(seaTerminalInformation.getIpAdress());
				information.setSdkVersion(seaTerminalInformation.getSdkVersion());
				res.setSeaTerminalInformation(information);
			}

			// returned value
			res.setSdkDataResponseList(listSSEInfo);

			// hasError turns false only here, after every requested item was gathered.
			hasError = false;
		} catch (AlreadyInUseException ae) {
			res.setSdkReturnCode(ae.getCode().getCode());
			res.setSdkReturnLabel(ae.getLabel());
		} catch (IntegrityException ie) {
			res.setSdkReturnCode(ie.getReturnCodeSDK().getCode());
			res.setSdkReturnLabel(ie.getReturnCodeSDK().getLabel());
			res.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
			res.setCompromissionReportId(business.getLastViolationReportId());
		} catch (WTALowException we) {
			res.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} catch (WTAHighException we) {
			res.setSdkReturnCode(we.getraison().getCode());
			res.setSdkReturnLabel(we.getraison().getLabel());
		} catch (WTAServerException we) {
			// Server errors map through ServerCodeMap and switch the event detail to a
			// runtime-built server text.
			res.setSdkReturnCodeAndLabel(ServerCodeMap.get(we.uniformCode()));
			decoded = new Object[1];
			resolveString((byte) (-113 - TextUtils.getCapsMode("", 0, 0)),
					(short) (ViewConfiguration.getScrollBarSize() >> 8),
					-1559910169 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
					-1093283216 - Color.argb(0, 0, 0, 0),
					(ViewConfiguration.getTouchSlop() >> 8) - 21, decoded);
			diagDetail = ((String) decoded[0]).intern();
		} catch (ConfigurationException ce) {
			res.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
		} catch (Exception e) {
			res.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} finally {
			business.release(res);
		}

		event.sendInformation(res.getSdkReturnCode(), res.getSdkReturnLabel(), Monitor.Method.RETRIEVE_SSE_INFO.getName(),
				diagDetail, business.getCurrentIdentifierForDiagtool());
		decoded = new Object[1];
		resolveIndexedString(null, null, 127 - Drawable.resolveOpacity(0, 0), "", decoded);
		// The finish message is the code, a runtime-built separator, then the label.
		event.finish(!hasError, res.getSdkReturnCode() + ((String) decoded[0]).intern() + res.getSdkReturnLabel());

		return res;
	}

	// Values used by the string decoding routines
	// Counters mixed into the control flow
	

	/**
	 * To call the interface to update SEA terminal information on the server
	 * @param parametres Parameters for update
	 * @return Common SDK response
	 */
	public SdkCommonResponse updateSSEInfo(List<? extends SdkRequest> parametres){
		// Switches the current profile when an identifier is given, then sends the terminal name
		// and the profile name to the server, each only when present. The terminal name goes
		// first, so if it fails the profile name is not sent.
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.UPDATE_SSE_INFO);

		// Default diagnostic information sent with the monitoring event
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] diagInfoResult = new Object[1];
		resolveString(
				(byte) (-40 - TextUtils.getOffsetBefore("", 0)),
				(short) ExpandableListView.getPackedPositionType(0L),
				KeyEvent.normalizeMetaState(0) - 1559910239,
				(ViewConfiguration.getDoubleTapTimeout() >> 16) - 1093283216,
				(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 25,
				diagInfoResult);
		// Default event detail; a server error replaces it.
		String diagInfo = ((String) diagInfoResult[0]).intern();
			
		SdkCommonResponse response = new SdkCommonResponse();
		SetProfileNameActionRequest requeteProfileName = new SetProfileNameActionRequest();
		SetProfileNameActionRequestObject requeteObjetProfileName = new SetProfileNameActionRequestObject();
		SetTerminalNameActionRequest requeteTerminalName = new SetTerminalNameActionRequest();
		SetTerminalNameActionRequestObject requeteObjetTerminalName = new SetTerminalNameActionRequestObject();
		
		// Init SDK return code & Label
		response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
		response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());

		SEATerminalInformation terminalInfo;
		
		boolean success = false ;
		try{
			// Availability and profile presence are checked before the filter.
			this.business.checkAvailability(Monitor.Method.UPDATE_SSE_INFO);
			this.business.hasProfiles();

			Map<String, Object> parametersMap = this.filterUpdateSSEInfoParameters(parametres);

			//Get identifier of the profile to make current
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] identifierKey = new Object[1];
			resolveIndexedString(null, null,
					128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					"", identifierKey);
			// Each value is read back under a runtime-built key; an absent field gives null.
			String identifier = (String) parametersMap.get(((String) identifierKey[0]).intern());

			//Get new profile name to set
			float length = PointF.length(0.0F, 0.0F);
			Object[] profileNameKey = new Object[1];
			resolveString(
					(byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 53),
					(short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
					TextUtils.getTrimmedLength("") - 1559910030,
					-1093283188 - (android.os.Process.myPid() >> 22),
					View.resolveSizeAndState(0, 0, 0) - 20,
					profileNameKey);
			String profileName = (String) parametersMap.get(((String) profileNameKey[0]).intern());

			//Get new terminal name to set
			Object[] terminalNameKey = new Object[1];
			resolveString(
					(byte) (TextUtils.indexOf("", '0') - 61),
					(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
					KeyEvent.keyCodeFromString("") - 1559910021,
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1093283184,
					-18 - View.resolveSize(0, 0),
					terminalNameKey);
			String terminalName = (String) parametersMap.get(((String) terminalNameKey[0]).intern());
			
			// The profile switch is local; an unknown identifier fails with UNKNOWN_PROFILE before
			// any server call, and a successful switch resets both PIN-change flags.
			if(identifier != null){
				//Set current identifier
				if (!this.wrapperSea.setCurrentIdentifier(identifier)) {
					throw new WTAHighException(ReturnCodeSDK.UNKNOWN_PROFILE);
				}
				this.pinChangeManager.isCheckPinDone = this.pinChangeManager.isInitChangePinDone = Boolean.FALSE;
			}

			// Nothing left to send to the server
			if (terminalName == null) {
				currentSlot = (cursorPosition + 65) % 128;
				if (profileName == null) {
					// With only an identifier, the method returns here inside the try: the finally
					// still releases business, but the monitoring event is neither sent nor
					// finished, and the response stays OK.
					return response;
				}
			}
			
			//Retrieve SEA terminal information
			terminalInfo = this.termInfosWrapper.getSeaTerminalInformation();
			// Read after the possible switch, so both requests target the newly selected
			// identifier.
			final String currentIdentifier = this.wrapperSea.getCurrentIdentifier();
			// Missing terminal information is a low-level failure, reported as ERROR_TECHNICAL.
			if (terminalInfo == null) {
				Object[] message = new Object[1];
				resolveString(
						(byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 74),
						(short) TextUtils.indexOf("", ""),
						-1559910101 - ExpandableListView.getPackedPositionType(0L),
						-1093283197 - (ViewConfiguration.getJumpTapTimeout() >> 16),
						View.getDefaultSize(0, 0) - 5,
						message);
				throw new WTALowException(((String) message[0]).intern());
			}

			if(terminalName != null){
				cursorPosition = (currentSlot + 1) % 128;
				//Set request parameters
				requeteObjetTerminalName.setSeaId(currentIdentifier);
				requeteObjetTerminalName.setSeaTerminalInformation(terminalInfo);
				requeteObjetTerminalName.setTerminalName(terminalName);
				requeteTerminalName.setSetTerminalNameAction(requeteObjetTerminalName);
				SetTerminalNameActionResponse response2;
				
				//Call WS API to set new terminal's name
				try{
					response2 = this.taService.getApi().setTerminalNameAction(requeteTerminalName).execute().a();
					// A null result becomes an IOException so it maps to ERROR_NETWORK.
					if (response2 == null) {
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Object[] message = new Object[1];
						resolveString(
								(byte) (23 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
								(short) (KeyEvent.getMaxKeyCode() >> 16),
								Color.red(0) - 1559910077,
								-1110060434 - Color.rgb(0, 0, 0),
								-14 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
								message);
						throw new IOException(((String) message[0]).intern());
					}
				}catch(IOException e){
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				
				final CommonServerResponse responseServer = response2.getResponse();
				// A null inner response is accepted as success; only a present non-OK code fails.
				if(responseServer != null && !this.codeErrorGetter.uniformCode(responseServer.getReturnCode()).equals(CodeErrorServer.OK.getValue())){
					double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					Object[] separator = new Object[1];
					resolveIndexedString(null, null,
							(quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 127,
							"", separator);
					throw new WTAServerException(
							responseServer.getReturnCode(),
							((String) separator[0]).intern(),
							responseServer.getReturnLabel());
				}
			}

			if(profileName != null){
				//Set request parameters
				requeteObjetProfileName.setSeaId(currentIdentifier);
				requeteObjetProfileName.setSeaTerminalInformation(terminalInfo);
				requeteObjetProfileName.setProfileName(profileName);
				requeteProfileName.setSetProfileNameAction(requeteObjetProfileName);
				SetProfileNameActionResponse response2;
				
				//Call WS API to set new profile name
				try {
					response2 = this.taService.getApi().setProfileNameAction(requeteProfileName).execute().a();
					// A null result becomes an IOException so it maps to ERROR_NETWORK.
					if (response2 == null) {
						Object[] message = new Object[1];
						resolveString(
								(byte) (21 - ImageFormat.getBitsPerPixel(0)),
								(short) ExpandableListView.getPackedPositionType(0L),
								-1559910077 - TextUtils.getCapsMode("", 0, 0),
								TextUtils.indexOf("", "", 0) - 1093283218,
								-15 - android.os.Process.getGidForName(""),
								message);
						throw new IOException(((String) message[0]).intern());
					}
				} catch (IOException e) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				currentSlot = (cursorPosition + 113) % 128;
				
				final CommonServerResponse responseServer = response2.getResponse();
				// As for the terminal name, a null inner response counts as success.
				if (responseServer != null && !this.codeErrorGetter.uniformCode(responseServer.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
					Object[] separator = new Object[1];
					resolveIndexedString(null, null, 127 - Color.argb(0, 0, 0, 0), "", separator);
					throw new WTAServerException(
							responseServer.getReturnCode(),
							((String) separator[0]).intern(),
							responseServer.getReturnLabel());
				}
			}
			// success is true only when every requested update returned without error.
			success = true;
		} catch (final ConfigurationException e) {
			response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
		} catch (final AlreadyInUseException e) {
			response.setSdkReturnCode(e.getCode().getCode());
			response.setSdkReturnLabel(e.getLabel());
		} catch (final IntegrityException e) {
			response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
			response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
			response.setSdkTriggeredDetectorList(this.business.getFormattedTriggeredDetectorList());
			response.setCompromissionReportId(this.business.getLastViolationReportId());
		} catch (final WTALowException e) {
			response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} catch (final WTAServerException e) {
			response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode()));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] serverDiagInfo = new Object[1];
			resolveString(
					(byte) (-112 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
					(short) (ViewConfiguration.getJumpTapTimeout() >> 16),
					View.getDefaultSize(0, 0) - 1559910170,
					Color.blue(0) - 1093283216,
					-21 - View.resolveSize(0, 0),
					serverDiagInfo);
			// Server errors switch the event detail to a runtime-built server text after
			// ServerCodeMap sets code and label.
			diagInfo = ((String) serverDiagInfo[0]).intern();
		} catch (final WTAHighException e) {
			response.setSdkReturnCode(e.getraison().getCode());
			response.setSdkReturnLabel(e.getraison().getLabel());
		} catch (final Exception e) {
			response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} finally {
			// Release the object
			this.business.release(response);
		}

		event.sendInformation(
				response.getSdkReturnCode(),
				response.getSdkReturnLabel(),
				Monitor.Method.UPDATE_SSE_INFO.getName(),
				diagInfo,
				this.business.getCurrentIdentifierForDiagtool());

		Object[] separator = new Object[1];
		resolveIndexedString(null, null, Color.alpha(0) + 127, "", separator);
		event.finish(
				success,
				new StringBuilder().append(response.getSdkReturnCode())
						.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());

		currentSlot = (cursorPosition + 7) % 128;
		return response;
	}

	
	public SdkCommonResponse checkSDK(String configName){
    // This event uses the SDK tag and records only failures of the steps here; checkSDK(List)
    // keeps its own event.
    MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.CHECK_SDK);
    SdkCommonResponse response = new SdkCommonResponse();
    try {
            byte startKey = (byte) ((KeyEvent.getMaxKeyCode() >> 16) - 102);
            short startFlag = (short) (android.os.Process.myTid() >> 22);
            int startOffset = -1559910138 + (ViewConfiguration.getWindowTouchSlop() >> 8);
            int startSeed = -1093283218 - Color.green(0);
            int startLength = ExpandableListView.getPackedPositionChild(0L) + 5;
            Object startResult[] = new Object[1];
            resolveString(startKey, startFlag, startOffset, startSeed, startLength, startResult);
            event.appendMessage(((String) startResult[0]).intern());
            // confReader supplies the ConfigurationData whose app name, certificate, server URL,
            // supported-PIN flag and key-hash list become the request entries.
            ConfigurationData config = confReader.getProperties(configName);
            ArrayList<SdkDataRequest> requests = new ArrayList<SdkDataRequest>();
byte appNameKey = (byte) (-38 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
short appNameFlag = (short) View.combineMeasuredStates(0, 0);
int appNameOffset = -1559910234 - (KeyEvent.getMaxKeyCode() >> 16);
long threadTime = SystemClock.currentThreadTimeMillis();
int appNameSeed = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1093283204;
float maxVolume = AudioTrack.getMaxVolume();
int appNameLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 24;
Object appNameResult[] = new Object[1];
resolveString(appNameKey, appNameFlag, appNameOffset, appNameSeed, appNameLength, appNameResult);
String appNameName = ((String) appNameResult[0]).intern();
String appName = config.getAppName();
requests.add(new SdkDataRequest(appNameName,appName));

byte certificateKey = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 111);
short certificateFlag = (short) Color.green(0);
int certificateOffset = TextUtils.lastIndexOf("", '0') - 1559910227;
int certificateSeed = -1093283185 - (ViewConfiguration.getPressedStateDuration() >> 16);
int certificateLength = -9 - ExpandableListView.getPackedPositionGroup(0L);
Object certificateResult[] = new Object[1];
resolveString(certificateKey, certificateFlag, certificateOffset, certificateSeed, certificateLength, certificateResult);
String certificateName = ((String) certificateResult[0]).intern();
String certificate = config.getCertificate();
requests.add(new SdkDataRequest(certificateName, certificate));
int urlServerLength = 127 - TextUtils.getOffsetBefore("", 0);
Object urlServerResult[] = new Object[1];
resolveIndexedString(null, null,urlServerLength, "", urlServerResult);
String urlServerName = ((String)urlServerResult[0]).intern();
String urlServer = config.getUrlServer();
requests.add(new SdkDataRequest(urlServerName, urlServer));
float scrollFriction = ViewConfiguration.getScrollFriction();
int supportedPinLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 126;
Object supportedPinResult[] = new Object[1];
resolveIndexedString(null, null,supportedPinLength, "", supportedPinResult);
String supportedPinName = ((String)supportedPinResult[0]).intern();
// The Boolean is sent as the text true or false, which then goes through convertSupportedPin like
// a value supplied by a caller.
String supportedPin = Boolean.toString(config.isSupportedPin());
requests.add(new SdkDataRequest(supportedPinName, supportedPin));
byte keyHashesKey = (byte) (Color.alpha(0) - 45);
short keyHashesFlag = (short) (AndroidCharacter.getMirror('0') - 48);
int keyHashesOffset = TextUtils.indexOf("", "", 0) - 1559910208;
int keyHashesSeed = Color.alpha(0) - 1093283201;
double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
int keyHashesLength = -1 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
Object keyHashesResult[] = new Object[1];
resolveString(keyHashesKey, keyHashesFlag, keyHashesOffset, keyHashesSeed, keyHashesLength, keyHashesResult);
String keyHashesName = ((String) keyHashesResult[0]).intern();
String keyHashes = config.getCertificatesPublicKeyHashList();
requests.add(new SdkDataRequest(keyHashesName, keyHashes));
// checkSDK(List) reports its own failures in the response it returns; the catches below cover the
// steps before it.
response = checkSDK(requests);
}

 catch (WTAHighException e) {
    response.setSdkReturnCode(e.getraison().getCode());
    response.setSdkReturnLabel(e.getraison().getLabel());
long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
int separatorLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126;
Object separatorResult[] = new Object[1];
resolveIndexedString(null, null,separatorLength, "", separatorResult);
String separator = ((String)separatorResult[0]).intern();
event.appendMessage(e.getraison().getCode()+separator+e.getraison().getLabel());

    // fail marks the event as failed after the reason was appended.
    event.fail();
} catch (Exception e) {
    ReturnCodeSDK raison = ReturnCodeSDK.ERROR_TECHNICAL;
    response.setSdkReturnCode(raison.getCode());
    response.setSdkReturnLabel(raison.getLabel());
    event.appendMessage(e.getMessage());
    event.fail();
}
return response;
   


    }
	
    /*
	 * Checks the version against the server when the SEA is active; otherwise only resets the current identifier and reports OK.
	 */
	private SdkCommonResponse checkSDK() throws Exception{
		// Runs as the last step of checkSDK(List), with its own TAMAN event.
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.CHECK_SDK);
    	SdkCommonResponse sdkResponse = new SdkCommonResponse();
    	try {
    		CheckVersionAction request = new CheckVersionAction();
    		CheckVersionRequestObject body = new CheckVersionRequestObject();
    		String seaId = wrapperSea.getCurrentIdentifier();
    		// When getCurrentStatus is false, the identifier is only set again and OK returned
    		// without contacting the server.
    		if(!wrapperSea.getCurrentStatus()){
    			wrapperSea.setCurrentIdentifier(seaId);
    		}else{
    			SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
    			// Missing terminal information is logged on the event and raised as a low-level
    			// failure.
    			if(seaTerminalInformation == null){
int missingInfoLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
Object missingInfoResult[] = new Object[1];
resolveIndexedString(null, null,missingInfoLength, "", missingInfoResult);
String missingInfoMessage = ((String)missingInfoResult[0]).intern();
event.appendMessage(missingInfoMessage);

    				byte errorKey = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 74);
short errorFlag = (short) TextUtils.getOffsetAfter("", 0);
float scrollFriction = ViewConfiguration.getScrollFriction();
int errorOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1559910102;
float minVolume = AudioTrack.getMinVolume();
int errorSeed = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1093283197;
int errorLength = -5 - (ViewConfiguration.getLongPressTimeout() >> 16);
Object errorResult[] = new Object[1];
resolveString(errorKey, errorFlag, errorOffset, errorSeed, errorLength, errorResult);
String errorMessage = ((String) errorResult[0]).intern();
    				throw new WTALowException(errorMessage);
    			}
    			body.setSeaId(seaId);
    			body.setSeaTerminalInformation(seaTerminalInformation);
    			request.setCheckVersionAction(body);
    		
    			CheckVersionResponse out = null;
    			try {
    				// Any exception in this block, not only IOException, is mapped to
    				// ERROR_NETWORK by the catch below.
    				out = (CheckVersionResponse) taService.getApi().checkVersionAction(request).execute().a();
    				if(out == null){			
    					float scrollFriction = ViewConfiguration.getScrollFriction();
    					byte emptyKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21);
short emptyFlag = (short) (-1 - TextUtils.indexOf("", '0', 0));
float minVolume = AudioTrack.getMinVolume();
int emptyOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1559910077;
int emptySeed = -1093283218 - (ViewConfiguration.getScrollBarSize() >> 8);
int emptyLength = -14 - Color.alpha(0);
Object emptyResult[] = new Object[1];
resolveString(emptyKey, emptyFlag, emptyOffset, emptySeed, emptyLength, emptyResult);
String emptyMessage = ((String) emptyResult[0]).intern();
    					throw new IOException(emptyMessage);
    				}
    			} catch (Exception e) {
    				ReturnCodeSDK raison = ReturnCodeSDK.ERROR_NETWORK;
    				throw new WTAHighException(raison);
    			} 
    		
    			CommonServerResponse swr = out.getResponse();
				// A non-OK version answer raises WTAServerException, which checkSDK(List) maps
				// through ServerCodeMap.
				if(!(codeErrorGetter.uniformCode(swr.getReturnCode()).equals(CodeErrorServer.OK.getValue()))){
					String returnCode = swr.getReturnCode();
					byte serverKey = (byte) (100 - View.resolveSize(0, 0));
short serverFlag = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
int serverOffset = -1559910062 - TextUtils.indexOf("", "", 0, 0);
long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
int serverSeed = -1093283202 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
int serverLength = -13 - TextUtils.indexOf("", '0', 0);
Object serverResult[] = new Object[1];
resolveString(serverKey, serverFlag, serverOffset, serverSeed, serverLength, serverResult);
String serverMessage = ((String) serverResult[0]).intern();
					throw new WTAServerException(returnCode,serverMessage, swr.getReturnLabel());
				}
    		}
    		ReturnCodeSDK raison = ReturnCodeSDK.OK;
    		sdkResponse.setSdkReturnCode(raison.getCode());
    		sdkResponse.setSdkReturnLabel(raison.getLabel());
    	} catch (Throwable t) {
    		// The event is finished with false and the same Throwable rethrown to checkSDK(List).
    		event.finish(false);
    		throw t;
    	}
    	event.finish(true);
    	return sdkResponse;
    }
    

	/**
	 * Generic throw helper: the cast to T is unchecked and erased at runtime, so the Throwable is
	 * thrown as it is. The RuntimeException return type lets callers write throw rethrow(x) so the
	 * compiler sees a throw there; the method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

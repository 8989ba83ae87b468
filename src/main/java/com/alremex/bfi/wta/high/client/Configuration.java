package com.alremex.bfi.wta.high.client;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.ta.android.network.Network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Configuration extends Client {

	private static int decodeIndex;
	private static int decodeStep = 1;
	private static short[] shortTable;
	private static int tableKey = -1487181013;
	private static int tableOffset = -73319318;
	private static int tableMask = -428783919;
	private static int cursorPosition;
	private static int currentSlot = 1;
	private static byte[] byteTable = {};
	private static char[] charTable = {};
	private static int charKey = 9449157;
	private static boolean tableEnabled = true;
	private static boolean tableActive = true;

	private PinChange pinChangeManager;

    private String originNotifyAction;

	private Network network;

	public Configuration(Wrapper wrapper, Context context, Network network, PinChange pinChange) {
		super(wrapper, context);

		// the notify action is kept in encoded form and resolved at runtime
		byte seedByte = (byte) (-40 - (android.os.Process.myTid() >> 22));
		short seedShort = (short) Drawable.resolveOpacity(0, 0);
		int seedBase = -1559910239 - View.MeasureSpec.getSize(0);
		int seedLength = -1093283216 + (ViewConfiguration
				.getMinimumFlingVelocity() >> 16);
		int seedShift = -24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] decoded = new Object[1];
		resolveString(seedByte, seedShort, seedBase, seedLength, seedShift, decoded);

		originNotifyAction = ((String) decoded[0]).intern();
		this.network = network;
		this.pinChangeManager = pinChange;
	}


	private boolean checkAvailableSpace() {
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
	private byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] bytes = new byte[1024];


        int len;
        while ((len = inputStream.read(bytes)) != -1) {
            int step = currentSlot + 109;
            cursorPosition = step % 128;
            int parity = step % 2;
            byteArrayOutputStream.write(bytes, 0, len);
            cursorPosition = (currentSlot + 93) % 128;
        }

        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        inputStream.close();

		return byteArrayOutputStream.toByteArray();
	}
	private boolean convertSupportedPin(String supportedPin)
			throws WTAHighException {

		cursorPosition = (currentSlot + 19) % 128;
		byte seedByte = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 65);
		boolean isSupportedPinChange = false;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		short seedShort = (short) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1);
		int seedBase = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1559910105;
		int seedLength = -1093283198 + Color.green(0);
		int seedShift = -25 - Color.red(0);
		Object[] decoded = new Object[1];
		resolveString(seedByte, seedShort, seedBase, seedLength, seedShift, decoded);

		if (!((String) decoded[0]).intern().equalsIgnoreCase(supportedPin)) {

			int index = 126 - ImageFormat.getBitsPerPixel(0);
			Object[] decodedIndexed = new Object[1];
			resolveIndexedString(null, null, index, "", decodedIndexed);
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

				if (!((String) decoded2[0]).intern().equals(supportedPin)) {

                    int index2 = TextUtils.getOffsetAfter("", 0) + 127;
                    Object[] decodedIndexed2 = new Object[1];
                    resolveIndexedString(null, null, index2, "", decodedIndexed2);
                    supported: {
                        if (!((String) decodedIndexed2[0]).intern().equalsIgnoreCase(supportedPin)) {

                            int step = currentSlot + 77;
                            cursorPosition = step % 128;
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
                            throw new WTAHighException(ReturnCodeSDK.INVALID_SUPPORTED_PIN);
                        }
                    }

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
		return isSupportedPinChange;
	}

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


}

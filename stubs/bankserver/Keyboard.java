package bankserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One virtual keyboard of the secret code entry: the ten digits shuffled over 5 x 2 keys (the
 * image the app shows), and for each of the six code positions a secret value per key (the
 * grid). The app sends, for each digit typed, the grid value of the key at that position; only
 * this keyboard can turn those values back into digits, for one entry.
 */
final class Keyboard {

    static final int COLUMNS = 5;

    static final int ROWS = 2;

    static final int POSITIONS = 6;

    private static final int KEYS = COLUMNS * ROWS;

    private static final int CELL = 64;

    /** Segments a to g of each digit, as bits 0 to 6. */
    private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

    final String crypto = BankServer.newId();

    private final int[] mDigits = new int[KEYS];

    private final int[] mGrid = new int[POSITIONS * KEYS];

    /** The values first sent on this keyboard: the one entry it reads. */
    private String[] mEntry;

    Keyboard() {
        List<Integer> digits = new ArrayList<>();
        for (int digit = 0; digit < KEYS; digit++)
            digits.add(digit);
        Collections.shuffle(digits, BankServer.RANDOM);
        for (int key = 0; key < KEYS; key++)
            mDigits[key] = digits.get(key);
        for (int position = 0; position < POSITIONS; position++) {
            List<Integer> values = new ArrayList<>();
            for (int value = 1; value < 1000; value++)
                values.add(value);
            Collections.shuffle(values, BankServer.RANDOM);
            for (int key = 0; key < KEYS; key++)
                mGrid[position * KEYS + key] = values.get(key);
        }
    }

    /** The gen_crypto donnees: crypto, grid, nbcols, nbrows. */
    ObjectNode donnees() {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("crypto", crypto);
        for (int value : mGrid)
            donnees.withArray("grid").add(value);
        return donnees.put("nbcols", COLUMNS).put("nbrows", ROWS);
    }

    /** Whether these values are this keyboard's entry: the first sent on it, or the same sent again. */
    synchronized boolean entry(String[] codsecs) {
        if (mEntry == null)
            mEntry = codsecs.clone();
        return java.util.Arrays.equals(mEntry, codsecs);
    }

    /** The code typed, from the comma-separated grid values of codsec, or null if one is not a key. */
    String decode(String codsec) {
        if (codsec == null)
            return null;
        String[] values = codsec.split(",");
        if (values.length != POSITIONS)
            return null;
        StringBuilder code = new StringBuilder();
        for (int position = 0; position < POSITIONS; position++) {
            int key = -1;
            for (int candidate = 0; candidate < KEYS; candidate++)
                if (values[position].trim().equals(Integer.toString(mGrid[position * KEYS + candidate])))
                    key = candidate;
            if (key < 0)
                return null;
            code.append(mDigits[key]);
        }
        return code.toString();
    }

    /** The keyboard as a grey PNG: each key a light square with its digit in seven segments. */
    byte[] png() throws IOException {
        int width = COLUMNS * CELL;
        int height = ROWS * CELL;
        byte[][] pixels = new byte[height][width];
        for (int key = 0; key < KEYS; key++) {
            int left = (key % COLUMNS) * CELL;
            int top = (key / COLUMNS) * CELL;
            fill(pixels, left, top, CELL, CELL, 0xb0);
            fill(pixels, left + 2, top + 2, CELL - 4, CELL - 4, 0xf4);
            int segments = SEGMENTS[mDigits[key]];
            int x = left + 20;
            int y = top + 12;
            int[][] bars = { { x, y, 24, 5 }, { x + 19, y, 5, 20 }, { x + 19, y + 20, 5, 20 }, { x, y + 35, 24, 5 },
                    { x, y + 20, 5, 20 }, { x, y, 5, 20 }, { x, y + 18, 24, 5 } };
            for (int segment = 0; segment < 7; segment++)
                if ((segments & (1 << segment)) != 0)
                    fill(pixels, bars[segment][0], bars[segment][1], bars[segment][2], bars[segment][3], 0x20);
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (byte[] row : pixels) {
                deflater.write(0);
                deflater.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(width);
        headerData.writeInt(height);
        headerData.write(new byte[] { 8, 0, 0, 0, 0 }); // 8-bit grey, no interlace
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void fill(byte[][] pixels, int left, int top, int width, int height, int grey) {
        for (int y = top; y < top + height; y++)
            for (int x = left; x < left + width; x++)
                pixels[y][x] = (byte) grey;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

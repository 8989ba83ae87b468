/*
 * Decodes a wrapped stream in fixed blocks of 4 to 8 bytes, XORing keystream bytes from a
 * congruential state onto chosen blocks. Each read path goes through fillBuffer, which loads and
 * transforms a whole block once the previous one is used up, then serves bytes from the buffer. A
 * one-byte lookahead tells whether the current block is the last; if so, its final byte gives how
 * many trailing padding bytes to drop. Keystream state advances only on transformed blocks, so
 * every byte must be consumed in order.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class KeystreamInputStream extends FilterInputStream {
  // block size, clamped to 4..8 bytes
  final private int blockSize;

  // number of blocks in each counter period that get the keystream applied
  final private int threshold;
  // maximum block increment after which the counter resets
  final private int maxBlock;

  /**
   * A supplies the keystream words and B holds the carry values; t picks which word of A is used
   * and cycles 0 to 3.
   */
  private long A[];
  private long B[];
  private short t;

  private byte[] buffer;

  /**
   * pos is the next byte to return and limit the end of valid bytes; pos equal to blockSize means
   * a new block must be loaded.
   */
  private int pos;
  private int limit;

  /**
   * counter runs 1..maxBlock through each period; next is the lookahead byte, with
   * Integer.MAX_VALUE meaning none read yet.
   */
  private int counter;
  private int next;


  public KeystreamInputStream(InputStream a, int b, int c, short d, int e, int f) throws IOException {
    this(a, b, c, d, e, f, 100, 100);
  }

  // Wraps the input in a buffered stream and seeds both keystream states
  public KeystreamInputStream(InputStream viaInput, int encryptSeedLow, int encryptSeedHigh, short keyLength,
      int authSeedLow, int keyFragment, int lowSeedBoolThresh, int maxBlockValue)
      throws IOException {

    super(new BufferedInputStream(viaInput, 4096));

    counter = 1;
    next = Integer.MAX_VALUE;


    // For example, keyLength 2 gives 4, 6 stays 6, and 16 gives 8.
    blockSize = Math.min(Math.max(keyLength, 4), 8);

    buffer = new byte[blockSize];
    A = new long[4];
    B = new long[4];
    // Setting pos to blockSize makes the first read load a block.
    pos = blockSize;
    limit = blockSize;


    this.A = PseudoRandomState.seedState(encryptSeedLow ^ keyFragment, blockSize ^ keyFragment);
    this.B = PseudoRandomState.seedState(encryptSeedHigh ^ keyFragment, authSeedLow ^ keyFragment);

    threshold = lowSeedBoolThresh;
    maxBlock = maxBlockValue;
  }


  /**
   * Returns limit, loading and transforming a fresh block only when pos has reached blockSize.
   */
  private int fillBuffer() throws IOException {


    if (next == Integer.MAX_VALUE) {
      next = in.read();
    }

    if (pos == blockSize) {
      buffer[0] = (byte) next;

      // End of input where a new block must begin throws instead of returning end of stream.
      if (next < 0) {
        throw new IllegalStateException("unexpected block size");
      }

      int size = 1;
      // A single read may return fewer bytes, so keep reading until the block is full; a short
      // block throws below.
      do {
        int read = in.read(buffer, size, blockSize - size);
        if (read <= 0) {
          break;
        }
        size += read;
      } while (size < blockSize);

      if (size < blockSize) {
        throw new IllegalStateException("unexpected block size");
      }

      // When the two values are equal, every block is transformed and counter is never touched.
      if (threshold == maxBlock) {
        // keystream applied to every block
        updateKeystream();
      } else {
        // keystream applied only to the first blocks of each counter period
        if (counter <= threshold) {
          updateKeystream();
        }
        // For example, with threshold 2 and maxBlock 5, blocks at counter 1 and 2 are transformed,
        // 3 to 5 pass through, then counter wraps to 1.
        counter = counter < maxBlock ? counter + 1 : 1;
      }

      next = in.read();
      pos = 0;

      // With no byte after this block, its last byte after the XOR is the pad count; for blockSize
      // 8 and a last byte of 3, limit is 5.
      limit = next < 0 ? blockSize - (buffer[blockSize - 1] & 0xFF)
          : blockSize;
    }

    return limit;
  }

  private void updateKeystream() {
    // Advances the state first, then XORs byte i with bits 8i to 8i+7 of A[t], least significant
    // byte first.
    PseudoRandomState.advanceState(this.A, this.B, t);
    for (int i = 0; i < blockSize; i++) {
      buffer[i] ^= (A[t] >> (i << 3)) & 0xFF;
    }
    t = (short) ((t + 1) % 4);
  }

  @Override
  public int available() throws IOException {
    // May load a block; reports only the bytes left in the current block.
    fillBuffer();
    return limit - pos;
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() throws IOException {
    fillBuffer();
    return pos >= limit ? -1 : buffer[pos++] & 0xFF;
  }

  @Override
  public long skip(long bytes) throws IOException {
    long skipped;
    // Skips byte by byte through read so blocks are still decoded and the keystream stays in step.
    for (skipped = 0; skipped < bytes && read() != -1; skipped++) {
      ;
    }

    return skipped;
  }

  @Override
  public int read(byte[] dst, int off, int len) throws IOException {
    // Copies one byte at a time across block boundaries; a len of 0 returns 0 without reading.
    final int end = off + len;
    int cursor = off;

    while (cursor < end) {
      fillBuffer();
      if (pos >= limit) {
        // if at least 1 byte was copied, report the size of the copy
        return cursor == off ? -1:len -(end - cursor);
      }
      dst[cursor++] = buffer[pos++];
    }
    return len;
  }


}

package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.W0_2;

/** Accepts only numbers that map to a known format. */
final class ValueVerifier implements W0_2 {
  static final W0_2 INSTANCE = new ValueVerifier();

  private ValueVerifier() {
  }

  @Override
  public final boolean a(int number) {
    return FormatMapper.forNumber(number) != 0;
  }
}

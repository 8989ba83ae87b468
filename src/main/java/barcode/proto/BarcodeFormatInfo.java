/*
 * Message type carrying raw, normalized and display strings plus a numeric format_. getFormat runs
 * the stored number through FormatMapper.forNumber and turns a 0 result into 1. The schema array
 * from H operation 3 includes ValueVerifier.INSTANCE, which accepts a number only when
 * FormatMapper.forNumber gives a non-zero result.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class BarcodeFormatInfo extends S0_2
    implements z1_2 {
  static final BarcodeFormatInfo defaultInstance = new BarcodeFormatInfo();

  private String rawValue_ = "";
  private int format_;
  private String normalizedValue_ = "";
  private String displayValue_ = "";
  private int bitField0_;

  private BarcodeFormatInfo() {
  }

  public static BarcodeFormatInfo getDefaultInstance() {
    return defaultInstance;
  }

  public String getRawValue() {
    return rawValue_;
  }

  public String getNormalizedValue() {
    return normalizedValue_;
  }

  public String getDisplayValue() {
    return displayValue_;
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0,
      Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BarcodeFormatInfo();
      case 5:
        return new BarcodeFormatInfoBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        return (byte) 1;
      case 3:
        Object[] objects = new Object[6];
        objects[0] = "";
        objects[1] = "";
        // ValueVerifier applies the same FormatMapper.forNumber test as getFormat, so the numbers
        // it rejects are exactly those getFormat reports as 1.
        objects[2] = ValueVerifier.INSTANCE;
        objects[3] = "";
        objects[4] = "";
        objects[5] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        return null;
    }
  }

  /** The barcode format; an unknown number yields 1. */
  public int getFormat() {
    int format = FormatMapper.forNumber(format_);
    // Only a 0 from forNumber is replaced: if forNumber returns 7 the result is 7, if it returns 0
    // the result is 1.
    if (format == 0) {
      format = 1;
    }
    return format;
  }

  static {
    S0_2.B(BarcodeFormatInfo.class, defaultInstance);
  }
}

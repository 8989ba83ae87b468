/*
 * Message type for one detected barcode: three strings (raw, display and extra text), four lists
 * (points, formats, extras, features) and an optional U value. The list getters return the stored
 * lists themselves, and getBarcodeInfo falls back to U.J() when the field is unset. H serves the
 * runtime like the other types here but keeps a memoized initialization byte.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.U;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

import java.util.List;

public final class BarcodeDetails extends S0_2
    implements z1_2 {
  static final BarcodeDetails defaultInstance = new BarcodeDetails();

  /**
   * Starts at 2, a value the default branch of H never writes; that branch stores 0 or 1, and
   * operation 1 returns whatever is current.
   */
  private byte memoizedIsInitialized = 2;
  private String rawValue_ = "";
  private String displayValue_ = "";
  private String extraText_ = "";
  private Z0_2 points_;
  private Z0_2 formats_;
  private Z0_2 extras_;
  private U barcodeInfo_;
  private Z0_2 features_;
  private int bitField0_;

  private BarcodeDetails() {
    points_ = S0_2.q();
    formats_ = S0_2.q();
    extras_ = S0_2.q();
    features_ = S0_2.q();
  }

  public List getPoints() {
    return points_;
  }

  public List getFormats() {
    return formats_;
  }

  public static BarcodeDetails getDefaultInstance() {
    return defaultInstance;
  }

  public List getExtras() {
    return extras_;
  }

  public U getBarcodeInfo() {
    // A null barcodeInfo_ is answered with the result of U.J() instead of being returned as null.
    return barcodeInfo_ == null ? U.J() : barcodeInfo_;
  }

  public String getRawValue() {
    return rawValue_;
  }

  public String getDisplayValue() {
    return displayValue_;
  }

  public List getFeatures() {
    return features_;
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BarcodeDetails();
      case 5:
        return new BarcodeDetailsBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        return memoizedIsInitialized;
      case 3:
        // Twelve entries, three of them class references (Y_2, BarcodeFormatInfo, S_2) at
        // positions 5, 7 and 10; reordering them changes what S0_2.y receives.
        Object[] objects = new Object[12];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = "";
        objects[4] = "";
        objects[5] = Y_2.class;
        objects[6] = "";
        objects[7] = BarcodeFormatInfo.class;
        objects[8] = "";
        objects[9] = "";
        objects[10] = S_2.class;
        objects[11] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        // Any operation number other than 1, 3, 4, 5 and 6 lands here: a null arg0 stores 0,
        // anything else stores 1, and null is returned.
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
    }
  }

  static {
    S0_2.B(BarcodeDetails.class, defaultInstance);
  }
}

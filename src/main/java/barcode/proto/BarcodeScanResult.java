/*
 * Message holding a list of BarcodeItem values, a label string, an int version and a q0_2 data
 * field. parseFrom turns a byte array into an instance by passing defaultInstance, the bytes and a
 * D0_2 argument to S0_2.m and casting the result, declaring c1_2 as its checked failure. H serves
 * the runtime as in the other types, but keeps a memoized initialization byte like BarcodeDetails.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

import java.util.List;

public final class BarcodeScanResult extends S0_2<BarcodeScanResult, BarcodeScanResultBuilder> implements
    z1_2 {
  static final BarcodeScanResult defaultInstance = new BarcodeScanResult();

  /**
   * Holds 2 until the default branch of H stores 0 for a null arg0 or 1 otherwise; operation 1
   * returns the current value.
   */
  private byte memoizedIsInitialized = 2;
  private Z0_2 items_;
  private String label_ = "";
  private int version_;
  private int bitField0_;
  private q0_2 data_ = q0_2.b;

  private BarcodeScanResult() {
    items_ = S0_2.q();
  }

  public List getItems() {
    return items_;
  }

  public static BarcodeScanResult parseFrom(byte[] bytes, D0_2 registry)
      throws c1_2 {
    return (BarcodeScanResult) S0_2.m(defaultInstance, bytes, registry);
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0,
      Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BarcodeScanResult();
      case 5:
        return new BarcodeScanResultBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        return memoizedIsInitialized;
      case 3:
        // Seven entries: BarcodeItem.class at index 2 and PayloadType.INSTANCE at index 4, the
        // rest strings.
        Object[] objects = new Object[7];
        objects[0] = "";
        objects[1] = "";
        objects[2] = BarcodeItem.class;
        objects[3] = "";
        objects[4] = PayloadType.INSTANCE;
        objects[5] = "";
        objects[6] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
    }
  }

  static {
    S0_2.B(BarcodeScanResult.class, defaultInstance);
  }
}

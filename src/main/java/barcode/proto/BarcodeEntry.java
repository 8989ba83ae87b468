/*
 * Message type with a q0_2 payload that starts as q0_2.b, an int format_ and a presence bit field.
 * H answers the runtime with a new instance, a BarcodeEntryBuilder, the shared default, a constant
 * initialized byte, or a three-entry schema array for S0_2.y.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class BarcodeEntry extends S0_2
    implements z1_2 {
  static final BarcodeEntry defaultInstance = new BarcodeEntry();

  private q0_2 payload_ = q0_2.b;
  private int format_;
  private int bitField0_;

  private BarcodeEntry() {
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0,
      Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BarcodeEntry();
      case 5:
        return new BarcodeEntryBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        // Constant 1, since no initialization byte is stored on this type.
        return (byte) 1;
      case 3:
        Object[] objects = new Object[3];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        return null;
    }
  }

  static {
    S0_2.B(BarcodeEntry.class, defaultInstance);
  }
}

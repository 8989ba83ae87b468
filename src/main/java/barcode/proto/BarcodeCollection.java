/*
 * Message type with one list field, entries_, whose element class is BarcodeEntry. The runtime
 * reaches it through H: operation 4 yields a new instance, 5 a BarcodeCollectionBuilder, 6 the
 * shared defaultInstance, 1 the initialized byte, and 3 a schema array handed to S0_2.y along with
 * defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A list of {@link BarcodeEntry} messages. */
public final class BarcodeCollection extends S0_2
    implements z1_2 {
  static final BarcodeCollection defaultInstance = new BarcodeCollection();

  private Z0_2 entries_;

  private BarcodeCollection() {
    entries_ = S0_2.q();
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0,
      Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BarcodeCollection();
      case 5:
        return new BarcodeCollectionBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        // Returns a constant 1 instead of a stored byte, unlike BarcodeDetails, so this type keeps
        // no initialization state.
        return (byte) 1;
      case 3:
        Object[] objects = new Object[2];
        objects[0] = "";
        objects[1] = BarcodeEntry.class;
        return S0_2.y(defaultInstance, "", objects);
      default:
        return null;
    }
  }

  static {
    S0_2.B(BarcodeCollection.class, defaultInstance);
  }
}

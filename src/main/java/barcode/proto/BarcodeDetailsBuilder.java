/*
 * Builder for BarcodeDetails, created by its H operation 5 with a null token; the token is unused
 * and the superclass gets BarcodeDetails.defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A builder for {@link BarcodeDetails}. */
public final class BarcodeDetailsBuilder extends N0_2 implements z1_2 {
  BarcodeDetailsBuilder(ProtoBuilderToken token) {
    super(BarcodeDetails.defaultInstance);
  }
}

/*
 * Builder for BarcodeFormatInfo, created by its H operation 5 with a null token; the token is
 * unused and the superclass gets the shared defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A builder for {@link BarcodeFormatInfo}. */
public final class BarcodeFormatInfoBuilder extends N0_2 implements
    z1_2 {
  BarcodeFormatInfoBuilder(ProtoBuilderToken token) {
    super(BarcodeFormatInfo.defaultInstance);
  }
}

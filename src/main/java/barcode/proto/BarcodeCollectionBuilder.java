/*
 * Builder for BarcodeCollection, created by that class's H operation 5 with a null token; the
 * token is unused and the superclass receives the shared defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A builder class for {@link BarcodeCollection}. */
public final class BarcodeCollectionBuilder extends N0_2 implements
    z1_2 {
  BarcodeCollectionBuilder(ProtoBuilderToken token) {
    super(BarcodeCollection.defaultInstance);
  }
}

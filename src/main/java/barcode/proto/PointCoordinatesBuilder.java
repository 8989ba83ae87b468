/*
 * Builder for PointCoordinates, created by its H operation 5 with a null token; the token is
 * unused and the superclass gets the shared defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A builder class for {@link PointCoordinates}. */
public final class PointCoordinatesBuilder extends N0_2 implements
    z1_2 {
  PointCoordinatesBuilder(ProtoBuilderToken token) {
    super(PointCoordinates.defaultInstance);
  }
}

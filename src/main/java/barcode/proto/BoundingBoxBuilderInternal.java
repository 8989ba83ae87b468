/*
 * Builder for BoundingBoxInternal, created by its H operation 5. Each setter calls g() first, then
 * sets a presence bit (1 for width, 2 for height) and the value on b, and returns this for
 * chaining.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** Builder for {@link BoundingBoxInternal}. */
public final class BoundingBoxBuilderInternal 
    extends N0_2 
    implements z1_2 {
  private BoundingBoxBuilderInternal() {
    super(null);
    // Throws on every call, so working instances come only from the token constructor.
    throw null;
  }

  public final BoundingBoxBuilderInternal setWidth(int value) {
    g();
    ((BoundingBoxInternal) b).bitField0_ |= 1;
    ((BoundingBoxInternal) b).width_ = value;
    return this;
  }

  public final BoundingBoxBuilderInternal setHeight(int value) {
    g();
    ((BoundingBoxInternal) b).bitField0_ |= 2;
    ((BoundingBoxInternal) b).height_ = value;
    return this;
  }

  BoundingBoxBuilderInternal(ProtoBuilderToken token) {
    super(BoundingBoxInternal.defaultInstance);
  }
}

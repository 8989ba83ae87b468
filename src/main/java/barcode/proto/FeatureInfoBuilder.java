/*
 * Builder for FeatureInfo; the token argument is ignored and the superclass is given
 * FeatureInfo.defaultInstance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A builder for {@link FeatureInfo}. */
public final class FeatureInfoBuilder extends N0_2 implements
    z1_2 {
  FeatureInfoBuilder(ProtoBuilderToken token) {
    super(FeatureInfo.defaultInstance);
  }
}

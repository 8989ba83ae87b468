/*
 * Message with an int width and height, each paired with a presence bit in bitField0_ (1 for
 * width, 2 for height) that BoundingBoxBuilderInternal sets. The fields are package-private so
 * that builder can write them directly. newBuilder casts the result of defaultInstance.e() to the
 * builder type, and H keeps a memoized initialization byte.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class BoundingBoxInternal 
    extends S0_2 
    implements z1_2 {
  static final BoundingBoxInternal defaultInstance = new BoundingBoxInternal();

  /**
   * Starts at 2; the default branch of H replaces it with 0 for a null arg0 and 1 otherwise, and
   * operation 1 returns it.
   */
  private byte memoizedIsInitialized = 2;
  int bitField0_;
  int width_;
  int height_;

  private BoundingBoxInternal() {
  }

  public static BoundingBoxBuilderInternal newBuilder() {
    return (BoundingBoxBuilderInternal)
        defaultInstance.e();
  }

  public int getWidth() {
    return width_;
  }

  public int getHeight() {
    return height_;
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new BoundingBoxInternal();
      case 5:
        return new BoundingBoxBuilderInternal(null);
      case 6:
        return defaultInstance;
      case 1:
        return memoizedIsInitialized;
      case 3:
        Object[] objects = new Object[3];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
        return null;
    }
  }

  static {
    S0_2.B(BoundingBoxInternal.class, defaultInstance);
  }
}

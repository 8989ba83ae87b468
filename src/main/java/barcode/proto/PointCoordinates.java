/*
 * Message holding an x and a y coordinate as doubles, both 0.0 until set, alongside a presence bit
 * field. getDefaultInstance and H operation 6 return the same shared instance, while operation 4
 * returns a new one and 5 a PointCoordinatesBuilder. Unlike BarcodeEntry, it keeps a memoized
 * initialization byte.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

/** A picture coordinate representation. */
public final class PointCoordinates extends S0_2
    implements z1_2 {
  static final PointCoordinates defaultInstance = new PointCoordinates();

  private double xCoordinate_;
  private double yCoordinate_;
  /**
   * Begins at 2; any operation number other than 1, 3, 4, 5 and 6 makes H store 0 for a null arg0
   * or 1 otherwise.
   */
  private byte memoizedIsInitialized = 2;
  private int bitField0_;

  private PointCoordinates() {
  }

  public static PointCoordinates getDefaultInstance() {
    return defaultInstance;
  }

  public double getXCoordinate() {
    return xCoordinate_;
  }

  public double getYCoordinate() {
    return yCoordinate_;
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0,
      Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new PointCoordinates();
      case 5:
        return new PointCoordinatesBuilder(null);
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
    S0_2.B(PointCoordinates.class, defaultInstance);
  }
}

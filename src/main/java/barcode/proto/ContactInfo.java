/*
 * Message with five strings (raw text, email, phone number, address, URL) and two optional
 * BarcodeInfo values. String getters return the stored value, which starts as the empty string.
 * The two BarcodeInfo getters return BarcodeInfo.getDefaultInstance() in place of a null field. H
 * reports a constant initialized byte of 1 and builds an eight-entry schema array for S0_2.y.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ContactInfo extends S0_2
    implements z1_2 {
  static final ContactInfo defaultInstance = new ContactInfo();

  private String rawText_ = "";
  private String email_ = "";
  private String phoneNumber_ = "";
  private String address_ = "";
  private String url_ = "";
  private BarcodeInfo primaryInfo_;
  private BarcodeInfo secondaryInfo_;
  private int bitField0_;

  private ContactInfo() {
  }

  public static ContactInfo getDefaultInstance() {
    return defaultInstance;
  }

  public BarcodeInfo getSecondaryInfo() {
    // A null secondaryInfo_ is answered with BarcodeInfo.getDefaultInstance(), the same fallback
    // getPrimaryInfo uses.
    return secondaryInfo_ == null ? BarcodeInfo.getDefaultInstance() : secondaryInfo_;
  }

  public BarcodeInfo getPrimaryInfo() {
    return primaryInfo_ == null ? BarcodeInfo.getDefaultInstance() : primaryInfo_;
  }

  public String getEmail() {
    return email_;
  }

  public String getPhoneNumber() {
    return phoneNumber_;
  }

  public String getAddress() {
    return address_;
  }

  public String getUrl() {
    return url_;
  }

  public String getRawText() {
    return rawText_;
  }

  // Runtime hook: the operation number selects the action.
  @Override
  protected final Object H(int methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case 4:
        return new ContactInfo();
      case 5:
        return new ContactInfoBuilder(null);
      case 6:
        return defaultInstance;
      case 1:
        return (byte) 1;
      case 3:
        // Eight entries, all strings, with no class reference even for the two BarcodeInfo fields.
        Object[] objects = new Object[8];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = "";
        objects[4] = "";
        objects[5] = "";
        objects[6] = "";
        objects[7] = "";
        return S0_2.y(defaultInstance, "", objects);
      default:
        return null;
    }
  }

  static {
    S0_2.B(ContactInfo.class, defaultInstance);
  }
}

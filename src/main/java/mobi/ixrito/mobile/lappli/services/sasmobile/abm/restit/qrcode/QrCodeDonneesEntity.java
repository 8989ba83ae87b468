/*
 * Holds the QR code value read from the JSON key qrCodeValue, adding this single read-only field
 * to what AbstractEntity provides.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.qrcode;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class QrCodeDonneesEntity extends AbstractEntity {
    @JsonProperty("qrCodeValue")
    private String qrCodeValue;

    public String getQrCodeValue() {
        return qrCodeValue;
    }
}

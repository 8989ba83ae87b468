/*
 * Request payload for the uninstall-secrets call, named "uninstallSecretsAction" as its JSON root;
 * it declares no fields of its own, so only what the base request entity holds is serialized.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.uninstallSecretAction;

import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("uninstallSecretsAction")
public class UninstallSecretRequest extends AbstractOOBSeaRequestEntity {

    public UninstallSecretRequest(String seaIdIN, SEATerminalInformation seaTerminalInformation) {


    }

}

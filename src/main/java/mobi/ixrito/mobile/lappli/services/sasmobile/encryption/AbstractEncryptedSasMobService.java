/*
 * Adds decryption on top of the auto-authenticating service: every body is parsed as
 * EncryptedResponse and, after the parent's success handling, handed to a DecryptionTask. Suppose
 * the body is marked encrypted but the keychain's session key is missing or has another id. Then
 * the response is parked in a field, and a GetCleSessionService is committed for the key id the
 * response names. Decryption starts only once that service succeeds, and a failure there is
 * forwarded to this service's listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.encryption;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.retievaltasks.DecryptionTask;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getclesession.GetCleSessionService;

public abstract class AbstractEncryptedSasMobService extends AutoAuthentService {
    
    /**
     * Holds the response between the key request and its success callback, which decrypts this
     * field rather than the local variable.
     */
    private EncryptedResponse mWaitingEncryptedResponse;
    
    public AbstractEncryptedSasMobService(final ServiceListener pListener) {
        super(pListener);
    }


    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> result = new ArrayList<Class<?>>();
        result.add(EncryptedResponse.class);
        return result;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> pHolderCaller, final Holder<Object> pHolderResult) {
        super.onRetrievalTaskFinishWitchSuccess(pHolderCaller, pHolderResult);

        if (pHolderResult.get() instanceof EncryptedResponse) {
            final EncryptedResponse sasResponse = ((EncryptedResponse) pHolderResult.get());
            
            // encrypted data and we haven't the good key
            if (sasResponse.getCaract() != null && sasResponse.getCaract().isChiffrement() && 
                sasResponse.getDonnees() != null && (SGKeyChain.getInstance().getSIKey() == null
                || !SGKeyChain.getInstance().getSIKey().getKeyId().equals(sasResponse.getCaract().getIdCle()))) {
                
                mWaitingEncryptedResponse = sasResponse;
                // get new session key
                GetCleSessionService getKeyService = new GetCleSessionService(
                        new ServiceListener() {
                            
                            @Override
                            public void onServiceFinishWithSuccess(final AbstractService serviceCaller, final Object result) {
                                if (serviceCaller instanceof GetCleSessionService) {
                                    DecryptionTask decryptionTask = new DecryptionTask(AbstractEncryptedSasMobService.this, 
                                            mWaitingEncryptedResponse, AbstractEncryptedSasMobService.this);
                                    decryptionTask.execute();
                                }
                            }
                            
                            @Override
                            public void onServiceFinishWithException(final AbstractService serviceCaller, final Exception exception) {
                                // A failed key fetch is reported as this service's failure,
                                // passing on the key service's exception.
                                dispatchOnServiceFinishWithException(exception);
                            }
                        }, sasResponse.getCaract().getIdCle());
                getKeyService.commit();
            } else {
                DecryptionTask decryptionTask = new DecryptionTask(AbstractEncryptedSasMobService.this, 
                        sasResponse, AbstractEncryptedSasMobService.this);
                decryptionTask.execute();
            }
        }

    }
}

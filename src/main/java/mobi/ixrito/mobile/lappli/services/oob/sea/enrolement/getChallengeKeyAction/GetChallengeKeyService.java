/*
 * Fetches the challenge key through getChallengeKeyAction and parses the body as a
 * GetChallengeKeyResponse. Download progress goes through the listener type declared by
 * GetAuthentKeyService. Success is dispatched only when the parsed response carries return code
 * "0".
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction;

import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getAuthentKeyAction.GetAuthentKeyService;

/**
 * Service de téléchargement de la clef de challenge
 *
 */
public class GetChallengeKeyService extends AbstractOOBService {

  /*--------------------------- CONSTANTS ---------------------------*/

  private static final int KEY_SIZE_IN_BYTES = 415;

  /*--------------------------- MEMBERS ---------------------------*/

  private GetAuthentKeyService.DownloadServiceListener mListener;


  /*--------------------------- NORMAL METHODS ---------------------------*/

  public GetChallengeKeyService(GetAuthentKeyService.DownloadServiceListener listener) {
    super(listener, new GetChallengeKeyRequestEntity());

    // Kept with its download type so progress callbacks can reach onServiceDownloadWithSize.
    mListener = listener;
  }

  /*--------------------------- INHERITED METHODS ---------------------------*/

  @Override
  public String getPathUrl() {
    return super.getPathUrl() + "/getChallengeKeyAction";
  }

  @Override
  public ArrayList<Class<?>> getResponseBodyClass() {
    ArrayList<Class<?>> result = new ArrayList<>();
    // The body is mapped to this class, whose getResponse yields the entity whose return code is
    // checked on success.
    result.add(GetChallengeKeyResponse.class);
    return result;
  }

  @Override
  public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
    super.onRetrievalTaskFinishWitchSuccess(caller, result);

    if (result.get() instanceof GetChallengeKeyResponse) {
      GetChallengeKeyResponse getChallengeKeyResponse = (GetChallengeKeyResponse) result.get();
      // Only the exact string "0" counts as success; any other return code ends here without a
      // success dispatch from this override.
      if (getChallengeKeyResponse.getResponse().getReturnCode().equals("0")) {
        dispatchOnServiceFinishWithSuccess(result.get());
      }
    }
  }

  @Override
  public void onRetrievalTaskDownloadingBody(NetworkTask networkTask, long size, int bytesDownloaded) {
    // Same scheme as the authentication key but against 415 bytes: 83 bytes gives 8300 / 415 = 20.
    int progression = bytesDownloaded * 100 / KEY_SIZE_IN_BYTES;

    mListener.onServiceDownloadWithSize(this, progression);
  }
}

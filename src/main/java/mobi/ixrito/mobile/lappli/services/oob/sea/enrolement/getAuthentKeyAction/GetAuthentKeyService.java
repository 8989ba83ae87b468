/*
 * Downloads the authentication key as raw bytes. The constructor builds its own
 * GetAuthentKeyRequestEntity, the path adds /getAuthentKeyAction to the inherited one, and the
 * body is expected as a ByteArrayEntity. While the body arrives, the byte count is turned into a
 * percentage against a fixed expected size and sent to the listener. On success, only a
 * ByteArrayEntity result reaches success dispatch.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getAuthentKeyAction;

import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

import org.apache.http.entity.ByteArrayEntity;

/**
 * Service de téléchargement de la clef d'authentification
 *
 */
public class GetAuthentKeyService extends AbstractOOBService {

  /*--------------------------- CONSTANTS ---------------------------*/

  /** 705kb */
  public static final int KEY_SIZE_IN_BYTES = 721423;

  /*--------------------------- LISTENER ---------------------------*/

  public interface DownloadServiceListener extends ServiceListener {
    /**
     * Receives a percentage already computed by the service, not a byte count.
     */
    void onServiceDownloadWithSize(AbstractService service, int progressionInPourcents);
  }

  /*--------------------------- MEMBERS ---------------------------*/

  private DownloadServiceListener mListener;


  /*--------------------------- NORMAL METHODS ---------------------------*/

  public GetAuthentKeyService(DownloadServiceListener listener) {
    super(listener, new GetAuthentKeyRequestEntity());

    // Kept with its download type so progress can reach onServiceDownloadWithSize.
    mListener = listener;
  }

  /*--------------------------- INHERITED METHODS ---------------------------*/

  @Override
  public String getPathUrl() {
    return super.getPathUrl() + "/getAuthentKeyAction";
  }

  @Override
  public ArrayList<Class<?>> getResponseBodyClass() {
    ArrayList<Class<?>> result = new ArrayList<>();
    result.add(ByteArrayEntity.class);
    return result;
  }

  @Override
  public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
    super.onRetrievalTaskFinishWitchSuccess(caller, result);

    // A result of any other type gets no success dispatch from this override.
    if (result.get() instanceof ByteArrayEntity) {
      dispatchOnServiceFinishWithSuccess(result.get());
    }
  }

  @Override
  public void onRetrievalTaskDownloadingBody(NetworkTask networkTask, long size, int bytesDownloaded) {
    // The percentage uses the fixed KEY_SIZE_IN_BYTES, not the size argument, and multiplies
    // before dividing to keep integer precision: 360712 bytes gives 36071200 / 721423 = 50, and
    // 721423 bytes gives 100.
    int progression = bytesDownloaded * 100 / KEY_SIZE_IN_BYTES;

    mListener.onServiceDownloadWithSize(this, progression);
  }
}

/*
 * Takes every answer from ErrGmsAttachmentSize unchanged, so it shares that class's popup answer
 * and message.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsAttachmentSize;

public class ErrEnvoyerMessageInvalidAttachmentSize extends ErrGmsAttachmentSize {
    private static final long serialVersionUID = 1L;
}

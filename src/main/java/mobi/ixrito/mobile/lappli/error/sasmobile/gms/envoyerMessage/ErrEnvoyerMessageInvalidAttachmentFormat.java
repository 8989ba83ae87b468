/*
 * Takes every answer from ErrGmsAttachmentFormat unchanged. It adds only a distinct type and its
 * own serialization version.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage.ErrGmsAttachmentFormat;

public class ErrEnvoyerMessageInvalidAttachmentFormat extends ErrGmsAttachmentFormat {
    private static final long serialVersionUID = 1L;
}

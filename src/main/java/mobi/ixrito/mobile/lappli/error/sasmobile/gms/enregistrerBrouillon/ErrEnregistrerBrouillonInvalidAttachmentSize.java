/*
 * Inherits all of ErrGmsAttachmentSize unchanged, so it gives the same popup answer and the same
 * attachment-size message.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.ErrGmsAttachmentSize;

public class ErrEnregistrerBrouillonInvalidAttachmentSize extends ErrGmsAttachmentSize {
    private static final long serialVersionUID = 1L;
}

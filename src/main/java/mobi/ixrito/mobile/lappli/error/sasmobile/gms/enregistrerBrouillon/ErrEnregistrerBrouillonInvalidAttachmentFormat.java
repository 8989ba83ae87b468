/*
 * Inherits every answer from ErrGmsAttachmentFormat. It adds only a distinct type and its own
 * serialization version.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon;

import mobi.ixrito.mobile.lappli.error.sasmobile.gms.supprimerMessage.ErrGmsAttachmentFormat;

public class ErrEnregistrerBrouillonInvalidAttachmentFormat extends ErrGmsAttachmentFormat {
    private static final long serialVersionUID = 1L;
}

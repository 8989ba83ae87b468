/*
 * Shared base for mail service responses, holding the reason codes the mail backend can return in
 * the common block. Each operation's Reasons enum maps a subset of these strings to its own
 * constants.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail._components;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Mother class of mail response
 */
public abstract class AbstractMailResponse extends SasMobServiceResponse {
    public static final String REASON_MAIL_ERR_TECH = "150001";
    public static final String REASON_MAIL_INVALID_ATTACHMENT_FORMAT = "150004";
    public static final String REASON_MAIL_INVALID_ATTACHMENT_SIZE = "150003";
    public static final String REASON_MAIL_MAILBOX_OVERQUOTA = "150005";
    public static final String REASON_MAIL_MISSING_DEST = "150006";
    public static final String REASON_MAIL_MSG_NON_SUPPRIMABLE_OU_DEPLACEABLE = "150007";
    public static final String REASON_MAIL_VIRUS_IN_ATTACHMENT = "150002";
}

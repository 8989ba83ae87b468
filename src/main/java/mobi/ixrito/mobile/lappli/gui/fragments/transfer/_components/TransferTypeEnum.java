/*
 * Lists the transfer kinds that pick which action view and flow apply.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer._components;

public enum TransferTypeEnum {
    PAYLIBP2P,
    P2P,
    PEL,
    PER,
    PON,
    INTERNATIONAL
}

/*
 * Serializable bean carrying two per-message flags: whether deletion is allowed, and a deletion
 * date kept as an unparsed string. It does not override equals, so instances compare by identity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities;

import java.io.Serializable;

public class OdtInfoMsgEntity implements Serializable
{
    public OdtInfoMsgEntity()
    {
        // POJO volontairemment vide
    }

    private boolean supprPossible;
    private String dateSuppr;

    public boolean isSupprPossible()
    {
        return supprPossible;
    }

    public void setSupprPossible(boolean supprPossible)
    {
        this.supprPossible = supprPossible;
    }

    public String getDateSuppr()
    {
        return dateSuppr;
    }

    public void setDateSuppr(String dateSuppr)
    {
        this.dateSuppr = dateSuppr;
    }
}

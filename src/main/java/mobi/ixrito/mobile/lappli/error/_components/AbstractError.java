/*
 * Declares the three steps every error object provides: background work, UI handling, and building
 * a popup for a given activity; Serializable, so instances can be serialized.
 */
package mobi.ixrito.mobile.lappli.error._components;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;

public abstract class AbstractError implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract void doBackGroundJob();

    public abstract void doUI();

    public abstract AbstractDialog generatePopup(AbstractSgActivity activity);
}

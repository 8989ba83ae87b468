package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

/**
 * A screen hosting a web page that gives the page's contextual menu its entries and hears when the
 * page leaves full screen.
 */
public interface ContextualMenuHost {

    ArrayList<ContextualMenuEntry> getContextualMenuEntries();

    void onFullscreenExited();
}

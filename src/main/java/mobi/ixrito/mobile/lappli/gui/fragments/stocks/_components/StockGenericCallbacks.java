/*
 * Declares the selection events that stock fragments report to their hosting activity for news,
 * indexes and values.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Define basics callbacks for stocks activities and stocks fragments
 */
public interface StockGenericCallbacks {

    /**
     * The index may be null when the news is not tied to an index, as in the list fragment without
     * a header.
     */
    public void onSelectedNews(SENewsEntity newsEntity, SEIndexEntity indexEntity);
    public void onSelectedIndex(SEIndexEntity indexEntity);
    public void onSelectedValue(SEValueEntity valueEntity);
    /**
     * Called from the detail screen's load-more footer with the current index.
     */
    public void onAllNewsSelected(SEIndexEntity indexEntity);
}

/*
 * Builds a GET request for the cumulated-expenses report over a date range. It sends both bounds
 * as compact date strings and adds GbiRapportDepensesCumuleesResponse to the body classes
 * inherited from GbiWebMobService.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiRapportDepensesCumuleesService extends GbiWebMobService {

    public GbiRapportDepensesCumuleesService(ServiceListener listener, Date anSinceDate, Date anUntilDate) {

        super(listener);
        // Both bounds use the ddMMyyyy pattern: two-digit day, two-digit month and four-digit
        // year, with no separators. The start goes in an_dateSince and the end in an_dateThen.
        this.addParameter("an_dateSince", DateHelper.parseDateToString(anSinceDate, "ddMMyyyy"));
        this.addParameter("an_dateThen", DateHelper.parseDateToString(anUntilDate, "ddMMyyyy"));
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> tSuperResponseClasses = super.getResponseBodyClass();
        tSuperResponseClasses.add(GbiRapportDepensesCumuleesResponse.class);
        return tSuperResponseClasses;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-rapport-depenses-cumulees.json";
    }
}

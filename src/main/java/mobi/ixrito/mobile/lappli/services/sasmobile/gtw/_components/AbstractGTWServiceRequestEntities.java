/*
 * Base for gateway request bodies, giving each subclass a shared name field.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components;

import java.io.Serializable;

public abstract class AbstractGTWServiceRequestEntities implements Serializable {

    protected String name;
}

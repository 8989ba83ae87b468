/*
 * Empty base type whose annotation makes Jackson skip unknown JSON properties.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@SuppressWarnings("WeakerAccess")
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractEntity {


}

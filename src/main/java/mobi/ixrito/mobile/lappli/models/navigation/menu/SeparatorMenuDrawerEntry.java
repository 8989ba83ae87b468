/*
 * Menu drawer entry that carries only a label, passed to SectionEntry's label-only constructor.
 */
package mobi.ixrito.mobile.lappli.models.navigation.menu;

import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;

public class SeparatorMenuDrawerEntry extends SectionEntry {

    public SeparatorMenuDrawerEntry(String label) {
        super(label);
    }
}

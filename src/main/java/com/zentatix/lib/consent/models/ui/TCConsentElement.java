/*
 * Holds one consent category row for the settings view: the category, whether the row shows a
 * switch, the user's explicit consent flag, and a list of child rows added after construction. The
 * explicit flag starts false. It is set either directly or from a "1"/"0" string, and any other
 * string falls back to the switchDefaultState of the TCConsent singleton.
 */
package com.zentatix.lib.consent.models.ui;

import com.zentatix.lib.consent.TCConsent;
import com.zentatix.lib.consent.models.json.iab.TCCategory;
import com.zentatix.lib.consent.models.json.privacy.TCCustomCategory;

import java.util.ArrayList;
import java.util.List;

public class TCConsentElement extends TCSettingsViewElement {

    private TCCategory cat;
    private boolean isExplicitlyConsented;
    private boolean isMandatoryConsentGiven;
    private boolean hasConsentSwitch;

    private List<TCConsentElement> subCategories;

    public TCConsentElement(TCCategory category, boolean canItSwitchConsent) {
        super();

        hasConsentSwitch = canItSwitchConsent;
        isMandatoryConsentGiven = false;
        cat = category;
        subCategories = new ArrayList<TCConsentElement>();
    }

    public void addSubElement(TCConsentElement element) {
        subCategories.add(element);
    }

    public boolean doesHaveConsentSwitch() {
        return hasConsentSwitch;
    }

    public TCCategory getCategory() {
        return cat;
    }

    public List<TCConsentElement> getSubElements() {
        // Returns the live field, so changes a caller makes to the list change this element's
        // children.
        return subCategories;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public boolean isExplicitlyConsented() {
        return isExplicitlyConsented;
    }

    public boolean isMandatoryConsented() {
        // Mandatory status comes only from a TCCustomCategory. A null cat or any other TCCategory
        // type yields false.
        if (cat != null && cat instanceof TCCustomCategory) {
            return ((TCCustomCategory) cat).isMandatory();
        }

        return false;
    }

    public void setExplicitlyConsented(boolean consent) {
        isExplicitlyConsented = consent;
    }

    /**
     * Only the exact strings "1" and "0" set the flag. Null, "", "true" and every other value take
     * switchDefaultState instead.
     */
    public void setExplicitlyConsented(String consent) {
        if (consent != null && consent.equals("1")) {
            isExplicitlyConsented = true;
        } else if (consent != null && consent.equals("0")) {
            isExplicitlyConsented = false;
        } else {
            isExplicitlyConsented = TCConsent.getInstance().switchDefaultState;
        }
    }

}

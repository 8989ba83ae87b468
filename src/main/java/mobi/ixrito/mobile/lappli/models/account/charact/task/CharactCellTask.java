/*
 * Converts the section data returned by the service into a flat list of display cells on a
 * background thread. Each section's type, and each cell's type, selects a configuration from the
 * shared map. doInBackground builds one header per known section. For each cell entity it then
 * keeps the configured cells whose link matches a variant chosen from the entity's parameters, and
 * turns each configured line into a line entry by filling numbered "$n" placeholders. Three line
 * builders share the work: tranche rates for rate cells, phone or URL buttons, and a generic
 * builder for everything else. The tranche builder carries the mIsLastLine flag across successive
 * lines of one cell, so lines must be built in configuration order; the finished list reaches the
 * callback in onPostExecute.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactArg;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactCell;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactCell.LineLinkEnum;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactConfiguration;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactConfiguration.CaracConfigEnumType;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactElement;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactLine;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactButtonLineEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry.CaracLineTypeEnum;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactSectionHeaderEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.CelluleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.CelluleEntity.CelluleEntityKeyEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.CelluleEntityWithDrawalEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.SectionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * As an AsyncTask, each instance runs once; its three inputs are fixed at construction and only
 * the background step reads them.
 */
public class CharactCellTask extends AsyncTask < Void, Void, List < AccountCharactCellEntry >> {

    private static final String TAG = CharactCellTask.class.getSimpleName();

    /**
     * Prefix of the numbered placeholders in configured texts: the first arg of an element fills
     * "$1", the second fills "$2", and so on, matching the arg's position in its list.
     */
    private static final String PARAM_VALUE = "$";

    /**
     * characConfiguration values mapped by section type
     */
    private Map < String, CharactConfiguration > mCharacConfigurationMap;

    /**
     * sectionEntities to transform into UI cells
     */
    private List < SectionEntity > mSectionEntities;

    /**
     * Callback to pass collection to UI.
     */
    private CharactCellsCallback mListener;

    // Tracks the progress of multiline parsing (tranches, ...)
    private boolean mIsLastLine;

    /**
     * Public constructor for Task
     * 
     * @param listener The listener to return transformed collection.
     * @param characConfigurationMap The mapping characteristic configuration
     * @param sectionEntities The collection of sections retrieved from API.
     */
    public CharactCellTask(CharactCellsCallback listener, Map < String, CharactConfiguration > characConfigurationMap, List < SectionEntity > sectionEntities) {
        // The references are stored as given; a null or empty map, or a null section list, is
        // dealt with later in doInBackground rather than here.
        mListener = listener;
        mCharacConfigurationMap = characConfigurationMap;
        mSectionEntities = sectionEntities;
    }

    /**
     * Execute in background the transformation process to convert sectionEntity (service) to cellEntity (model/view).<br />
     */
    @Override
    protected List < AccountCharactCellEntry > doInBackground(Void... voids) {
        // Stays null when the configuration map is null or empty, and the callback then receives
        // that null. An empty list means configurations exist but no section produced a cell.
        List < AccountCharactCellEntry > list = null;
        if (mCharacConfigurationMap != null && !mCharacConfigurationMap.isEmpty()) {
            list = new ArrayList < AccountCharactCellEntry >();
            if (mSectionEntities != null && mSectionEntities.size() > 0) {
                // loop on sections entities
                for (SectionEntity sectionEntity : mSectionEntities) {
                    // A null header means the section's type has no configuration, or no
                    // configured cell matched, so every cell of that section is skipped.
                    AccountCharactSectionHeaderEntry accountCharactSectionHeaderEntry = createSectionCellFromSectionEntity(sectionEntity);
                    // only handle section if the type is known
                    if (accountCharactSectionHeaderEntry != null) {
                        // Loop on each cellules entities contained in the current SectionEntity
                        if (sectionEntity.getCellules() != null) {
                            // Cells are appended section after section, each one already tagged
                            // with the header of the section it came from.
                            list.addAll(createCharactUICellFromCellsEntities(accountCharactSectionHeaderEntry, sectionEntity.getCellules()));
                        }
                    }
                }
            }
        } else {
            // Logged only for the missing-configuration case; an empty section list is not logged
            // and yields an empty list.
            LogHelper.logInfo(TAG, "CharactList didn't instantiated - Check if \"parseXMLCharacteristicConfiguration\"is called");
        }

        return list;
    }

    /**
     * Create a AccountCharacSecEntry from a SectionEntity
     *
     * @param sectionEntity
     * @return The created AccountCharacSecEntry
     */
    private AccountCharactSectionHeaderEntry createSectionCellFromSectionEntity(SectionEntity sectionEntity) {
        // Every element of every matching configured cell builds a new header, so the text of the
        // last element visited is the one kept. A configuration with no cells, lines or elements
        // leaves the header null.
        AccountCharactSectionHeaderEntry accountCharactSectionHeaderEntry = null;

        CharactConfiguration caracConfig = mCharacConfigurationMap.get(sectionEntity.getType());
        if (caracConfig != null) { // know config ?
            LineLinkEnum lineLink = null;
            // lineLink stays null for configurations that are not multi-choice, or that are
            // multi-choice but not of the situation type; a null link matches every configured
            // cell below.
            if (caracConfig.isMultiChoice()) {
                // Multichoice : the link depends on whether the situation date is set
                if (CaracConfigEnumType.SITUATION.getValue().equals(caracConfig.getType())) {
                    // A null or empty situation date selects LINK2; any non-empty value, expected
                    // as yyyyMMdd, selects LINK1.
                    if (sectionEntity.getDateSitu() == null || "".equals(sectionEntity.getDateSitu())) {
                        lineLink = LineLinkEnum.LINK2;
                    } else {
                        lineLink = LineLinkEnum.LINK1;
                    }
                }
            }
            // iterate over cells, lines, elements in order to transform them into cells, lines, elements entities to be displayed
            for (CharactCell currentCell : caracConfig.getCells()) {
                if (lineLink == null || currentCell.getLink().equals(lineLink)) {
                    for (CharactLine currentLine : currentCell.getLines()) {
                        for (CharactElement currentElement : currentLine.getELements()) {
                            String textToDisplay = currentElement.getValue();

                            // Display data
                            if (currentElement.getArgs() != null && !currentElement.getArgs().isEmpty()) {
                                // Counts args from 1 so that arg n fills placeholder "$n".
                                int i = 1;
                                for (CharactArg arg : currentElement.getArgs()) {
                                    String param = "";
                                    // Only DATE args get a value, and it always comes from the
                                    // section's situation date rather than from the arg's key. An
                                    // arg of any other type replaces its placeholder with an empty
                                    // string.
                                    if (arg.getType().name().equals(CharactArg.CaracArgTypeEnum.DATE.name())) {
                                        // format date annee-mois-jours vers jours/mois/annee
                                        param = DateHelper.parseStringDateToAnotherFormat(sectionEntity.getDateSitu(), "yyyyMMdd", "dd/MM/yyyy", Locale.getDefault());
                                    }
                                    textToDisplay = textToDisplay.replace(PARAM_VALUE + i, param);
                                    i++;
                                }
                            }

                            accountCharactSectionHeaderEntry = new AccountCharactSectionHeaderEntry(textToDisplay);
                        }
                    }
                }
            }
        }

        return accountCharactSectionHeaderEntry;
    }

    /**
     * Method used to associate a list of cellules entity with a section entity.
     *
     * @param accountCharactSectionHeaderEntry active header
     * @param celluleEntities The collection of cell to transform.
     * @return transformed collection
     */
    private List < AccountCharactCellEntry > createCharactUICellFromCellsEntities(AccountCharactSectionHeaderEntry accountCharactSectionHeaderEntry, List < CelluleEntity > celluleEntities) {

        // mIsLastLine is reset for each cell, so the tranche state never carries from one cell
        // to the next.
        List < AccountCharactCellEntry > accountCaracCells = new ArrayList < AccountCharactCellEntry >();
        // Loop on each cellules entities contained in the current SectionEntity
        for (CelluleEntity celluleEntity : celluleEntities) {
            // Cleared at the start of each cell entity, so the first single-line tranche element
            // of this cell takes the first-tranche branch in handleSpecificCells.
            mIsLastLine = false;

            // Each result cell keeps a reference to its section's header, so the UI can group
            // cells under it.
            AccountCharactCellEntry resultCell = new AccountCharactCellEntry(accountCharactSectionHeaderEntry);

            // A cell type missing from the map adds no lines, and the size check at the end then
            // drops the cell.
            CharactConfiguration caractConfig = mCharacConfigurationMap.get(celluleEntity.getType());
            LineLinkEnum lineLink = null;
            if (caractConfig != null) {
                if (caractConfig.isMultiChoice()) {
                    // The link is derived from the entity's own parameters. A null result, from an
                    // unknown type or a separator without a label, keeps every configured cell.
                    lineLink = getAccountCharacLineLink(caractConfig, celluleEntity);
                }
                // from the charactConfig, iterate over CharactCell, CharactLine, CharactElement
                for (CharactCell currentCell : caractConfig.getCells()) {
                    // Only the cell matching the computed link is displayed
                    if (lineLink == null || currentCell.getLink().equals(lineLink)) {
                        // An IllegalArgumentException abandons only the remaining lines of this
                        // configured cell. Lines already added stay, and the next configured cell
                        // is still tried.
                        try {
                            for (CharactLine currentLine : currentCell.getLines()) {
                                // Multi line : TAUX EN VIGUEUR
                                if (CaracConfigEnumType.TAUX_EN_VIGUEUR.getValue().equals(caractConfig.getType()) && celluleEntity.getParameter(CelluleEntityKeyEnum.TAUX_TRANCHES.getValue()) != null) {
                                    // A null line, returned when there is no middle tranche to
                                    // show, is simply not added.
                                    AccountCharactLineEntry line = handleSpecificCells(currentLine, celluleEntity);
                                    if (line != null) {
                                        resultCell.addLine(line);
                                    }
                                } else if (CaracConfigEnumType.BOUTON.getValue().equals(caractConfig.getType())) {
                                    // The button builder may return a plain entry or a button
                                    // entry, depending on the style of the line's last element.
                                    AccountCharactLineEntry line = handleButtonCells(currentLine, celluleEntity);
                                    if (line != null) {
                                        resultCell.addLine(line);
                                    }
                                } else { // Generic Case
                                    // The generic builder always returns an entry, even when every
                                    // placeholder was filled with an empty string.
                                    resultCell.addLine(handleGenericCells(currentLine, celluleEntity));
                                }
                            }
                        } catch (IllegalArgumentException illegalArgument) { // NOSONAR
                        }
                    }
                }
            }
            // Cells that ended with no lines are dropped, so a cell type whose configured cells
            // all failed or did not match never reaches the UI.
            if (resultCell.getCharactLineList() != null && resultCell.getCharactLineList().size() > 0) {
                accountCaracCells.add(resultCell);
            }
        }
        return accountCaracCells;
    }

    /**
     * Business process to generate lines, whom require special process on data transformation.
     * 
     * @param currentLine characteristic line to parse
     * @param celluleEntity cellules value containing parameter to apply if necessary
     * @return a fresh instanciated accountCharactLineEntry.
     */
    private AccountCharactLineEntry handleSpecificCells(CharactLine currentLine, CelluleEntity celluleEntity) {
        // A title element ends the element loop at the first one, so that line carries only the
        // title. Otherwise each non-title element overwrites the title, and the last element's
        // text is kept.
        AccountCharactLineEntry accountCharactLineEntry = new AccountCharactLineEntry();
        for (CharactElement currentElement : currentLine.getELements()) {
            String textToDisplay = currentElement.getValue();

            if (currentElement.getStyle().equals(CaracLineTypeEnum.TITLE) || currentElement.getStyle().equals(CaracLineTypeEnum.TITLE_WITH_DATA)) {
                if (currentElement.getArgs().size() > 0) {
                    // The first arg's key names a yyyyMMdd date parameter of the entity, which is
                    // shown as dd/MM/yyyy in place of "$1".
                    textToDisplay = textToDisplay.replace("$1", DateHelper
                            .parseDateToString(
                                    DateHelper.parseStringToDate((String) celluleEntity.getParameter(currentElement.getArgs().get(0).getJsonkey()), "yyyyMMdd"), "dd/MM/yyyy"));
                } else {
                    // Without args the title keeps its raw configured text, placeholder included.
                    LogHelper.logWarning("Title for this line require an arg " + currentElement.getValue());
                }
                accountCharactLineEntry.setContentTitle(textToDisplay);
                accountCharactLineEntry.setLineType(currentElement.getStyle());
                break;
            }

            if (!(currentElement.getStyle().equals(CaracLineTypeEnum.TITLE) || currentElement.getStyle()
                    .equals(CaracLineTypeEnum.TITLE_WITH_DATA))) {
                // for non title elements, we parse tauxTranches and montantTranches, tauxTranches represents the number of lines to display here
                List < MontantEntity > montantTranches = (ArrayList < MontantEntity >) celluleEntity
                        .getParameter(CelluleEntityKeyEnum.MONTANT_TRANCHES.getValue());
                // Each rate below is converted and written back into the same list held by the
                // entity, so later reads of that parameter see the converted strings.
                List < String > tauxTranches = (ArrayList < String >) celluleEntity.getParameter(CelluleEntityKeyEnum.TAUX_TRANCHES.getValue());
                // we have to convert the tauxTranches values
                for (int i = 0; i < tauxTranches.size(); i++) {
                    tauxTranches.set(i, ConversionHelper.convertRateToStringDecimal(tauxTranches.get(i)));
                }

                // A multi-line element renders all the middle tranches into one entry; single-line
                // elements render either the first or the last tranche.
                if (currentElement.isMultiLine()) {
                    // With three rates or fewer there is no middle tranche, so no line is
                    // returned, but the flag still moves on. For example, with three rates the
                    // first line shows rate 0, this line is skipped, and a later single-line
                    // element shows rate 1, since size - 2 is 1.
                    if (tauxTranches.size() <= 3) {
                        accountCharactLineEntry = null;
                        mIsLastLine = true;
                        break;
                    }
                    // Middle tranches run from index 1 to size - 2. Rate i pairs with amounts i -
                    // 1 and i, so montantTranches needs at least size - 1 entries. With five
                    // rates, i runs from 1 to 3 and amounts up to index 3 are read. Each tranche
                    // fills its own copy of the element's text, one tranche a line.
                    String trancheText = textToDisplay;
                    textToDisplay = "";
                    for (int i = 1; i < tauxTranches.size() - 1; i++) {
                        String tranche = trancheText.replace("$1", tauxTranches.get(i));
                        tranche = tranche.replace("$2", montantTranches.get(i - 1).toNegativeSignedString());
                        tranche = tranche.replace("$3", montantTranches.get(i).toNegativeSignedString());
                        textToDisplay += (i > 1 ? "\n" : "") + tranche;
                    }
                    mIsLastLine = true;
                } else if (!mIsLastLine) {
                    textToDisplay = textToDisplay.replace("$1", tauxTranches.get(0));
                    textToDisplay = textToDisplay.replace("$2", montantTranches.get(0).toNegativeSignedString());
                    mIsLastLine = true;
                } else {
                    // The line depends on tranche size
                    textToDisplay = textToDisplay.replace("$1", tauxTranches.get(tauxTranches.size() - 2));
                    textToDisplay = textToDisplay.replace("$2", montantTranches.get(montantTranches.size() - 2).toNegativeSignedString());
                }
                // Each non-title element overwrites the title and the line type, so the last
                // element processed decides the shown text.
                accountCharactLineEntry.setContentTitle(textToDisplay);
                accountCharactLineEntry.setLineType(currentElement.getStyle());
            }

        }
        return accountCharactLineEntry;
    }

    /**
     * Generic business process of parameter replacement for all lines.
     * 
     * @param currentLine characteristic line to parse
     * @param celluleEntity cellules value containing parameter to apply if necessary
     * @return generic account charact line entry
     */
    private AccountCharactLineEntry handleGenericCells(CharactLine currentLine, CelluleEntity celluleEntity) {
        String param;
        // One entry collects all elements of the line. Title-like styles set its title and other
        // styles set its data, so a line can pair a label with a value.
        AccountCharactLineEntry accountCharactLineEntry = new AccountCharactLineEntry();
        for (CharactElement currentElement : currentLine.getELements()) {

            String textToDisplay = currentElement.getValue();
            int parameterIndex;
            // Elements without args keep their configured text unchanged, and any placeholder
            // stays as written.
            if (currentElement.getArgs() != null && !currentElement.getArgs().isEmpty()) {
                parameterIndex = 1;
                for (CharactArg arg : currentElement.getArgs()) {
                    param = "";
                    String argType = arg.getType().name();
                    // A failure while reading one arg, such as a wrong cast or a missing complex
                    // value, is printed and leaves that placeholder empty. The remaining args of
                    // the element are still processed.
                    try {
                        if (argType.equals(CharactArg.CaracArgTypeEnum.DATE.name())) {
                            param = DateHelper
                                    .parseDateToString(
                                            DateHelper.parseStringToDate((String) celluleEntity.getParameter(arg.getJsonkey()), "yyyyMMdd"),
                                                    "dd/MM/yyyy");
                        } else if (argType.equals(CharactArg.CaracArgTypeEnum.MONTANT.name())) {
                            MontantEntity montantEntity = (MontantEntity) celluleEntity.getParameter(arg.getJsonkey());
                            param = montantEntity.toNegativeSignedString();
                        } else if (argType.equals(CharactArg.CaracArgTypeEnum.STRING.name())) {
                            param = (String) celluleEntity.getParameter(arg.getJsonkey());
                        } else if (argType.equals(CharactArg.CaracArgTypeEnum.TAUX.name())) {
                            // A rate that is not a String leaves the placeholder empty. A String
                            // such as "3,457" becomes "3.457" before the conversion helper formats
                            // it.
                            Object rateObj = celluleEntity.getParameter(arg.getJsonkey());
                            if (rateObj instanceof String) {
                                param = (String) rateObj;
                                if (param != null && param.contains(",")) {
                                    // Normalize the decimal separator
                                    param = param.replace(",", ".");
                                }
                                param = ConversionHelper.convertRateToStringDecimal(param);
                            }
                        } else if (argType.equals(CharactArg.CaracArgTypeEnum.CPX_JSON_PERIOD.name())) {
                            CelluleEntityWithDrawalEntity drawal = (CelluleEntityWithDrawalEntity) celluleEntity.getParameter(arg.getJsonkey());

                            // Only the foreign and interbank withdrawal keys wrap their period in
                            // parentheses, and an empty period there gives an empty placeholder.
                            // Any other key uses the period as it is, and a null period is turned
                            // into an empty string below.
                            if (CelluleEntityKeyEnum.RETRAIT_ETRANGER.getValue().equals(arg.getJsonkey()) || CelluleEntityKeyEnum.RETRAIT_INTERBANCAIRE.getValue().equals(
                                    arg.getJsonkey())) {
                                // add "(" and ")" if period exists
                                if (drawal.getPeriode() != null && !"".equals(drawal.getPeriode())) {
                                    param = "(" + drawal.getPeriode() + ")";
                                }
                            } else {
                                param = drawal.getPeriode();
                            }
                        } else if (argType.equals(CharactArg.CaracArgTypeEnum.CPX_JSON_AMOUNT.name())) {
                            CelluleEntityWithDrawalEntity drawal = (CelluleEntityWithDrawalEntity) celluleEntity.getParameter(arg.getJsonkey());
                            param = drawal.getMontant().toNegativeSignedString();

                        }
                    } catch (Exception e) {
                        e.printStackTrace(); // NOSONAR
                    }
                    // STRING, period and rate lookups can yield null; without this step the
                    // replace call would fail on a null replacement.
                    if (param == null) {
                        param = "";
                    }
                    textToDisplay = textToDisplay.replace(PARAM_VALUE + parameterIndex, param);
                    parameterIndex++;
                }
            }

            // The line type is reset for each element, so it ends up as the style of the line's
            // last element.
            switch (currentElement.getStyle()) {
            case TITLE:
            case TITLE_WITH_DATA:
            case SUB_LINE_WITH_DATA:
            case SUB_LINE_SMALL:
                accountCharactLineEntry.setContentTitle(textToDisplay);
                break;
            default:
                accountCharactLineEntry.setContentData(textToDisplay);
                break;

            }
            accountCharactLineEntry.setLineType(currentElement.getStyle());
        }
        return accountCharactLineEntry;
    }

    /**
     * Business process to manage BUTTON cells
     *
     * @param currentLine characteristic line to parse
     * @param celluleEntity cellules value containing parameter to apply if necessary
     * @return a fresh instantiated AccountCharacButtonLineEntry.
     */
    private AccountCharactLineEntry handleButtonCells(CharactLine currentLine, CelluleEntity celluleEntity) {
        // Builds a line that can end up either as a plain entry or as a button entry carrying a
        // phone number or a URL.
        AccountCharactLineEntry accountCharactLineEntry = new AccountCharactLineEntry();

        String param;
        for (CharactElement currentElement : currentLine.getELements()) {

            // Reset for each element, so only a STRING arg of that same element can give a BUTTON
            // element its number or URL.
            String number = null;
            String url = null;

            String textToDisplay = currentElement.getValue();
            int parameterIndex;
            if (currentElement.getArgs() != null && !currentElement.getArgs().isEmpty()) {
                parameterIndex = 1;
                for (CharactArg arg : currentElement.getArgs()) {
                    param = "";
                    String argType = arg.getType().name();
                    try {
                        if (argType.equals(CharactArg.CaracArgTypeEnum.STRING.name())) {
                            param = (String) celluleEntity.getParameter(arg.getJsonkey());

                            if (param != null) {
                                // Finding a non-null "numero" or "url" value stops the arg loop at
                                // once, so that placeholder and any later ones in this element are
                                // left as configured.
                                if ("numero".equals(arg.getJsonkey())) {
                                    number = param;
                                    break;
                                } else if ("url".equals(arg.getJsonkey())) {
                                    url = param;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); // NOSONAR
                    }
                    if (param == null) {
                        param = "";
                    }
                    textToDisplay = textToDisplay.replace(PARAM_VALUE + parameterIndex, param);
                    parameterIndex++;
                }
            }

            // Title styles and BUTTON start a fresh entry and drop whatever earlier elements of
            // the same line stored, while other styles add data to the current entry. A title
            // followed by a data element gives one entry holding both, but a title followed by a
            // button keeps only the button.
            switch (currentElement.getStyle()) {
            case TITLE:
            case TITLE_BLACK:
            case TITLE_WITH_DATA:
            case SUB_LINE_WITH_DATA:
            case SUB_LINE_SMALL:
                accountCharactLineEntry = new AccountCharactLineEntry();
                accountCharactLineEntry.setContentTitle(textToDisplay);
                break;
            case BUTTON:
                accountCharactLineEntry = new AccountCharactButtonLineEntry();
                accountCharactLineEntry.setContentTitle(textToDisplay);

                // When an element has both, the number is kept and the URL is ignored.
                if (number != null && !"".equals(number)) {
                    ((AccountCharactButtonLineEntry) accountCharactLineEntry).setNumber(number);
                } else if (url != null && !"".equals(url)) {
                    ((AccountCharactButtonLineEntry) accountCharactLineEntry).setUrl(url);
                }

                break;
            default:
                accountCharactLineEntry.setContentData(textToDisplay);
                break;
            }
            // Applied after the switch, so it always tags the entry the current element has just
            // created or filled.
            accountCharactLineEntry.setLineType(currentElement.getStyle());
        }
        return accountCharactLineEntry;
    }

    /**
     * Get the AccountCharacLineLinkEnum of a line member of a CaracConfigEnumType
     *
     * @param caracConfig the charac config
     * @param currentCaraEntity the car aentity
     * @return the link
     */
    private LineLinkEnum getAccountCharacLineLink(CharactConfiguration caracConfig, CelluleEntity currentCaraEntity) {
        // Returns null for types not listed here, after logging; the caller treats a null link as
        // a match for every configured cell.
        LineLinkEnum lineLink = null;
        String type = caracConfig.getType();

        // For these four types, any non-empty date parameter selects LINK1, and a missing or empty
        // one selects LINK2.
        if (CaracConfigEnumType.FISCALITE.getValue().equals(type)
                || CaracConfigEnumType.MENSUALITE.getValue().equals(type)
                || CaracConfigEnumType.DERNIER_RELEVE.getValue().equals(type)
                || CaracConfigEnumType.INTERET_ACQUIS.getValue().equals(type)) {
            // LINK1 when a date is defined, LINK2 otherwise
            String date = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.DATE.getValue());
            if (date == null || date.equals("")) {
                lineLink = LineLinkEnum.LINK2;
            } else {
                lineLink = LineLinkEnum.LINK1;
            }
        } else if (CaracConfigEnumType.PERIODICITE_VERS.getValue().equals(type)) {
            // The checks run in priority order. A second day wins over a first day, then an
            // amount; for example, jour1 set with jour2 empty gives LINK2, and nothing set at all
            // gives LINK4.
            String jour1 = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.JOUR1.getValue());
            String jour2 = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.JOUR2.getValue());
            MontantEntity amount = (MontantEntity) currentCaraEntity.getParameter(CelluleEntityKeyEnum.MONTANT.getValue());
            if (jour2 != null && !jour2.equals("")) {
                lineLink = LineLinkEnum.LINK1;
            } else if (jour1 != null && !jour1.equals("")) {
                lineLink = LineLinkEnum.LINK2;
            } else if (amount != null) {
                lineLink = LineLinkEnum.LINK3;
            } else {
                lineLink = LineLinkEnum.LINK4;
            }
        } else if (CaracConfigEnumType.TAUX_EN_VIGUEUR.getValue().equals(type)) {
            String tauxNominal = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.TAUX_NOMINAL
                    .getValue());// tauxEnVigueur = 3,457
            String label = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.LABEL.getValue()); // label =
            // type de
            // limitation
            String date = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.DATE.getValue());
            List < String > tauxTranches = new ArrayList < String >();
            Object tauxTranchesObj = currentCaraEntity.getParameter(CelluleEntityKeyEnum.TAUX_TRANCHES
                    .getValue());
            // A tranche parameter that is missing or not a list counts as an empty list, so only a
            // real list can lead to LINK4.
            if (tauxTranchesObj instanceof List < ? >) {
                tauxTranches = (ArrayList < String >) tauxTranchesObj;
            }
            // The order of checks decides overlaps. A nominal rate with no date gives LINK1 even
            // when a label is present; a label gives LINK2 before dated or tranche cases are
            // considered; and when nothing matches, the link stays null.
            if (tauxNominal != null && !"".equals(tauxNominal) && (date == null || "".equals(date))) {
                lineLink = LineLinkEnum.LINK1;
            } else if (label != null && !"".equals(label)) {
                lineLink = LineLinkEnum.LINK2;
            } else if (tauxNominal != null && !"".equals(tauxNominal) && date != null && !"".equals(date) && tauxTranches.isEmpty()) {
                lineLink = LineLinkEnum.LINK3;
            } else if (!tauxTranches.isEmpty()) {
                lineLink = LineLinkEnum.LINK4;
            }
        } else if (CaracConfigEnumType.PEP_PERIODICITE_RETRAIT.getValue().equals(type)) {
            // Any amount object selects LINK1, even one holding a zero value; only a missing
            // amount selects LINK2.
            MontantEntity amount = (MontantEntity) currentCaraEntity.getParameter(CelluleEntityKeyEnum.MONTANT.getValue());
            if (amount != null) {
                lineLink = LineLinkEnum.LINK1;
            } else {
                lineLink = LineLinkEnum.LINK2;
            }
        } else if (CaracConfigEnumType.SEPARATEUR.getValue().equals(type)) {
            String libelle = (String) currentCaraEntity.getParameter(CelluleEntityKeyEnum.LIBELLE.getValue());
            // Without a label the link stays null, which lets every configured cell of the
            // separator configuration through.
            if (libelle == null || "".equals(libelle)) { // NOSONAR
                lineLink = null;
            } else {
                lineLink = LineLinkEnum.LINK1;
            }
        } else {
            LogHelper.logWarning(getClass().getSimpleName() + " - Line link for " + currentCaraEntity.getType() + " cannot be find.");
        }
        return lineLink;
    }

    /**
     * AsyncTask runs this on the main thread, so the callback may touch views. Without a listener
     * the result is discarded, and the callback may receive null when no configuration was loaded.
     */
    @Override
    protected void onPostExecute(List < AccountCharactCellEntry > result) {
        // Pass result to callback
        if (mListener != null) {
            mListener.onFinishToParseSectionEntitiesToUICells(result);
        }
    }

    /**
     * Listener used to callback the transformed collection into UI
     *
     */
    public interface CharactCellsCallback {

        /**
         * Callback used to pass the result of the transformed collection into UI.
         * 
         * @param accountCharactCellEntries The transformed collection to display.
         */
        void onFinishToParseSectionEntitiesToUICells(List < AccountCharactCellEntry > accountCharactCellEntries);
    }
}

/*
 * Groups stock-market constants with two static helpers that convert between the index constants
 * and SEIndexEntity objects. For each index, StockIndexesEnum holds a display name, an id, a place
 * code, an asset code and a codification. getDisplayedIndexName matches a web-service entity
 * against those three codes to substitute the display name, and createSEIndexEntityFromIndexEnum
 * builds an entity from a constant. The period and search-category enums only carry string codes
 * and labels.
 */
package mobi.ixrito.mobile.lappli.models.stocks;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public abstract class StockDataHelper {

    /**
     * Enum that lists all the periods name and number id.
     */
    public enum StockPeriodsEnum {

        FIVE_DAYS_PERIOD("20"),
        ONE_DAY_PERIOD("90"),
        ONE_MONTH_PERIOD("30"),
        SIX_MONTHS_PERIOD("50"),
        ONE_YEAR_PERIOD("60"),
        THREE_YEAR_PERIOD("70");

        private String number;

        StockPeriodsEnum(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Enum constants are single shared instances, so setting a number here changes it for
         * every caller for the rest of the process.
         */
        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Enum that lists all the searchable indexes.
     */
    public enum StockIndexesEnum {

        /**
         * CAC_40 and SBF_250 share place code 00025 and codification ISI, so only the asset code
         * tells them apart when matching.
         */
        CAC_40("CAC 40", 1, "00025", "FR0003500008", "ISI"),
        EURO_STOXX_50("Euro stoxx 50", 2, "00353", "EU0009658145", "ISI"),
        SBF_250("SBF 250", 3, "00025", "FR0003999499", "ISI"),
        DOWN_JONES("Down Jones", 4, "00065", "US2605661048", "ISI"),
        NASDAQ("Nasdaq Comp.", 5, "00067", "COMP", "TSB"),
        FTSE("FTSE 100", 6, "00036", "UKX", "TSB"),
        NIKKEI("Nikkei 225", 7, "00106", "N225", "ISO"),
        DAX("Dax 30", 8, "00044", "DE0008469008", "ISI");

        private String cdActif;
        private String codifAE;
        private String placeCode;
        private int id;
        private String name;

        StockIndexesEnum(String name, int id, String placeCode, String cdActif, String codifAE) {
            this.cdActif = cdActif;
            this.codifAE = codifAE;
            this.placeCode = placeCode;
            this.id = id;
            this.name = name;
        }

        public String getCdActif() {
            return cdActif;
        }

        public String getPlaceCode() {
            return placeCode;
        }

        public String getCodifAE() {
            return codifAE;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * This is an overload taking an SEIndexEntity, not an override of equals(Object), so
         * collections and equals(Object) calls never reach it. It compares asset code,
         * codification and place, and a null entity field gives false.
         */
        public boolean equals(SEIndexEntity indexEntity) {
            return getCdActif().equals(indexEntity.getCdActif()) && getCodifAE().equals(indexEntity.getCodifAE()) && getPlaceCode().equals(indexEntity.getPlace());
        }
    }

    /**
     * Enum that lists all the search items possibles categories
     */
    public enum StockSearchItemsEnum {

        SEARCH_NATURE_ACT_OR_INDICE("ACT_OR_INDICE", "Actions et indices"),
        SEARCH_NATURE_BONS_ET_DROITS("BD", "Bons et droits"),
        SEARCH_NATURE_WARRANTS("WAR", "Warrants"),
        SEARCH_NATURE_TRACKERS("TRK", "Trackers"),
        SEARCH_NATURE_CERTIFICATS("CRT", "Certificats"),
        SEARCH_NATURE_OBLIGATIONS("OBL", "Obligations"),
        SEARCH_NATURE_OPCVM("OPCVM", "OPCVM");

        private String mId;
        private String mNameSearch;

        StockSearchItemsEnum(String id, String nameSearch) {
            this.mId = id;
            this.mNameSearch = nameSearch;
        }

        public String getNameSearch() {
            return mNameSearch;
        }

        public void setNameSearch(String mNameSearch) {
            this.mNameSearch = mNameSearch;
        }

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        /**
         * String conversion yields the display label, e.g. Trackers for SEARCH_NATURE_TRACKERS,
         * while valueOf still expects the constant name.
         */
        @Override
        public String toString() {
            return mNameSearch;
        }
    }

    /**
     * Returns a special name for some indexes, or if it isn't necessary, the name provided by the WebService.
     * <br>
     * Special names:<br>
     * <ul>
     * <li>CAC 40</li>
     * <li>Euro stoxx 50</li>
     * <li>SBF 250</li>
     * <li>Down Jones</li>
     * <li>Nasdaq Comp.</li>
     * <li>FTSE 100</li>
     * <li>Nikkei 225</li>
     * <li>Dax 30</li>
     * </ul>
     *
     * @param indexEntity the SEIndexEntity of the index.
     * @return the name to be displayed.
     */
    public static String getDisplayedIndexName(SEIndexEntity indexEntity) {

        // Scans the constants in declaration order and returns the first whose place, asset code
        // and codification all equal the entity's. For example, place 00025, asset FR0003999499
        // and codification ISI give SBF 250. Anything unmatched, including an entity with null
        // fields, keeps the entity's own name.
        for (StockIndexesEnum index : StockDataHelper.StockIndexesEnum.values()) {
            if (index.getPlaceCode().equals(indexEntity.getPlace())
                    && index.getCdActif().equals(indexEntity.getCdActif())
                    && index.getCodifAE().equals(indexEntity.getCodifAE())) {
                return index.getName();
            }
        }
        return indexEntity.getName();
    }

    public static SEIndexEntity createSEIndexEntityFromIndexEnum(StockDataHelper.StockIndexesEnum indexEnum) {

        // Copies the constant's display name, place code and codification into a new entity.
        SEIndexEntity indexEntity = new SEIndexEntity();
        indexEntity.setName(indexEnum.getName());
        indexEntity.setPlace(indexEnum.getPlaceCode());
        indexEntity.setCodifAE(indexEnum.getCodifAE());

        return indexEntity;
    }
}

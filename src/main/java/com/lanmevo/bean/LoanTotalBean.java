/*
 * Gson reads the home list's JSON into this tree. Gson matches keys to field names, so each field
 * name must equal its JSON key.
 */
package com.lanmevo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home list's data, read from res/raw/json.
 */
public class LoanTotalBean {

    /**
     * Null if the JSON has no allTagsList key.
     */
    public ArrayList<LoanItem> allTagsList;

    /**
     * Serializable so that an item can travel as the "LoanItemObj" intent extra to
     * LoanDetailWebActivity.
     */
    public static class LoanItem implements Serializable {
        private String icon;
        private String title;
        private String condition;
        private String limit;
        /**
         * Every value is kept as a String, including rates and counts, and is shown as given.
         */
        private String dayrate;
        private String number;
        private String tag;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getCondition() {
            return condition;
        }

        public String getLimit() {
            return limit;
        }

        public String getDayrate() {
            return dayrate;
        }

        public String getNumber() {
            return number;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }
    }
}

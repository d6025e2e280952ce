/*
 * Gson target for the login reply's user record.
 */
package com.lanmevo.bean;

public class UserBean {
    private RecordBean record;

    public RecordBean getRecord() {
        return record;
    }

    /**
     * The user fields; SpfUtils.putClass stores them under these names.
     */
    public static class RecordBean {
        /**
         * Each field name matches its JSON key, because Gson maps by field name.
         */
        private String username;
        private String mobile;
        /**
         * The underscore is kept so the name matches the JSON key "avatar_file".
         */
        private String avatar_file;

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar_file() {
            return avatar_file;
        }
    }
}

/*
 * Gson target for a phone-code reply; record.isSuccess carries the result.
 */
package com.lanmevo.bean;

public class PhoneCodeBean {
    private RecordBean record;

    public RecordBean getRecord() {
        return record;
    }

    @Override
    public String toString() {
        return "PhoneCodeBean{record=" + record + "}";
    }

    public static class RecordBean {
        /**
         * Gson fills this field by its name, so the JSON key must be "isSuccess". A missing key
         * reads as false.
         */
        private boolean isSuccess;

        /**
         * Callers see false both for a failed request and for a reply without a record flag.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        @Override
        public String toString() {
            return "RecordBean{isSuccess=" + isSuccess + "}";
        }
    }
}

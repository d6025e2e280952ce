/*
 * Generic wrapper that Gson fills from a response's "recordset" array.
 */
package com.lanmevo.bean;

import java.util.List;

public class BaseRecordSetBean<T> {
    /**
     * Stays null when the response has no recordset key.
     */
    private List<T> recordset;

    public List<T> getRecordset() {
        return recordset;
    }
}

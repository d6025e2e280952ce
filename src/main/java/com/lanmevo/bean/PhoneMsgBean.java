/*
 * Gson target for the logout reply, holding its msg text.
 */
package com.lanmevo.bean;

public class PhoneMsgBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

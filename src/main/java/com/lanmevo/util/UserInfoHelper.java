/*
 * Stores and reads login state and user details through SpfUtils. STATUS holds a "not logged in"
 * flag: putUserInfo sets it to false, and the two remove methods set it back to true. Phone and
 * password are stored with the plain key form, while the user record and profile fields use the
 * USERSP argument.
 */
package com.lanmevo.util;

import android.content.Context;

import com.dy.utils.SpfUtils;
import com.lanmevo.bean.UserBean;

public class UserInfoHelper {

    public static final String STATUS = "NoLoginStatus";
    public static final String USERSP = "userInfo";

    public static void putUserInfo(Context context, UserBean.RecordBean user,
                                   String mobile, String password) {
        // Clears the not-logged-in flag before storing the credentials.
        SpfUtils.put(context, STATUS, false);
        SpfUtils.put(context, "userphone", mobile);
        SpfUtils.put(context, "userpassword", password);
        if (user != null) {
            // The user record is stored only when it is non-null; a null user still updates the
            // phone, the password and the flag.
            SpfUtils.putClass(context, USERSP, user);
        }
    }

    public static String getUserName(Context context) {
        return (String) SpfUtils.get(context, USERSP, "username", "");
    }

    public static String getHeadUrl(Context context) {
        return (String) SpfUtils.get(context, USERSP, "avatar_file", "");
    }

    public static void setHeadUrl(Context context, String url) {
        SpfUtils.put(context, USERSP, "avatar_file", url);
    }

    public static void removeUserInfo(Context context) {
        // Clears only the USERSP entries; the phone and password keys written by putUserInfo
        // remain.
        SpfUtils.clear(context, USERSP);
        SpfUtils.put(context, STATUS, true);
    }

    public static void removeUserPwd(Context context) {
        SpfUtils.remove(context, "dposed_data", "userpassword");
        SpfUtils.put(context, STATUS, true);
    }

    public static String getUserPhone(Context context) {
        return (String) SpfUtils.get(context, "userphone", "");
    }

    public static String getUserPassword(Context context) {
        return (String) SpfUtils.get(context, "userpassword", "");
    }

    public static String getMobile(Context context) {
        return (String) SpfUtils.get(context, USERSP, "mobile", "");
    }

    public static boolean getNoLoginStatus(Context context) {
        // Defaults to true, so a user who has never logged in reads as logged out.
        return (boolean) SpfUtils.get(context, STATUS, true);
    }

}

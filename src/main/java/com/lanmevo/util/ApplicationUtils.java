/*
 * Lazily created singleton that reads the running app's version name and version code from the
 * package manager. Both getters swallow any lookup failure and return a default instead, "" for
 * the name and 0 for the code.
 */
package com.lanmevo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApplicationUtils {
    /**
     * Holds the single instance; it is created on the first getInstance call and reused
     * afterwards.
     */
    private static ApplicationUtils mApplicationUtils;

    private Context mContext;
    private PackageManager mPackageManager;
    private ApplicationInfo mApplicationInfo;

    private ApplicationUtils(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold the caller's context.
        mContext = context.getApplicationContext();
        mPackageManager = context.getPackageManager();
    }

    public  static ApplicationUtils getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore their argument.
        if (mApplicationUtils == null) {
            mApplicationUtils = new ApplicationUtils(context);
        }
        return mApplicationUtils;
    }

    //设备的应用版本
    public String getAppVersionName(){
        String versionName = "";
        // Any exception leaves versionName at "", so callers cannot tell a failure from an empty
        // name.
        try {
            String pkName = this.mContext.getPackageName();
            versionName = this.mPackageManager.getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    //设备的应用编译版本
    public int getAppVersionCode(){
        int versionCode=0;
        // On any exception the method returns 0.
        try {
            String pkName = this.mContext.getPackageName();
            versionCode = this.mPackageManager.getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

}

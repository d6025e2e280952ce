package com.lanmevo;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanmevo.bean.DaoMaster;
import com.lanmevo.bean.DaoSession;

public class MyApplication extends Application {

    /**
     * The greenDAO session that CityCodeHelper reads the region cache through.
     */
    public static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // The open helper creates the tables on the first open of the database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "lanmevo.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
}

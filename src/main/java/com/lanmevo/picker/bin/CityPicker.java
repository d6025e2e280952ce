package com.lanmevo.picker.bin;

import android.app.Activity;
import android.content.Intent;

import com.lanmevo.bean.CityCodeBean;

/**
 * Opens the city picker screen: a GPS-city row, the recent picks and the cities.
 */
public class CityPicker {

    public interface OnCityPickerCallBack {
        void onCityPicked(CityCodeBean city);
    }

    /**
     * The picker being shown, and the GPS city handed in by the caller.
     */
    static CityPicker current;
    static CityCodeBean gpsCity;

    private final Activity activity;
    boolean useGpsCity;
    int maxHistory = 5;
    OnCityPickerCallBack callBack;

    private CityPicker(Activity activity) {
        this.activity = activity;
    }

    public static CityPicker with(Activity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setUseGpsCity(boolean useGpsCity) {
        this.useGpsCity = useGpsCity;
        return this;
    }

    public CityPicker setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
        return this;
    }

    public CityPicker setOnCityPickerCallBack(OnCityPickerCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void open() {
        current = this;
        gpsCity = null;
        activity.startActivity(new Intent(activity, CityPickerActivity.class));
    }

    /**
     * Fills the GPS row of the open picker; no location service runs, so the caller hands the city.
     */
    public static void setGpsCityByBaidu(String name, String code) {
        gpsCity = new CityCodeBean(null, code, null, name, "2", 0, null, null);
        if (CityPickerActivity.shown != null) {
            CityPickerActivity.shown.showRows();
        }
    }
}

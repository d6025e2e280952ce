/*
 * Shows the city list in three groups: a GPS row when CityPicker asked for one, the recent picks
 * stored as JSON in SharedPreferences, and the level "2" cities from CityNetHelper.
 * CityPicker.open must run first, because showRows and pick read CityPicker.current. A tap moves
 * the city to the front of the history, hands it to the callback and closes the screen. The static
 * shown field lets CityPicker refresh the rows when the GPS city arrives later.
 */
package com.lanmevo.picker.bin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dy.beam.mvp.presenter.PresenterToolActivity;
import com.dy.utils.SpfUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmevo.R;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.picker.views.CityAdapter;
import com.lanmevo.util.CityNetHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The city picker's screen. The cities come through CityNetHelper: the greenDAO cache first,
 * else the server, and then cached.
 */
public class CityPickerActivity extends PresenterToolActivity<CityPickerDelegate> {
    /**
     * The SharedPreferences file and key that hold the history as a JSON array.
     */
    private static final String SPF_FILE = "city_picker";
    private static final String SPF_HISTORY = "history";

    /**
     * Set in initWight and cleared in onDestroy, so a refresh from CityPicker.setGpsCityByBaidu
     * reaches only a live screen.
     */
    static CityPickerActivity shown;

    /**
     * Holds the latest list from CityNetHelper. levelModel replaces it completely each time.
     */
    private final List<CityCodeBean> cities = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    protected void initWight(Bundle savedInstanceState) {
        super.initWight(savedInstanceState);
        setStatusBarColor(R.color.colorAccent);
        // Assigned before the first showRows, so a GPS city handed in from now on redraws this
        // screen.
        shown = this;
        RecyclerView list = getViewDelegate().get(R.id.city_picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The click position is not used; only the picked city matters.
        adapter = new CityAdapter((city, position) -> pick(city));
        list.setAdapter(adapter);
        // The first drawing happens before any city data arrives, so the GPS and history rows show
        // at once.
        showRows();
        // rxManager is passed to CityNetHelper together with this activity. The level "2" given to
        // fromLevel is the same level CityPicker gives the GPS city.
        new CityNetHelper(this, rxManager) {
            @Override
            public void levelModel(List<CityCodeBean> bean) {
                cities.clear();
                cities.addAll(bean);
                showRows();
            }
        }.fromLevel("2");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((TextView) getViewDelegate().get(R.id.tool_title)).setText("选择城市");
        getViewDelegate().get(R.id.tool_return_bt).setOnClickListener(v -> finish());
    }

    /**
     * Rebuilds every row from scratch on each call, in the order GPS row, history, cities, and
     * then redraws the whole list.
     */
    void showRows() {
        adapter.clear();
        CityCodeBean gps = CityPicker.gpsCity;
        if (CityPicker.current.useGpsCity) {
            boolean located = gps != null && !TextUtils.isEmpty(gps.getName());
            // A city that has not been located yet gets a null city, so CityAdapter ignores taps
            // on it.
            adapter.add("定位城市：" + (located ? gps.getName() : "定位中…"), located ? gps : null);
        }
        for (CityCodeBean city : history()) {
            adapter.add("最近选择：" + city.getName(), city);
        }
        for (CityCodeBean city : cities) {
            adapter.add(city.getName(), city);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * No stored value gives "", which Gson parses to null. That case is turned into an empty list,
     * so callers never get null.
     */
    private List<CityCodeBean> history() {
        String json = (String) SpfUtils.get(this, SPF_FILE, SPF_HISTORY, "");
        List<CityCodeBean> list = new Gson().fromJson(json, new TypeToken<List<CityCodeBean>>() {
        }.getType());
        return list != null ? list : new ArrayList<CityCodeBean>();
    }

    /**
     * Removes any earlier entry with the same code, puts the city first, and trims the list to
     * maxHistory. With a limit of 5 and history [A,B,C,D,E], picking C gives [C,A,B,D,E], and
     * picking a new F gives [F,A,B,C,D].
     */
    private void pick(CityCodeBean city) {
        List<CityCodeBean> history = history();
        for (Iterator<CityCodeBean> it = history.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getCode(), city.getCode())) {
                it.remove();
            }
        }
        history.add(0, city);
        while (history.size() > CityPicker.current.maxHistory) {
            history.remove(history.size() - 1);
        }
        // The history is saved before the callback runs, so a callback that opens the picker again
        // already sees this pick.
        SpfUtils.put(this, SPF_FILE, SPF_HISTORY, new Gson().toJson(history));
        if (CityPicker.current.callBack != null) {
            CityPicker.current.callBack.onCityPicked(city);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer picker instance from being cleared when an older one is
        // destroyed.
        if (shown == this) {
            shown = null;
        }
    }
}

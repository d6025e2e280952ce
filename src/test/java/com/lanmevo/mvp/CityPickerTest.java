/*
 * Drives the city picker from the personal-information form and checks both the picked value and
 * the recent-choice history the picker keeps. The open helper clicks the city field, follows the
 * started intent into CityPickerActivity and waits for the list rows to draw. The rows helper
 * reads the laid-out row texts in order, and tap clicks a row by its text and expects the picker
 * to finish. The single test chains several picks, so later screens show the history built by
 * earlier ones and the order of picks matters.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanmevo.R;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.information.widget.PersonInformationActivity;
import com.lanmevo.picker.bin.CityPickerActivity;
import com.lanmevo.util.CityCodeHelper;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * rows reads only laid-out children, so the tall h1200dp screen lets the whole list, including
 * history rows, exist at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CityPickerTest {
    @Before
    public void setUp() throws Exception {
        // Starts the shared API server and points ApiHelper at it before the form makes any call.
        server();
    }

    private static List<String> rows(CityPickerActivity p) {
        RecyclerView rv = p.getViewDelegate().get(R.id.city_picker_list);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(((TextView) rv.getChildAt(i)).getText().toString());
        return l;
    }

    private static CityPickerActivity open(PersonInformationActivity f) {
        click(f, R.id.info_city);
        CityPickerActivity p = next(f, CityPickerActivity.class);
        // Advances the main looper's clock by 100 ms so delayed posts run before the list is
        // polled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        await(() -> rows(p).contains("成都市"));
        return p;
    }

    private static void tap(CityPickerActivity p, String row) {
        RecyclerView rv = p.getViewDelegate().get(R.id.city_picker_list);
        rv.getChildAt(rows(p).indexOf(row)).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void pickedCityFillsFormAndHistory() {
        Application app = RuntimeEnvironment.getApplication();
        LoanTotalBean.LoanItem loan = new Gson().fromJson(new InputStreamReader(
                app.getResources().openRawResource(R.raw.json)), LoanTotalBean.class).allTagsList.get(0);
        PersonInformationActivity f = Robolectric.buildActivity(PersonInformationActivity.class,
                new Intent(app, PersonInformationActivity.class).putExtra("LoanItemObj", loan)).setup().get();
        CityPickerActivity p = open(f);
        // With no history yet, the location row still shows its pending text, followed by the six
        // level-2 cities that the next assertion counts in the city-code table.
        assertEquals(asList("定位城市：定位中…", "北京市", "广州市", "深圳市", "杭州市", "宁波市", "成都市"), rows(p));
        tap(p, "北京市");
        assertEquals("北京市", text(f, R.id.info_city));
        assertEquals(6, CityCodeHelper.queryByLevel("2").size());
        // Picks 广州, 深圳 and 杭州, then 广州 again from its history row and from the location row, which
        // by then reads 广州市. The check below expects 广州 only once, at the top of the history, then
        // 杭州 and 深圳, newest first.
        for (String city : asList("广州市", "深圳市", "杭州市", "最近选择：广州市", "定位城市：广州市")) tap(open(f), city);
        // The fifth row is 北京市, the first plain city entry, so the history shows three entries
        // here.
        assertEquals(asList("定位城市：广州市", "最近选择：广州市", "最近选择：杭州市", "最近选择：深圳市", "北京市"),
                rows(open(f)).subList(0, 5));
    }
}

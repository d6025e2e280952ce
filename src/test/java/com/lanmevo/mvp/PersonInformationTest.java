/*
 * Exercises the personal-information form for a loan item read from the raw JSON resource. open
 * builds the form with the first loan as its LoanItemObj extra. tapStudent clicks the second of
 * five job icons, waits for layout and checks the selected image. One test checks the order of
 * submit checks: job, then name, then city, with no screen started. The other fills the form,
 * picks a city, and checks that submit needs a logged-in session before it opens the loan's web
 * page.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanmevo.R;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.widget.LoanDetailWebActivity;
import com.lanmevo.mvp.information.widget.PersonInformationActivity;
import com.lanmevo.picker.bin.CityPickerActivity;

import java.io.InputStreamReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonInformationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the shared API server and points ApiHelper at it.
        server();
    }

    private PersonInformationActivity open() {
        LoanTotalBean.LoanItem loan = new Gson().fromJson(new InputStreamReader(
                app.getResources().openRawResource(R.raw.json)), LoanTotalBean.class).allTagsList.get(0);
        return Robolectric.buildActivity(PersonInformationActivity.class,
                new Intent(app, PersonInformationActivity.class).putExtra("LoanItemObj", loan)).setup().get();
    }

    private static void tapStudent(PersonInformationActivity f) {
        GridView grid = f.getViewDelegate().get(R.id.horizontal_gridview);
        assertEquals(5, grid.getAdapter().getCount());
        // Position 1 of the five job entries is the student icon.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Waits for the grid to finish its new layout after the click, so getChildAt(1) holds the
        // redrawn icon.
        await(() -> !grid.isLayoutRequested());
        ImageView icon = grid.getChildAt(1).findViewById(R.id.image);
        assertEquals(R.mipmap.student_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void submitChecksJobNameCityInOrder() {
        PersonInformationActivity f = open();
        click(f, R.id.info_commit_btn);
        awaitToast("请选择职业类型");
        tapStudent(f);
        click(f, R.id.info_commit_btn);
        awaitToast("请输入真实姓名");
        type(f, R.id.info_real_name, "张三");
        click(f, R.id.info_commit_btn);
        awaitToast("请选择城市");
        // No validation failure starts another screen.
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void fullFormGoesToServerAndOpensLoanPage() throws Exception {
        loggedIn(app, "13800000801");
        PersonInformationActivity f = open();
        assertEquals("13800000801", text(f, R.id.info_phone));
        tapStudent(f);
        type(f, R.id.info_real_name, "张三");
        click(f, R.id.info_city);
        RecyclerView cities = next(f, CityPickerActivity.class).getViewDelegate().get(R.id.city_picker_list);
        // More than one child means city rows have loaded after the location row.
        await(() -> cities.getChildCount() > 1);
        cities.getChildAt(1).performClick();
        assertEquals("北京市", text(f, R.id.info_city));
        boolean[] out = {false};
        // Logs the session out on the server through ApiHelper and waits for the reply, so the
        // next submit gets the log-in toast.
        ApiHelper.getInstance().userLoginOut().subscribe(m -> out[0] = true);
        await(() -> out[0]);
        click(f, R.id.info_commit_btn);
        awaitToast("请先登录");
        loggedIn(app, "13800000801");
        click(f, R.id.info_commit_btn);
        // peekNextStartedActivity leaves the intent in place so that next() can still take it.
        await(() -> shadowOf(f).peekNextStartedActivity() != null);
        assertEquals("闪电贷", text(next(f, LoanDetailWebActivity.class), R.id.tool_title));
    }
}

/*
 * Builds a loan item from a JSON string with only a title and a url, and opens the web detail
 * screen with it as the LoanItemObj extra. It then checks that the WebView loaded that url, that
 * the toolbar shows the title and that the back button finishes the screen.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lanmevo.R;
import com.lanmevo.bean.LoanTotalBean;
import com.lanmevo.mvp.detail.widget.LoanDetailWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailWebTest {
    @Test // job 10
    public void loadsLoanUrlUnderTitledToolbar() {
        // Gson's lenient parsing accepts the unquoted keys and single-quoted values here.
        LoanTotalBean.LoanItem loan = new Gson().fromJson("{title:'安心借',url:'http://loan.example/apply/3.html'}",
                LoanTotalBean.LoanItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanDetailWebActivity.class).putExtra("LoanItemObj", loan);
        LoanDetailWebActivity web = Robolectric.buildActivity(LoanDetailWebActivity.class, intent).setup().get();
        // Robolectric loads no page, so the shadow reports the URL of the last loadUrl call.
        assertEquals("http://loan.example/apply/3.html", shadowOf((WebView) web.findViewById(R.id.loan_web)).getLastLoadedUrl());
        assertEquals("安心借", text(web, R.id.tool_title));
        click(web, R.id.tool_return_bt);
        assertTrue(web.isFinishing());
    }
}
